/*
 * Holds the login form's user name and password as bound properties; each setter fires a change
 * under USERNAME or PASSWORD, the names the view binds its fields by.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.model;

/**
 * Model of the login form: user name and password.
 */
public class LoginModel extends AbstractModel {

	private static final long serialVersionUID = 1L;

	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";

	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		// The old value is read first so the change event carries both values.
		String old = getUsername();
		this.username = username;
		firePropertyChange(USERNAME, old, username);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		String old = getPassword();
		this.password = password;
		firePropertyChange(PASSWORD, old, password);
	}
}
