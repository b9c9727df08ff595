// Stand-in for the device-info library: the device's name.
package com.device.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /** The name set in the system settings, else manufacturer and model. */
    public String getDeviceName() {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
