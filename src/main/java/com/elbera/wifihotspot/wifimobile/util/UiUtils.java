/*
 * Small view and system helpers used by the screens; each method acts only on the object it is
 * given and keeps no state.
 */
package com.elbera.wifihotspot.wifimobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;

public class UiUtils {
    /**
     * The wave strip is decoration moved by its animations, so it takes no touch scrolling.
     */
    public static void setupScrollView(HorizontalScrollView scrollView) {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch before the scroll view sees it, so only code
                // moves the strip.
                return true;
            }
        });
    }

    /**
     * Opens the system screen where the user grants this app WRITE_SETTINGS (API 23 and up).
     */
    public static void openWriteSettings(Activity activity) {
        // The package URI opens the page for this app rather than the general list of apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the window's decor view still supplies a window token for the
        // input manager.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void vibrate(Vibrator vibrator) {
        vibrator.vibrate(300);
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 8 dp at density 2.75 gives 22.0, rounded to 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
