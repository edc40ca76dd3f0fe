package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

/**
 * The form to register a user, or to edit the current user when there is one; the subclass sends
 * it to the server.
 */
public abstract class AbstractUserDetailsView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	private static final String[] PROPERTIES = { "userName", "password", "email", "firstName", "lastName",
			"institution", "country" };
	private static final String[] LABELS = { "User Name", "Password", "E-mail", "First Name", "Last Name",
			"Institution", "Country" };

	private UserTO currentUser;
	private JTextField userNameField;
	private JButton executeButton;
	private JButton cancelButton;

	/** @param currentUser the user to edit, or null to register a new one */
	public AbstractUserDetailsView(MainObject mainObject, UserTO currentUser) {
		super(mainObject, "User Details", new UserDetailsModel());
		updateUser(currentUser);
	}

	@Override
	public Component initViewComponent() {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < PROPERTIES.length; i++) {
			rows.append("6dlu, pref, ");
		}
		JPanel panel = new JPanel(new FormLayout("10dlu, right:pref, 4dlu, 120dlu:grow, 10dlu", rows + "10dlu, pref, 10dlu"));
		CellConstraints cc = new CellConstraints();
		for (int i = 0; i < PROPERTIES.length; i++) {
			JTextField field = i == 1 ? BasicComponentFactory.createPasswordField(getAttributeValue(PROPERTIES[i]), false)
					: ComponentFactory.createTextField(getAttributeValue(PROPERTIES[i]));
			panel.add(ComponentFactory.createLabel(LABELS[i]), cc.xy(2, 2 * i + 2));
			panel.add(field, cc.xy(4, 2 * i + 2));
			if (i == 0) {
				userNameField = field;
			}
		}
		executeButton = new JButton("Register");
		executeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doExecute();
			}
		});
		cancelButton = new JButton("Cancel");
		cancelButton.setEnabled(false);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});
		panel.add(ButtonBarFactory.buildRightAlignedBar(cancelButton, executeButton), cc.xyw(2, 2 * PROPERTIES.length + 2, 3));
		return panel;
	}

	/** Execute-button handler: registers or updates the user. */
	public abstract void doExecute();

	/** Cancel-button handler (enabled while the execution runs). */
	public abstract void doCancel();

	/** True when the form registers a new user, false when it edits the current one. */
	public boolean isRegister() {
		return currentUser == null;
	}

	public UserTO getCurrentUser() {
		return currentUser;
	}

	/** Makes user the current one (null: register mode) and fills the form with it. */
	public void updateUser(UserTO user) {
		currentUser = user;
		UserTO shown = user != null ? user : new UserTO();
		String[] values = { shown.getUserName(), shown.getPassword(), shown.getEmail(), shown.getFirstName(),
				shown.getLastName(), shown.getInstitution(), shown.getCountry() };
		for (int i = 0; i < PROPERTIES.length; i++) {
			getAttributeValue(PROPERTIES[i]).setValue(values[i]);
		}
		userNameField.setEditable(isRegister());
		executeButton.setText(isRegister() ? "Register" : "Update");
	}

	/** The user of the form; with crypt, its password is the SHA-256 hex digest of the typed one. */
	public Object getPopulatedObject(boolean crypt) {
		UserTO user = new UserTO();
		user.setUserName(value(0));
		user.setPassword(crypt ? Utils.cryptPassword(value(1)) : value(1));
		user.setEmail(value(2));
		user.setFirstName(value(3));
		user.setLastName(value(4));
		user.setInstitution(value(5));
		user.setCountry(value(6));
		return user;
	}

	/** A copy of the current user (null when there is none), with its password crypted if asked. */
	public UserTO getAuthenticatedCurrentUser(boolean crypt) {
		if (currentUser == null) {
			return null;
		}
		UserTO user = new UserTO(currentUser);
		user.setPassword(crypt ? Utils.cryptPassword(currentUser.getPassword()) : currentUser.getPassword());
		return user;
	}

	public JButton getExecuteButton() {
		return executeButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	private String value(int index) {
		return (String) getAttributeValue(PROPERTIES[index]).getValue();
	}

	/** The model of the form: the user's properties, kept by name. */
	public static class UserDetailsModel extends AbstractModel {

		private static final long serialVersionUID = 1L;

		private final Map<String, String> values = new HashMap<String, String>();

		private String get(String property) {
			return values.get(property);
		}

		private void set(String property, String value) {
			firePropertyChange(property, values.put(property, value), value);
		}

		public String getUserName() { return get("userName"); }
		public void setUserName(String value) { set("userName", value); }
		public String getPassword() { return get("password"); }
		public void setPassword(String value) { set("password", value); }
		public String getEmail() { return get("email"); }
		public void setEmail(String value) { set("email", value); }
		public String getFirstName() { return get("firstName"); }
		public void setFirstName(String value) { set("firstName", value); }
		public String getLastName() { return get("lastName"); }
		public void setLastName(String value) { set("lastName", value); }
		public String getInstitution() { return get("institution"); }
		public void setInstitution(String value) { set("institution", value); }
		public String getCountry() { return get("country"); }
		public void setCountry(String value) { set("country", value); }
	}
}
