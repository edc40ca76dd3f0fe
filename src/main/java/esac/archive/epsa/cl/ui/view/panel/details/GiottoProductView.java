/*
 * Shows the metadata of a Giotto product: the common product rows, then Giotto's own fields. The
 * rows appear in the order of the addRow calls.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.GiottoProductTO;

/**
 * Metadata panel of a Giotto product: the product rows followed by the mission's own fields.
 */
public class GiottoProductView extends GenericProductView {

	private static final long serialVersionUID = 1L;

	public GiottoProductView(UIEpsa mainObject, GiottoProductTO product) {
		// super builds the grid and the common rows, and it must run before addRow can append
		// anything.
		super(mainObject, product);
		addRow("Detector", product.getDetector());
		addRow("Filter", product.getFilter());
		addRow("Mode", product.getMode());
		// The super pixel value goes in as it is, without the number formatting used for distance
		// and time.
		addRow("Super Pixel", product.getSuperPixel());
		addRow("Distance", EpsaUtils.formatNumber(product.getDistance()));
		addRow("Time", EpsaUtils.formatNumber(product.getTime()));
	}
}
