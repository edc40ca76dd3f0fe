/*
 * Form for registering a new user or updating the current one. doExecute hands a SwingWorker to a
 * thread pool. The worker's work step registers or updates the user through ActionHandler,
 * depending on isRegister. Its update step shows a success message, stores the returned user on
 * the main controller, refreshes the form and closes it. doCancel asks for confirmation and then
 * stops the tasks running for this view.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractUserDetailsView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class UserDetailsView extends AbstractUserDetailsView {

	private static final long serialVersionUID = -1438522781931927925L;

	private static final Logger logger = Utils.getLogger(UserDetailsView.class);

	public UserDetailsView(UIEpsa mainObject) {
		super(mainObject, null);
	}

	@Override
	public void doCancel() {
		if(JOptionPane.showConfirmDialog(this, 
				"Please confirm you want to cancel the current task.", 
				"Cancel Register/Update User",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
		// Only this view's current tasks are stopped, after the user answers Yes; any other answer
		// leaves the task running.
		UITaskHandler.getInstance().stopCurrentTasks(this);
		logger.info("User Details Update task has been canceled");
	}

	public void doExecute() {
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToRegister(), getParentFrame(), "Register User");
	}

	private void doPostUserDetailsAction(UserTO updatedUser) {
		// The returned user replaces the controller's current user before the view updates itself
		// and closes.
		getCastedMainObject().setCurrentUser(updatedUser);
		updateUser(updatedUser);
		close();
	}
	
	public Object getPopulatedObject() {
		UserTO user = (UserTO)super.getPopulatedObject(false);
		EpsaUserTO modifiedUser = new EpsaUserTO(user);
		// The privileged flag is copied from the current user so that saving the form keeps it.
		// When there is no current user, as during registration, the new EpsaUserTO keeps its own
		// value.
		if(getCurrentUser() != null) modifiedUser.setPrivileged(((EpsaUserTO)getCurrentUser()).isPrivileged());
		return modifiedUser;
	}
	
	public UserTO getAuthenticatedCurrentUser() {
		UserTO user = super.getAuthenticatedCurrentUser(false);
		return new EpsaUserTO(user);
	}

	private SwingWorker createSwingWorkerAssociatedToRegister() {
		 SwingWorker task= new SwingWorker(
				getCastedMainObject().getGlobalComponents(), 
				this) {

			// This field is set by work and read by update, so update relies on work having
			// completed first.
			private UserTO updatedUser;
			
			@Override
			public void init() {
				// The cancel and execute buttons are passed to defaultInit in one order and to
				// defaultFinish in the reverse order.
				super.defaultInit(
						new Component[]{
								getCancelButton()
						}, 
						new Component[]{
								getExecuteButton()
						});
			}
			
			@Override
			public void finish() {
				super.defaultFinish(
						new Component[]{
								getExecuteButton()
						}, 
						new Component[]{
								getCancelButton()
						});
				
			}

			@Override
			public void work() throws Exception {
				// Registration sends only the form's user, while an update also sends the
				// authenticated current user, both cast to EpsaUserTO.
				updatedUser = isRegister() ? 
					ActionHandler.doRegisterUser((EpsaUserTO)getPopulatedObject()):
					ActionHandler.doUpdateUser((EpsaUserTO)getAuthenticatedCurrentUser(), (EpsaUserTO)getPopulatedObject());
			}

			@Override
			public void update() {
				ViewUtils.showInfoMessage(
						isRegister() ? "Congratulations! You have been successfully registered in PSA" : "Your details has been successfully updated", 
						"User Details", 
						UserDetailsView.this.getParentFrame());
				// The message is shown before doPostUserDetailsAction closes the view, using its
				// parent frame.
				doPostUserDetailsAction(updatedUser);
			}

			@Override
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "User Details", UserDetailsView.this.getParentFrame());
			}

		};
		return task;
	}

	/**
	 * This cast requires the main object passed to the superclass to be the UIEpsa given in the
	 * constructor.
	 */
	public UIEpsa getCastedMainObject() {
		return (UIEpsa)getMainObject();
	}

}
