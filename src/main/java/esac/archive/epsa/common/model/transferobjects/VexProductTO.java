/*
 * Adds the Venus Express columns to the common product bean, one field for each attribute of
 * EVexProduct. There are three strings and three doubles, in the same order and with matching
 * types. Every field is nullable and is set only through its setter.
 */
package esac.archive.epsa.common.model.transferobjects;

/**
 * A Venus Express product.
 */
public class VexProductTO extends ProductTO {

	private static final long serialVersionUID = 1L;

	private String detectorId;
	private String kernelTypeId;
	/**
	 * vexScienceCaseId is the only field here with no counterpart in RosettaProductTO; the other
	 * five have the same names and types there.
	 */
	private String vexScienceCaseId;
	/**
	 * Boxed, so null must be checked before unboxing.
	 */
	private Double spacecraftAltitude;
	private Double subSpacecraftLatitude;
	private Double subSpacecraftLongitude;

	public String getDetectorId() {
		return detectorId;
	}

	public void setDetectorId(String detectorId) {
		this.detectorId = detectorId;
	}

	public String getKernelTypeId() {
		return kernelTypeId;
	}

	public void setKernelTypeId(String kernelTypeId) {
		this.kernelTypeId = kernelTypeId;
	}

	public String getVexScienceCaseId() {
		return vexScienceCaseId;
	}

	public void setVexScienceCaseId(String vexScienceCaseId) {
		this.vexScienceCaseId = vexScienceCaseId;
	}

	public Double getSpacecraftAltitude() {
		return spacecraftAltitude;
	}

	public void setSpacecraftAltitude(Double spacecraftAltitude) {
		this.spacecraftAltitude = spacecraftAltitude;
	}

	public Double getSubSpacecraftLatitude() {
		return subSpacecraftLatitude;
	}

	public void setSubSpacecraftLatitude(Double subSpacecraftLatitude) {
		this.subSpacecraftLatitude = subSpacecraftLatitude;
	}

	public Double getSubSpacecraftLongitude() {
		return subSpacecraftLongitude;
	}

	public void setSubSpacecraftLongitude(Double subSpacecraftLongitude) {
		this.subSpacecraftLongitude = subSpacecraftLongitude;
	}
}
