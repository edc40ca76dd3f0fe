/*
 * Creates a fresh postcard popup menu each time the docking library asks for one. Each menu is
 * bound to the stored product and to the postcard the controller's PostCardView holds at that
 * moment.
 */
package esac.archive.epsa.cl.ui.view.component;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import javax.swing.JPopupMenu;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.WindowPopupMenuFactory;

/**
 * Factory for creating the postcard contextual menu.
 */
public class PostCardContextualMenuFactory implements WindowPopupMenuFactory {

  /**
   * Main object instance.
   */
  protected Object mainObject;

  /**
   * Associated product.
   */
  protected ProductTO product;

  // ---------------------------------------------------------------------------------

  /**
   * Constructor.
   */
  public PostCardContextualMenuFactory(Object mainObject, ProductTO product) {
    // mainObject must be a UIEpsa controller, since createPopupMenu casts it; product may be null.
    this.mainObject = mainObject;
    this.product = product;
  }

  // ---------------------------------------------------------------------------------

  /*
   * (non-Javadoc)
   * 
   * @see
   * net.infonode.docking.WindowPopupMenuFactory#createPopupMenu(net.infonode
   * .docking.DockingWindow)
   */
  @Override
  public JPopupMenu createPopupMenu(DockingWindow window) {
    // The current postcard is read here, not in the constructor, so each menu is tied to the
    // postcard current when it opens; a null product yields a menu with only the save entry.
    return new PostCardContextualMenu(this.mainObject, this.product,
        ((UIEpsa) this.mainObject).getPostCardView().getCurrentPostcard());
  }

  // ---------------------------------------------------------------------------------
}
