package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ButtonTreeNode;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A toolbar built from a descriptor: a root element whose children, in order, are
 * {@code <button name icon tooltip handler command/>} and {@code <separator/>}. A button shows
 * the icon (file under {@link #getPathImages()}; the name when the image is missing) and calls
 * the toolbar's public method handler(ActionEvent); its action command is command, or the name.
 */
public abstract class AbstractToolBar extends JToolBar {

	private static final long serialVersionUID = 1L;

	private final transient Object mainObject;
	private final ButtonTreeNode buttons = new ButtonTreeNode();
	private final Map<String, JButton> buttonsByName = new HashMap<String, JButton>();

	public AbstractToolBar(Object mainObject) throws Exception {
		this.mainObject = mainObject;
		setFloatable(false);
		Document descriptor = loadToolBarDescriptor();
		for (Node node = descriptor.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
			if ("separator".equals(node.getNodeName())) {
				addSeparator();
			} else if ("button".equals(node.getNodeName())) {
				JButton button = createButton((Element) node);
				add(button);
				buttons.getChildren().add(button);
				buttonsByName.put(button.getName(), button);
			}
		}
	}

	public Object getMainObject() {
		return mainObject;
	}

	/** The classpath folder of the button images, ending with '/'. */
	public abstract String getPathImages();

	public abstract Document loadToolBarDescriptor() throws Exception;

	/** The buttons in descriptor order; each is a {@link TabObserver}. */
	public ButtonTreeNode getButtons() {
		return buttons;
	}

	/** The button of that name, or null. */
	public JButton getButton(String name) {
		return buttonsByName.get(name);
	}

	private JButton createButton(Element element) {
		String name = element.getAttribute("name");
		Icon icon = ViewUtils.loadIcon(getPathImages() + element.getAttribute("icon"));
		TabButton button = new TabButton(icon == null ? name : null, icon);
		button.setName(name);
		button.setToolTipText(element.hasAttribute("tooltip") ? element.getAttribute("tooltip") : name);
		button.setActionCommand(element.hasAttribute("command") ? element.getAttribute("command") : name);
		button.addActionListener((ActionListener) ProxyListener.makeProxy(this, element.getAttribute("handler"), ActionListener.class, null));
		return button;
	}

	/** A toolbar button, disabled while the tab it observes is selected. */
	private static class TabButton extends JButton implements TabObserver {

		private static final long serialVersionUID = 1L;

		TabButton(String text, Icon icon) {
			super(text, icon);
		}

		public void tabSelected(boolean selected) {
			setEnabled(!selected);
		}
	}
}
