/*
 * Drives MainActivity under Robolectric and checks what the user sees and what reaches the system:
 * the hotspot configuration and state, stored preferences, started activities, dialogs, toasts and
 * vibration. Feature tests walk whole flows: first-run setup, turning the hotspot off and on,
 * editing its name and password, the session and phone-info panels, and the back-button rate
 * dialog. Rule tests pin the limits those flows enforce, such as name and password lengths, open
 * networks on empty passwords and the write-settings permission. Most tests set system state and
 * preferences before launching, then call advance with the delays the activity's timed steps need.
 * The view helpers read through the main field, and tap waits 500 after each click, so waits add
 * up across taps.
 */
package com.elbera.wifihotspot.wifimobile;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.device.info.DeviceNetwork;
import com.elbera.wifihotspot.wifimobile.activity.MainActivity;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What MainActivity does for the user, then the rules it rests on. */
public class MainActivityTest extends AppTestBase {
    /**
     * The activity under test, assigned by launch or launchWithHotspotOn; view, text and tap all
     * read through it, so it must be set before they are used.
     */
    private MainActivity main;

    // ---- features ----

    @Test
    public void firstRunSetsUpTheHotspot() throws Exception {
        // Two ARP entries are staged before the service and activity start, and the
        // connected-device count asserted at the end is expected to be 2 from them. The first tap
        // on txt_start opens the name step, the second submits the name and reveals the password
        // step, and the third submits the password.
        arp("192.168.43.10 aa:bb:cc:00:00:01", "192.168.43.11 aa:bb:cc:00:00:02");
        startService();
        main = launch(MainActivity.class);
        tap(R.id.txt_start);
        type(R.id.edt_enter_wifi_name, "MyNet");
        tap(R.id.txt_start);
        assertEquals(View.VISIBLE, view(R.id.ln_container_password).getVisibility());
        type(R.id.edt_enter_password, "secret12");
        tap(R.id.txt_start);
        advance(1500);

        // The configuration must carry exactly the typed name and password, and both started and
        // starting_time must now be stored.
        WifiConfiguration config = hotspot().getWifiApConfiguration();
        assertEquals(13, hotspot().getWifiApState());
        assertEquals("MyNet", config.SSID);
        assertEquals("secret12", config.preSharedKey);
        assertTrue(PrefsHelper.get("started", false));
        assertTrue(PrefsHelper.contains("starting_time"));
        assertEquals("Turn off WiFi hotspot", text(R.id.btn_on_off_wifi_hotspot));
        assertEquals("MyNet", text(R.id.txt_wifi_name));
        assertEquals(View.VISIBLE, view(R.id.rl_tip).getVisibility());
        // The device count is checked only after this further wait.
        advance(6000);
        assertEquals("2", text(R.id.txt_connected_devices));
    }

    @Test
    public void laterLaunchTipsAndWarningDialog() {
        // Starting with started true and user_got_it false takes the later-launch path with the
        // tip still showing.
        PrefsHelper.put("started", true);
        PrefsHelper.put("user_got_it", false);
        main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, view(R.id.rl_tip).getVisibility());
        // The tip is expected gone only after three taps on txt_got_it, and the choice is then
        // stored in user_got_it.
        for (int i = 0; i < 3; i++) {
            tap(R.id.txt_got_it);
        }
        assertEquals(View.GONE, view(R.id.rl_tip).getVisibility());
        assertTrue(PrefsHelper.get("user_got_it", false));

