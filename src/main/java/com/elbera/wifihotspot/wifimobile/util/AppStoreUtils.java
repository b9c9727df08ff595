/*
 * Static helpers that build Intents and hand them to the given Context: a view Intent for a URL, a
 * mailto send Intent and the store page built from the package name; two more read build and
 * package metadata for display.
 */
package com.elbera.wifihotspot.wifimobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

/**
 * Opens pages, the mail app and the app's store page through Intents.
 */
public class AppStoreUtils {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a Context that is not an Activity, such as the Application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendEmail(Context context, String[] addresses, String subject) {
        // SENDTO with a bare mailto URI limits the choice to mail apps; recipients and subject
        // travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Device and Android version, with a leading space so it follows the subject's last word.
     */
    public static String getDeviceInfo() {
        return " " + Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public static void showVersion(Context context, TextView textView) {
        try {
            // If the package lookup fails, the TextView keeps whatever text it had before.
            textView.setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openAppInStore(Context context) {
        openUrl(context, "http://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void rateApp(Context context) {
        openAppInStore(context);
    }
}
