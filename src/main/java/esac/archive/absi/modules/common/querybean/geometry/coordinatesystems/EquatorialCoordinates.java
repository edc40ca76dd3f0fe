package esac.archive.absi.modules.common.querybean.geometry.coordinatesystems;

/**
 * A point given by longitude (right ascension) and latitude (declination) at an epoch.
 */
public class EquatorialCoordinates extends Coordinates2D {

	private static final long serialVersionUID = 1L;

	/** The reference epochs. */
	public enum Epoch {
		J2000
	}

	private final Angle longitude;
	private final Angle latitude;
	private final Epoch epoch;

	public EquatorialCoordinates(Angle longitude, Angle latitude, Epoch epoch) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.epoch = epoch;
	}

	public Angle getLongitude() {
		return longitude;
	}

	public Angle getLatitude() {
		return latitude;
	}

	@Override
	public String toString() {
		return "(" + longitude + ", " + latitude + ", " + epoch + ")";
	}
}
