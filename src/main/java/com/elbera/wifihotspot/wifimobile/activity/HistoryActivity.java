/*
 * Shows the saved hotspot history in a RecyclerView and reacts to the hotspot being switched on or
 * off. onCreate loads the list from PrefsHelper under "history_list" and reads the current hotspot
 * state. EventBus events either reload the list or replace the connected-device map. A broadcast
 * receiver compares each new hotspot state with the stored one; on a change it posts notification
 * and starting-time events, and when the hotspot turns off it first deletes each device's
 * "starting_time" key. EventBus events arrive only between onStart and onStop, and broadcasts only
 * between onResume and onPause.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.hosts.HostBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.storage.prefs.PrefsHelper;
import com.elbera.wifihotspot.wifimobile.R;
import com.elbera.wifihotspot.wifimobile.adapter.HistoryAdapter;
import com.elbera.wifihotspot.wifimobile.model.History;
import com.elbera.wifihotspot.wifimobile.model.RequestStartingTime;
import com.elbera.wifihotspot.wifimobile.model.TotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.UpdateHistoryList;
import com.elbera.wifihotspot.wifimobile.model.UpdateNotification;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HistoryActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rc_history)
    RecyclerView rcHistory;
    @BindView(R.id.txt_no_history)
    TextView txtNoHistory;


    /**
     * Replaced by a freshly loaded list on each UpdateHistoryList event, after the old list has
     * been cleared.
     */
    List<History> historyList;
    private HistoryAdapter adapter;
    private WifiManager wifiManager;
    /**
     * Its keys are used to build "starting_time"+key preference names. It stays empty until the
     * first TotalConnectedDevice event arrives.
     */
    private Map<String, HostBean> connectedDevices = new LinkedHashMap<>();
    /**
     * Kept equal to the map's size and passed on in every RequestStartingTime event; it is 0
     * before any device event.
     */
    private int connectedDeviceCount;
    /**
     * Last hotspot state seen. If the reflective read in onCreate fails it stays 0, which equals
     * neither 13 nor 11, so the first broadcast of either value counts as a change.
     */
    private int wifiApState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        // The stored value is not checked. If it is not a List of History, the failure
        // surfaces later as a ClassCastException.
        historyList = PrefsHelper.get("history_list", new ArrayList<History>());
        rcHistory.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Items fill from the bottom of the list, so when the list is short its last entry sits at
        // the bottom edge.
        layoutManager.setStackFromEnd(true);
        rcHistory.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(this, historyList);
        rcHistory.setAdapter(adapter);

        txtNoHistory.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // getWifiApState is hidden, so it is called by reflection
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            // The cast unboxes the Integer that invoke returns; any failure leaves wifiApState at
            // 0.
            wifiApState = (int) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.d("HistoryAdapter", e.getMessage() + "");
        }

    }

    @Subscribe
    public void setTextNumberDevice(final TotalConnectedDevice event) {
        // The count and the map come from the same event, so count and keys stay in step.
        connectedDeviceCount = event.getClientScanResultList().size();
        connectedDevices = event.getClientScanResultList();
        Log.d("HistoryAdapter", "run");
    }

    @Subscribe
    public void onUpdateHistoryList(UpdateHistoryList event) {
        // A new adapter is built around the freshly loaded list and set on the view, rather than
        // notifying the old adapter.
        historyList.clear();
        historyList = PrefsHelper.get("history_list", new ArrayList<History>());
        adapter = new HistoryAdapter(HistoryActivity.this, historyList);
        rcHistory.setAdapter(adapter);
        Log.d("HistoryAdapter", "update list history");
        txtNoHistory.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    BroadcastReceiver wifiApStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (("android.net.wifi.WIFI_AP_STATE_CHANGED").equals(action)) {
                // A missing extra reads as 0, which matches neither branch, so the broadcast is
                // ignored.
                int state = intent.getIntExtra("wifi_state", 0);
                // 13: hotspot enabled, 11: hotspot disabled
                if (state == 13) {
                    // Repeated broadcasts of the same state post nothing, so subscribers never get
                    // duplicate events for one transition.
                    if (wifiApState != state) {
                        EventBus.getDefault().post(new UpdateNotification());
                        EventBus.getDefault().post(new RequestStartingTime(false, connectedDeviceCount));
                        wifiApState = state;
                    }
                } else if (state == 11) {
                    if (wifiApState != state) {
                        // Keys are deleted before the events are posted. For example, a device key
                        // "A" removes "starting_timeA" if it exists.
                        for (String key : connectedDevices.keySet()) {
                            if (PrefsHelper.contains("starting_time" + key)) {
                                PrefsHelper.delete("starting_time" + key);
                            }
                        }
                        EventBus.getDefault().post(new UpdateNotification());
                        EventBus.getDefault().post(new RequestStartingTime(true, connectedDeviceCount));
                        wifiApState = state;
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the unregister in onPause; unregistering a receiver that was never
        // registered throws.
        registerReceiver(wifiApStateReceiver, new IntentFilter(("android.net.wifi.WIFI_AP_STATE_CHANGED")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiApStateReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribing here and unsubscribing in onStop means events posted while the activity is
        // stopped are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.img_back)
    public void onViewClickedBack() {
        finish();
    }

    @OnClick(R.id.rl_clear)
    public void onViewClickedClear() {
        // Clearing does nothing unless the stored key exists, even if the list on screen has
        // items.
        if (PrefsHelper.contains("history_list")) {
            PrefsHelper.delete("history_list");
            historyList.clear();
            adapter.notifyDataSetChanged();
            txtNoHistory.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
