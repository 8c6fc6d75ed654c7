// Stand-in for the Branch deep-link SDK (not served here): a session's link parameters are the query parameters of the link that opened the app, handed, as the SDK does, on the first session for that intent only.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static Branch instance;

    public static Branch getAutoInstance(Context context) {
        if (instance == null)
            instance = new Branch();
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        boolean used = activity.getIntent().getBooleanExtra("branch_used", false);
        activity.getIntent().putExtra("branch_used", true);
        try {
            if (!used && data != null && data.isHierarchical())
                for (String name : data.getQueryParameterNames())
                    params.put(name, data.getQueryParameter(name));
        } catch (JSONException e) {
            listener.onInitFinished(params, new BranchError(e.getMessage()));
            return false;
        }
        listener.onInitFinished(params, null);
        return true;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }
}
