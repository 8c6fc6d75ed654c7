// Stand-in for the Pushwoosh push SDK (not served here; push delivery is a remote service): logs registration and keeps the device's tags in memory.
package com.pushwoosh;

import android.util.Log;

import com.pushwoosh.exception.GetTagsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private String appId;
    private String senderId;
    private TagsBundle tags = new TagsBundle.Builder().build();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void registerForPushNotifications() {
        Log.i("Pushwoosh", "registered app " + appId + " with sender " + senderId);
    }

    public void unregisterForPushNotifications() {
        Log.i("Pushwoosh", "unregistered app " + appId);
    }

    public void sendTags(TagsBundle tagsBundle) {
        tags = tags.merge(tagsBundle);
    }

    public void getTags(Callback<TagsBundle, GetTagsException> callback) {
        callback.process(new Result<>(tags));
    }
}
