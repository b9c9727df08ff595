/*
 * Robolectric tests for the ad screens: the start screen's five-second countdown, the turn-on and
 * turn-off screens that show the network name, the password or the saved session, and the gift
 * screen. Each test launches the activity through the base class, steps the paused clock with
 * advance and reads views by id. The turn-on and turn-off screens share a check that their history
 * button starts HistoryActivity and finishes the screen.
 */
package com.elbera.wifihotspot.wifimobile;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.activity.AdStartActivity;
import com.elbera.wifihotspot.wifimobile.activity.AdTurnOffActivity;
import com.elbera.wifihotspot.wifimobile.activity.AdTurnOnActivity;
import com.elbera.wifihotspot.wifimobile.activity.HistoryActivity;
import com.elbera.wifihotspot.wifimobile.activity.TriggerActivity;
import com.storage.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowTrafficStats;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad screens. */
public class AdScreensTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        // Reads a TextView's text as a plain String so it compares with assertEquals.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean hasAd(Activity activity, int containerId) {
        // An ad counts as loaded when its container has gained any child view.
        return ((ViewGroup) activity.findViewById(containerId)).getChildCount() > 0;
    }

    private void assertOpensHistoryAndCloses(Activity activity) {
        activity.findViewById(R.id.rl_history).performClick();
        // One frame lets the work the click posts, starting the next activity, run.
        advance(16);
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAdClosesOnlyAfterCountdown() {
        AdStartActivity byBack = launch(AdStartActivity.class);
        // Two instances run on the one clock: one is closed by back, the other by its close text,
        // both after the countdown.
        AdStartActivity byClose = launch(AdStartActivity.class);
        assertTrue(hasAd(byBack, R.id.rl_ad));
        assertEquals("5", text(byBack, R.id.txt_count_down));
        byBack.onBackPressed();
        // During the countdown back is ignored and the screen stays open.
        assertFalse(byBack.isFinishing());
        advance(1000);
        assertEquals("4", text(byBack, R.id.txt_count_down));
        assertEquals(View.INVISIBLE, byBack.findViewById(R.id.txt_close).getVisibility());

        // 4100 ms more brings the total past five seconds, so the countdown is hidden and the
        // close image appears.
        advance(4100);
        assertEquals(View.INVISIBLE, byBack.findViewById(R.id.txt_count_down).getVisibility());
        assertEquals(View.VISIBLE, byBack.findViewById(R.id.img_close).getVisibility());
        byBack.onBackPressed();
        assertTrue(byBack.isFinishing());
        byClose.findViewById(R.id.txt_close).performClick();
        assertTrue(byClose.isFinishing());
    }

    @Test
    public void turnOnAdShowsNameAndPasswordFromIntent() {
        Intent intent = new Intent(app, AdTurnOnActivity.class)
                .putExtra("wifi_name_ad", "Cafe").putExtra("wifi_pass_ad", "secret123");
        AdTurnOnActivity activity = launch(AdTurnOnActivity.class, intent);
        // The name is shown padded with a space on each side; the password is shown as given.
        assertEquals(" Cafe ", text(activity, R.id.txt_wifi_name));
        assertEquals("secret123", text(activity, R.id.txt_password));
        assertTrue(hasAd(activity, R.id.rl_ad_turn_on));
        assertOpensHistoryAndCloses(activity);
    }

    @Test
    public void turnOffAdShowsSavedSession() {
        long start = System.currentTimeMillis() - (62 * 60 + 30) * 1000L;
        PrefsHelper.put("starting_time", start);
        // The traffic totals below come to 80,000,000 bytes; minus this baseline that leaves
        // 50,000,000, which is 47.68 MB in 1024-based units and shows as 47.7MB.
        PrefsHelper.put("before_data_usage", 30_000_000L);
        ShadowTrafficStats.setTotalRxBytes(50_000_000);
        ShadowTrafficStats.setTotalTxBytes(30_000_000);
        ActivityController<AdTurnOffActivity> screen = Robolectric.buildActivity(AdTurnOffActivity.class).setup();
        AdTurnOffActivity activity = screen.get();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        assertEquals(String.format("%02dh%02dm", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)),
                text(activity, R.id.txt_starting_time));
        // The start lies 62 minutes 30 seconds back, so the duration begins with 1h2m; the seconds
        // are left open because the clock keeps running.
        assertTrue(text(activity, R.id.txt_time_duration).startsWith("1h2m"));
        assertEquals("47.7MB", text(activity, R.id.txt_data_usage)); // 50,000,000 bytes
        assertEquals(" " + hotspot().getWifiApConfiguration().SSID + " ", text(activity, R.id.txt_wifi_name));
        assertTrue(hasAd(activity, R.id.rl_ad_turn_off));
        assertOpensHistoryAndCloses(activity);

        // Once the screen is gone, the hotspot's next change posts nothing from it.
        screen.pause().stop().destroy();
        HotspotServiceTest.Listener listener = new HotspotServiceTest.Listener();
        EventBus.getDefault().register(listener);
        hotspot().setWifiApEnabled(new WifiConfiguration(), true);
        advance(100);
        assertTrue(listener.sessionEvents.isEmpty());
    }

    @Test
    public void giftScreenShowsAdRefreshesAndCloses() {
        TriggerActivity activity = launch(TriggerActivity.class);
        View gift = activity.findViewById(R.id.gift_animation_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_container).getVisibility());
        assertTrue(hasAd(activity, R.id.ad_container));
        // The gift animation and the light box are gone after 400 ms; refresh shows the gift again
        // and reloads the ad.
        advance(400);
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.light_box_animation).getVisibility());

        activity.findViewById(R.id.iv_refresh).performClick();
        assertEquals(View.VISIBLE, gift.getVisibility());
        advance(400);
        assertEquals(View.GONE, gift.getVisibility());
        assertTrue(hasAd(activity, R.id.ad_container));

        activity.findViewById(R.id.btn_close).performClick();
        // One frame passes so the work the close click posts can run before the check.
        advance(16);
        assertTrue(activity.isFinishing());
    }
}
