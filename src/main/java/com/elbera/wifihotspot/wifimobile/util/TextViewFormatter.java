/*
 * Writes readable text into a TextView. A duration is split into hours, minutes and seconds
 * through TimeFormatter, and a byte count is scaled to KB or MB with a DecimalFormat supplied by
 * the caller.
 */
package com.elbera.wifihotspot.wifimobile.util;

import android.util.Log;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TextViewFormatter {
    public static void showDuration(TextView tv, long millisecond) {
        String hours = TimeFormatter.formatHours(millisecond).trim();
        String minutes = TimeFormatter.formatMinutes(millisecond).trim();
        String seconds = TimeFormatter.formatSeconds(millisecond).trim();

        // TimeFormatter pads each part to two characters, which is why the parts are trimmed
        // before being compared with "0". Leading zero units are dropped: 65,000 ms shows "1m5s"
        // and 3,725,000 ms shows "1h2m5s".
        if (hours.equals("0")) {
            Log.d("TimeHistory", "text hout =0");
            if (minutes.equals("0")) {
                Log.d("TimeHistory", "text min =0");
                tv.setText(seconds + "s");
            } else {
                Log.d("TimeHistory", "text min !=0");
                tv.setText(minutes + "m" + seconds + "s");
            }
        } else {
            Log.d("TimeHistory", "text hout !=0");
            tv.setText(hours + "h" + minutes + "m" + seconds + "s");
        }
    }

    public static void showDataSize(DecimalFormat decimalFormat, long dataSize, TextView tv) {
        // Fractions are kept: with "#0.0", 1,572,864 bytes shows 1.5MB and exactly 1,048,576
        // shows 1024.0KB.
        if (dataSize > 1024L * 1024L) {

            double dataSizeInMB = dataSize / 1024d / 1024d;
            tv.setText(decimalFormat.format(dataSizeInMB) + "MB");
        } else {
            // Below 1024 bytes the value is less than 1; for example, 512 bytes becomes 0.5 before
            // formatting.
            double dataSizeInKB = dataSize / 1024d;
            tv.setText(decimalFormat.format(dataSizeInKB) + "KB");
        }
    }
}
