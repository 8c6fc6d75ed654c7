// Stand-in for Firebase Remote Config (not served here): a key's value is the system property "remoteconfig.<key>"; a key with no value is "" (false), the default the app's code expects.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
