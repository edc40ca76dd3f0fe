/*
 * Static helpers shared by the views: loading classpath icons, wrapping a button as a
 * GlobalComponent, building borders and alternating row colours from the archive colours in
 * UIConfig, finding a named component in a container tree, and showing JOptionPane dialogs. The
 * colour helpers read UIConfig.INSTANCE on every call, so they follow whatever colours it holds at
 * that moment.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Static helpers of the views: icons, borders and colours of the archive, dialogs.
 */
public final class ViewUtils {

	private static final Logger logger = Utils.getLogger(ViewUtils.class);

	private ViewUtils() {
	}

	/** The image at the classpath path, or null (logged) when it is missing. */
	public static ImageIcon loadIcon(String path) {
		// getResource resolves the path against this class's package unless it starts with '/'; a
		// null path or a missing resource returns null after a warning, so callers can fall back
		// to text.
		URL url = path == null ? null : ViewUtils.class.getResource(path);
		if (url == null) {
			logger.warn("Missing image " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	/** Wraps a button that is enabled while a task runs. */
	public static GlobalComponent createButtonAsGlobalComponent(final JButton button) {
		return new GlobalComponent() {
			// Tracks only the last doStart or doStop; it starts false, while the button's enabled
			// state is left as it was.
			private boolean active;

			public Component getComponent() {
				return button;
			}

			public void doStart() {
				active = true;
				button.setEnabled(true);
			}

			public void doStop() {
				active = false;
				button.setEnabled(false);
			}

			public boolean isActive() {
				return active;
			}
		};
	}

	public static Border createDefaultBorder() {
		return BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(colours().getMedium()),
				BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	public static Border createDefaultPanelBorder(String title) {
		// A top edge of 3 pixels and sides of 1 pixel, with the title in the dark colour; a null
		// font lets TitledBorder use its default.
		return titled(new MatteBorder(3, 1, 1, 1, colours().getDark()), title, null, colours().getDark());
	}

	public static Border createErrorPanelBorder(String title) {
		return titled(new MatteBorder(3, 1, 1, 1, Color.RED), title, null, Color.RED);
	}

	public static Border createThinPanelBorder(Font font, String title) {
		return titled(BorderFactory.createLineBorder(colours().getMedium()), title, font, colours().getDark());
	}

	/** The background of the row at index: the two "pyjamas" colours alternate. */
	public static Color getColorBackgroundItemPanel(int index) {
		// Even indexes get pyjamas0 and odd ones pyjamas1; a negative odd index gives -1 from %,
		// so it also takes pyjamas1.
		return index % 2 == 0 ? colours().getPyjamas0() : colours().getPyjamas1();
	}

	/** The other pyjamas colour than {@link #getColorBackgroundItemPanel(int)}. */
	public static Color getRevertColorBackgroundItemPanel(int index) {
		// Shifting by one swaps the colours, e.g. index 4 gives pyjamas1.
		return getColorBackgroundItemPanel(index + 1);
	}

	/** The first descendant of parent with the given name, or null. */
	public static Component getComponentByName(Container parent, String name) {
		// Depth-first: each child is checked, then its subtree, before the next sibling, so a
		// match deep in an earlier child wins over a later sibling. name must not be null; a child
		// without a name never matches.
		for (Component child : parent.getComponents()) {
			if (name.equals(child.getName())) {
				return child;
			}
			Component found = child instanceof Container ? getComponentByName((Container) child, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static JScrollPane getScrollablePanel(JPanel panel) {
		JScrollPane scrollPane = new JScrollPane(panel);
		scrollPane.setBorder(null);
		// Scrolls 16 pixels per unit step instead of the small default.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		return scrollPane;
	}

	/** A yes/no question; 0 (JOptionPane.YES_OPTION) when confirmed. */
	public static int showConfirmDialog(String message, String title, Component parent) {
		// Returns JOptionPane's code, so closing the dialog gives CLOSED_OPTION (-1) rather than
		// NO_OPTION.
		return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
	}

	public static void showErrorMessage(String message, String title, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showInfoMessage(String message, String title, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	private static UIConfig.ColorsArchiveModel colours() {
		return UIConfig.INSTANCE.getColorsArchive();
	}

	private static Border titled(Border border, String title, Font font, Color colour) {
		return new TitledBorder(border, title, TitledBorder.LEADING, TitledBorder.TOP, font, colour);
	}
}
