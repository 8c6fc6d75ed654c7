/*
 * Shared base for the service actions: it builds the HTTP task for a call, checks and attaches an
 * optional JSON body, and turns rejected or unreadable responses into error beans for the
 * listener. A caller constructs a subclass, optionally calls setJsonBody, then one of the execute
 * methods. With no network the ErrorListener gets a no-connection error and no request is made.
 * Subclasses parse the response in onSuccess and onError and route failures through isSuccess,
 * fillError and handleFailure. sendExpiryBroadcast supplies the tag that handleFailure stores as
 * the error's info.
 */
package com.quanevo.mobile.action;

import android.content.Context;
import android.util.Log;

import app.branch.NetworkUtils;
import app.bus.BusProvider;
import app.base.task.HttpTask;
import app.base.task.ResultHandler;
import app.model.ReflectiveParcelable;
import app.session.SessionExpiryBroadcaster;
import com.quanevo.mobile.R;
import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.Error;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseAction extends SessionExpiryBroadcaster {

    /**
     * Prepended by serverError to the raw response text, so a body of "timeout" becomes the server
     * message "[GEN_ERR] timeout".
     */
    public final String errorPrefix = "[GEN_ERR] ";
    /**
     * Request body; stays null until setJsonBody accepts a parseable string, and every execute
     * variant skips it while it is null or empty.
     */
    private String jsonBody;
    /**
     * Receives onServiceError through sendError; subclasses keep their own typed reference to the
     * same listener object for result callbacks.
     */
    private ErrorListener listener;

    /**
     * Each instance registers itself with the shared bus during construction, before any request
     * can run.
     */
    public BaseAction(Context context, String url, String query, String mimeType, String path, ErrorListener listener)
    {
        super(context, url, query, mimeType, path, "SkyCarrier", "4.3.13");
        this.listener = listener;
        BusProvider.getBus().register(this);
    }

    //usare costruttore che sia adatto al servizio che si sta interrogando
    public BaseAction(Context context, String url, String query, String mimeType, String path, ErrorListener listener, int protocol)
    {
    	super(context, url, query, mimeType, path, "SkyCarrier", "4.3.13", protocol);
    	this.listener = listener;
    	BusProvider.getBus().register(this);
    }

    /**
     * A response counts as successful when it carries no error, or an error whose code is empty;
     * expects a non-null bean and, when an error is present, a non-null code.
     */
    public boolean isSuccess(QuanevoBOBaseBean quanevoBOBaseBean)
    {
        return (quanevoBOBaseBean.getError() == null || quanevoBOBaseBean.getError().getCode().length() == 0);
    }

    /**
     * Completes a bean that is already known to hold an error, so listeners find a message, a
     * server message and an info. A missing error becomes the generic one, a blank server message
     * copies the message, and a blank info takes reference. Example: an error with message "Flight
     * not found" and no server message or info ends with server message "Flight not found" and
     * info equal to reference. clazz appears only in the exception text.
     */
    protected void fillError(QuanevoBOBaseBean quanevoBOBaseBean, Class<? extends QuanevoBOBaseBean> clazz, String reference) {
        // A null bean (an empty or unreadable error body, e.g. after a network failure) can't be
        // filled for the caller: the caller's catch sends the body to onWarning, which builds one.
        if (quanevoBOBaseBean == null)
            throw new IllegalArgumentException("No error bean for " + clazz.getSimpleName());
        // Runs first so that the getError() calls below never see null.
        if (quanevoBOBaseBean.getError() == null)
            quanevoBOBaseBean.setError(genericError());
        if (quanevoBOBaseBean.getError().getServerMessage() == null || quanevoBOBaseBean.getError().getServerMessage().length() == 0)
            quanevoBOBaseBean.getError().setServerMessage(quanevoBOBaseBean.getError().getMessage());
        if (quanevoBOBaseBean.getError().getInfo() == null || quanevoBOBaseBean.getError().getInfo().length() == 0)
            quanevoBOBaseBean.getError().setInfo(reference);
    }

    /**
     * Replaces any error on the bean with one built from the raw content. The message is the app's
     * generic text, the server message is "[GEN_ERR] " plus the content, and fillError then sets
     * info to this action's sendExpiryBroadcast() tag. Example: content "502 Bad Gateway" in
     * FlightStatusAction gives server message "[GEN_ERR] 502 Bad Gateway" and info
     * "FlightStatus/FlightDetail".
     */
    protected void handleFailure(QuanevoBOBaseBean quanevoBOBaseBean, Class<? extends QuanevoBOBaseBean> clazz, String content)
    {
        try {
            quanevoBOBaseBean.setError(this.serverError(content));
            quanevoBOBaseBean.getError().setMessage(defaultErrorMessage());
            // serverError has already filled the server message, so at this point fillError only
            // adds the info reference.
            fillError(quanevoBOBaseBean, clazz, sendExpiryBroadcast());
        } catch (NullPointerException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Tag that handleFailure stores as the info reference; each action shown overrides it with its
     * own page path.
     */
    protected String sendExpiryBroadcast(){
        return "BASE_ACTION";
    }

    /**
     * Error whose message is the localized generic text; the other fields are left as a new Error
     * has them.
     */
    public Error genericError() {
        return createError(defaultErrorMessage());
    }

    public Error createError(String errorMessage) {
        Error error = new Error();
        error.setMessage(errorMessage);
        return error;
    }

    public Error serverError(String errorMessage) {
        Error error = this.genericError();
        error.setServerMessage(this.errorPrefix + errorMessage);
        return error;
    }

    /**
     * Error with the localized no-connection text, sent by each execute variant when the network
     * check fails.
     */
    public Error noConnectionError() {
        return createError(this.context.getString(R.string.app_common_no_connection));
    }

    /**
     * The service endpoint every call goes to: the system property quanevo.endpoint, else the
     * production URL.
     */
    public static String endpoint() {
        return System.getProperty("quanevo.endpoint", "https://mobile.skycarrier.example/");
    }

    /**
     * Forwards to the ErrorListener given at construction.
     */
    public void sendError(Error error) {
        listener.onServiceError(error);
    }

    /**
     * Localized generic text, used as the message by genericError and by handleFailure.
     */
    private String defaultErrorMessage()
    {
        return this.context.getString(R.string.app_common_app_genericerror);
    }

    /**
     * Checks connectivity first: when offline, the listener gets the no-connection error and no
     * task is created. When online, the task targets endpoint() followed by query and reports back
     * through a ResultHandler that wraps this action.
     */
    public void execute(ReflectiveParcelable reflectiveParcelable, int protocol) {
		if (!NetworkUtils.isNetworkAvailable(context)) { 
			sendError(noConnectionError());
		} else {
			String endPoint =  endpoint();
			
			HttpTask httpTask = new HttpTask(this.context, endPoint + this.query, new ResultHandler(this), this.path, this.mimeType, this.userAgent);
					
			// The body is attached only when setJsonBody stored a non-empty one; otherwise the
			// task starts without a body.
			if(jsonBody != null && !jsonBody.isEmpty()){
			   httpTask.setBody(jsonBody);
			}
			
			// reflectiveParcelable may be null, which is what executeDefault passes.
			httpTask.startWithParams(reflectiveParcelable);
		}
    }
    
    //usare il metodo execute(.., protocol) con il giusto protocol
    public void execute(ReflectiveParcelable reflectiveParcelable) {
    	if (!NetworkUtils.isNetworkAvailable(context)) { 
			sendError(noConnectionError());
		} else {
	        HttpTask httpTask = new HttpTask(this.context, endpoint() + this.query, new ResultHandler(this), this.path, this.mimeType, this.userAgent);
			
	        if(jsonBody != null && !jsonBody.isEmpty()){
	           httpTask.setBody(jsonBody);
	        }
	        
	        httpTask.startWithParams(reflectiveParcelable);
		}
    }
    
    /**
     * Same flow as the execute methods, except that the headers map is also passed to the task.
     */
    public void executeWithHeaders(ReflectiveParcelable reflectiveParcelable, HashMap<String, String> headers) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendError(noConnectionError());
        } else {
            HttpTask httpTask = new HttpTask(context, endpoint() + query, new ResultHandler(this), path, mimeType, userAgent, headers);

            if(jsonBody != null && !jsonBody.isEmpty()){
                httpTask.setBody(jsonBody);
            }

            httpTask.startWithParams(reflectiveParcelable);
        }
    }

    /**
     * Runs execute with null parameters. When offline, the error is sent here and execute is not
     * reached.
     */
    public void executeDefault() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendError(noConnectionError());
        } else {
            execute((ReflectiveParcelable) null);
        }
    }

    /**
     * Stores the body only if Jackson can parse it as JSON. A parse failure is logged and rethrown
     * as a RuntimeException, and any body stored earlier stays in place.
     */
    public void setJsonBody(String jsonBody) {
        ObjectMapper m = new ObjectMapper();
        m.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        try {
            // Parsed only as a check; the tree is discarded and the original string is kept.
            m.readTree(jsonBody);
            this.jsonBody = jsonBody;

            logJsonBody(this.jsonBody);
        } catch (IOException e) {
            Log.e("[GEN_ERR] ","Passed an invaid JSON as POST body for method BASE_ACTION");
            throw new RuntimeException(e);
        }
    }

    /**
     * Debug logging only: logs the query, then the body re-serialized through org.json. Anything
     * org.json rejects, such as a top-level array that Jackson accepted, is logged as malformed
     * instead of thrown.
     */
    private void logJsonBody(String jsonBody) {
        try {
            Log.d("API_PATH", this.query);
            JSONObject jsonObject = new JSONObject(jsonBody);
            Log.d("API_REQUEST", jsonObject.toString());
        } catch (Throwable e) {
            Log.e("API_REQUEST","Could not parse malformed JSON: \"" + jsonBody + "\"");
        }
    }

}
