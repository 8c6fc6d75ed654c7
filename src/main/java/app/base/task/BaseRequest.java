/*
 * Abstract base that stores the context and the request's path, query, MIME type and user agent
 * for subclasses, which must supply any ResultListener methods.
 */
package app.base.task;

import android.content.Context;

/**
 * Classe base per le request
 */
public abstract class BaseRequest implements ResultListener {
	
	protected Context context;
	
	protected String userAgent;
	
	protected String mimeType;
	
	protected String query;
	
	protected String path;

	public BaseRequest(Context context, String path, String query, String mimeType, String userAgent) {
		
		this.context = context;
		
		this.path = path;
		this.query = query;
		this.mimeType = mimeType;
		this.userAgent = userAgent;
		
	}

}
