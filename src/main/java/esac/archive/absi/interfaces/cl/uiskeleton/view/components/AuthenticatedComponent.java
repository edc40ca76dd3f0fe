package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A component that needs a logged user; told when the login it asked for has succeeded.
 */
public interface AuthenticatedComponent {

	void postAuthentication();

	boolean isEmpty();
}