        // The warning dialog is expected after this wait, and its ad container must already hold
        // at least one child view.
        advance(4500);
        Dialog warning = latestDialog();
        assertTrue(warning.isShowing());
        assertTrue(((android.view.ViewGroup) warning.findViewById(R.id.rl_ad_dialog_oreo)).getChildCount() > 0);
        warning.findViewById(R.id.btn_go_to).performClick();
        // The tether intent names the settings class directly and must carry
        // FLAG_ACTIVITY_NEW_TASK.
        Intent tether = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.settings.TetherSettings", tether.getComponent().getClassName());
        assertTrue((tether.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The second button opens the store page of a different app, not this one.
        warning.findViewById(R.id.btn_wifi_manager_install).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.wifimanager.speedtest.wifianalytics",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainButtonTurnsOffAndOn() {
        // Turning off is checked 2100 after the tap: the button text flips, the off-state name
        // field is prefilled with the old SSID, and AdTurnOffActivity is started.
        launchWithHotspotOn("HomeNet", "password1");
        tap(R.id.btn_on_off_wifi_hotspot);
        advance(2100);
        assertFalse(hotspot().isWifiApEnabled());
        assertEquals("Turn on WiFi hotspot", text(R.id.btn_on_off_wifi_hotspot));
        assertEquals("HomeNet", text(R.id.edt_enter_wifi_name_off));
        assertNotNull(startedOf("AdTurnOffActivity"));

        // Turning back on with new values applies them to the configuration and also passes them
        // to AdTurnOnActivity as the wifi_name_ad and wifi_pass_ad extras.
        type(R.id.edt_enter_wifi_name_off, "Cafe");
        type(R.id.edt_enter_password_off, "pass9999");
        tap(R.id.btn_on_off_wifi_hotspot);
        advance(3100);
        assertTrue(hotspot().isWifiApEnabled());
        assertEquals("Cafe", hotspot().getWifiApConfiguration().SSID);
        assertEquals("pass9999", hotspot().getWifiApConfiguration().preSharedKey);
        assertEquals("Turn off WiFi hotspot", text(R.id.btn_on_off_wifi_hotspot));
        Intent ad = startedOf("AdTurnOnActivity");
        assertEquals("Cafe", ad.getStringExtra("wifi_name_ad"));
        assertEquals("pass9999", ad.getStringExtra("wifi_pass_ad"));
    }

    @Test
    public void editRestartsHotspotWithNewInfo() {
        launchWithHotspotOn("HomeNet", "password1");
        Dialog edit = openEdit("NewNet", "newpass9");
        // Saving closes the dialog and shows the restarting toast at once. The hotspot is expected
        // back on with the new values 500 later, with edit_info_wifi stored as false; the default
        // of true would fail the check if the key were absent.
        edit.findViewById(R.id.txt_save).performClick();
        assertFalse(edit.isShowing());
        assertEquals("WiFi Hotspot is restarting...", ShadowToast.getTextOfLatestToast());
        advance(500);
        assertTrue(hotspot().isWifiApEnabled());
        assertEquals("NewNet", hotspot().getWifiApConfiguration().SSID);
        assertEquals("newpass9", hotspot().getWifiApConfiguration().preSharedKey);
        assertEquals("NewNet", text(R.id.txt_wifi_name));
        assertEquals("newpass9", text(R.id.txt_password));
        assertFalse(PrefsHelper.get("edit_info_wifi", true));
    }

    @Test
    public void sessionPanelShowsTimeAndData() {
        launchWithHotspotOn("HomeNet", "password1");
        // The session began 3,725,000 ms ago, which is 1 h 2 min 5 s, so the elapsed text must
        // start with 1h2m.
        long start = System.currentTimeMillis() - 3_725_000L;
        PrefsHelper.put("starting_time", start);
        // Data used is total received plus sent minus before_data_usage: 5,000,000 + 2,500,000 -
        // 2,000,000.
        PrefsHelper.put("before_data_usage", 2_000_000L);
        ShadowTrafficStats.setTotalRxBytes(5_000_000);
        ShadowTrafficStats.setTotalTxBytes(2_500_000);
        tap(R.id.img_center);
        assertEquals(View.VISIBLE, view(R.id.rl_container_data_session).getVisibility());
        // The activation time is the stored start formatted as HH'h'mm'm', so it is computed here
        // rather than fixed.
        assertEquals(new SimpleDateFormat("HH'h'mm'm'").format(new Date(start)), text(R.id.txt_activate));
        assertTrue(text(R.id.txt_time_usage).startsWith("1h2m"));
        // 5.2 matches 5,500,000 / 1,048,576 ≈ 5.24 shown to one decimal.
        assertEquals("5.2MB", text(R.id.txt_data_usage)); // 5,500,000 bytes
    }

    @Test
    public void mobileDataWarningFollowsConnectivity() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With no active network and mobile data disabled before launch, the warning must show the
        // mobile-data-off text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(telephony).setDataEnabled(false);
        launchWithHotspotOn("HomeNet", "password1");
        assertEquals(View.VISIBLE, view(R.id.ln_container_warning).getVisibility());
        assertEquals(app.getString(R.string.mobile_data_network_is_turn_off), text(R.id.txt_warning_network));

        // Once data is enabled and a connected mobile network is active, a connectivity broadcast
        // must hide both warning views.
        shadowOf(telephony).setDataEnabled(true);
        shadowOf(connectivity).setActiveNetworkInfo(mobileNetwork(true));
        connectivityChanged();
        assertEquals(View.INVISIBLE, view(R.id.ln_container_warning).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.rl_mobile_data_off).getVisibility());

