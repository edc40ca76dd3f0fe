package esac.archive.absi.modules.cl.samp;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JMenuItem;

import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * Registers with the SAMP hub (offering to start one if there is none) and unregisters: one item
 * whose text follows the connection.
 */
public class RegistrationMenu implements InteropMenuBlock {

	private final Collection<JMenuItem> items;

	/** @param parent the parent of the dialog asking whether to start a hub */
	public RegistrationMenu(GuiHubConnector connector, Component parent) {
		items = Arrays.asList(new JMenuItem(connector.createRegisterOrHubAction(parent, null)));
	}

	public Collection<JMenuItem> getMenuItems() {
		return items;
	}

	/** Nothing: the actions follow the connection themselves. */
	public void reconfigureMenu() {
	}
}
