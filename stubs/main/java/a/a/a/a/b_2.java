// Stand-in for the a.a.a.a device-info library: the device's name.
package a.a.a.a;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    /** The name set in the system settings, else manufacturer and model. */
    public String a() {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
