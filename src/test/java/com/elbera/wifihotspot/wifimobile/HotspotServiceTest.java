/*
 * Robolectric tests for WiFiHotspotServices. Each test switches the hotspot manager reached
 * through the base class, feeds the traffic counters and an ARP table, and reads back the stored
 * preferences, the foreground notification's views and the events the Listener collects from the
 * EventBus. Notification taps are followed through: a click starts a service command, which tap
 * hands to the running service. Timer tests sleep real time, because the expiry is a wall-clock
 * time, then run the looper a minute ahead for the minute check.
 */
package com.elbera.wifihotspot.wifimobile;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.model.AlarmUtil;
import com.elbera.wifihotspot.wifimobile.model.History;
import com.elbera.wifihotspot.wifimobile.model.RequestStartingTime;
import com.elbera.wifihotspot.wifimobile.model.RequestTimer;
import com.elbera.wifihotspot.wifimobile.model.TotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.UpdateTimer;
import com.elbera.wifihotspot.wifimobile.services.WiFiHotspotServices;
import com.storage.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service: session recording, auto turn-off, notification, rescans, manifest receivers. */
public class HotspotServiceTest extends AppTestBase {
    /**
     * The hotspot state broadcast; its wifi_state extra carries the state number the tests
     * compare: 11 when off and 13 when on, as the notification texts show, and 12 while turning
     * on.
     */
    private static final String AP_STATE = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /** Records what the service posts. */
    public static class Listener {
        /**
         * One entry per scan result posted: the number of clients found.
         */
        public final List<Integer> hostCounts = new ArrayList<>();
        public final List<Long> timers = new ArrayList<>();
        /**
         * The state flag carried by each session event.
         */
        public final List<Boolean> sessionEvents = new ArrayList<>();

        @Subscribe
        public void on(TotalConnectedDevice event) {
            hostCounts.add(event.getClientScanResultList().size());
        }

        @Subscribe
        public void on(UpdateTimer event) {
            timers.add(event.getTimeResult());
        }

        @Subscribe
        public void on(RequestStartingTime event) {
            sessionEvents.add(event.isStateOfWifi());
        }
    }

    private static WifiConfiguration config(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        return config;
    }

    private void switchHotspot(String ssid, boolean on) {
        // Turning off passes no configuration; the 100 ms after it let the state broadcast reach
        // the service.
        hotspot().setWifiApEnabled(on ? config(ssid, null) : null, on);
        advance(100);
    }

