package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

/**
 * A view whose fields are bound to the properties of a model; its validator runs on every change
 * of the model and the messages are shown on the fields they concern.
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

	/** Colours the fields with messages and shows the messages as their tooltips. */
	public void updateValidationDisplay(ValidationResult result) {
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
		showMessages(this, result);
	}

	/** Sets the form back to its defaults; nothing by default. */
	public void reset() {
	}

	/** Reloads the contents of the combos; nothing by default. */
	public void reloadCombos() {
	}

	private static void showMessages(Container container, ValidationResult result) {
		for (Component child : container.getComponents()) {
			Object[] keys = child instanceof JComponent ? ValidationComponentUtils.getMessageKeys((JComponent) child) : null;
			if (keys != null) {
				StringBuilder text = new StringBuilder();
				for (ValidationMessage message : result.subResult(keys).getMessages()) {
					text.append(text.length() == 0 ? "" : "\n").append(message.formattedText());
				}
				((JComponent) child).setToolTipText(text.length() == 0 ? null : text.toString());
			}
			if (child instanceof Container) {
				showMessages((Container) child, result);
			}
		}
	}
}
