package com.elbera.wifihotspot.wifimobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elbera.wifihotspot.wifimobile.R;

/**
 * Mobile data and connectivity as the main screen's warning needs them.
 */
public class MobileDataUtils {
    /**
     * True when the active network is connected.
     */
    public static boolean hasInternetAccess(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The user's mobile data switch, whether or not a connection exists.
     */
    public static boolean isMobileDataEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.isDataEnabled();
        }
        return Settings.Secure.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /**
     * The active network's type and subtype, such as "MOBILE LTE", or the unknown text.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return context.getString(R.string.unknown);
        }
        if (TextUtils.isEmpty(info.getSubtypeName())) {
            return info.getTypeName();
        }
        return info.getTypeName() + " " + info.getSubtypeName();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
