package com.elbera.wifihotspot.wifimobile;

import android.app.Application;
import android.content.Intent;

import com.elbera.wifihotspot.wifimobile.services.WiFiHotspotServices;
import com.storage.prefs.PrefsHelper;

/**
 * Opens the key-value store and starts the service that keeps the notification, the client scan,
 * the session history and the timer running.
 */
public class WifiHotspotApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.init(this);
        startService(new Intent(this, WiFiHotspotServices.class));
    }
}
