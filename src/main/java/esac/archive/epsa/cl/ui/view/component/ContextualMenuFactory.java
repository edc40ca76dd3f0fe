/*
 * Builds the popup menu that the docking library shows for a window: the library's standard window
 * menu comes first, then the extra menu items given to this factory, set off by a separator. The
 * items are fixed at construction and appended in list order to every menu created.
 */
package esac.archive.epsa.cl.ui.view.component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.WindowPopupMenuFactory;
import net.infonode.docking.util.WindowMenuUtil;

public class ContextualMenuFactory implements WindowPopupMenuFactory {

    /**
     * Never null, because every constructor runs the no-argument one first, so an empty list is
     * what remains after null or empty input.
     */
    private List<JMenuItem> menuItems;

    // ---------------------------------------------------------------------------------

    public ContextualMenuFactory() {
        this.menuItems = new ArrayList<JMenuItem>();
    }

    // ---------------------------------------------------------------------------------

    public ContextualMenuFactory(JMenuItem menuItem) {
        this();
        if (menuItem != null) {
            this.menuItems.add(menuItem);
        }
    }

    // ---------------------------------------------------------------------------------

    public ContextualMenuFactory(List<JMenuItem> menuItems) {
        this();
        if ((menuItems != null) && !menuItems.isEmpty()) {
            // Keeps the caller's list itself, not a copy, so later changes to that list show up in
            // menus built afterwards.
            this.menuItems = menuItems;
        }
    }

    // ---------------------------------------------------------------------------------

    public JPopupMenu createPopupMenu(DockingWindow window) {
        WindowPopupMenuFactory popupMenuFactory = WindowMenuUtil.createWindowMenuFactory(new ContextualMenuViewFactoryManager(), true, true);
        JPopupMenu popupMenu = popupMenuFactory.createPopupMenu(window);
        if (!this.menuItems.isEmpty()) {
            popupMenu.addSeparator();
        }
        for (JMenuItem menuItem : this.menuItems) {
            popupMenu.add(menuItem);
        }
        return popupMenu;
    }

    // ---------------------------------------------------------------------------------

}
