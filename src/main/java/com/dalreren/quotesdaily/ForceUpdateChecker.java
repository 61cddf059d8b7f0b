/*
 * Decides from Remote Config values whether a newer app version should be offered, and passes the
 * update link and the forced flag to a listener. A caller creates it with with(), registers the
 * listener through onUpdateNeeded(), then calls check(). The listener field is the only state the
 * calls share, so a check() made before onUpdateNeeded() reports nothing.
 */
package com.dalreren.quotesdaily;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {
    // Remote Config keys set in MainActivity.check_updates
    public static final String KEY_UPDATE_REQUIRED = "isUpdate_quotesdaily";
    public static final String KEY_CURRENT_VERSION = "version_quotesdaily";
    public static final String KEY_UPDATE_URL = "update_url_quotesdaily";
    public static final String KEY_FORCED_UPDATE = "forcedUpdate_quotesdaily";

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    private ForceUpdateChecker(Context context) {
        this.context = context;
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    // Calls the listener when Remote Config flags an update newer than this app
    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // All three conditions must hold: the flag is true, the remote version code is strictly
        // greater than MainActivity.VERSION_CODE, and a listener is set. A remote value of 12
        // against 12 does nothing, while 13 fires.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
                && remoteConfig.getLong(KEY_CURRENT_VERSION) > MainActivity.VERSION_CODE
                && onUpdateNeededListener != null) {
            onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL),
                    remoteConfig.getBoolean(KEY_FORCED_UPDATE));
        }
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, Boolean isForceUpdate);
    }
}
