/*
 * Login dialog logic: doLoginUser builds an EpsaUserTO from the model's username and password and
 * hands a SwingWorker for it to the thread pool. The worker passes the sign-in and sign-up buttons
 * to defaultInit and defaultFinish. Its work step calls ActionHandler.doLoginUser and stores the
 * returned user on the view, which update then reads to close the dialog, greet the user, set the
 * main object's current user and notify any caller component. doRegisterUser switches to the
 * registration view after a yes/no confirmation.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.model.LoginModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractLoginView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Class LoginView
 */
public class LoginView extends AbstractLoginView {

	private static final long serialVersionUID = -3026015399676083664L;


	/**
	 * @param mainObject
	 */
	public LoginView(UIEpsa mainObject) {
		super(mainObject);
	}
	
	public void doLoginUser() {
		// The model is read here on the calling thread, so the worker receives fixed credentials.
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToLogin((UserTO)getPopulatedObject()) , getParentFrame(), "Login User");
		
	}		
		
	public Object getPopulatedObject() {
		UserTO user = new EpsaUserTO(((LoginModel)this.getModel()).getUsername(), 
				                ((LoginModel)this.getModel()).getPassword());		
		return user;
	}
	
	public UIEpsa getCastedMainObject(){
		return (UIEpsa)this.getMainObject();
	}
	
	public void doRegisterUser() {
		if (JOptionPane.showConfirmDialog(
				((UIEpsa)this.getMainObject()).getAssociatedFrame(), 
				"Please confirm you want to register in PSA",
				"Registration",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			
			((UIEpsa)this.getMainObject()).showRegisterView();
			// The dialog closes only on YES; on NO it stays open and no registration view is
			// shown.
			this.close();
		}
		
	}	
	

	private SwingWorker createSwingWorkerAssociatedToLogin(final UserTO userObject){
		// Inside the anonymous worker, "this" is the worker, so the view is captured separately to
		// reach its methods.
		final LoginView thisObj = this;
		SwingWorker task = new SwingWorker(this.getCastedMainObject().getGlobalComponents()) {
			
			public void init() {
				super.defaultInit(null, new Component[]{signInButton, signUpButton});
			}
			
			public void finish() {
				super.defaultFinish(new Component[]{signUpButton, signInButton} , null);
			}
			
			public void work() throws Exception
			{
				EpsaUserTO user = ActionHandler.doLoginUser(userObject);
				// The logged user is kept on the view because update reads it through
				// getLoggedUser rather than receiving it from work.
				thisObj.setLoggedUser(user);
			}
			
			public void update()
			{
				thisObj.close();
				ViewUtils.showInfoMessage("Welcome to PSA!", "Authentication", thisObj.getParentFrame());
				thisObj.getCastedMainObject().setCurrentUser(thisObj.getLoggedUser());
				// A caller component is optional; when one is set, it is told that authentication
				// succeeded.
				if (thisObj.getCallerComponent() != null) {
					thisObj.getCallerComponent().postAuthentication();
				}
			}
			
			public void showError(Exception e) {
				// Login failures are reported under the same "Login User" title used when the task
				// is queued.
				EpsaViewUtils.showError(e, "Login User", thisObj.getParentFrame());
			}
		};
		return task;
	}

	
}
