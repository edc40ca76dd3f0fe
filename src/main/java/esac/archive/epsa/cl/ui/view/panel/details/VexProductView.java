/*
 * Shows the metadata of a Venus Express product: the common product rows, then science case,
 * detector and kernel type, followed by the spacecraft geometry. The rows appear in call order.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.VexProductTO;

/**
 * Metadata panel of a Venus Express product: the product rows followed by the mission's own fields.
 */
public class VexProductView extends GenericProductView {

	private static final long serialVersionUID = 1L;

	public VexProductView(UIEpsa mainObject, VexProductTO product) {
		// super builds the builder and the common rows, so it must run before these rows are
		// added.
		super(mainObject, product);
		addRow("Science Case", product.getVexScienceCaseId());
		addRow("Detector", product.getDetectorId());
		addRow("Kernel Type", product.getKernelTypeId());
		// Altitude, latitude and longitude are numbers and go through formatNumber.
		addRow("Spcraft Altitude", EpsaUtils.formatNumber(product.getSpacecraftAltitude()));
		addRow("Sub Spcraft Latitude", EpsaUtils.formatNumber(product.getSubSpacecraftLatitude()));
		addRow("Sub Spcraft Longitude", EpsaUtils.formatNumber(product.getSubSpacecraftLongitude()));
	}
}
