/*
 * Carries one dataset row as a plain bean: every field starts null and is read and written only
 * through its getter and setter, with no checks or derived values. It nests a MissionTO for the
 * parent mission, and ProductTO nests a DatasetTO in turn, so a product carries its dataset's
 * fields with it.
 */
package esac.archive.epsa.common.model.transferobjects;

import java.util.Date;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A dataset row of a result.
 */
public class DatasetTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer identifier, kept separate from the String id below.
	 */
	private Integer datasetOid;
	private String id;
	private String name;
	private String access;
	private MissionTO mission;
	private Integer numberOfProducts;
	/**
	 * The four dates may each be null, and each setter stores the caller's Date object, not a
	 * copy, so mutating it later changes this row.
	 */
	private Date startTime;
	private Date stopTime;
	private Date releaseDate;
	private Date proprietaryEnd;
	/**
	 * Boxed Boolean, so it can also be null; a test such as if (getHasAccess()) throws when it is.
	 */
	private Boolean hasAccess;

	public Integer getDatasetOid() {
		return datasetOid;
	}

	public void setDatasetOid(Integer datasetOid) {
		this.datasetOid = datasetOid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public MissionTO getMission() {
		return mission;
	}

	public void setMission(MissionTO mission) {
		this.mission = mission;
	}

	public Integer getNumberOfProducts() {
		return numberOfProducts;
	}

	public void setNumberOfProducts(Integer numberOfProducts) {
		this.numberOfProducts = numberOfProducts;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getStopTime() {
		return stopTime;
	}

	public void setStopTime(Date stopTime) {
		this.stopTime = stopTime;
	}

	public Date getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate) {
		this.releaseDate = releaseDate;
	}

	public Date getProprietaryEnd() {
		return proprietaryEnd;
	}

	public void setProprietaryEnd(Date proprietaryEnd) {
		this.proprietaryEnd = proprietaryEnd;
	}

	public Boolean getHasAccess() {
		return hasAccess;
	}

	public void setHasAccess(Boolean hasAccess) {
		this.hasAccess = hasAccess;
	}
}
