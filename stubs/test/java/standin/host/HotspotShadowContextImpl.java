// Host stand-in for the phone's hotspot under Robolectric: every context's "wifi" service is one
// shared HotspotWifiManager, so activities, services and receivers all see the same hotspot.
// Registered for all runs in robolectric.properties.
package standin.host;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HotspotShadowContextImpl extends ShadowContextImpl {
    private static HotspotWifiManager wifiManager;
    private static Application wifiManagerApplication;

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        if (Context.WIFI_SERVICE.equals(name)) {
            return sharedWifiManager();
        }
        return super.getSystemService(name);
    }

    /**
     * A new test application gets a new hotspot.
     */
    private static synchronized HotspotWifiManager sharedWifiManager() {
        Application application = RuntimeEnvironment.getApplication();
        if (wifiManager == null || wifiManagerApplication != application) {
            wifiManager = new HotspotWifiManager(application);
            wifiManagerApplication = application;
        }
        return wifiManager;
    }
}
