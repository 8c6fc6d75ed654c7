/*
 * A checked Throwable that wraps a cause, and catch (Exception) does not catch it.
 */
package app.session.error;

public class SessionException extends Throwable {

	public SessionException(Throwable arg0) {
			super(arg0);
	}

}
