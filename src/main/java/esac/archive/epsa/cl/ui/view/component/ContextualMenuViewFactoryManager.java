/*
 * Supplies the docking library with view factories that hand back existing View objects instead of
 * building new ones. Each given view is wrapped in a private factory that reports that view's own
 * icon and title. getViewFactories returns these factories as an array, in the order the views
 * were given.
 */
package esac.archive.epsa.cl.ui.view.component;

import java.util.List;

import javax.swing.Icon;

import net.infonode.docking.View;
import net.infonode.docking.util.ViewFactory;
import net.infonode.docking.util.ViewFactoryManager;

public class ContextualMenuViewFactoryManager implements ViewFactoryManager {

    private ViewFactory[] viewFactories;

    // ---------------------------------------------------------------------------------

    public ContextualMenuViewFactoryManager() {
        // The no-argument constructor, a null view, and a null or empty list all leave this empty
        // array, never null.
        this.viewFactories = new ViewFactory[0];
    }

    // ---------------------------------------------------------------------------------

    public ContextualMenuViewFactoryManager(View view) {
        this();
        if (view != null) {
            this.viewFactories = new ViewFactory[] { new ContextualMenuViewFactory(view) };
        }
    }

    // ---------------------------------------------------------------------------------

    public ContextualMenuViewFactoryManager(List<View> views) {
        this();
        if ((views != null) && !views.isEmpty()) {
            this.viewFactories = new ViewFactory[views.size()];
            for (int i = 0; i < views.size(); i++) {
                this.viewFactories[i] = new ContextualMenuViewFactory(views.get(i));
            }
        }
    }

    // ---------------------------------------------------------------------------------

    @Override
    public ViewFactory[] getViewFactories() {
        // Returns the internal array itself, so a caller that changes its slots changes this
        // manager.
        return this.viewFactories;
    }

    // ---------------------------------------------------------------------------------

    private class ContextualMenuViewFactory implements ViewFactory {

        private View view;

        // -------------------------------------------------------------------------

        ContextualMenuViewFactory(View view) {
            this.view = view;
        }

        // -------------------------------------------------------------------------

        @Override
        public View createView() {
            // Returns the same instance on every call rather than a newly built view.
            return this.view;
        }

        // -------------------------------------------------------------------------

        @Override
        public Icon getIcon() {
            // Icon and title are read from the view each time they are asked for, so later changes
            // to the view are reflected.
            return this.view.getIcon();
        }

        // -------------------------------------------------------------------------

        @Override
        public String getTitle() {
            return this.view.getTitle();
        }

        // -------------------------------------------------------------------------

    }

}
