package com.elbera.wifihotspot.wifimobile;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.activity.MainActivity;
import com.elbera.wifihotspot.wifimobile.services.WiFiHotspotServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: `mvn -B test -Dtest=StartApp`. The
 * Application comes from the manifest, the service from the intent the Application started, and
 * MainActivity from the launcher intent; then the screen's visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The screens chain endless animations: frames run only as the clock is stepped on.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent started = shadowOf(app).getNextStartedService();
        WiFiHotspotServices service = Robolectric.buildService(WiFiHotspotServices.class, started)
                .create().startCommand(0, 1).get();
        System.out.println("Service: " + service.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int ms = 0; ms < 5000; ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }

        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
