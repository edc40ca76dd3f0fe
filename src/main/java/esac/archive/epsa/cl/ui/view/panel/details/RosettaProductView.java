/*
 * Shows the metadata of a Rosetta product: the common product rows, then the mission's own
 * identifiers and spacecraft geometry. The rows appear in the order of the addRow calls.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.RosettaProductTO;

/**
 * Metadata panel of a Rosetta product: the product rows followed by the mission's own fields.
 */
public class RosettaProductView extends GenericProductView {

	private static final long serialVersionUID = 1L;

	public RosettaProductView(UIEpsa mainObject, RosettaProductTO product) {
		// super must run first, since it creates the builder and the common rows that these lines
		// follow.
		super(mainObject, product);
		addRow("Instrument Mode", product.getInstrumentModeId());
		addRow("Processing Level", product.getProcessingLevelId());
		addRow("Product Type", product.getProductType());
		addRow("Detector", product.getDetectorId());
		addRow("Image Observation Type", product.getImageObservationType());
		addRow("Data Quality", product.getDataQualityId());
		addRow("Standard Data Product", product.getStandardDataProductId());
		addRow("Kernel Type", product.getKernelTypeId());
		// The three geometry values are numbers and go through formatNumber. The identifier rows
		// above are shown as they are.
		addRow("Spcraft Altitude", EpsaUtils.formatNumber(product.getSpacecraftAltitude()));
		addRow("Sub Spcraft Latitude", EpsaUtils.formatNumber(product.getSubSpacecraftLatitude()));
		addRow("Sub Spcraft Longitude", EpsaUtils.formatNumber(product.getSubSpacecraftLongitude()));
	}
}
