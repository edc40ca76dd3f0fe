/*
 * Shows the SAMP hub connection as three menu entries: a read-only status line with its icon, a
 * submenu listing the registered clients, and an item opening the hub monitor. The entries are
 * created once, and each reconfiguration updates them in place from the connector.
 */
package esac.archive.absi.modules.cl.samp;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.ListModel;
import javax.swing.UIManager;

import org.astrogrid.samp.Client;
import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * The state of the SAMP connection: whether it is connected, the registered clients and the hub
 * monitor.
 */
public class InteropStatusMenu implements InteropMenuBlock {

	private final GuiHubConnector connector;
	private final String name;
	private final Icon icon;
	private final JMenuItem status = new JMenuItem();
	private final JMenu clients = new JMenu("Clients");
	private final Collection<JMenuItem> items;

	/** @param name the name shown with the state; icon shown (greyed when not connected) */
	public InteropStatusMenu(GuiHubConnector connector, String name, Icon icon) {
		this.connector = connector;
		this.name = name;
		this.icon = icon;
		// Disabled, so the status line only displays the state and cannot be clicked.
		status.setEnabled(false);
		items = Arrays.asList(status, clients, new JMenuItem(connector.createShowMonitorAction()));
		reconfigureMenu();
	}

	public Collection<JMenuItem> getMenuItems() {
		return items;
	}

	public void reconfigureMenu() {
		boolean connected = connector.isConnected();
		status.setText(name + (connected ? ": connected" : ": not connected"));
		status.setIcon(icon);
		// When connected, the disabled item still shows the plain icon; when not connected, it
		// shows the look and feel's greyed version; a null icon stays null.
		status.setDisabledIcon(connected || icon == null ? icon : UIManager.getLookAndFeel().getDisabledIcon(status, icon));
		clients.removeAll();
		ListModel model = connector.getClientListModel();
		for (int i = 0; i < model.getSize(); i++) {
			Client client = (Client) model.getElementAt(i);
			clients.add(new JMenuItem(MessageSenderMenu.getName(client)));
		}
		// Disabled when the hub lists no clients.
		clients.setEnabled(model.getSize() > 0);
	}
}
