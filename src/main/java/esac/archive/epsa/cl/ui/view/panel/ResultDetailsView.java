/*
 * Shows the metadata and postcards of one product, and can be detached as a copy.
 * createMetadataDetailsPanel picks the details view for the product through a visitor. createClone
 * builds a new view for the same item. It fills the copy with the current user's name and
 * password, or the anonymous user's when the postcards are public or no one is logged in. Clicks
 * on a postcard either open it in its own window through UIEpsa or show a context menu at the
 * mouse position.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractVisitor;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractResultDetailsView;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.component.PostCardContextualMenu;
import esac.archive.epsa.cl.ui.view.panel.details.GenericProductView;
import esac.archive.epsa.cl.ui.view.panel.details.GiottoProductView;
import esac.archive.epsa.cl.ui.view.panel.details.GroundBasedProductView;
import esac.archive.epsa.cl.ui.view.panel.details.MexProductView;
import esac.archive.epsa.cl.ui.view.panel.details.RosettaProductView;
import esac.archive.epsa.cl.ui.view.panel.details.VexProductView;
import esac.archive.epsa.common.model.transferobjects.GiottoProductTO;
import esac.archive.epsa.common.model.transferobjects.GroundBasedProductTO;
import esac.archive.epsa.common.model.transferobjects.MexProductTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RosettaProductTO;
import esac.archive.epsa.common.model.transferobjects.VexProductTO;

import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

import net.infonode.docking.View;

import org.apache.log4j.Logger;

public class ResultDetailsView extends AbstractResultDetailsView {
    private static final long serialVersionUID = 6193917514237592953L;

    private static final Logger logger = Utils.getLogger(ResultDetailsView.class);

    public ResultDetailsView(UIEpsa mainObject) {
        super(mainObject, UIConfig.INSTANCE.getSmallPostcardDimension());
        // The constructor fixes the title as "Product Details"; createClone overrides it on the
        // copy.
        getViewProperties().setTitle("Product Details");
    }

    @Override
    public void doPostDetaching() {
        ((UIEpsa)getMainObject()).setDefaultFrameSize();
    }

    @Override
    public View createClone() throws ActionException, BuildingException {
        // The copy is a separate view that gets its own panel from updatePanel, so it stays after
        // this view shows another item.
        ResultDetailsView resultsDetailsClon = new ResultDetailsView((UIEpsa) getMainObject());

        UserTO currentUser = ((UIEpsa)getMainObject()).getCurrentUser();
        // Public postcards, or no logged-in user, switch to the anonymous account, so the copy
        // never needs a null user.
        if (EpsaUtils.isUrlPublic(getPostcards()) || currentUser == null) {
            currentUser = EpsaUtils.getAnonymousUser();
        }

        resultsDetailsClon.updatePanel(getItemToShow(), getPostcards(), currentUser.getUserName(),
                currentUser.getPassword());

        // Titles the copy with the product oid from getItemId, for example "Detached Details for
        // Item 42".
        resultsDetailsClon.getViewProperties().setTitle(
                MessageFormat.format("Detached Details for Item {0}",
                        getItemId()));
        resultsDetailsClon.getViewProperties().setAlwaysShowTitle(false);

        return resultsDetailsClon;
    }

    @Override
    public JPanel createMetadataDetailsPanel() throws BuildingException {
        try {
            // Any exception while building the panel, including a failed cast to JPanel, is logged
            // and turned into a BuildingException with the key "unknown.product".
            return (JPanel) new VisitorToCreateMetadataPanel().visit(getItemToShow());
        }
        catch (Exception e) {
            logger.error("Error creating details panel", e);
            throw new BuildingException("unknown.product");
        }
    }

    /**
     * Each overload maps one product transfer-object type to its details view; the ProductTO
     * overload yields GenericProductView.
     */
    public class VisitorToCreateMetadataPanel extends AbstractVisitor {

        @Override
        public Object visit(MexProductTO item) {
            return new MexProductView(getCastedMainObject(), item);
        }

        @Override
        public Object visit(RosettaProductTO item) {
            return new RosettaProductView(getCastedMainObject(), item);
        }

        @Override
        public Object visit(GroundBasedProductTO item) {
            return new GroundBasedProductView(getCastedMainObject(), item);
        }

        @Override
        public Object visit(VexProductTO item) {
            return new VexProductView(getCastedMainObject(), item);
        }

        @Override
        public Object visit(GiottoProductTO item) {
            return new GiottoProductView(getCastedMainObject(), item);
        }

        @Override
        public Object visit (ProductTO item) {
            return new GenericProductView (getCastedMainObject(), item);
        }
    }

    private UIEpsa getCastedMainObject() {
        return (UIEpsa) getMainObject();
    }

    @Override
    public String getItemId() {
        // Assumes the shown item is a ProductTO; its oid is used as the id in the title of a
        // detached copy.
        return ((ProductTO) getItemToShow()).getProductOid().toString();
    }

    @Override
    public void doShowWindowPostCard(String postCard) {
        ((UIEpsa)getMainObject()).showPostcardView(
                postCard, getPostcards(), (ProductTO) getItemToShow());
    }

    @Override
    public void doShowPopuMenuPostCard(MouseEvent e, String postCard) {
        // Built again on each click, so the menu always refers to the item shown now.
        PostCardContextualMenu popupMenu = new PostCardContextualMenu(
                getMainObject(), getItemToShow(), postCard);
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
}
