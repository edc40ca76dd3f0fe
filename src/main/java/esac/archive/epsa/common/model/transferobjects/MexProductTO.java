/*
 * Adds Mars Express columns to the common product bean: six string identifiers and one double,
 * maximumResolution. Each is a plain nullable field with no checks. The shared product columns,
 * such as times, orbit and dataset, come from ProductTO.
 */
package esac.archive.epsa.common.model.transferobjects;

/**
 * A Mars Express product.
 */
public class MexProductTO extends ProductTO {

	private static final long serialVersionUID = 1L;

	/**
	 * detectorId, kernelTypeId, processingLevelId and standardDataProductId share their names with
	 * fields of RosettaProductTO, while mexScanModeId and eventType appear only here.
	 */
	private String detectorId;
	private String eventType;
	private String kernelTypeId;
	private String mexScanModeId;
	private String processingLevelId;
	private String standardDataProductId;
	/**
	 * Boxed, so it may be null.
	 */
	private Double maximumResolution;

	public String getDetectorId() {
		return detectorId;
	}

	public void setDetectorId(String detectorId) {
		this.detectorId = detectorId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getKernelTypeId() {
		return kernelTypeId;
	}

	public void setKernelTypeId(String kernelTypeId) {
		this.kernelTypeId = kernelTypeId;
	}

	public String getMexScanModeId() {
		return mexScanModeId;
	}

	public void setMexScanModeId(String mexScanModeId) {
		this.mexScanModeId = mexScanModeId;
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

	public Double getMaximumResolution() {
		return maximumResolution;
	}

	public void setMaximumResolution(Double maximumResolution) {
		this.maximumResolution = maximumResolution;
	}
}
