package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Validator of the RPC-IES tab, whose fields are all combos: there is nothing to check.
 */
public class RpcIesSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		return new ValidationResult();
	}
}
