/*
 * Robolectric tests of the settings screen. Each test starts the service, launches the screen,
 * then taps views and checks dialogs, the timer label, stored preference values and the activity
 * intents the screen starts. Every tap advances the clock so click handlers and the work they post
 * finish before the assertions run. Started intents are taken from a queue one at a time, so each
 * tap that starts an activity must be followed by exactly one read of it.
 */
package com.elbera.wifihotspot.wifimobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.activity.HistoryActivity;
import com.elbera.wifihotspot.wifimobile.activity.MainActivity;
import com.elbera.wifihotspot.wifimobile.activity.SettingActivity;
import com.elbera.wifihotspot.wifimobile.activity.TriggerActivity;
import com.storage.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: timer dialog and label, links, about dialog, history, tips reset, gift. */
public class SettingActivityTest extends AppTestBase {
    /**
     * The rate button, the share text and the about dialog's update button are each expected to
     * point at this same store page.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.elbera.wifihotspot.wifimobile";
    private SettingActivity screen;

    @Before
    public void openSettings() {
        // The service is started before the screen is launched, so the screen can reach it as it
        // opens.
        startService();
        screen = launch(SettingActivity.class);
    }

    private void tap(View view) {
        view.performClick();
        // The 100 ms advance lets work posted by the click handler run before the caller asserts.
        advance(100);
    }

    private void tap(int id) {
        tap(screen.findViewById(id));
    }

    private Intent started() {
        // Removes the intent from the queue it reads. If the tap started nothing, this returns
        // null, and callers such as startedUrl then fail on it.
        return shadowOf(screen).getNextStartedActivity();
    }

    private String startedUrl(int id) {
        tap(id);
        return started().getDataString();
    }

    private TextView label() {
        return screen.findViewById(R.id.txt_timer);
    }

    /**
     * Returns the dialog so the caller can check that choosing an option closed it.
     */
    private Dialog chooseTimer(int option) {
        tap(R.id.ll_container_timer);
        Dialog dialog = latestDialog();
        tap(dialog.findViewById(option));
        return dialog;
    }

    @Test
    public void timerDialogSetsAndCancelsTheAutoTurnOff() {
        tap(R.id.ll_container_timer);
        Dialog dialog = latestDialog();
        assertEquals("Turn off after 15 minutes", ((TextView) dialog.findViewById(R.id.txt_15)).getText().toString());
        assertEquals("Cancel timer", ((TextView) dialog.findViewById(R.id.txt_cancel)).getText().toString());
        tap(dialog.findViewById(R.id.txt_15));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, label().getVisibility());
        assertEquals("15m", label().getText().toString());
        long click = PrefsHelper.get("time_current_click");
        // The two stored times must be 15 × 60,000 = 900,000 ms apart.
        assertEquals(15 * 60_000L, (long) PrefsHelper.get("time_finished") - click);

        assertFalse(chooseTimer(R.id.txt_cancel).isShowing());
        // INVISIBLE, not GONE: the label is hidden but still takes up its space in the layout.
        assertEquals(View.INVISIBLE, label().getVisibility());
        assertFalse(PrefsHelper.contains("time_finished"));
        assertFalse(PrefsHelper.contains("time_current_click"));
    }

    @Test
    public void labelShowsTheMinutesOfALongTimer() {
        chooseTimer(R.id.txt_60);
        // The service's answer to RequestTimer redraws the label.
        assertEquals("60m", label().getText().toString());
    }

    @Test
    public void linksDialogsAndScreens() {
        boolean settingAdShown = false;
        // The ad check reads the AdManager log line written when an ad is put into its container.
        // It runs before any tap, so only the screen's launch could have shown the ad.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            settingAdShown |= item.msg.equals("show ad ad_setting in its container");
        }
        assertTrue(settingAdShown);

        assertEquals("http://appmaker.example/policy", startedUrl(R.id.ln_container_policy));
        assertEquals(STORE, startedUrl(R.id.btn_rate_us_5stars));
        assertEquals("http://play.google.com/store/apps/details?id=com.wifimanager.speedtest.wifianalytics",
                startedUrl(R.id.txt_call_to_action_wifi_manager));

        tap(R.id.ln_container_feedback);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap(R.id.ln_container_shareto_friends);
        // The share tap starts a chooser, and the send intent travels inside it as EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        tap(R.id.ln_container_about_us);
        Dialog about = latestDialog();
        assertTrue(about.isShowing());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
        tap(about.findViewById(R.id.txt_check_update));
        assertEquals(STORE, started().getDataString());
        // Closed here so the taps that follow act on the screen, not on this dialog.
        about.dismiss();

        tap(R.id.ln_container_history);
        assertEquals(HistoryActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.animation_view);
        assertEquals(TriggerActivity.class.getName(), started().getComponent().getClassName());

        // Set to true first, so reading false after the tap proves that the tip tap reset it.
        PrefsHelper.put("user_got_it", true);
        tap(R.id.ln_container_tip);
        assertFalse(PrefsHelper.<Boolean>get("user_got_it"));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // After starting MainActivity, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }
}
