package com.elbera.wifihotspot.wifimobile.helper;

import android.content.Context;

import com.storage.prefs.PrefsHelper;

/**
 * Tells whether the app's hotspot setup is done, that is whether MainActivity has saved
 * "started"; the service records sessions only then.
 */
public class HotspotStateHelper {
    private static final HotspotStateHelper INSTANCE = new HotspotStateHelper();

    public static HotspotStateHelper getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrefsHelper.get("started", Boolean.FALSE);
    }
}
