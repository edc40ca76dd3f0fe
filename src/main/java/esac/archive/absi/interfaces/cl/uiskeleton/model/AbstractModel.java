package esac.archive.absi.interfaces.cl.uiskeleton.model;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;

/**
 * Base of the form models: a bean with bound properties that the views bind to through its
 * presentation model.
 */
public abstract class AbstractModel extends Model {

	private static final long serialVersionUID = 1L;

	private transient PresentationModel<AbstractModel> pmView;

	/** @return the presentation model over this bean (its value models bind the view fields). */
	public PresentationModel<AbstractModel> getPmView() {
		if (pmView == null) {
			pmView = new PresentationModel<AbstractModel>(this);
		}
		return pmView;
	}
}
