/*
 * Builds a Swing menu from an ordered list of blocks. It clears and refills the menu at
 * construction, whenever the hub connection changes and each time the menu is opened, so the
 * entries follow the current connection state.
 */
package esac.archive.absi.modules.cl.samp;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * The interoperability menu: the entries of its blocks, in order and separated, rebuilt each time
 * the menu opens or the connection changes.
 */
public class InteropMenuBuilder extends JMenu {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is skipped when the menu is serialized.
	 */
	private final transient List<InteropMenuBlock> blocks;

	public InteropMenuBuilder(String title, GuiHubConnector connector, List<InteropMenuBlock> blocks) {
		super(title);
		this.blocks = blocks;
		rebuild();
		connector.addConnectionListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				rebuild();
			}
		});
		addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				rebuild();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	private void rebuild() {
		removeAll();
		for (int i = 0; i < blocks.size(); i++) {
			// Reconfigured before its items are read, since a block returns the entries of its
			// last reconfiguration.
			blocks.get(i).reconfigureMenu();
			// A separator goes only between blocks: three blocks give two separators.
			if (i > 0) {
				addSeparator();
			}
			for (JComponent item : blocks.get(i).getMenuItems()) {
				add(item);
			}
		}
	}
}
