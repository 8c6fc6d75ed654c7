/*
 * Produces user-agent strings in two independent ways. A lazily created singleton builds and
 * caches an app-specific string from the name, version, OS release and screen size. A static
 * lookup returns the platform WebView user agent, choosing the API by SDK level. The singleton
 * keeps the first Context it receives, and later getInstance calls ignore their argument.
 */
package app.branch;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;

public class UserAgent {
    private String userAgent;
    private Context context;
    private static UserAgent instance;

    public static UserAgent getInstance(Context context) {
        if (instance == null) {
            instance = new UserAgent(context);
        }
        return  instance;
    }

    private UserAgent(Context context) {
        this.context = context;
    }

    public String buildUserAgent(String appName, String appVersion){
        // The string is built only once per instance, so later calls return it unchanged even with
        // a different appName or appVersion.
        if (userAgent == null || userAgent.length() == 0) {
            // e.g. NAME/1.0 (Android/2.3.4; 240x320)

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            int width = dm.widthPixels;

            String AndroidVersion = android.os.Build.VERSION.RELEASE;

            userAgent = appName + "/" + appVersion + " (Android/" + AndroidVersion + "; " + width + "x" + height + ")";
        }
        return userAgent;
    }

    @SuppressWarnings("deprecation")
    public static String getUserAgent(Context context) {
        // From API 17 the public static WebSettings method is used. Below that, the hidden
        // constructor is called through reflection, and if that throws, a throwaway WebView
        // supplies the string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return WebSettingsAgent.getDefaultUserAgent(context);
        }
        try {
            // older platforms: instantiate WebSettings via its hidden constructor
            Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
            constructor.setAccessible(true);
            try {
                return constructor.newInstance(context, null).getUserAgentString();
            } finally {
                // Runs whether construction succeeds or throws, so the accessibility flag is
                // always reset.
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            return new WebView(context).getSettings().getUserAgentString();
        }
    }

    /**
     * The API 17 call sits in this nested class, which getUserAgent reaches only after its SDK
     * check. Any exception from it yields an empty string.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static class WebSettingsAgent{
        static String getDefaultUserAgent(Context context) {
            String userAgent = "";
            try {
                userAgent =  WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
            }
            return userAgent;
        }
    }
}
