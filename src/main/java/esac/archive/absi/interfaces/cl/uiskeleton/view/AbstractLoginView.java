package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.model.LoginModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

/**
 * The login form (user name, password, sign in, sign up) over a {@link LoginModel}; the subclass
 * performs the login and the registration.
 */
public abstract class AbstractLoginView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	protected JButton signInButton;
	protected JButton signUpButton;
	private UserTO loggedUser;
	private transient AuthenticatedComponent callerComponent;

	public AbstractLoginView(MainObject mainObject) {
		super(mainObject, "Login", new LoginModel());
	}

	@Override
	public Component initViewComponent() {
		// Enter in the password field signs in, as the button does.
		ActionListener signIn = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doLoginUser();
			}
		};
		JPasswordField password = BasicComponentFactory.createPasswordField(getAttributeValue(LoginModel.PASSWORD), false);
		password.addActionListener(signIn);
		signInButton = new JButton("Sign In");
		signInButton.addActionListener(signIn);
		signUpButton = new JButton("Sign Up");
		signUpButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doRegisterUser();
			}
		});

		JPanel panel = new JPanel(new FormLayout("10dlu, right:pref, 4dlu, 100dlu:grow, 10dlu",
				"10dlu, pref, 4dlu, pref, 10dlu, pref, 10dlu"));
		CellConstraints cc = new CellConstraints();
		panel.add(ComponentFactory.createLabel("User Name"), cc.xy(2, 2));
		panel.add(ComponentFactory.createTextField(getAttributeValue(LoginModel.USERNAME)), cc.xy(4, 2));
		panel.add(ComponentFactory.createLabel("Password"), cc.xy(2, 4));
		panel.add(password, cc.xy(4, 4));
		panel.add(ButtonBarFactory.buildRightAlignedBar(signUpButton, signInButton), cc.xyw(2, 6, 3));
		return panel;
	}

	/** Sign-in handler (also Enter in the password field). */
	public abstract void doLoginUser();

	/** Sign-up handler. */
	public abstract void doRegisterUser();

	public UserTO getLoggedUser() {
		return loggedUser;
	}

	public void setLoggedUser(UserTO loggedUser) {
		this.loggedUser = loggedUser;
	}

	/** The component that asked for this login, told after it succeeds; may be null. */
	public AuthenticatedComponent getCallerComponent() {
		return callerComponent;
	}

	public void setCallerComponent(AuthenticatedComponent callerComponent) {
		this.callerComponent = callerComponent;
	}
}
