/*
 * Unchecked wrapper that carries another throwable as its cause.
 */
package app.request.error;

public class RequestException extends RuntimeException {

	
	public RequestException(Throwable e) {
		super(e);
	}

}
