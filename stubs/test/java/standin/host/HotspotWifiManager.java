// Host stand-in for the phone's hotspot under Robolectric: a WifiManager that declares the hidden
// hotspot calls the app finds by reflection, keeps the hotspot state and configuration, and sends
// the state-change broadcasts a device sends.
package standin.host;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

public class HotspotWifiManager extends WifiManager {
    private final Context context;
    private int apState = WIFI_AP_STATE_DISABLED;
    private WifiConfiguration apConfiguration;

    public HotspotWifiManager(Context context) {
        super(context, ReflectionHelpers.createNullProxy(IWifiManager.class), Looper.getMainLooper());
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
        apConfiguration = new WifiConfiguration();
        apConfiguration.SSID = "AndroidAP";
        apConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    }

    @Override
    public boolean isWifiApEnabled() {
        return apState == WIFI_AP_STATE_ENABLED;
    }

    @Override
    public int getWifiApState() {
        return apState;
    }

    @Override
    public WifiConfiguration getWifiApConfiguration() {
        return apConfiguration;
    }

    /**
     * Turning on keeps the given configuration; each step (12 then 13 on, 10 then 11 off) updates
     * the state and then sends WIFI_AP_STATE_CHANGED with it.
     */
    public boolean setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
        if (enabled) {
            if (configuration != null) {
                apConfiguration = configuration;
            }
            changeState(WIFI_AP_STATE_ENABLING);
            changeState(WIFI_AP_STATE_ENABLED);
        } else {
            changeState(WIFI_AP_STATE_DISABLING);
            changeState(WIFI_AP_STATE_DISABLED);
        }
        return true;
    }

    private void changeState(int state) {
        int previous = apState;
        apState = state;
        Intent intent = new Intent(WIFI_AP_STATE_CHANGED_ACTION);
        intent.putExtra(EXTRA_WIFI_AP_STATE, state);
        intent.putExtra(EXTRA_PREVIOUS_WIFI_AP_STATE, previous);
        context.sendBroadcast(intent);
    }
}
