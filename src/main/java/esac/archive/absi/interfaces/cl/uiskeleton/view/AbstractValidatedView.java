package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.ValidationResult;

/**
 * A view whose fields are bound to the properties of a model; its validator runs on every change
 * of the model and {@link #updateValidationDisplay} shows its result.
 */
public abstract class AbstractValidatedView extends AbstractView {

	private static final long serialVersionUID = 1L;

	private final AbstractModel model;

	public AbstractValidatedView(MainObject mainObject, String title, AbstractModel model) {
		this(mainObject, title, model, null);
	}

	/** Keeps the model, builds the view, then lets the subclass annotate the fields it built. */
	public AbstractValidatedView(MainObject mainObject, String title, AbstractModel model, final ViewValidator validator) {
		super(mainObject, title, false);
		this.model = model;
		build();
		initComponentAnnotations();
		if (validator != null) {
			model.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					updateValidationDisplay(validator.validate(getModel()));
				}
			});
		}
	}

	/** The value model of the model's property, for binding a field. */
	public ValueModel getAttributeValue(String property) {
		return model.getPmView().getModel(property);
	}

	public AbstractModel getModel() {
		return model;
	}

	/** Sets the validation message keys of the fields; nothing by default. */
	public void initComponentAnnotations() {
	}

	/** Shows the result of a validation; nothing by default. */
	public void updateValidationDisplay(ValidationResult result) {
	}

	/** Sets the form back to its defaults; nothing by default. */
	public void reset() {
	}

	/** Reloads the contents of the combos; nothing by default. */
	public void reloadCombos() {
	}
}
