/*
 * Robolectric tests for the connected devices screen and VendorLookup. The first test writes an
 * ARP table, starts the service so its scan fills the list, then runs the held vendor lookups
 * against a local VendorServer that maps MAC prefixes to vendor strings; it goes on through the
 * device dialog, renaming and refresh. The others call lookupVendor against that server and
 * through an unreachable proxy, and check how parseVendorName trims raw vendor strings.
 */
package com.elbera.wifihotspot.wifimobile;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.activity.DeviceConnectedActivity;
import com.elbera.wifihotspot.wifimobile.activity.TriggerActivity;
import com.elbera.wifihotspot.wifimobile.util.VendorLookup;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import standin.host.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The connected devices screen and the vendor-name rules it rests on. */
public class DeviceConnectedTest extends AppTestBase {
    private static final String MAC_1 = "00:11:22:33:44:55";
    private static final String MAC_2 = "AA:BB:CC:01:02:03";

    private static VendorServer vendorServer() {
        // Keys are the first three octets of a MAC; a MAC whose prefix is absent gets the unknown
        // text, as the second test shows.
        Map<String, String> table = new HashMap<>();
        table.put("00:11:22", "Example Co., Ltd.");
        table.put("AA:BB:CC", "Acme Corporation (Shenzhen)");
        return new VendorServer(table);
    }

    @Test
    public void listsScannedDevicesWithVendorsAndRenamesOne() throws Exception {
        arp("192.168.43.10 " + MAC_1, "192.168.43.11 " + MAC_2);
        // Background work runs only when the test hands it on, so no lookup outlives the server.
        List<Runnable> background = new ArrayList<>();
        // Each AsyncTask's work is queued in this list instead of running; the loop below runs it
        // only while the server is up.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        startService();
        DeviceConnectedActivity activity = launch(DeviceConnectedActivity.class);
        // The count text ends with a space, as the screen formats it.
        assertEquals("2 devices ", ((TextView) activity.findViewById(R.id.txt_number_device)).getText().toString());
        VendorServer server = vendorServer();
        server.start();
        try {
            while (!background.isEmpty()) {
                background.remove(0).run();
            }
        } finally {
            server.stop();
        }
        // Two frames let the results the lookups post back reach the list.
        advance(32);
        RecyclerView list = activity.findViewById(R.id.rc_device);
        // The raw vendor strings come back trimmed by parseVendorName, as the last test checks.
        assertEquals("Example", text(row(list, 0), R.id.txt_name_device));
        assertEquals("192.168.43.10", text(row(list, 0), R.id.txt_ip_address));
        assertEquals("Acme", text(row(list, 1), R.id.txt_name_device));
        assertEquals("192.168.43.11", text(row(list, 1), R.id.txt_ip_address));

        // Device dialog: name, IP, MAC, the first-seen time the service's scan stored and the time since.
        long start = PrefsHelper.get("starting_time" + MAC_2);
        row(list, 1).performClick();
        Dialog details = latestDialog();
        View d = details.getWindow().getDecorView();
        assertEquals("Acme", text(d, R.id.txt_device_name_dialog));
        assertEquals("192.168.43.11", text(d, R.id.txt_ip_address));
        assertEquals(MAC_2, text(d, R.id.txt_mac_address));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        assertEquals(String.format("%02dh%02dm", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)),
                text(d, R.id.txt_starting_time));
        // The pattern lets hours and minutes be left out but always ends in seconds, such as 5s,
        // 1m5s or 1h2m5s.
        assertTrue(text(d, R.id.txt_time_duration).matches("(\\d+h)?(\\d+m)?\\d+s"));

        // Rename: an empty name is refused with a toast, a real one is stored and shown.
        d.findViewById(R.id.rl_container_change_name_device).performClick();
        // Opening rename closes the details dialog first, so latestDialog now gives the rename
        // dialog.
        assertFalse(details.isShowing());
        Dialog rename = latestDialog();
        EditText name = rename.findViewById(R.id.edt_enter_new_wifi_name);
        // The field starts filled with the current name.
        assertEquals("Acme", name.getText().toString());
        name.setText("");
        rename.findViewById(R.id.txt_save).performClick();
        assertEquals("Device name is not empty!!!", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the dialog open.
        assertTrue(rename.isShowing());
        name.setText("Living room TV");
        rename.findViewById(R.id.txt_save).performClick();
        assertFalse(rename.isShowing());
        // The new name is stored with the bare MAC as its key, and the row shows it in place of
        // the vendor name.
        assertEquals("Living room TV", PrefsHelper.get(MAC_2));
        assertEquals("Living room TV", text(row(list, 1), R.id.txt_name_device));

        // Refresh: a new scan fills the list at once and the button comes back, first-seen time kept.
        activity.findViewById(R.id.img_refresh).performClick();
        assertTrue(activity.findViewById(R.id.img_refresh).isEnabled());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Living room TV", text(row(list, 1), R.id.txt_name_device));
        assertEquals(start, (long) PrefsHelper.get("starting_time" + MAC_2));

        // Gift button opens the trigger ad screen.
        activity.findViewById(R.id.lt_trigger).performClick();
        assertEquals(TriggerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vendorLookupAnswersFromServiceAndUnknownWhenUnreachable() throws Exception {
        VendorServer server = vendorServer();
        server.start();
        try {
            assertEquals("Example", VendorLookup.lookupVendor(app, MAC_1));
            assertEquals(app.getString(R.string.unknown), VendorLookup.lookupVendor(app, "12:34:56:00:00:01"));
        } finally {
            server.stop();
        }
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            // Closing the socket frees the port, so nothing listens there and a proxy pointed at
            // it refuses connections.
            closedPort = socket.getLocalPort();
        }
        // A request that honours the standard HTTP proxy properties now fails to connect, and the
        // lookup answers with the unknown text.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            assertEquals(app.getString(R.string.unknown), VendorLookup.lookupVendor(app, MAC_1));
        } finally {
            // Clearing in finally keeps later tests from inheriting the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void parseVendorNameCutsSuffixesAndMarkers() {
        // A corporation word and a bracketed part are cut; the text before them stays.
        assertEquals("Acme", VendorLookup.parseVendorName("Acme Corporation (Shenzhen)"));
        // A Co.,Ltd marker is cut, keeping the words before it.
        assertEquals("Samsung Electronics", VendorLookup.parseVendorName("Samsung Electronics Co.,Ltd"));
        // A comma suffix goes together with its comma.
        assertEquals("Foo", VendorLookup.parseVendorName("Foo, Inc"));
        // A name with no marker is kept whole, and null stays null.
        assertEquals("Bar Systems", VendorLookup.parseVendorName("Bar Systems"));
        assertNull(VendorLookup.parseVendorName(null));
    }
}