    private View notification(WiFiHotspotServices service) {
        // Inflates the last foreground notification's RemoteViews into a real view tree so its
        // texts and visibilities can be read.
        return shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a notification view; the service command it starts is handed to the service. */
    private String tap(View root, int id) {
        root.findViewById(id).performClick();
        // The notification's pending intent starts a service; that intent is taken from the
        // Application and delivered to the service as a new start command.
        Intent command = shadowOf(app).getNextStartedService();
        deliver(command);
        advance(100);
        return command.getAction();
    }

    private void setTraffic(int rx, int tx) {
        // The service counts received plus sent bytes, as the sums in the tests show.
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
    }

    @Test
    public void sessionsAreRecordedInHistory() throws Exception {
        PrefsHelper.put("started", true);
        // Two ARP entries, so each session records two connected devices.
        arp("192.168.43.10 aa:bb:cc:00:00:01", "192.168.43.11 aa:bb:cc:00:00:02");
        startService();
        long before = System.currentTimeMillis();
        setTraffic(4_000_000, 1_000_000);
        switchHotspot("Cafe", true);
        long start = PrefsHelper.get("starting_time");
        // The baseline is received plus sent at switch-on: 4,000,000 + 1,000,000.
        assertEquals(5_000_000L, (long) PrefsHelper.get("before_data_usage"));
        setTraffic(6_000_000, 1_500_000);
        switchHotspot(null, false);
        long end = System.currentTimeMillis();
        // The second session's baseline is 6,000,000 + 1,500,000 = 7,500,000; it ends at
        // 9,500,000, so it used 2,000,000 bytes.
        switchHotspot("Home", true);
        setTraffic(8_000_000, 1_500_000);
        switchHotspot(null, false);
        // The same "off" again, as a replayed sticky broadcast gives it, records nothing more.
        app.sendBroadcast(new Intent(AP_STATE).putExtra("wifi_state", 11));
        advance(100);

        List<History> history = PrefsHelper.get("history_list");
        // The first session used 7,500,000 − 5,000,000 = 2,500,000 bytes.
        assertEquals(2, history.size());
        History first = history.get(0);
        assertEquals("Cafe", first.getWifiname());
        assertEquals(2, first.getConnectedDevice());
        assertTrue(start >= before && start <= end);
        assertEquals(start, first.getStartingTime());
        assertTrue(first.getTimeDuaration() >= 0 && first.getTimeDuaration() <= end - start);
        assertEquals(2_500_000L, first.getDataUsage());
        assertEquals("Home", history.get(1).getWifiname());
        assertEquals(2_000_000L, history.get(1).getDataUsage());
    }

    @Test
    public void sessionWithoutBaselineRecordsNoData() {
        // The hotspot comes on before setup is marked and before the service runs, so no baseline
        // is stored.
        switchHotspot("Cafe", true);
        PrefsHelper.put("started", true);
        long start = System.currentTimeMillis() - 600_000;
        PrefsHelper.put("starting_time", start);
        startService();
        setTraffic(9_000_000, 0);
        switchHotspot(null, false);

        History entry = PrefsHelper.<List<History>>get("history_list").get(0);
        assertEquals(start, entry.getStartingTime());
        assertTrue(entry.getTimeDuaration() >= 600_000 && entry.getTimeDuaration() < 660_000);
        // Without a baseline the 9,000,000 traffic bytes are not counted; the stored start ten
        // minutes back still gives the duration.
        assertEquals(0L, entry.getDataUsage());
    }

    @Test
    public void sessionsAreNotRecordedBeforeSetup() {
        startService();
        switchHotspot("Cafe", true);
        switchHotspot(null, false);
        // Without "started", neither a start time nor a history entry is stored.
        assertFalse(PrefsHelper.contains("starting_time"));
        assertFalse(PrefsHelper.contains("history_list"));
    }

    @Test
    public void timerTurnsHotspotOffWhenItExpires() throws Exception {
        switchHotspot("Cafe", true);
        WiFiHotspotServices service = startService();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        long now = System.currentTimeMillis();
        PrefsHelper.put("time_current_click", now);
        // The expiry lies three seconds after the click time.
        PrefsHelper.put("time_finished", now + 3000);
        // Any type other than the cancel value serves here; RequestTimer then asks for the time
        // left.
        EventBus.getDefault().post(new AlarmUtil(15));
        EventBus.getDefault().post(new RequestTimer());
        advance(100);
        assertEquals(13, hotspot().getWifiApState());
        long left = listener.timers.get(0);
        // The answer is the milliseconds still left before expiry, so between zero and 3000.
        assertTrue("left " + left, left > 0 && left <= 3000);

        // Real time must pass because the expiry is a wall-clock timestamp; the one-minute idle
        // then lets the check run.
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertEquals(11, hotspot().getWifiApState());
        // Expiry removes both timer keys, and the notification follows the off state.
        assertFalse(PrefsHelper.contains("time_finished"));
        assertFalse(PrefsHelper.contains("time_current_click"));
        assertEquals("WiFi hotspot is off", text(notification(service), R.id.txt_wifi_state));
    }

    @Test
    public void cancelledTimerLeavesHotspotOnAndAnswersNone() throws Exception {
        switchHotspot("Cafe", true);
        startService();
        long now = System.currentTimeMillis();
        PrefsHelper.put("time_current_click", now);
        PrefsHelper.put("time_finished", now + 1500);
        EventBus.getDefault().post(new AlarmUtil(15));
        advance(16);
        // -1 cancels, and both keys are removed at once.
        EventBus.getDefault().post(new AlarmUtil(-1));
        advance(16);
        assertFalse(PrefsHelper.contains("time_finished"));
        assertFalse(PrefsHelper.contains("time_current_click"));

        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        // With no expiry left, the minute check leaves the hotspot on, and a RequestTimer is
        // answered with -1.
        assertEquals(13, hotspot().getWifiApState());
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        EventBus.getDefault().post(new RequestTimer());
        assertEquals(Arrays.asList(-1L), listener.timers);
    }

    @Test
    public void notificationButtonsDriveTheHotspot() {
        // The configuration is set while switching on, so it is kept for the notification's
        // turn-on button to reuse.
        hotspot().setWifiApEnabled(config("Cafe", "secret123"), true);
        switchHotspot(null, false);
        WiFiHotspotServices service = startService();

        View off = notification(service);
        assertEquals("WiFi hotspot is off", text(off, R.id.txt_wifi_state));
        // While the hotspot is off, the button with id btn_off is the one shown, and it turns the
        // hotspot on.
        assertTrue(shown(off, R.id.btn_off));
        assertFalse(shown(off, R.id.btn_on));
        assertFalse(shown(off, R.id.txt_wifi_name));
        assertEquals("Turn_on", tap(off, R.id.btn_off));
        assertEquals(13, hotspot().getWifiApState());
        assertEquals("Cafe", hotspot().getWifiApConfiguration().SSID);
        assertEquals("secret123", hotspot().getWifiApConfiguration().preSharedKey);
        // Key management index 4, WPA2_PSK in WifiConfiguration.KeyMgmt, is set on the reused
        // configuration.
        assertTrue(hotspot().getWifiApConfiguration().allowedKeyManagement.get(4));

        View on = notification(service);
        assertEquals("WiFi hotspot is on", text(on, R.id.txt_wifi_state));
        assertEquals("Cafe", text(on, R.id.txt_wifi_name));
        assertTrue(shown(on, R.id.txt_wifi_name));
        assertTrue(shown(on, R.id.btn_on));
        assertFalse(shown(on, R.id.btn_off));
        // While the hotspot is on, btn_on is shown and sends turn_off.
        assertEquals("turn_off", tap(on, R.id.btn_on));
        assertEquals(11, hotspot().getWifiApState());

        assertEquals("clear_notifi", tap(notification(service), R.id.img_clear_notifi));
        // clear_notifi takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void notificationShowsEnablingState() {
        WiFiHotspotServices service = startService();
        // The manager's state field is set to 12 directly, since the test sends the broadcast
        // itself instead of switching.
        ReflectionHelpers.setField(hotspot(), "apState", 12);
        app.sendBroadcast(new Intent(AP_STATE).putExtra("wifi_state", 12));
        advance(100);

        View enabling = notification(service);
        assertEquals("WiFi hotspot is turning on\u2026", text(enabling, R.id.txt_wifi_state));
        assertTrue(shown(enabling, R.id.btn_blur));
        // While turning on, only btn_blur is shown, with the Enabling text.
        assertEquals("Enabling\u2026", text(enabling, R.id.btn_blur));
        assertFalse(shown(enabling, R.id.btn_on));
        assertFalse(shown(enabling, R.id.btn_off));
        assertFalse(shown(enabling, R.id.txt_wifi_name));
    }

    @Test
    public void connectedHostsAreRescannedEveryFiveSeconds() throws Exception {
        arp("192.168.43.10 aa:bb:cc:00:00:01");
        startService();
        // The first 100 ms let any scan that comes with the start post before the listener
        // registers, so only later scans are counted.
        advance(100);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // One 5,000 ms step covers one rescan, which finds one host.
        advance(5000);
        assertEquals(Arrays.asList(1), listener.hostCounts);
        new File(System.getProperty("net.hosts.arp")).delete();
        // The next rescan picks up the new table with two hosts.
        arp("192.168.43.10 aa:bb:cc:00:00:01", "192.168.43.11 aa:bb:cc:00:00:02");
        advance(5000);
        assertEquals(Arrays.asList(1, 2), listener.hostCounts);
        stopService();
        // After the service is destroyed, no further scan is posted.
        advance(5000);
        assertEquals(Arrays.asList(1, 2), listener.hostCounts);
    }

    @Test
    public void manifestReceiversHandleStateAndCommands() {
        WiFiHotspotServices service = startService();
        // The manifest receivers act on these actions without the notification being tapped.
        app.sendBroadcast(new Intent("Turn_on"));
        advance(100);
        assertEquals(13, hotspot().getWifiApState());
        assertEquals("WiFi hotspot is on", text(notification(service), R.id.txt_wifi_state));

        // "started" is unset, so only APStateReceiver refreshes the notification on 11.
        app.sendBroadcast(new Intent("turn_off"));
        advance(100);
        assertEquals(11, hotspot().getWifiApState());
        assertEquals("WiFi hotspot is off", text(notification(service), R.id.txt_wifi_state));

        app.sendBroadcast(new Intent("clear_notifi"));
        advance(100);
        // The clear_notifi receiver passes the action on as a service start, which the test
        // delivers to the service.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("clear_notifi", command.getAction());
        deliver(command);
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
