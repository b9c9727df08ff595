/*
 * Shows a full-screen panel with the hotspot name and password passed in by the launching intent,
 * plus a native ad and a link to the history screen. While the panel is on screen, it watches
 * hotspot state broadcasts and relays on/off changes over the EventBus. onCreate reads the current
 * hotspot state into lastApState so that only real changes cause posts. TotalConnectedDevice
 * events arrive while the activity is started and refresh deviceCount and clientScanResults. The
 * broadcast receiver, registered while the activity is resumed, then uses these to clear stored
 * per-device start times and to report the count.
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

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AdTurnOnActivity extends AppCompatActivity {

    @BindView(R.id.rl_ad_turn_on)
    RelativeLayout rlAdTurnOn;
    @BindView(R.id.img_wave)
    ImageView imgWave;
    @BindView(R.id.txt_wifi_name)
    TextView txtWifiName;
    @BindView(R.id.txt_password)
    TextView txtPassword;
    @BindView(R.id.img_history)
    ImageView imgHistory;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    /**
     * Replaced wholesale by each TotalConnectedDevice event; its keys are appended to
     * "starting_time" to find the preference entries to delete when the hotspot turns off.
     */
    Map<String, HostBean> clientScanResults = new LinkedHashMap<>();
    private WifiManager wifiManager;
    /**
     * Starts at 0 if the reflective read fails, so the first enabled or disabled broadcast is then
     * always treated as a change.
     */
    private int lastApState;
    /**
     * Size of the most recent device list; stays 0 until the first TotalConnectedDevice event
     * arrives.
     */
    private int deviceCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_turn_on);
        ButterKnife.bind(this);
        Picasso.with(this).load(R.drawable.bg_wave_adsfull).into(imgWave);
        Picasso.with(this).load(R.drawable.ic_notification).into(imgLogo);
        // Uses the same key that onViewClickedHistory later passes to AdManager.showAd.
        AdManager.loadAd(this, "full_history");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // get last state Ap
        try {
            // getWifiApState is looked up by reflection rather than called directly; any failure
            // is only logged and leaves lastApState at its default.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            lastApState = (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.d("AppState", "" + e.getMessage());
        }

        Intent intent = getIntent();
        String nameAd = intent.getStringExtra("wifi_name_ad");
        String passAd = intent.getStringExtra("wifi_pass_ad");
        // If the extra is missing, string concatenation renders it as the text "null".
        txtWifiName.setText(" " + nameAd + " ");
        txtPassword.setText(passAd);
        showNativeAd();
    }

    public void showNativeAd() {
        AdManager.showNativeAd(this, "ad_turnon", rlAdTurnOn, R.layout.layout_ad_turn_on);

        Log.d("SHowNativeAd", "show native");
    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Subscribe
    public void setTextNumberDevice(TotalConnectedDevice totalConnectedDevice) {
        deviceCount = totalConnectedDevice.getClientScanResultList().size();
        clientScanResults = totalConnectedDevice.getClientScanResultList();
        Log.d("AdTurnOnActivity", "run");
    }

    /**
     * Acts only on transitions by comparing with lastApState, so repeated broadcasts of the same
     * state post nothing. On disable, it deletes each listed device's start time before posting
     * RequestStartingTime(true, deviceCount); on enable, it posts with false. Any other state is
     * ignored and leaves lastApState unchanged.
     */
    BroadcastReceiver apStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                return;
            }
            // The default of 0 matches neither branch, so a broadcast without the extra is
            // ignored.
            int state = intent.getIntExtra("wifi_state", 0);
            // 13: hotspot enabled, 11: hotspot disabled
            if (state == 13) {
                if (lastApState != state) {
                    EventBus.getDefault().post(new UpdateNotification());
                    EventBus.getDefault().post(new RequestStartingTime(false, deviceCount));
                    lastApState = state;
                }
            } else if (state == 11) {
                if (lastApState != state) {
                    for (String mac : clientScanResults.keySet()) {
                        if (PrefsHelper.contains("starting_time" + mac))
                            PrefsHelper.delete("starting_time" + mac);
                    }
                    EventBus.getDefault().post(new UpdateNotification());
                    EventBus.getDefault().post(new RequestStartingTime(true, deviceCount));
                    lastApState = state;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered only while resumed and must be paired with onPause; otherwise
        // unregisterReceiver throws. Changes that happen while paused are missed, so lastApState
        // can lag behind.
        registerReceiver(apStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(apStateReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscription is active between onStart and onStop, so device-list events are
        // received even while the activity is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_history)
    public void onViewClickedHistory() {
        startActivity(new Intent(this, HistoryActivity.class));
        // The history screen is started first, then the ad is shown over it, then this panel
        // closes.
        AdManager.showAd(this, "full_history");
        finish();
    }
}
