package esac.archive.absi.modules.cl.samp;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.astrogrid.samp.Client;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.SampException;
import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * "Send to" one of the clients subscribed to an mtype, or broadcast to all. The sending is left to
 * the action listener: the action command of its event is the chosen client's id, or
 * {@link #BROADCAST}.
 */
public class MessageSenderMenu implements InteropMenuBlock {

	/** Action command of the broadcast entry. */
	public static final String BROADCAST = "*";

	private final GuiHubConnector connector;
	private final String sendToLabel;
	private final String broadcastLabel;
	private final String mtype;
	private ActionListener actionListener;
	private Collection<JMenuItem> items;

	/** Sends the message to the client of that id, or to all for {@link #BROADCAST}. */
	public static void send(GuiHubConnector connector, String recipient, Message message) throws SampException {
		HubConnection connection = connector.getConnection();
		if (connection == null) {
			throw new SampException("Not connected to a SAMP hub");
		}
		if (BROADCAST.equals(recipient)) {
			connection.notifyAll(message);
		} else {
			connection.notify(recipient, message);
		}
	}

	public MessageSenderMenu(GuiHubConnector connector, String sendToLabel, String broadcastLabel, String mtype) {
		this.connector = connector;
		this.sendToLabel = sendToLabel;
		this.broadcastLabel = broadcastLabel;
		this.mtype = mtype;
		reconfigureMenu();
	}

	/** The listener of the entries built by the next {@link #reconfigureMenu()}. */
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public Collection<JMenuItem> getMenuItems() {
		return items;
	}

	public void reconfigureMenu() {
		JMenu sendTo = new JMenu(sendToLabel);
		for (Object value : connector.getClientMap().values()) {
			Client client = (Client) value;
			if (client.getSubscriptions() != null && client.getSubscriptions().isSubscribed(mtype)) {
				sendTo.add(createItem(getName(client), client.getId()));
			}
		}
		JMenuItem broadcast = createItem(broadcastLabel, BROADCAST);
		sendTo.setEnabled(sendTo.getItemCount() > 0);
		broadcast.setEnabled(sendTo.getItemCount() > 0);
		items = Arrays.asList(sendTo, broadcast);
	}

	/** The client's declared name, or its id. */
	static String getName(Client client) {
		String name = client.getMetadata() == null ? null : client.getMetadata().getName();
		return name == null ? client.getId() : name;
	}

	private JMenuItem createItem(String text, String command) {
		JMenuItem item = new JMenuItem(text);
		item.setActionCommand(command);
		if (actionListener != null) {
			item.addActionListener(actionListener);
		}
		return item;
	}
}
