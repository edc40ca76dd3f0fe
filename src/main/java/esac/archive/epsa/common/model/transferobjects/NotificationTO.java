/*
 * Holds one notification choice as three strings and gives it value semantics. equals and hashCode
 * both use exactly missionName, instrumentHostId and instrumentId, so equal requests collapse into
 * one in hash-based collections. toString prints the same three.
 */
package esac.archive.epsa.common.model.transferobjects;

import java.util.Objects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A user's notification request: a mission, instrument host and instrument (null = "All").
 * Two notifications are equal when the three match.
 */
public class NotificationTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private String missionName;
	private String instrumentHostId;
	private String instrumentId;

	public String getMissionName() {
		return missionName;
	}

	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}

	public String getInstrumentHostId() {
		return instrumentHostId;
	}

	public void setInstrumentHostId(String instrumentHostId) {
		this.instrumentHostId = instrumentHostId;
	}

	public String getInstrumentId() {
		return instrumentId;
	}

	public void setInstrumentId(String instrumentId) {
		this.instrumentId = instrumentId;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, and it lets a subclass instance equal a NotificationTO
		// that has the same three fields.
		if (!(o instanceof NotificationTO)) {
			return false;
		}
		NotificationTO other = (NotificationTO) o;
		// Objects.equals treats two nulls as equal, so two requests left null on the same fields
		// match.
		return Objects.equals(missionName, other.missionName)
				&& Objects.equals(instrumentHostId, other.instrumentHostId)
				&& Objects.equals(instrumentId, other.instrumentId);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal objects always have equal hash codes.
		return Objects.hash(missionName, instrumentHostId, instrumentId);
	}

	@Override
	public String toString() {
		return "Notification[mission=" + missionName + ", instrumentHost=" + instrumentHostId
				+ ", instrument=" + instrumentId + "]";
	}
}
