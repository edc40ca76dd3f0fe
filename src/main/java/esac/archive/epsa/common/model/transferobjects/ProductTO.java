/*
 * Carries one product row as a plain bean. The Giotto, ground-based, Mars Express, Rosetta and
 * Venus Express product beans extend it with their own columns. Every field starts null and is set
 * and read only through its accessors, with no validation, so callers must allow for missing
 * values. The dataset field holds a DatasetTO, which in turn holds a MissionTO. missionName here
 * is a separate string, and nothing keeps it in step with them.
 */
package esac.archive.epsa.common.model.transferobjects;

import java.util.Date;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A product row of a result; the mission product TOs extend it with their mission columns.
 */
public class ProductTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer identifier, distinct from the String product id below.
	 */
	private Integer productOid;
	private String id;
	private String missionName;
	private String targetName;
	private String targetType;
	private String subphaseName;
	private String instrumentModeId;
	private String productType;
	/**
	 * Holds the caller's DatasetTO itself, not a copy, so changes to that object show through this
	 * product.
	 */
	private DatasetTO dataset;
	private Date startTime;
	private Date stopTime;
	/**
	 * orbitNumber, revision and release are boxed Integers, and unboxing a null one into an int
	 * throws NullPointerException.
	 */
	private Integer orbitNumber;
	private Integer revision;
	private Integer release;
	/**
	 * Start and stop each have a Double count here and an Integer reset value below; setting one
	 * does not touch its partner.
	 */
	private Double spacecraftClockStartCount;
	private Double spacecraftClockStopCount;
	private Integer spacecraftClockResetStart;
	private Integer spacecraftClockResetStop;
	/**
	 * Boxed Boolean, so it may be null besides true and false; if (getHasAccess()) throws when it
	 * is null.
	 */
	private Boolean hasAccess;

	public Integer getProductOid() {
		return productOid;
	}

	public void setProductOid(Integer productOid) {
		this.productOid = productOid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMissionName() {
		return missionName;
	}

	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getSubphaseName() {
		return subphaseName;
	}

	public void setSubphaseName(String subphaseName) {
		this.subphaseName = subphaseName;
	}

	public String getInstrumentModeId() {
		return instrumentModeId;
	}

	public void setInstrumentModeId(String instrumentModeId) {
		this.instrumentModeId = instrumentModeId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public DatasetTO getDataset() {
		return dataset;
	}

	public void setDataset(DatasetTO dataset) {
		this.dataset = dataset;
	}

	public Date getStartTime() {
		return startTime;
	}

	/**
	 * Stores the given Date object, not a copy, so mutating it afterwards alters this product's
	 * start time.
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getStopTime() {
		return stopTime;
	}

	public void setStopTime(Date stopTime) {
		this.stopTime = stopTime;
	}

	public Integer getOrbitNumber() {
		return orbitNumber;
	}

	public void setOrbitNumber(Integer orbitNumber) {
		this.orbitNumber = orbitNumber;
	}

	public Integer getRevision() {
		return revision;
	}

	public void setRevision(Integer revision) {
		this.revision = revision;
	}

	public Integer getRelease() {
		return release;
	}

	public void setRelease(Integer release) {
		this.release = release;
	}

	public Double getSpacecraftClockStartCount() {
		return spacecraftClockStartCount;
	}

	public void setSpacecraftClockStartCount(Double spacecraftClockStartCount) {
		this.spacecraftClockStartCount = spacecraftClockStartCount;
	}

	public Double getSpacecraftClockStopCount() {
		return spacecraftClockStopCount;
	}

	public void setSpacecraftClockStopCount(Double spacecraftClockStopCount) {
		this.spacecraftClockStopCount = spacecraftClockStopCount;
	}

	public Integer getSpacecraftClockResetStart() {
		return spacecraftClockResetStart;
	}

	public void setSpacecraftClockResetStart(Integer spacecraftClockResetStart) {
		this.spacecraftClockResetStart = spacecraftClockResetStart;
	}

	public Integer getSpacecraftClockResetStop() {
		return spacecraftClockResetStop;
	}

	public void setSpacecraftClockResetStop(Integer spacecraftClockResetStop) {
		this.spacecraftClockResetStop = spacecraftClockResetStop;
	}

	public Boolean getHasAccess() {
		return hasAccess;
	}

	public void setHasAccess(Boolean hasAccess) {
		this.hasAccess = hasAccess;
	}
}
