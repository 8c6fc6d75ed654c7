// Stand-in for the Branch SDK's content object (see io.branch.referral.Branch): a short link is built locally, the app's link with the control parameters as its query.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.util.Map;

public class BranchUniversalObject {

    public void generateShortUrl(Context context, LinkProperties properties, Branch.BranchLinkCreateListener callback) {
        Uri.Builder link = new Uri.Builder().scheme("https").authority(context.getPackageName() + ".app.link");
        for (Map.Entry<String, String> param : properties.getControlParams().entrySet())
            link.appendQueryParameter(param.getKey(), param.getValue());
        callback.onLinkCreate(link.build().toString(), null);
    }
}
