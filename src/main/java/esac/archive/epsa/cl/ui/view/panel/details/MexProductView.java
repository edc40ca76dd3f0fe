/*
 * Shows the metadata of a Mars Express product: the common product rows, then the mission's
 * identifiers and its maximum resolution. The rows appear in the order of the addRow calls below.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.MexProductTO;

/**
 * Metadata panel of a Mars Express product: the product rows followed by the mission's own fields.
 */
public class MexProductView extends GenericProductView {

	private static final long serialVersionUID = 1L;

	public MexProductView(UIEpsa mainObject, MexProductTO product) {
		// super builds the grid and the common rows, so these lines land after them.
		super(mainObject, product);
		addRow("Processing Level", product.getProcessingLevelId());
		addRow("Detector", product.getDetectorId());
		addRow("Standard Data Product", product.getStandardDataProductId());
		addRow("Scan Mode", product.getMexScanModeId());
		addRow("Kernel Type", product.getKernelTypeId());
		addRow("Event Type", product.getEventType());
		// Only the resolution is numeric here and passes through formatNumber. The identifiers are
		// shown as they are.
		addRow("Maximum Resolution", EpsaUtils.formatNumber(product.getMaximumResolution()));
	}
}
