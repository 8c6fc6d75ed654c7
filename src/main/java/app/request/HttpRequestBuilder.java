package app.request;

import android.util.Log;

import app.model.ReflectiveParcelable;
import app.model2.ParcelableRecord;
import app.net.pair.ParamPair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Costruttore di richieste HTTP
 */
public final class HttpRequestBuilder {

    /**
     * Compone la richiesta HTTP
     *
     * @param request richiesta da popolare
     * @param model   oggetto della quale si vogliono i valori necessari alla composizione
     */
    public static void populateRequest(HttpRequestBase request, ReflectiveParcelable model) throws IOException {

        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        // Any failure while building is rethrown as an IOException, so the request is not sent
        // without its parameters: HttpTask prints it, with this cause, and reports the error.
        try {
            //Costruisco e configuro la POST request
            if (request instanceof HttpPost) {

                // A file entity set during this walk is kept; otherwise the form entity is set next.
                HttpEntity previousEntity = ((HttpPost) request).getEntity();
                appendPostParams((HttpPost) request, model, postParameters, "");

                if (((HttpPost) request).getEntity() == previousEntity) {
                    ((HttpPost) request).setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));
                }

                System.out.println("### POST - url:" + request.getURI());

                HttpEntity bodyEntity = ((HttpPost) request).getEntity();

                try {
                    // Re-parses the built body only to print each pair.
                    List<NameValuePair> params = new ArrayList<NameValuePair>(URLEncodedUtils.parse(bodyEntity));
                    for (NameValuePair param : params) {
                        System.out.println("*** PARAM NAME : " + param.getName() + " --- VALUE : " + param.getValue());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {//costruisco e configuro la GET request
                // Any request that is not HttpPost is cast to HttpGet; another type throws
                // ClassCastException, caught below.
                appendGetParams((HttpGet) request, model);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Flattens the model's getters into form pairs: a nested model gives "address.city", a list of
     * models "items[0].name". Only methods declared on the model's own class are walked, in no
     * fixed order.
     */
    private static void appendPostParams(HttpPost request,
                                         ReflectiveParcelable model, ArrayList<NameValuePair> postParameters,
                                         String prefix) throws UnsupportedEncodingException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {

        if (model == null) {
            return;
        }

        Method[] methods = model.getClass().getDeclaredMethods();

        for (Method method : methods) {
            // A declared method name shorter than three characters throws here; "is" getters are
            // skipped. The getter runs twice per field, so it must have no side
            // effects.
            if (method.getName().substring(0, 3).equals("get") && method.invoke(model) != null) {
                Object obj = method.invoke(model);
                // isModelList checks only the first element; a later non-model element throws
                // ClassCastException at the cast below. An empty list is ignored.
                if (isModelList(obj)) {
                    List<?> list = (List<?>) obj;
                    for (int i = 0; i < list.size(); i++) {
                        String indexedPrefix = prefix + getParamName(method) + "[" + i + "]" + ".";
                        appendPostParams(request, (ReflectiveParcelable) list.get(i), postParameters, indexedPrefix);
                    }
                } else if (isModel(obj)) {
                    String objPrefix = prefix + getParamName(method) + ".";
                    appendPostParams(request, (ReflectiveParcelable) obj, postParameters, objPrefix);
                } else if (isFile(obj)) {
                    try {
                        // Length -1 means unknown, so the body is chunked; each file getter
                        // replaces the entity set by the previous one.
                        InputStreamEntity reqEntity = new InputStreamEntity(
                                new FileInputStream((File) obj), -1);
                        reqEntity.setContentType("binary/octet-stream");
                        reqEntity.setChunked(true); // Send in multiple parts if needed
                        request.setEntity(reqEntity);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (obj instanceof List<?> && ((List<?>) obj).isEmpty()) {
                    // le liste vuote vengono ignorate
                } else if (obj instanceof HashMap<?, ?>) {
                    // i campi di tipo HashMap vengono ignorati
                } else {//enumerazioni e campi semplici
                    // With no matching field getParamName returns null, so a top-level name
                    // becomes "null".
                    String paramName = prefix + getParamName(method);
                    // Values are sent as their string form.
                    String paramValue = String.valueOf(obj);
                    postParameters.add(new ParamPair(paramName, paramValue));
                }
            }
        }
    }

    /**
     * Each record's code becomes a name and its label the value, in list order. request must be an
     * HttpPost; a null list throws NullPointerException.
     */
    public static void setPostParams(HttpRequestBase request, List<ParcelableRecord> parameters) {

        Log.d("appdebug", "********Parameters list***************");

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();

        HttpPost httpRequest = (HttpPost) request;

        UrlEncodedFormEntity reqEntity = null;
        try {

            for (int i = 0; i < parameters.size(); i++) {
                String name = parameters.get(i).getCode();
                String value = parameters.get(i).getLabel();
                postParams.add(new BasicNameValuePair(name, value));
                Log.d("appdebug", "name: " + name);
                Log.d("appdebug", "value: " + value);
            }

            reqEntity = new UrlEncodedFormEntity(postParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("appdebug", "***********************");
        httpRequest.setEntity(reqEntity);
    }


    private static void appendGetParams(HttpGet request, ReflectiveParcelable model) throws URISyntaxException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, UnsupportedEncodingException {

        if (model == null) {
            return;
        }

        Method[] methods = model.getClass().getDeclaredMethods();

        // With getters returning "1" and "x y", the query becomes "?a=1&b=x%20y&", then
        // "?a=1&b=x%20y".
        String query = "?";

        for (Method method : methods) {
            if (method.getName().substring(0, 3).equals("get")) {
                // Every getter must return String or null; other types throw ClassCastException.
                String paramValue = (String) method.invoke(model);
                if (paramValue != null) {
                    String paramName = getParamName(method);
                    query += paramName + "=" + URLEncoder.encode(paramValue, "UTF-8").replace("+", "%20") + "&";
                }
            }
        }

        // Drops the trailing "&", or the lone "?" when no value was added, which leaves the URI
        // unchanged.
        query = query.substring(0, query.length() - 1);

        String unEncodedUrl = request.getURI().toString()
                .concat(query.replaceAll(" ", "%20"));

        request.setURI(new URI(unEncodedUrl));
        System.out.println(request.getURI().toString());
    }

    public static boolean isModel(Object obj) {
        return obj instanceof ReflectiveParcelable;
    }

    public static boolean isFile(Object obj) {
        return obj instanceof File;
    }

    public static boolean isModelList(Object obj) {
        // Decides from the first element only; an empty list or one with a null first element is
        // not a model list.
        if (obj instanceof List<?>) {
            List<?> list = (List<?>) obj;
            if (!list.isEmpty() && list.get(0) instanceof ReflectiveParcelable) {
                return true;
            }
            return false;
        } else return false;
    }

    /**
     * Estrae il nome del campo della classe a partire dal metodo getter.
     * Ad esempio se ho il metodo getUser il nome originale del campo è
     * user e non viene restituito User.
     *
     * @param method una riferimento ad un metodo dal quale estrarre il nome del campo.
     * @return una String contenente il nome del campo.
     */
    private static String getParamName(Method method) {
        // "getUser" gives "User", matched case-insensitively to field "user"; null if the name
        // doesn't start with is/get or no field matches.
        String methodName = null;
        if (method.getName().startsWith("is")) {
            methodName = method.getName().substring(2);
        } else if (method.getName().startsWith("get")) {
            methodName = method.getName().substring(3);
        }
        if (methodName != null) {
            return findFieldName(method.getDeclaringClass(), methodName);
        }
        return null;
    }

    private static String findFieldName(Class<?> clazz, String fieldName) {
        // The search stops at ReflectiveParcelable, so its fields are never matched; classes are
        // compared by canonical name.
        if (clazz.getCanonicalName().equalsIgnoreCase(ReflectiveParcelable.class.getCanonicalName())) {
            return null;
        }
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equalsIgnoreCase(fieldName)) {
                return fields[i].getName();
            }
        }
        return findFieldName(clazz.getSuperclass(), fieldName);
    }

}
