/*
 * Adds the Rosetta columns to the common product bean, one field for each attribute of
 * ERosettaProduct: six strings and three doubles. It copies nothing and checks nothing. Each
 * setter stores what it is given, null included, and the shared columns come from ProductTO.
 */
package esac.archive.epsa.common.model.transferobjects;

/**
 * A Rosetta product.
 */
public class RosettaProductTO extends ProductTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept in the same order and types as the ERosettaProduct attributes, with STRING as String
	 * and DOUBLE as Double.
	 */
	private String dataQualityId;
	private String detectorId;
	private String imageObservationType;
	private String kernelTypeId;
	private String processingLevelId;
	private String standardDataProductId;
	/**
	 * The three geometry values are boxed Doubles and may be null, so callers must check them
	 * before doing arithmetic or unboxing.
	 */
	private Double spacecraftAltitude;
	private Double subSpacecraftLatitude;
	private Double subSpacecraftLongitude;

	public String getDataQualityId() {
		return dataQualityId;
	}

	public void setDataQualityId(String dataQualityId) {
		this.dataQualityId = dataQualityId;
	}

	public String getDetectorId() {
		return detectorId;
	}

	public void setDetectorId(String detectorId) {
		this.detectorId = detectorId;
	}

	public String getImageObservationType() {
		return imageObservationType;
	}

	public void setImageObservationType(String imageObservationType) {
		this.imageObservationType = imageObservationType;
	}

	public String getKernelTypeId() {
		return kernelTypeId;
	}

	public void setKernelTypeId(String kernelTypeId) {
		this.kernelTypeId = kernelTypeId;
	}

	public String getProcessingLevelId() {
		return processingLevelId;
	}

	public void setProcessingLevelId(String processingLevelId) {
		this.processingLevelId = processingLevelId;
	}

	public String getStandardDataProductId() {
		return standardDataProductId;
	}

	public void setStandardDataProductId(String standardDataProductId) {
		this.standardDataProductId = standardDataProductId;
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
