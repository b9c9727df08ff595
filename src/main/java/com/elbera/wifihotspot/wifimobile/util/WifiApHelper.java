/*
 * Controls the device's Wi-Fi hotspot through WifiManager methods reached by reflection, and fills
 * a WifiConfiguration for a secured or an open network. enableWifiAp reads the current state
 * through isWifiApEnabled and flips it. getWifiApInfo reads back the active hotspot's name or key.
 * Reflection failures are caught and give false or an empty string.
 */
package com.elbera.wifihotspot.wifimobile.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiApHelper {
    public static boolean isWifiApEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses. Any
            // failure, including a missing method or a null result, returns false.
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean enableWifiAp(Context context, WifiConfiguration wifiConfiguration) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // Station Wi-Fi is switched off before a hotspot is started, but is left alone when a
            // hotspot is already on.
            if (!isWifiApEnabled(context)) {
                wifiManager.setWifiEnabled(false);
            }

            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class,
                    boolean.class);
            // Passing the negated current state toggles the hotspot, so calling this while the
            // hotspot is on turns it off. A true result only means the call did not throw.
            method.invoke(wifiManager, wifiConfiguration, !isWifiApEnabled(context));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void configureWithPassword(WifiConfiguration wifiConfiguration, String ssid, String password) {
        wifiConfiguration.SSID = ssid;
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        wifiConfiguration.preSharedKey = password;

        // Bits are only set, never cleared, so a reused configuration keeps any bits it already
        // had.
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        // WPA2-PSK key management (hidden constant)
        wifiConfiguration.allowedKeyManagement.set(4);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
    }

    public static void configureOpen(WifiConfiguration wifiConfiguration, String ssid) {
        wifiConfiguration.SSID = ssid;
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;

        // No pre-shared key is set, which leaves the network open.
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    }

    public static String getWifiApInfo(Context context, int infoType) {
        String info = "";
        try {
            final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = manager.getClass().getMethod("getWifiApConfiguration");
            final WifiConfiguration config = (WifiConfiguration) method.invoke(manager);
            // An infoType of 1 gives the SSID and 2 gives the pre-shared key. Any other value, or
            // a failed lookup, leaves the empty string.
            if (infoType == 1) info = config.SSID;
            else if (infoType == 2) info = config.preSharedKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