        // A mobile network that is present but disconnected brings the warning back with the
        // general text rather than the mobile-data-off one.
        shadowOf(connectivity).setActiveNetworkInfo(mobileNetwork(false));
        connectivityChanged();
        assertEquals(View.VISIBLE, view(R.id.ln_container_warning).getVisibility());
        assertEquals(app.getString(R.string.warning), text(R.id.txt_warning_network));
    }

    @Test
    public void phoneInfoDialog() {
        // The device_name value in Settings.Global is expected as the dialog's device name.
        Settings.Global.putString(app.getContentResolver(), "device_name", "Test Phone");
        NetworkInfo lte = mobileNetwork(true);
        // Type and subtype names are set by reflection so the network-type line reads "MOBILE
        // LTE".
        ReflectionHelpers.setField(lte, "mTypeName", "MOBILE");
        ReflectionHelpers.setField(lte, "mSubtypeName", "LTE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(lte);
        launchWithHotspotOn("HomeNet", "password1");
        // A GSM signal with RSSI -63 is set after launch but before the dialog opens, and it must
        // be labelled "Avarage".
        SignalStrength gsm = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-63).build())).build();
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(gsm);
        tap(R.id.rl_mobile_data_state_left);
        Dialog info = latestDialog();
        assertTrue(info.isShowing());
        assertEquals("Test Phone", dialogText(info, R.id.txt_device_name_dialog));
        assertEquals("MOBILE LTE", dialogText(info, R.id.txt_network_type));
        assertEquals("Avarage", dialogText(info, R.id.txt_signal));
        // IP and MAC are compared against a DeviceNetwork built on the same context rather than
        // fixed strings, so the test holds whatever addresses the environment reports.
        DeviceNetwork host = new DeviceNetwork(app);
        assertEquals(host.getIpAddress(), dialogText(info, R.id.txt_ip_address));
        assertEquals(host.getMacAddress(), dialogText(info, R.id.txt_mac_address));
        info.findViewById(R.id.txt_ok).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void backShowsRateDialogAndRateOpensStore() {
        launchWithHotspotOn("HomeNet", "password1");
        // After setup, back shows the rate dialog. Its OK button stores rate_clicked, opens this
        // app's store page as an implicit view intent, and finishes the activity.
        main.onBackPressed();
        Dialog rate = latestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.txt_ok).performClick();
        assertTrue(PrefsHelper.get("rate_clicked", false));
        // The empty suffix picks the first intent with no component, skipping any explicit intents
        // queued before it.
        Intent store = startedOf("");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void launchActions() {
        // Action "device" must forward to DeviceConnectedActivity and finish during setup.
        ActivityController<MainActivity> device = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setAction("device")).setup();
        assertTrue(device.get().isFinishing());
        assertEquals(com.elbera.wifihotspot.wifimobile.activity.DeviceConnectedActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Action "splash" must start MainActivity again and finish the current instance.
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setAction("splash")).setup();
        assertTrue(splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Both finish in onCreate; once destroyed, their warning dialog never shows.
        device.pause().stop().destroy();
        splash.pause().stop().destroy();
        advance(4500);
        assertNull(latestDialog());
    }

    // ---- rules ----

    @Test
    public void firstRunNameMustHave1To32Characters() {
        // An empty name is rejected with the warning text and a 300 ms vibration, and the name
        // step stays visible.
        main = launch(MainActivity.class);
        tap(R.id.txt_start);
        type(R.id.edt_enter_wifi_name, "");
        tap(R.id.txt_start);
        assertEquals(View.VISIBLE, view(R.id.txt_wifi_warning).getVisibility());
        assertVibrated();
        assertEquals(View.VISIBLE, view(R.id.ln_container_wifi_name).getVisibility());

        // 33 characters is one over the limit and keeps the password step hidden; 32 is accepted
        // and opens it.
        type(R.id.edt_enter_wifi_name, repeat('x', 33));
        tap(R.id.txt_start);
        assertVibrated();
        assertEquals(View.VISIBLE, view(R.id.ln_container_wifi_name).getVisibility());
        assertTrue(view(R.id.ln_container_password).getVisibility() != View.VISIBLE);

        type(R.id.edt_enter_wifi_name, repeat('x', 32));
        tap(R.id.txt_start);
        assertEquals(View.VISIBLE, view(R.id.ln_container_password).getVisibility());
    }

    @Test
    public void firstRunShortPasswordRejectedEmptyGivesOpenNetwork() {
        main = launch(MainActivity.class);
        tap(R.id.txt_start);
        type(R.id.edt_enter_wifi_name, "OpenNet");
        tap(R.id.txt_start);
        // A 7-character password is rejected, with a vibration, and the hotspot stays off.
        type(R.id.edt_enter_password, "abc1234");
        tap(R.id.txt_start);
        assertEquals(View.VISIBLE, view(R.id.txt_password_warning).getVisibility());
        assertVibrated();
        assertFalse(hotspot().isWifiApEnabled());

        // An empty password is accepted and yields an open network: no key, and KeyMgmt.NONE
        // allowed.
        type(R.id.edt_enter_password, "");
        tap(R.id.txt_start);
        advance(500);
        WifiConfiguration config = hotspot().getWifiApConfiguration();
        assertTrue(hotspot().isWifiApEnabled());
        assertEquals("OpenNet", config.SSID);
        assertTrue(config.preSharedKey == null || config.preSharedKey.isEmpty());
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(PrefsHelper.get("started", false));
    }

    @Test
    public void firstRunWithoutWriteSettingsAsksAndRetries() {
        // Write settings is denied before launch, so the final step shows the ask dialog instead
        // of starting the hotspot.
        denyWriteSettings(true);
        main = launch(MainActivity.class);
        tap(R.id.txt_start);
        type(R.id.edt_enter_wifi_name, "MyNet");
        tap(R.id.txt_start);
        type(R.id.edt_enter_password, "secret12");
        tap(R.id.txt_start);
        Dialog ask = latestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.txt_cancel).performClick();
        assertFalse(ask.isShowing());
        advance(50);

        // A tap after a cancel must build a new dialog, which is checked by identity.
        tap(R.id.txt_start);
        Dialog again = latestDialog();
        assertNotSame(ask, again);
        // "Go to setting" opens ACTION_MANAGE_WRITE_SETTINGS with a package: URI for this app, and
        // the hotspot stays off.
        again.findViewById(R.id.txt_goto_setting).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(hotspot().isWifiApEnabled());

        // After the permission is granted, one tap on txt_start is enough, because the flow is
        // still on the password step with secret12 typed.
        denyWriteSettings(false);
        advance(50);
        tap(R.id.txt_start);
        advance(500);
        assertTrue(hotspot().isWifiApEnabled());
        assertEquals("MyNet", hotspot().getWifiApConfiguration().SSID);
    }

    @Test
    public void firstRunWithHotspotAlreadyOnTakesOneTap() {
        // With a hotspot already on before launch, the name and password steps are skipped. One
        // tap stores started, and 800 later the toolbar shows the existing SSID while the name
        // step is INVISIBLE rather than GONE.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "Existing";
        hotspot().setWifiApEnabled(config, true);
        main = launch(MainActivity.class);
        tap(R.id.txt_start);
        assertTrue(PrefsHelper.get("started", false));
        advance(800);
        assertEquals(View.VISIBLE, view(R.id.rl_toolbar).getVisibility());
        assertEquals("Existing", text(R.id.txt_wifi_name));
        assertEquals(View.INVISIBLE, view(R.id.ln_container_wifi_name).getVisibility());
    }

    @Test
    public void introRevealWhenTipsAlreadySeen() {
        // With the tip already acknowledged, the toolbar must still be hidden at 2900 and shown by
        // 3300, in the off state, with AdStartActivity started and no tip.
        PrefsHelper.put("started", true);
        PrefsHelper.put("user_got_it", true);
        main = launch(MainActivity.class);
        advance(2900);
        assertTrue(view(R.id.rl_toolbar).getVisibility() != View.VISIBLE);
        advance(400);
        assertEquals(View.VISIBLE, view(R.id.rl_toolbar).getVisibility());
        assertEquals("Turn on WiFi hotspot", text(R.id.btn_on_off_wifi_hotspot));
        assertNotNull(startedOf("AdStartActivity"));
        assertTrue(view(R.id.rl_tip).getVisibility() != View.VISIBLE);
    }

    @Test
    public void mainButtonShortPasswordAndMissingPermission() {
        // started is true but no hotspot is on, so the activity opens in the off state.
        PrefsHelper.put("started", true);
        main = launch(MainActivity.class);
        advance(4500);
        type(R.id.edt_enter_wifi_name_off, "Cafe");
        // 7 characters gives the password toast; the button stays enabled and the hotspot stays
        // off.
        type(R.id.edt_enter_password_off, "1234567");
        tap(R.id.btn_on_off_wifi_hotspot);
        assertEquals(app.getString(R.string.pasword_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.btn_on_off_wifi_hotspot).isEnabled());
        assertFalse(hotspot().isWifiApEnabled());

        // With the permission denied, an empty password reaches the ask dialog. "Go to setting"
        // closes it and fires the settings intent.
        denyWriteSettings(true);
        type(R.id.edt_enter_password_off, "");
        tap(R.id.btn_on_off_wifi_hotspot);
        Dialog ask = latestDialog();
        assertTrue(ask.isShowing());
        assertFalse(hotspot().isWifiApEnabled());
        ask.findViewById(R.id.txt_goto_setting).performClick();
        assertFalse(ask.isShowing());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, startedOf("").getAction());

        // Once the permission is granted, the same tap, with the empty password still typed,
        // enables an open network.
        denyWriteSettings(false);
        tap(R.id.btn_on_off_wifi_hotspot);
        advance(200);
        assertTrue(hotspot().isWifiApEnabled());
        assertTrue(hotspot().getWifiApConfiguration().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void editRejectsEmptyNameAndShortPasswordAndSkipsNoChange() {
        // A name of only spaces counts as empty.
        launchWithHotspotOn("HomeNet", "password1");
        WifiConfiguration before = hotspot().getWifiApConfiguration();
        Dialog edit = openEdit("  ", "password1");
        edit.findViewById(R.id.txt_save).performClick();
        assertEquals(app.getString(R.string.wifi_name_or_password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertUnchanged(edit, before);

        // short12 is 7 characters, one below the minimum.
        edit = openEdit("HomeNet", "short12");
        edit.findViewById(R.id.txt_save).performClick();
        assertEquals("Password cannot be shorter than 8 characters.", ShadowToast.getTextOfLatestToast());
        assertUnchanged(edit, before);

        // Saving unchanged values shows no toast at all, so the toast count is compared rather
        // than the latest text.
        int toasts = ShadowToast.shownToastCount();
        edit = openEdit("HomeNet", "password1");
        edit.findViewById(R.id.txt_save).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertUnchanged(edit, before);
    }

    @Test
    public void editWithEmptyPasswordMakesOpenNetwork() {
        launchWithHotspotOn("HomeNet", "password1");
        // The empty password turns the existing secured hotspot into an open one with the same
        // name.
        Dialog edit = openEdit("HomeNet", "");
        edit.findViewById(R.id.txt_save).performClick();
        advance(500);
        WifiConfiguration config = hotspot().getWifiApConfiguration();
        assertTrue(hotspot().isWifiApEnabled());
        assertEquals("HomeNet", config.SSID);
        assertTrue(config.preSharedKey == null || config.preSharedKey.isEmpty());
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        // Already open with the same name: nothing to apply.
        edit = openEdit("HomeNet", "");
        edit.findViewById(R.id.txt_save).performClick();
        assertUnchanged(edit, config);
    }

    @Test
    public void backDoesNothingDuringSetupAndRateDialogButtons() {
        // Before first-run setup finishes, back neither opens a dialog nor finishes the activity.
        main = launch(MainActivity.class);
        main.onBackPressed();
        assertNull(latestDialog());
        assertFalse(main.isFinishing());

        advance(4500);
        main.onBackPressed();
        Dialog rate = latestDialog();
        // The close icon only dismisses the dialog; the next back must build a new one.
        rate.findViewById(R.id.img_close_popup).performClick();
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Dialog second = latestDialog();
        assertNotSame(rate, second);
        // "Next time" finishes the activity without storing rate_clicked.
        second.findViewById(R.id.txt_next_time).performClick();
        assertTrue(main.isFinishing());
        assertFalse(PrefsHelper.contains("rate_clicked"));

        // With rate_clicked stored, back finishes directly. The latest dialog is still the earlier
        // warning, so no rate dialog was built.
        PrefsHelper.put("rate_clicked", true);
        MainActivity rated = launch(MainActivity.class);
        advance(4500);
        Dialog warning = latestDialog();
        rated.onBackPressed();
        assertSame(warning, latestDialog());
        assertTrue(rated.isFinishing());
    }

    // ---- helpers ----

    private void launchWithHotspotOn(String name, String password) {
        // Stages an enabled hotspot with these values and started true before launching, then
        // waits 4500 so the later-launch start-up steps, such as the reveal and the warning
        // dialog, have run.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = name;
        config.preSharedKey = password;
        hotspot().setWifiApEnabled(config, true);
        PrefsHelper.put("started", true);
        main = launch(MainActivity.class);
        advance(4500);
    }

    private Dialog openEdit(String name, String password) {
        // Opens the edit dialog from the hotspot info row and overwrites both fields; the caller
        // clicks save.
        tap(R.id.ln_container_info_wifi_on);
        Dialog edit = latestDialog();
        assertTrue(edit.isShowing());
        ((TextView) edit.findViewById(R.id.edt_enter_new_wifi_name)).setText(name);
        ((TextView) edit.findViewById(R.id.edt_enter_new_password)).setText(password);
        return edit;
    }

    /** The dialog closed and the hotspot was not restarted: a restart would set a new configuration. */
    private void assertUnchanged(Dialog edit, WifiConfiguration before) {
        // Waits 300 first so any delayed restart would already have happened before the checks.
        advance(300);
        assertFalse(edit.isShowing());
        assertTrue(hotspot().isWifiApEnabled());
        assertSame(before, hotspot().getWifiApConfiguration());
        // The default here is false, so the flag passes whether it is absent or stored as false.
        assertFalse(PrefsHelper.get("edit_info_wifi", false));
    }

    private void denyWriteSettings(boolean deny) {
        // MODE_ERRORED denies and MODE_ALLOWED grants the write-settings op for this app's uid and
        // package. Tests toggle it mid-flow, so each attempt is expected to check it again.
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                deny ? AppOpsManager.MODE_ERRORED : AppOpsManager.MODE_ALLOWED);
    }

    private NetworkInfo mobileNetwork(boolean connected) {
        // Builds a mobile network with subtype 0, marked available, whose detailed and coarse
        // states are both connected or both disconnected.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private void connectivityChanged() {
        // Broadcasts the change, then waits 50 so the activity's receivers have run before the
        // assertions.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(50);
    }

    /** The first started activity whose class name ends with the given text, consuming the queue up to it. */
    private Intent startedOf(String classSuffix) {
        // Each intent that does not match is dropped and cannot be fetched afterwards. An empty
        // suffix matches only intents without a component, such as the store and settings intents;
        // a non-empty suffix never matches those, since their name is taken as empty. Returns null
        // when the queue runs out.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (classSuffix.isEmpty() ? intent.getComponent() == null : name.endsWith(classSuffix)) {
                return intent;
            }
        }
        return null;
    }

    private void tap(int id) {
        // Every tap waits 500 afterwards, so a test's own waits add to it. For example,
        // advance(1500) after the last setup tap makes 2000 in total.
        view(id).performClick();
        advance(500);
    }

    /**
     * Sets the text directly, with no click or wait; the value is only read on the next tap.
     */
    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /**
     * Looks only inside the activity's own views; views in a dialog go through dialogText instead.
     */
    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void assertVibrated() {
        // The activity is expected to vibrate for 300 ms. The reset clears the recorded value so
        // the next check cannot pass on an earlier vibration.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ShadowVibrator.reset();
    }

    private static String repeat(char c, int count) {
        // A new char array holds count NUL characters, each then replaced by c: repeat('x', 3)
        // gives "xxx", and a count of 0 gives "".
        return new String(new char[count]).replace('\0', c);
    }
}
