/*
 * Runs one HTTP request on an AsyncTask and turns the reply into a single callback through a
 * ResultHandler. performRequest runs on the background thread: it builds a GET or POST from the
 * URL, an optional query map and form parameters or a raw body. It adds either form/XML or JSON
 * headers and auth cookies, executes the request, and stores the session taken from the response
 * in SessionManager. deliverResult then runs on the main thread, and handleResponse sorts status
 * and body into session expired, error or success, checking the body as XML or JSON first. The
 * SessionManager session links tasks, since the next request's header step reuses its cookie
 * store. AsyncTask allows each instance to be executed only once, through startWithParams.
 */
package app.base.task;

import app.branch.ProbeTracker;
import app.branch.TrackingTags;
import app.branch.UserAgent;
import app.base.prefs.PreferenceStore;
import app.model.ReflectiveParcelable;
import app.model2.ParcelableRecord;
import app.request.HttpRequestBuilder;
import app.request.XmlBinder;
import app.session.holder.SessionManager;
import app.session.http.SessionResponseHandler;
import app.ssl.HttpClientProviderFactory;

import android.content.Context;
import android.os.AsyncTask;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment;
import com.dynatrace.android.callback.Callback;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class HttpTask extends AsyncTask implements ResultListener {
	/**
	 * Written into the request by HttpRequestBuilder.populateRequest only when paramList is null
	 * and body is empty; also logged to the crash log when it is a flight search object.
	 */
	private ReflectiveParcelable searchParams;
	/**
	 * Created fresh by prepareHeaders or prepareJsonRequest and passed to execute; only the form
	 * path puts the cookie store into it.
	 */
	private HttpContext httpContext;
	private Context context;
	private HashMap<String, String> queryParams;
	/**
	 * Rewritten by performRequest to include the encoded query string.
	 */
	private String url;
    private ResultHandler listener;
    private String method;
    private String appVersion;
    private String platform;
    /**
     * Empty means no raw body; performRequest tests isEmpty to choose the request's parameter
     * source.
     */
    private String body = "";
//  IMPORTANT: the parameters in the body and the parameter in the object ReflectiveParcelable searchParams
//  they must be mutually exclusive.
    private List<ParcelableRecord> paramList;
    /**
     * Set by the constructors when the URL contains "WebCheckin/_"; it switches headers to JSON
     * and the success check from XML binding to JSON parsing.
     */
    private boolean jsonFormat = false;
    /**
     * Milliseconds for both connect and socket timeout; the first constructor sets 0, while the
     * second keeps 60000.
     */
    private int timeout = 60000;

    @Override
    protected Object doInBackground(Object[] arrayOfParams) {
        // performRequest ignores the varargs; the cast holds because startWithParams passes a
        // String[].
        return this.performRequest((String[])arrayOfParams);
    }

    @Override
    protected void onPostExecute(Object result) {
        // AsyncTask calls this on the main thread, so listener callbacks start there.
        this.deliverResult((TaskResult)result);
    }

    /**
     * No query map; jsonFormat is decided from the URL here and stays fixed for the task's life.
     */
    public HttpTask(Context appContext, String urlToInvoke, ResultHandler aListener, String method, String appVersion, String platform) {
        super();
        this.context = appContext;
        this.url = urlToInvoke;
        this.listener = aListener;
        this.method = method;
        this.appVersion = appVersion;
        this.platform = platform;
        //Se il timeout è = 0 viene utilizzato quello di default (125000 ms)
        this.timeout = 0;
        if (this.url.contains("WebCheckin/_"))
            this.jsonFormat = true;
    }

    /**
     * Adds a query map that performRequest appends to the URL; timeout stays at its 60000 default.
     */
    public HttpTask(Context appContext, String urlToInvoke, ResultHandler aListener, String method, String appVersion, String platform, HashMap<String, String> params) {
        super();
        this.context = appContext;
        this.url = urlToInvoke;
        this.listener = aListener;
        this.method = method;
        this.appVersion = appVersion;
        this.platform = platform;
        this.queryParams = params;

        if (this.url.contains("WebCheckin/_"))
            this.jsonFormat = true;
    }

    /**
     * Maps the raw result to exactly one listener call. A 401 becomes session expired. Only a 200
     * with a non-empty body that lacks "Authorization Required" goes on to the success check.
     * Anything else passes the body as the error message, or the generic error text when the
     * request threw.
     */
    private void handleResponse(TaskResult aResponse) {
        // A 401 is checked first, so its body is never inspected.
        if (aResponse.getCode() == 401) {
            ProbeTracker.getInstance().setErrorType(ProbeTracker.ErrorType.sess_exp);
            ProbeTracker.getInstance().buildProbe(context);

            this.onSessionExpired();
            return;
        }

        if (aResponse.getCode() == HttpStatus.SC_OK && aResponse.getError() == null
                && aResponse.getValue() != null && !aResponse.getValue().equalsIgnoreCase("")
                && !aResponse.getValue().contains("Authorization Required")) {
            if (aResponse.getCode() == HttpStatus.SC_OK) {
                this.handleSuccessXml(aResponse);
            }
            else {
                this.onError(context.getResources().getString(R.string.app_common_app_genericerror));
            }

            return;
        }

        // A request that threw has no body; the UI then gets the generic error text.
        this.onError(aResponse.getValue() != null ? aResponse.getValue()
                : context.getResources().getString(R.string.app_common_app_genericerror));
    }

    private void handleSuccessXml(TaskResult aResponse) {
        try {
            if (!jsonFormat) {
                // When the body carries a Model3DsPaymentForm element, only that element is passed
                // on and XML binding is skipped. Example: for
                // "<R><Model3DsPaymentForm>x</Model3DsPaymentForm></R>" start is 3 and end is 25 +
                // 22 = 47, so the substring is the element with both tags.
                if (aResponse.getValue().contains("<Model3DsPaymentForm>")) {
                    int start = aResponse.getValue().indexOf("<Model3DsPaymentForm>");
                    int end = aResponse.getValue().indexOf("</Model3DsPaymentForm>", start) + "</Model3DsPaymentForm>".length();
                    this.onSuccess(aResponse.getValue().substring(start, end));
                } else {
                    // Binding into the base bean serves as the XML check, and a parse failure
                    // lands in the catch below; success still delivers the raw text, not the bean.
                    QuanevoBOBaseBean bean = XmlBinder.deserialize(QuanevoBOBaseBean.class, aResponse.getValue(), 0);
                    // Server error codes "10044" and "10046" are handled like a 401: probe of type
                    // sess_exp, session reset, then the session-expired callback.
                    if (bean.getError() != null && Arrays.asList("10044", "10046").contains(bean.getError().getCode())) {
                        ProbeTracker.getInstance().setErrorType(ProbeTracker.ErrorType.sess_exp);
                        ProbeTracker.getInstance().buildProbe(context);
                        this.onSessionExpired();
                        return;
                    }
                    this.onSuccess(aResponse.getValue());
                }
            }
            else {
                //VALIDO LA STRINGA JSON
                final ObjectMapper mapper = new ObjectMapper();
                mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
                // readTree only proves the body is well-formed JSON; the tree is discarded and the
                // raw string goes to onSuccess.
                mapper.readTree(aResponse.getValue());
                this.onSuccess(aResponse.getValue());
            }
        }
        catch (Exception e) {
            // Any exception from binding, parsing or substring becomes the generic error text, and
            // the crash log records whether JSON or XML was rejected.
            ProbeTracker.getInstance().setErrorType(ProbeTracker.ErrorType.xml_malformed);
            String format = jsonFormat ? "JSON" : "XML";
            FirebaseCrashlytics.getInstance().log(format + " restituito dal server non è valido. L'eccezione è stata gestita sull'app tramite la visualizzazione di una alert");

            e.printStackTrace();
            this.onError(context.getResources().getString(R.string.app_common_app_genericerror));
            return;
        }
    }

    /**
     * performRequest reads searchParams on the background thread, so it is set before execute is
     * called.
     */
    public void startWithParams(ReflectiveParcelable params) {
        this.searchParams = params;
        this.execute(new String[0]);
    }

    protected TaskResult performRequest(String ... params) {
        TaskResult resultObj = new TaskResult();
        try {
            // A client is obtained for every request; the timeouts and user agent set below go
            // onto that client's params.
            DefaultHttpClient client = (DefaultHttpClient) HttpClientProviderFactory
                    .createProvider(0, context).getClient();
            HttpParams clientParams = client.getParams();
            if(timeout > 0) {
                HttpConnectionParams.setConnectionTimeout(clientParams, timeout);
                HttpConnectionParams.setSoTimeout(clientParams, timeout);
            } else {
                HttpConnectionParams.setConnectionTimeout(clientParams, 125000);
                HttpConnectionParams.setSoTimeout(clientParams, 125000);
            }
            HttpRequestBase httpMethod = null;
            // Set at client level; prepareJsonRequest also sends the same value as an explicit
            // header.
            clientParams.setParameter("http.useragent",
                    UserAgent.getInstance(context).buildUserAgent(appVersion, platform));
            if(queryParams != null && !queryParams.isEmpty()) {
                Iterator<Map.Entry<String, String>> itur = queryParams.entrySet().iterator();
                Boolean firstParam = false;
                String urlToInvoke = url;
                if(urlToInvoke.charAt(urlToInvoke.length() - 1) == '/') {
                    urlToInvoke = urlToInvoke.substring(0, urlToInvoke.length() - 1);
                }
                if(!urlToInvoke.contains("?")) {
                    urlToInvoke = urlToInvoke + "?";
                }
                else{
                    firstParam = true;
                }
                while(itur.hasNext()) {
                    Map.Entry<String, String> entry = itur.next();
                    if(!firstParam) {
                        urlToInvoke = urlToInvoke+encodeQueryPart(entry.getKey())+"="+encodeQueryPart(entry.getValue());
                        firstParam = true;
                    }
                    else {
                        urlToInvoke = urlToInvoke+"&"+encodeQueryPart(entry.getKey())+"="+encodeQueryPart(entry.getValue());
                    }
                }
                // The field is overwritten, so the built URL is the one used for the request and
                // for the session lookup.
                url = urlToInvoke;
            }
            // Only the exact string "POST" selects POST; any other value, including "post", yields
            // GET.
            if (method.equals("POST")) {
                httpMethod = new HttpPost(url);
                Callback.newInstance((HttpPost) httpMethod);
            } else {
                httpMethod = new HttpGet(url);
                Callback.newInstance((HttpGet) httpMethod);
            }

            // Both header builders also create httpContext and install cookies, so this step must
            // come before execute.
            if (!jsonFormat) {
                this.prepareHeaders(httpMethod, client);
            } else
                this.prepareJsonRequest(httpMethod, client);

            // imposta la richiesta utilizzando i parametri
            if ( this.paramList == null && this.body.isEmpty())
                HttpRequestBuilder.populateRequest(httpMethod, this.searchParams);
            else if ( this.paramList != null)
                HttpRequestBuilder.setPostParams(httpMethod, this.paramList);
            else {
                // Reached only when paramList is null and body is non-empty; the cast to HttpPost
                // means a raw body needs method "POST".
                StringEntity body = new StringEntity(this.body);
                ((HttpPost)httpMethod).setEntity(body);
            }

            //log delle ricerche voli
            if (this.searchParams!=null)
                try {
                    // Only flight search parameters are logged, and any failure in toString or
                    // logging is swallowed so it cannot stop the request.
                    if (searchParams instanceof CercaVoliBI)
                        FirebaseCrashlytics.getInstance().log(searchParams.toString());
                }
                catch (Exception e) {

                }

            // Goes through the Firebase Performance wrapper, using the httpContext prepared above.
            HttpResponse response = FirebasePerfHttpClient.execute(client, httpMethod, httpContext);
            // A response without an entity has no body; its value stays null.
            byte[] bytes = XmlBinder.readResponseBytes(response);
            // new String(bytes) decodes with the platform default charset.
            resultObj.setValue(bytes != null ? new String(bytes) : null);
            resultObj.setCode(response.getStatusLine().getStatusCode());
            // The session built from this response replaces the shared one; the next task's header
            // step reads its cookie store.
            SessionManager.getInstance().setSession(SessionResponseHandler.obtainSession(response, client, httpMethod.getURI().toString()));
        }
        catch (IOException e) {
            e.printStackTrace();
            resultObj.setError(e);
        }

        return resultObj;
    }

    /**
     * URLEncoder writes spaces as "+"; a literal "+" is already "%2B" at this point, so only
     * spaces change. Example: "a b+c" becomes "a%20b%2Bc".
     */
    private static String encodeQueryPart(String part) throws UnsupportedEncodingException {
        return URLEncoder.encode(part, "UTF-8").replace("+", "%20");
    }

    /**
     * Runs on the main thread. The status code is logged to the crash log before it is dispatched.
     */
    protected void deliverResult(TaskResult result) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        // The code is logged only when a body exists, so requests that threw leave no entry.
        if (result!=null && result.getValue()!=null)
            instance.log("Response code: " + result.getCode());
        // convert the result to a caller-specific response message and send off
        this.handleResponse(result);
        super.onPostExecute(result);
    }

    /**
     * Form-style setup: form and XML headers, the auth cookies and the culture header. Login state
     * comes from ProfileFragment.isLoggedIn(), whereas prepareJsonRequest reads the "logged"
     * preference.
     */
    public void prepareHeaders(HttpRequestBase httpMethod, DefaultHttpClient client)
            throws UnsupportedEncodingException {
        httpMethod.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpMethod.addHeader("Accept", "text/xml");
        httpMethod.addHeader("App-Mobile", "true");
        boolean logged = ProfileFragment.isLoggedIn();

        // Stored auth cookie values; the empty default means no cookies are injected.
        String aspx =
                        PreferenceStore.getString2(context,
                                                "user_pref",
                                                "cookie_aspxauth", "");
        String aspxExt =
                        PreferenceStore.getString2(context,
                                                "user_pref",
                                                "cookie_aspxauth_ext", "");

        // A new context on each call, so no cookie store from an earlier task remains attached.
        httpContext = new BasicHttpContext();

        // With a saved session its cookie store is reused. The two auth cookies are added only
        // when both stored values are non-empty and the store holds at least one cookie. They copy
        // that cookie's path, version and domain so they go to the same host.
        if(SessionManager.getInstance().hasSession()){
        	org.apache.http.client.CookieStore cookieStore = 
        			SessionManager.getInstance().getSession().getCookieStore();
            if(!aspx.isEmpty() && !aspxExt.isEmpty() && cookieStore.getCookies().size()>0 && !cookieStore.getCookies().isEmpty()
                    && cookieStore.getCookies().get(0)!=null){
                BasicClientCookie ckCookie = new BasicClientCookie(".ASPXAUTH", aspx);
                ckCookie.setValue(aspx);
                ckCookie.setPath(cookieStore.getCookies().get(0).getPath());
                ckCookie.setVersion(cookieStore.getCookies().get(0).getVersion());
                ckCookie.setDomain(cookieStore.getCookies().get(0).getDomain());
                cookieStore.addCookie(ckCookie);

                BasicClientCookie ckCookie2 = new BasicClientCookie(".ASPXAUTH_EXT",
                        aspxExt);
                ckCookie2.setValue(aspxExt);
                ckCookie2.setPath(cookieStore.getCookies().get(0).getPath());
                ckCookie2.setVersion(cookieStore.getCookies().get(0).getVersion());
                ckCookie2.setDomain(cookieStore.getCookies().get(0).getDomain());
                cookieStore.addCookie(ckCookie2);
            }

        	// The store is set both in the context and on the client, so execute sees it either
        	// way.
        	httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        	client.setCookieStore(cookieStore);
        }
        else if(logged){
        	org.apache.http.client.CookieStore cookieStore = client.getCookieStore();

            if(!aspx.isEmpty() && !aspxExt.isEmpty() && !cookieStore.getCookies().isEmpty()){
                BasicClientCookie ckCookie = new BasicClientCookie(".ASPXAUTH", aspx);
                ckCookie.setPath(cookieStore.getCookies().get(0).getPath());
                ckCookie.setVersion(cookieStore.getCookies().get(0).getVersion());
                ckCookie.setDomain(cookieStore.getCookies().get(0).getDomain());
                cookieStore.addCookie(ckCookie);

                BasicClientCookie ckCookie2 = new BasicClientCookie(".ASPXAUTH_EXT",
                        aspxExt);
                ckCookie2.setPath(cookieStore.getCookies().get(0).getPath());
                ckCookie2.setVersion(cookieStore.getCookies().get(0).getVersion());
                ckCookie2.setDomain(cookieStore.getCookies().get(0).getDomain());
                cookieStore.addCookie(ckCookie2);
            }
            
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        	client.setCookieStore(cookieStore);
        }

        String ctkLCID =
                        PreferenceStore.getString2(context,
                                                "user_pref",
                                                "language", "");
        // Falls back to TrackingTags.trackingTag when no language is stored.
        if (ctkLCID == null || ctkLCID.length() <= 0)
            ctkLCID = TrackingTags.trackingTag;
        httpMethod.addHeader("CultureLCID", ctkLCID);
		httpMethod.addHeader("User-Agent-Payment", UserAgent.getUserAgent(context));
    }

    /**
     * JSON variant with the same cookie rules, but login comes from the "logged" preference and
     * User-Agent is also sent as a header. No CultureLCID header is sent, and the store is set
     * only on the client, leaving httpContext without a cookie store attribute.
     */
    private void prepareJsonRequest(HttpRequestBase httpMethod, DefaultHttpClient client)
            throws UnsupportedEncodingException {
        httpMethod.addHeader("Content-Type", "application/json");
        httpMethod.addHeader("Accept", "application/json");
        httpMethod.addHeader("User-Agent",
        		UserAgent.getInstance(context).buildUserAgent(appVersion, platform));
		httpMethod.addHeader("User-Agent-Payment", UserAgent.getUserAgent(context));
		boolean logged = PreferenceStore.getBoolean(context, "user_pref", "logged", false);
		String aspx =
                PreferenceStore.getString2(context,
                                           "user_pref",
                                           "cookie_aspxauth", "");
		String aspxExt =
                PreferenceStore.getString2(context,
                                           "user_pref",
                                           "cookie_aspxauth_ext", "");

		httpContext = new BasicHttpContext();

        if(SessionManager.getInstance().hasSession()){
        	org.apache.http.client.CookieStore cookieStore = 
        			SessionManager.getInstance().getSession().getCookieStore();
			if (!aspx.isEmpty() && !aspxExt.isEmpty()
					&& cookieStore.getCookies().size()>0) {
				BasicClientCookie ckCookie = new BasicClientCookie(
						".ASPXAUTH", aspx);
				ckCookie.setValue(aspx);
				ckCookie.setPath(cookieStore.getCookies().get(0).getPath());
				ckCookie.setVersion(cookieStore.getCookies().get(0)
						.getVersion());
				ckCookie.setDomain(cookieStore.getCookies().get(0).getDomain());
				cookieStore.addCookie(ckCookie);

				BasicClientCookie ckCookie2 = new BasicClientCookie(
						".ASPXAUTH_EXT", aspxExt);
				ckCookie2.setValue(aspxExt);
				ckCookie2.setPath(cookieStore.getCookies().get(0).getPath());
				ckCookie2.setVersion(cookieStore.getCookies().get(0)
						.getVersion());
				ckCookie2
						.setDomain(cookieStore.getCookies().get(0).getDomain());
				cookieStore.addCookie(ckCookie2);
			}
        	
            client.setCookieStore(cookieStore);
        }
        else if(logged){
        	org.apache.http.client.CookieStore cookieStore = client.getCookieStore();

            if (!aspx.isEmpty() && !aspxExt.isEmpty()
                    && !cookieStore.getCookies().isEmpty()) {
                BasicClientCookie ckCookie = new BasicClientCookie(
                        ".ASPXAUTH", aspx);
                ckCookie.setPath(cookieStore.getCookies().get(0).getPath());
                ckCookie.setVersion(cookieStore.getCookies().get(0)
                        .getVersion());
                ckCookie.setDomain(cookieStore.getCookies().get(0).getDomain());
                cookieStore.addCookie(ckCookie);

                BasicClientCookie ckCookie2 = new BasicClientCookie(
                        ".ASPXAUTH_EXT", aspxExt);
                ckCookie2.setPath(cookieStore.getCookies().get(0).getPath());
                ckCookie2.setVersion(cookieStore.getCookies().get(0)
                        .getVersion());
                ckCookie2
                        .setDomain(cookieStore.getCookies().get(0).getDomain());
                cookieStore.addCookie(ckCookie2);
            }

            client.setCookieStore(cookieStore);
        }
    }

    @Override
    public void onSessionExpired() {
        // The shared session is reset, if one exists, before the handler is notified.
        if(SessionManager.getInstance().hasSession()) {
            SessionManager.getInstance().getSession().reset();
        }
        // Each callback only posts a message; the listener's code runs when ResultHandler handles
        // it on its Looper thread.
        this.listener.sendSessionExpired();
    }

    @Override
    public void onError(String message) {
        this.listener.sendError(message);
    }

    @Override
    public void onSuccess(String message) {
        this.listener.sendSuccess(message);
    }

    @Override
    public void onWarning(String message) {
        this.listener.sendWarning(message);
    }

    /**
     * Must be called before execute; a non-empty body is used only while paramList is null, and it
     * requires a POST.
     */
    public void setBody(String body) {
        this.body = body;
    }
}
