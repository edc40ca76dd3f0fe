package esac.archive.absi.modules.cl.samp;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * A group of menu entries of the SAMP interoperability menu.
 */
public interface InteropMenuBlock {

	/** The entries, in order, as built by the last {@link #reconfigureMenu()}. */
	Collection<? extends JComponent> getMenuItems();

	/** Rebuilds the entries from the current state of the hub connection. */
	void reconfigureMenu();
}
