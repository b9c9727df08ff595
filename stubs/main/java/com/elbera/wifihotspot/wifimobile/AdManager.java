// Stand-in for the ad network (not rebuilt, it only lets the code run): every load succeeds at
// once, ads shown in a container are the given layout inflated into it, full-screen ads are only
// logged. The state lives in the app's SharedPreferences file "ad_stand_in".
package com.elbera.wifihotspot.wifimobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class AdManager {
    private static final String TAG = "AdManager";
    private static final String PREFS_NAME = "ad_stand_in";

    private AdManager() {
    }

    public static void loadAd(Context context, String key) {
        loadAd(context, key, null);
    }

    public static void loadAd(Context context, String key, AdListener listener) {
        load(context, key, listener);
    }

    public static void loadNativeAd(Context context, String key, AdListener listener) {
        load(context, key, listener);
    }

    public static void loadFullAd(Context context, String key) {
        loadFullAd(context, key, null);
    }

    public static void loadFullAd(Context context, String key, AdListener listener) {
        load(context, key, listener);
    }

    public static boolean isAdLoaded(Context context, String key) {
        return prefs(context).getBoolean("loaded." + key, false);
    }

    public static boolean isNativeAdLoaded(Context context, String key) {
        return isAdLoaded(context, key);
    }

    public static void showAd(Context context, String key, ViewGroup container, int layoutRes) {
        inflateInto(context, key, container, layoutRes);
    }

    public static void showAd(Context context, String key) {
        Log.d(TAG, "show ad " + key);
    }

    public static void showNativeAd(Context context, String key, ViewGroup container, int layoutRes) {
        inflateInto(context, key, container, layoutRes);
    }

    public static void showFullAd(Context context, String key) {
        Log.d(TAG, "show full-screen ad " + key);
    }

    /** Records that the ad was shown (a count per key). */
    public static void markShown(Context context, String key) {
        Log.d(TAG, "shown " + key);
        count(context, "shown." + key);
    }

    /** Records that the ad was closed (a count per key). */
    public static void markClosed(Context context, String key) {
        Log.d(TAG, "closed " + key);
        count(context, "closed." + key);
    }

    private static void load(Context context, String key, AdListener listener) {
        prefs(context).edit().putBoolean("loaded." + key, true).apply();
        Log.d(TAG, "loaded " + key);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private static void inflateInto(Context context, String key, ViewGroup container, int layoutRes) {
        container.removeAllViews();
        LayoutInflater.from(context).inflate(layoutRes, container, true);
        Log.d(TAG, "show ad " + key + " in its container");
    }

    private static void count(Context context, String name) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
