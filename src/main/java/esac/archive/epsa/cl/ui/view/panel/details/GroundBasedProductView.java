/*
 * Shows the metadata of a ground-based observation: the common product rows, then telescope,
 * filter, exposure, airmass and observer. The rows appear in call order.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.GroundBasedProductTO;

/**
 * Metadata panel of a ground-based observation: the product rows followed by the observation fields.
 */
public class GroundBasedProductView extends GenericProductView {

	private static final long serialVersionUID = 1L;

	public GroundBasedProductView(UIEpsa mainObject, GroundBasedProductTO product) {
		// super creates the builder that addRow appends to, so it must come first.
		super(mainObject, product);
		addRow("Telescope", product.getTelescopeId());
		addRow("Filter", product.getFilterName());
		// The numeric fields go through formatNumber, and the text fields are passed as they are.
		addRow("Exposure Duration", EpsaUtils.formatNumber(product.getExposureDuration()));
		addRow("Airmass", EpsaUtils.formatNumber(product.getAirmass()));
		addRow("Observer", product.getObserverFullName());
	}
}
