/*
 * Popup menu for a postcard image that always offers Save Postcard. When the item it was built for
 * is a ProductTO, it also adds interoperability entries that send that product as an
 * image.load.fits message. The menu is built once in the constructor from the fields set just
 * before. Saving goes through the controller's PostCardView, using the postcard string captured at
 * construction.
 */
package esac.archive.epsa.cl.ui.view.component;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.PostCardView;
import esac.archive.absi.modules.cl.samp.MessageSenderMenu;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.EpsaImageLoadFitsListener;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Implements the contextual menu.
 */
public class PostCardContextualMenu extends JPopupMenu implements ActionListener {

  private static final long serialVersionUID = -7152415827511429983L;

  private static final Logger logger = Utils.getLogger(PostCardContextualMenu.class);

  /**
   * Must be a UIEpsa controller, since it is cast on save and whenever the interop entries are
   * built.
   */
  private Object mainObject;
  private ResultBeanItem result;
  private String postCard;

  // ---------------------------------------------------------------------------------

  /**
   * Constructor.
   */
  public PostCardContextualMenu(Object mainObject, String postcard) {
    // Passes a null result, so menus built this way hold only the save entry.
    this(mainObject, null, postcard);
  }

  // ---------------------------------------------------------------------------------

  /**
   * Constructor.
   */
  public PostCardContextualMenu(Object mainObject, ResultBeanItem result, String postCard) {
    this.mainObject = mainObject;
    this.result = result;
    this.postCard = postCard;
    // Called last so that the fields it reads are already set.
    this.buildPopupMenu();
  }

  // ---------------------------------------------------------------------------------

  /**
   * @return the casted main object
   */
  public UIEpsa getCastedMainObject() {
    return (UIEpsa) this.mainObject;
  }

  // ---------------------------------------------------------------------------------

  /**
   * Creates the menu.
   */
  protected void buildPopupMenu() {

    JMenuItem savePostcardItem = new JMenuItem("Save Postcard...");
    savePostcardItem.setActionCommand("Save Postcard...");
    savePostcardItem.addActionListener(this);
    this.add(savePostcardItem);

    // A null result also fails this test, so it stops here after logging, leaving just the save
    // item.
    if (!(this.result instanceof ProductTO)) {
      logger.info("[PostCardContextualMenu] Samp functionality only available for products");
      return;
    }

    addSeparator();

    MessageSenderMenu imageLoadFitsMenu = new MessageSenderMenu(this.getCastedMainObject().getInterop(), "Send To", "Broadcast", "image.load.fits");
    // The listener is bound to this product and to the image.load.fits message, so each send entry
    // acts on the product the menu was built for.
    EpsaImageLoadFitsListener listener = new EpsaImageLoadFitsListener("image.load.fits", this.getCastedMainObject().getInterop(), (ProductTO) this.result, this.mainObject);
    imageLoadFitsMenu.setActionListener(listener);
    imageLoadFitsMenu.reconfigureMenu();

    // After reconfiguring, the sender menu's items are copied one by one into this popup below the
    // separator.
    Iterator it = imageLoadFitsMenu.getMenuItems().iterator();
    while (it.hasNext()) {
      add((JMenuItem) it.next());
    }

  }

  // ---------------------------------------------------------------------------------

  /*
   * (non-Javadoc)
   * 
   * @see
   * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("Save Postcard...")) {
      PostCardView postCardView = this.getCastedMainObject().getPostCardView();
      // Saves the postcard string given at construction, not one read again at click time.
      postCardView.savePostcard(this.postCard);
    }
  }

  // ---------------------------------------------------------------------------------
}
