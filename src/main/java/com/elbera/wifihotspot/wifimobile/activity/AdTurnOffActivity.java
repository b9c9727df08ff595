/*
 * Shows an ad page summarising the current hotspot session and relays hotspot state changes to the
 * rest of the app over EventBus. onCreate reads the saved session start and data baseline from
 * PrefsHelper to show the start time, elapsed duration and bytes used, then loads the ad. While
 * started, the activity receives TotalConnectedDevice events and keeps the latest device map and
 * count. While resumed, a receiver listens for hotspot state broadcasts and, on a change to state
 * 13 or 11, posts UpdateNotification and RequestStartingTime carrying that count.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.hosts.HostBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.elbera.wifihotspot.wifimobile.AdManager;
import com.elbera.wifihotspot.wifimobile.R;
import com.elbera.wifihotspot.wifimobile.model.RequestStartingTime;
import com.elbera.wifihotspot.wifimobile.model.TotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.UpdateNotification;
import com.elbera.wifihotspot.wifimobile.util.TextViewFormatter;
import com.elbera.wifihotspot.wifimobile.util.TimeFormatter;
import com.elbera.wifihotspot.wifimobile.util.WifiApHelper;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AdTurnOffActivity extends AppCompatActivity {
    @BindView(R.id.img_wave)
    ImageView imgWave;
    @BindView(R.id.txt_wifi_name)
    TextView txtWifiName;
    @BindView(R.id.txt_starting_time)
    TextView txtStartingTime;
    @BindView(R.id.txt_time_duration)
    TextView txtTimeDuration;
    @BindView(R.id.txt_data_usage)
    TextView txtDataUsage;
    @BindView(R.id.img_history)
    ImageView imgHistory;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.rl_ad_turn_off)
    RelativeLayout rlAdTurnOff;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    private WifiManager wifiManager;
    /**
     * Last known hotspot state, seeded in onCreate and updated by the receiver; it stays 0 if the
     * reflective read fails.
     */
    private int wifiApState;
    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    private int connectedDeviceCount;
    /**
     * Latest connected devices from the EventBus, keyed the same way as the per-device
     * "starting_time" pref keys the receiver clears.
     */
    private Map<String, HostBean> connectedDevices = new LinkedHashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_off);
        ButterKnife.bind(this);
        Picasso.with(this).load(R.drawable.bg_wave_adsfull).into(imgWave);
        Picasso.with(this).load(R.drawable.ic_notification).into(imgLogo);

        // Records that the "full_history" ad slot has been shown; onViewClickedHistory later marks
        // it closed.
        AdManager.markShown(this, "full_history");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // getWifiApState is looked up by reflection. Any failure is only logged and leaves
            // wifiApState at 0, so the first broadcast of 13 or 11 then counts as a change.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            wifiApState = (int) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.d("AppState", e.getMessage() + "");
        }

        if (PrefsHelper.contains("starting_time")) {
            long oldStartingTime = (long) PrefsHelper.get("starting_time");
            txtStartingTime.setText(TimeFormatter.getHourOfDay(oldStartingTime) + "h" +
                    TimeFormatter.getMinuteOfHour(oldStartingTime) + "m");
            // Elapsed time is measured against the wall clock; for example, a start saved 90,000
            // ms ago gives a duration of 90,000 ms.
            long oldDuration = System.currentTimeMillis() - oldStartingTime;
            TextViewFormatter.showDuration(txtTimeDuration, oldDuration);
            if (PrefsHelper.contains("before_data_usage")) {
                // Bytes moved since the session began are the current device-wide received plus
                // transmitted totals, minus the baseline saved under "before_data_usage".
                long oldDataUsage = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes() -
                        PrefsHelper.getOrDefault("before_data_usage", 0L);
                TextViewFormatter.showDataSize(decimalFormat, oldDataUsage, txtDataUsage);
            }
        }
        String name = WifiApHelper.getWifiApInfo(this, 1);
        txtWifiName.setText(" " + name + " ");
        showNativeAd();
    }

    @Subscribe
    public void setTextNumberDevice(TotalConnectedDevice totalConnectedDevice) {
        // Count and map are taken from the same list, so connectedDeviceCount matches
        // connectedDevices.size() after every event.
        connectedDeviceCount = totalConnectedDevice.getClientScanResultList().size();
        connectedDevices = totalConnectedDevice.getClientScanResultList();
        Log.d("AdTurnOffActivity", "run");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so hotspot broadcasts are handled only
        // while the activity is in the foreground.
        registerReceiver(wifiApStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiApStateReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; device events posted while the activity is stopped
        // are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    BroadcastReceiver wifiApStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Only states 13 and 11 are acted on; any other state is ignored and does not
                // update wifiApState.
                if (state == 13) {
                    if (wifiApState == state) {
                    } else {
                        // Posts only when the state differs from the last one, then records it so
                        // that a repeated broadcast of the same state posts nothing.
                        EventBus.getDefault().post(new UpdateNotification());
                        EventBus.getDefault().post(new RequestStartingTime(false, connectedDeviceCount));
                        wifiApState = state;
                    }
                } else if (state == 11) {
                    if (wifiApState == state) {
                    } else {
                        // Before reporting state 11, removes the saved "starting_time" entry of
                        // every device that was last reported connected.
                        for (String key : connectedDevices.keySet()) {
                            if (PrefsHelper.contains("starting_time" + key)) {
                                PrefsHelper.remove("starting_time" + key);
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

    public void showNativeAd() {

        AdManager.showAd(this, "ad_turnoff", rlAdTurnOff, R.layout.layout_ad_turn_on);
        Log.d("SHowNativeAd", "show native");

    }

    @OnClick({R.id.img_close})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so this activity's text views get that library's
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.rl_history)
    public void onViewClickedHistory() {
        // Opens the history screen, marks the ad slot closed and finishes, so Back from history
        // does not return to this page.
        startActivity(new Intent(this, HistoryActivity.class));
        AdManager.markClosed(this, "full_history");
        finish();
    }
}
