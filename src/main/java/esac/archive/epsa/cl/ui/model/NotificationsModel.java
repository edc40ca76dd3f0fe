package esac.archive.epsa.cl.ui.model;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Model to manage the Notifications through property change events, allowing
 * binding the same Model to more than one View.
 */
public class NotificationsModel extends AbstractModel{

	private static final long serialVersionUID = 8633636566743052305L;
	
	private static final Logger logger = Utils
			.getLogger(NotificationsModel.class);

	/**
	 * Constants that define the symbolic names of the properties in the model
	 * class.
	 */
	public static final String MISSION = "mission";
	public static final String INSTRUMENT_HOST_ID = "instrumentHostId";
	public static final String INSTRUMENT_HOST_ID_VALUES = "instrumentHostIdValues";
	public static final String INSTRUMENT_ID = "instrumentId";
	public static final String INSTRUMENT_ID_VALUES = "instrumentIdValues";

	
	private String mission;
	private String instrumentHostId;
	private List<String> instrumentHostIdValues;
	private String instrumentId;
	private List<String> instrumentIdValues;
	
	public static String ERROR_PREFIX = "Notifications";


	/**
	 * @return the mission
	 */
	public String getMission() {
		return mission;
	}

	/**
	 * @param mission
	 *            the mission to set
	 */
	public void setMission(String mission) {
		// The old value is read before the field is overwritten so that the property change event
		// carries both the previous and the new mission. The other setters follow the same order.
		String old = getMission();
		this.mission = mission;
		firePropertyChange(MISSION, old, mission);
	}

	/**
	 * @return the instrumentHostId
	 */
	public String getInstrumentHostId() {
		return instrumentHostId;
	}

	/**
	 * @param instrumentHostId
	 *            the instrumentHostId to set
	 */
	public void setInstrumentHostId(String instrumentHostId) {
		String old = getInstrumentHostId();
		this.instrumentHostId = instrumentHostId;
		firePropertyChange(INSTRUMENT_HOST_ID, old,
				instrumentHostId);
	}
	
	
	/**
	 * @return the instrumentId
	 */
	public String getInstrumentId() {
		return instrumentId;
	}

	/**
	 * @param instrumentId
	 *            the instrumentId to set
	 */
	public void setInstrumentId(String instrumentId) {
		String old = getInstrumentId();
		this.instrumentId = instrumentId;
		firePropertyChange(INSTRUMENT_ID, old,
				instrumentId);
	}
	
	/**
	 * @return the instrumentHostIdValues
	 */
	public List<String> getInstrumentHostIdValues() {
		return instrumentHostIdValues;
	}

	/**
	 * @param instrumentHostIdValues
	 *            the instrumentHostIdValues to set
	 */
	public void setInstrumentHostIdValues(List<String> instrumentHostIdValues) {
		// The caller's list is stored by reference, so later changes to that list fire no property
		// change event.
		List<String> old = getInstrumentHostIdValues();
		this.instrumentHostIdValues = instrumentHostIdValues;
		firePropertyChange(INSTRUMENT_HOST_ID_VALUES, old,
				instrumentHostIdValues);
	}
	
	/**
	 * @return the instrumentIdValues
	 */
	public List<String> getInstrumentIdValues() {
		return instrumentIdValues;
	}

	/**
	 * @param instrumentIdValues
	 *            the instrumentIdValues to set
	 */
	public void setInstrumentIdValues(List<String> instrumentIdValues) {
		List<String> old = getInstrumentIdValues();
		this.instrumentIdValues = instrumentIdValues;
		firePropertyChange(INSTRUMENT_ID_VALUES, old,
				instrumentIdValues);
	}
	
	/* Utility methods */
	public void reset(){
		// "All" is the value that parseSetting turns into null when a notification is built. The
		// two value lists are not touched here.
		setMission("All");
		setInstrumentHostId("All");
		setInstrumentId("All");
	}
	
	/**
	 * Builds a notification from the current filter values. Each "All" becomes null, and any other
	 * value, including null, is passed through unchanged.
	 */
	public NotificationTO createNotificationTO(){
		NotificationTO notificationTO = new NotificationTO();
		notificationTO.setMissionName(parseSetting(getMission()));
		notificationTO.setInstrumentHostId(parseSetting(getInstrumentHostId()));
		notificationTO.setInstrumentId(parseSetting(getInstrumentId()));
		logger.info("Adding notification "+notificationTO.toString());
		return notificationTO;
	}
	
	/**
	 * Notification Filter specifies All keys if any is needed
	 * @param inputSetting
	 * @return null if All, inputSetting otherwise
	 */
	private String parseSetting(String inputSetting){
		// Writing the check as "All".equals means a null input returns null instead of throwing.
		// The match is case-sensitive, so "all" is kept as it is.
		return "All".equals(inputSetting) ? null : inputSetting;
	}
}
