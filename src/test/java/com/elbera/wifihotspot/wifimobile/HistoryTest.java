/*
 * Robolectric tests for HistoryActivity and HistoryAdapter. Sessions are built with fixed local
 * timestamps in March 2024 and stored under history_list; the screen test starts the service with
 * setup marked done, so a hotspot switch adds a live session, and then clears the history. The
 * adapter tests call getItemViewType and bindViewHolder directly to check day grouping and the
 * duration, data and device texts.
 */
package com.elbera.wifihotspot.wifimobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.activity.HistoryActivity;
import com.elbera.wifihotspot.wifimobile.adapter.HistoryAdapter;
import com.elbera.wifihotspot.wifimobile.model.History;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The history screen and the adapter's day grouping, duration and data texts. */
public class HistoryTest extends AppTestBase {

    /** A local timestamp on 2024-03-day at hour:minute, in the default time zone. */
    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so the same arguments always give the same
        // instant.
        c.clear();
        c.set(2024, Calendar.MARCH, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static History entry(String name, int day, int devices, long duration, long data) {
        // Every entry starts at 10:05 on its day.
        return new History(name, devices, at(day, 10, 5), duration, data);
    }

    @Test
    public void showsSessionsByDayReloadsAndClears() {
        PrefsHelper.put("history_list", new ArrayList<>(Arrays.asList(
                entry("Home", 4, 2, 65_000, 3L * 1024 * 1024),
                entry("Cafe", 5, 0, 7_000, 2048),
                entry("Cafe 2", 5, 1, 7_000, 2048))));
        // With setup marked done, the service records the session switched on and off below.
        PrefsHelper.put("started", true);
        startService();
        HistoryActivity activity = launch(HistoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rc_history);
        TextView noHistory = activity.findViewById(R.id.txt_no_history);
        assertEquals(View.GONE, noHistory.getVisibility());

        View first = row(list, 0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at(4, 10, 5));
        assertEquals(c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()), text(first, R.id.txt_month));
        assertEquals("4", text(first, R.id.txt_day));
        // The 4th of March 2024 falls on a Monday.
        assertEquals("Mon", text(first, R.id.txt_day_of_week));
        assertEquals("Home", text(first, R.id.txt_wifi_name));
        assertEquals("2 connected devices", text(first, R.id.txt_device_connected));
        // The start shows as hours and minutes joined by h, here 10h05; 65,000 ms gives 1m5s and 3
        // × 1024 × 1024 bytes gives 3.0MB.
        assertEquals("10h05", text(first, R.id.txt_starting_time));
        assertEquals("1m5s", text(first, R.id.txt_time_duration));
        assertEquals("3.0MB", text(first, R.id.txt_data_usage));
        assertEquals("5", text(row(list, 1), R.id.txt_day));
        // The second session of the 5th joins its day's group: no date of its own.
        assertNull(row(list, 2).findViewById(R.id.txt_day));
        assertEquals("Cafe 2", text(row(list, 2), R.id.txt_wifi_name));

        // A session recorded while the screen is open shows up at once.
        hotspot().setWifiApEnabled(null, true);
        hotspot().setWifiApEnabled(null, false);
        advance(32);
        List<History> stored = PrefsHelper.get("history_list");
        // Entries beyond the three seeded ones are appended by the service.
        assertTrue(stored.size() > 3);
        assertEquals(stored.size(), list.getAdapter().getItemCount());
        assertEquals(hotspot().getWifiApConfiguration().SSID,
                text(row(list, stored.size() - 1), R.id.txt_wifi_name));

        activity.findViewById(R.id.rl_clear).performClick();
        advance(16);
        assertEquals(View.VISIBLE, noHistory.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing removes the key rather than storing an empty list.
        assertTrue(!PrefsHelper.contains("history_list"));
    }

    @Test
    public void rowTypesFollowNeighbouringDays() {
        List<History> days = new ArrayList<>();
        // Days 1, 2, 2, 2, 3, 4: a lone day gives 100, and the group of 2s gives 200 for its first
        // row, 300 for its middle and 400 for its last.
        for (int day : new int[]{1, 2, 2, 2, 3, 4}) {
            days.add(entry("x", day, 0, 0, 0));
        }
        HistoryAdapter adapter = new HistoryAdapter(app, days);
        int[] types = new int[days.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        assertEquals("[100, 200, 300, 400, 100, 100]", Arrays.toString(types));
        // A list of one row is a lone day, so 100.
        assertEquals(100, new HistoryAdapter(app, days.subList(1, 2)).getItemViewType(0));
    }

    @Test
    public void durationDataAndDeviceTexts() {
        List<History> rows = Arrays.asList(
                entry("a", 1, 0, 7_000, 2560),
                entry("b", 3, 2, 5 * 60_000 + 7_000, 1024L * 1024),
                entry("c", 5, 0, 2 * 3_600_000 + 7_000, 3L * 1024 * 1024 + 512 * 1024));
        HistoryAdapter adapter = new HistoryAdapter(app, rows);
        // One holder is reused for every row, as the list does when scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 100);
        View device = holder.itemView.findViewById(R.id.txt_device_connected);
        // 7,000 ms shows as 7s and 2,560 bytes as 2.5KB; exactly 1024 × 1024 bytes stays 1024.0KB,
        // so MB starts above that; 2 h 7 s keeps a 0m between the hours and the seconds.
        String[][] expected = {{"7s", "2.5KB"}, {"5m7s", "1024.0KB"}, {"2h0m7s", "3.5MB"}};
        // The device count is hidden for sessions with no devices.
        int[] visibility = {View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < rows.size(); i++) {
            adapter.bindViewHolder(holder, i);
            assertEquals(expected[i][0], text(holder.itemView, R.id.txt_time_duration));
            assertEquals(expected[i][1], text(holder.itemView, R.id.txt_data_usage));
            assertEquals(visibility[i], device.getVisibility());
        }
    }
}
