package esac.archive.absi.interfaces.cl.uiskeleton.view;

import java.awt.Component;

import javax.swing.JFrame;

import net.infonode.docking.View;

/**
 * A dockable view of the application whose content is built by {@link #initViewComponent()}
 * while the view is constructed.
 */
public abstract class AbstractView extends View {

	private static final long serialVersionUID = 1L;

	private final transient MainObject mainObject;

	public AbstractView(MainObject mainObject, String title) {
		this(mainObject, title, true);
	}

	/** With buildNow false the subclass calls {@link #build()} once its own state is ready. */
	protected AbstractView(MainObject mainObject, String title, boolean buildNow) {
		super(title, null, null);
		this.mainObject = mainObject;
		if (buildNow) {
			build();
		}
	}

	protected void build() {
		setComponent(initViewComponent());
	}

	/** The content of the view. */
	public abstract Component initViewComponent();

	public MainObject getMainObject() {
		return mainObject;
	}

	/** The main frame: the parent of the view's dialogs, also once the view is closed. */
	public JFrame getParentFrame() {
		return mainObject == null ? null : mainObject.getAssociatedFrame();
	}
}
