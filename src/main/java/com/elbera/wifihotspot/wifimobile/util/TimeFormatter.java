/*
 * Turns a millisecond timestamp into calendar fields, or a millisecond duration into its hour,
 * minute and second parts. Each calendar method builds a new SimpleDateFormat and uses the default
 * time zone. Every method except getDayOfWeek also uses the default locale.
 */
package com.elbera.wifihotspot.wifimobile.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {
    public static int getDayOfMonth(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        Date date = new Date(timestamp);
        // The two-digit text is parsed back to an int, so "07" becomes 7.
        return Integer.parseInt(sdf.format(date));
    }

    public static String getHourOfDay(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public static String getMinuteOfHour(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public static String getMinuteShort(long timestamp) {
        // Pattern "m" has no leading zero, so minute five gives "5" here but "05" in
        // getMinuteOfHour.
        SimpleDateFormat sdf = new SimpleDateFormat("m");
        Date date = new Date(timestamp);
        String minute = sdf.format(date);
        Log.d("timemess", minute);
        return minute;
    }

    public static String formatHours(long millis) {
        // Whole hours are not wrapped at 24 and are padded to width 2: 90,000,000 ms gives "25".
        return String.format("%2d", TimeUnit.MILLISECONDS.toHours(millis));
    }

    public static String formatMinutes(long millis) {
        // Total minutes minus the minutes in whole hours leaves 0 to 59: 3,725,000 ms is 62
        // minutes minus 60, which gives " 2".
        return String.format("%2d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)));
    }

    public static String formatSeconds(long millis) {
        // The same scheme works one level down: 3,725 seconds minus the 3,720 seconds in whole
        // minutes leaves " 5".
        return String.format("%2d", TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    public static String getDayOfWeek(long timestamp) {
        // Locale.US keeps the abbreviations in English, such as "Mon", whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.US);
        return sdf.format(new Date(timestamp));
    }

    public static String getMonthName(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

}
