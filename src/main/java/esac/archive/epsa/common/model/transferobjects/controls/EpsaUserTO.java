package esac.archive.epsa.common.model.transferobjects.controls;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

/**
 * An archive user, with the privilege flag of this archive.
 */
public class EpsaUserTO extends UserTO {

	private static final long serialVersionUID = 1L;

	private boolean privileged;

	public EpsaUserTO() {
	}

	public EpsaUserTO(String userName, String password) {
		setUserName(userName);
		setPassword(password);
	}

	/** Copies the user's fields, and the privilege flag if the user is an EpsaUserTO. */
	public EpsaUserTO(UserTO user) {
		super(user);
		if (user instanceof EpsaUserTO) {
			privileged = ((EpsaUserTO) user).isPrivileged();
		}
	}

	public boolean isPrivileged() {
		return privileged;
	}

	public void setPrivileged(boolean privileged) {
		this.privileged = privileged;
	}
}
