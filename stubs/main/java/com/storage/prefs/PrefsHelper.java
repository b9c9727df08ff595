// Stand-in for the com.storage.prefs key-value store: static calls handed on to Hawk, which
// keeps each value's type (lists of model objects included).
package com.storage.prefs;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

public class PrefsHelper {

    private PrefsHelper() {
    }

    public static void init(Context context) {
        Hawk.init(context).build();
    }

    public static <T> boolean put(String key, T value) {
        return Hawk.put(key, value);
    }

    public static <T> T get(String key) {
        return Hawk.get(key);
    }

    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static <T> T getOrDefault(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static boolean contains(String key) {
        return Hawk.contains(key);
    }

    public static boolean remove(String key) {
        return Hawk.delete(key);
    }

    public static boolean delete(String key) {
        return Hawk.delete(key);
    }
}
