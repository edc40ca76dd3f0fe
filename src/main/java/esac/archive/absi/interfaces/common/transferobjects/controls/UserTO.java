/*
 * A mutable, serializable bean carrying one archive user's account fields between client and
 * server; every field starts null and is filled through its setter, or all at once from another
 * instance by the copy constructor.
 */
package esac.archive.absi.interfaces.common.transferobjects.controls;

import java.io.Serializable;

/**
 * An archive user's account details, as sent to and received from the server.
 */
public class UserTO implements Serializable {

	/**
	 * Fixed, so instances written earlier can still be read as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String email;
	private String firstName;
	private String lastName;
	private String institution;
	private String country;

	public UserTO() {
	}

	/** A copy of the user's fields. */
	public UserTO(UserTO user) {
		// Copies each of the seven fields; as they are Strings, later setter calls on either
		// object do not affect the other. A null argument throws NullPointerException.
		userName = user.getUserName();
		password = user.getPassword();
		email = user.getEmail();
		firstName = user.getFirstName();
		lastName = user.getLastName();
		institution = user.getInstitution();
		country = user.getCountry();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getInstitution() {
		return institution;
	}

	public void setInstitution(String institution) {
		this.institution = institution;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
