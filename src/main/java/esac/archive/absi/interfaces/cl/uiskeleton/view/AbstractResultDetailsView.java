package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.infonode.docking.RootWindow;
import net.infonode.docking.View;

/**
 * The details of one result item: its postcards (clickable thumbnails) above the metadata panel
 * that the subclass builds; a button detaches a copy of the view into a floating window.
 */
public abstract class AbstractResultDetailsView extends AbstractView {

	private static final long serialVersionUID = 1L;

	private Dimension smallPostcardSize;
	private JPanel postcardsPanel;
	private JPanel metadataPanel;
	private ResultBeanItem itemToShow;
	private List<String> postcards;

	public AbstractResultDetailsView(MainObject mainObject, Dimension smallPostcardSize) {
		super(mainObject, "Product Details");
		this.smallPostcardSize = smallPostcardSize;
	}

	@Override
	public Component initViewComponent() {
		JButton detach = new JButton("Detach");
		detach.setToolTipText("Show a copy of these details in a separate window");
		detach.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doDetach();
			}
		});
		postcardsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		metadataPanel = new JPanel(new BorderLayout());
		// Detach first, so a narrow view still shows it.
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(detach);
		top.add(postcardsPanel);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(top, BorderLayout.NORTH);
		panel.add(metadataPanel, BorderLayout.CENTER);
		return ViewUtils.getScrollablePanel(panel);
	}

	/** Shows item: its postcards (URLs, read with these credentials) and its metadata panel. */
	public void updatePanel(ResultBeanItem item, List<String> postcards, String userName, String password)
			throws BuildingException {
		this.itemToShow = item;
		this.postcards = postcards;
		metadataPanel.removeAll();
		metadataPanel.add(createMetadataDetailsPanel(), BorderLayout.CENTER);
		postcardsPanel.removeAll();
		for (final String postcard : postcards == null ? List.<String>of() : postcards) {
			JLabel label = new JLabel("", SwingConstants.CENTER);
			label.setPreferredSize(smallPostcardSize);
			label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			label.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (e.isPopupTrigger()) {
						doShowPopuMenuPostCard(e, postcard);
					}
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					if (e.isPopupTrigger()) {
						doShowPopuMenuPostCard(e, postcard);
					}
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getButton() == MouseEvent.BUTTON1) {
						doShowWindowPostCard(postcard);
					}
				}
			});
			PostCardView.loadInto(label, postcard, userName, password, smallPostcardSize);
			postcardsPanel.add(label);
		}
		revalidate();
		repaint();
	}

	/** Floats a clone of this view in its own window. */
	public void doDetach() {
		try {
			View clone = createClone();
			RootWindow root = getRootWindow();
			if (root != null) {
				root.createFloatingWindow(getLocationOnScreen(), getSize(), clone).getTopLevelAncestor().setVisible(true);
			}
			doPostDetaching();
		} catch (UIArchiveException e) {
			ViewUtils.showErrorMessage(e.getKey(), "Detach Details", getParentFrame());
		}
	}

	public ResultBeanItem getItemToShow() {
		return itemToShow;
	}

	/** The URLs of the item's postcards. */
	public List<String> getPostcards() {
		return postcards;
	}

	/** Called after a clone has been detached. */
	public abstract void doPostDetaching();

	/** A new view showing the same item. */
	public abstract View createClone() throws ActionException, BuildingException;

	/** The panel with the item's metadata. */
	public abstract JPanel createMetadataDetailsPanel() throws BuildingException;

	public abstract String getItemId();

	/** Left click on a postcard. */
	public abstract void doShowWindowPostCard(String postCard);

	/** Popup trigger on a postcard. */
	public abstract void doShowPopuMenuPostCard(MouseEvent e, String postCard);
}
