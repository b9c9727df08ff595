/*
 * Runs a settings screen that shows a hotspot timer, a native ad and several link rows, and keeps
 * other parts of the app informed over EventBus. A broadcast receiver watches hotspot state
 * changes and compares each one with the cached wifiApState, so events are posted only when the
 * state actually changes. Picking a timer option writes the start and finish times to PrefsHelper
 * and posts AlarmUtil and RequestTimer. Incoming UpdateTimer and TotalConnectedDevice events
 * refresh the timer label and the device map. EventBus registration follows onStart and onStop,
 * while the receiver follows onResume and onPause.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.hosts.HostBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.storage.prefs.PrefsHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.elbera.wifihotspot.wifimobile.AdListener;
import com.elbera.wifihotspot.wifimobile.AdManager;
import com.elbera.wifihotspot.wifimobile.R;
import com.elbera.wifihotspot.wifimobile.model.AlarmUtil;
import com.elbera.wifihotspot.wifimobile.model.RequestStartingTime;
import com.elbera.wifihotspot.wifimobile.model.RequestTimer;
import com.elbera.wifihotspot.wifimobile.model.TotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.UpdateNotification;
import com.elbera.wifihotspot.wifimobile.model.UpdateTimer;
import com.elbera.wifihotspot.wifimobile.util.AppStoreUtils;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements View.OnClickListener only to serve the option views of the timer dialog; the bound
 * screen views go through onViewClickedSetting instead.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.img_timer)
    ImageView imgTimer;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.img_how_to_use)
    ImageView imgHowToUse;
    @BindView(R.id.img_history)
    ImageView imgHistory;
    @BindView(R.id.rl_ad_1)
    RelativeLayout rlAd1;
    @BindView(R.id.ln_container_policy)
    LinearLayout lnContainerPolicy;
    @BindView(R.id.ln_container_shareto_friends)
    LinearLayout lnContainerSharetoFriends;
    @BindView(R.id.ln_container_feedback)
    LinearLayout lnContainerFeedback;
    @BindView(R.id.ln_container_about_us)
    LinearLayout lnContainerAboutUs;
    @BindView(R.id.rl_ad_2)
    RelativeLayout rlAd2;
    @BindView(R.id.img_5stars)
    ImageView img5stars;
    @BindView(R.id.btn_rate_us_5stars)
    Button btnRateUs5stars;
    @BindView(R.id.ln_container_history)
    LinearLayout llContainerHistory;
    @BindView(R.id.rate_title)
    TextView rateTitle;
    @BindView(R.id.text_rate)
    TextView textRate;
    @BindView(R.id.ll_container_timer)
    LinearLayout llContainerTimer;
    @BindView(R.id.ln_container_tip)
    LinearLayout lnContainerTip;
    @BindView(R.id.img_banner_wifi_manager)
    RoundedImageView imgBannerWifiManager;
    @BindView(R.id.txt_wifi_name)
    TextView txtWifiName;
    @BindView(R.id.txt_body)
    TextView txtBody;
    @BindView(R.id.txt_call_to_action_wifi_manager)
    TextView txtCallToActionWifiManager;
    @BindView(R.id.img_wave)
    ImageView imgWave;
    /**
     * Obtained in onCreate and used there only to read the initial hotspot state through
     * reflection.
     */
    private WifiManager wifiManager;
    /**
     * Set by setTextNumberDevice and sent with each RequestStartingTime the receiver posts, so it
     * holds the size of the last device list received.
     */
    private int connectedDeviceCount = 0;
    /**
     * Holds the dialog most recently built by showTimerDialog; onClick dismisses whatever this
     * points to.
     */
    private Dialog timerDialog;
    /**
     * The last hotspot state seen. It starts from the reflection call in onCreate, or stays 0 if
     * that call throws, and the receiver updates it after posting.
     */
    private int wifiApState;

    /**
     * Replaced as a whole by setTextNumberDevice. Its keys are joined with "starting_time" to name
     * the prefs entries cleared when the hotspot turns off.
     */
    Map<String, HostBean> clientScanResults = new LinkedHashMap<>();

    BroadcastReceiver wifiApStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int wifiState;
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                // A missing extra gives 0, which matches neither branch below, so such a broadcast
                // changes nothing.
                wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // 13: hotspot enabled, 11: hotspot disabled
                if (wifiState == 13) {
                    // Skipping a repeat of the cached state keeps a second broadcast with the same
                    // value from posting the events twice.
                    if (wifiApState != wifiState) {
                        EventBus.getDefault().post(new UpdateNotification());
                        // Enabling sends false with the current count; the disable branch below
                        // sends true.
                        EventBus.getDefault().post(new RequestStartingTime(false, connectedDeviceCount));
                        wifiApState = wifiState;
                    }
                } else if (wifiState == 11) {
                    if (wifiApState != wifiState) {
                        // Each key is "starting_time" plus a device key, and it is deleted only
                        // where PrefsHelper.contains holds for it. With no device events yet the
                        // map is empty and the loop does nothing.
                        for (String key : clientScanResults.keySet()) {
                            if (PrefsHelper.contains("starting_time" + key)) {
                                PrefsHelper.delete("starting_time" + key);
                            }
                        }
                        EventBus.getDefault().post(new UpdateNotification());
                        EventBus.getDefault().post(new RequestStartingTime(true, connectedDeviceCount));
                        wifiApState = wifiState;
                    }
                }
            }

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView, because it looks up views in the
        // layout just set. The Picasso loads use those bound fields, so they must come after the
        // bind.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        Picasso.with(this).load(R.drawable.ic_banner_wifi_manager).into(imgBannerWifiManager);
        Picasso.with(this).load(R.drawable.bg_settings).into(imgWave);

        loadSettingAd();
        // Preloads the full ad under "full_history" so the history row can show it when clicked.
        AdManager.loadFullAd(this, "full_history");
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getWifiApState is hidden from the SDK, so it is called by reflection
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            // Both the invoke and the Integer cast are inside the try. Any failure is only logged,
            // and wifiApState keeps its earlier value.
            wifiApState = (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.d("SettingActivity", "" + e.getMessage());
        }
    }

    /**
     * Runs only while this activity is registered with EventBus, between onStart and onStop. The
     * count and the map both come from the same list.
     */
    @Subscribe
    public void setTextNumberDevice(TotalConnectedDevice totalConnectedDevice) {
        connectedDeviceCount = totalConnectedDevice.getClientScanResultList().size();
        clientScanResults = totalConnectedDevice.getClientScanResultList();
        Log.d("SettingActivity", "run");
    }

    /**
     * The native ad goes into rlAd2 only after it loads; a failure is just logged and the
     * container is left as it is.
     */
    public void loadSettingAd() {
        AdManager.loadNativeAd(this, "ad_setting", new AdListener() {
            @Override
            public void onAdLoaded() {
                AdManager.showNativeAd(SettingActivity.this, "ad_setting", rlAd2, R.layout.layout_ad_setting_2);
            }

            @Override
            public void onAdFailed() {
                Log.d("Advertising", "AD ERrOR");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume; the timer label changes only when updateMinute receives an
        // UpdateTimer.
        EventBus.getDefault().post(new RequestTimer());
        // The receiver is registered only while the activity is resumed, so state changes made
        // while it is paused are seen only through the next broadcast that arrives.
        registerReceiver(wifiApStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiApStateReceiver);
    }


    /**
     * One handler for every clickable bound view; the binding class forwards each click here, and
     * the view id picks the action.
     */
    @OnClick({R.id.img_back, R.id.animation_view, R.id.ln_container_policy, R.id.ln_container_shareto_friends, R.id.ln_container_feedback, R.id.ln_container_about_us, R.id.btn_rate_us_5stars, R.id.ln_container_history, R.id.ll_container_timer, R.id.ln_container_tip, R.id.txt_call_to_action_wifi_manager})
    public void onViewClickedSetting(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.animation_view:
                startActivity(new Intent(this, TriggerActivity.class));
                break;
            case R.id.ll_container_timer:
                showTimerDialog();
                break;
            case R.id.ln_container_policy:
                AppStoreUtils.openUrl(view.getContext(), "http://appmaker.example/policy");
                break;
            case R.id.ln_container_feedback:
                AppStoreUtils.sendEmail(SettingActivity.this, new String[]{"support@mail.example"}, "Feedback " + SettingActivity.this.getString(R.string.app_name) + " " + SettingActivity.this.getString(R.string.on) + AppStoreUtils.getDeviceInfo());
                break;
            case R.id.ln_container_history:
                startActivity(new Intent(SettingActivity.this, HistoryActivity.class));
                // The history screen is started first, and then the full ad preloaded in onCreate
                // under the same key is shown.
                AdManager.showFullAd(view.getContext(), "full_history");
                break;
            case R.id.ln_container_about_us:
                showAboutDialog();
                break;
            case R.id.ln_container_shareto_friends:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareMessage = "http://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT, "Good App");
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            case R.id.ln_container_tip:
                // Stores false under "user_got_it", then opens MainActivity and closes this
                // screen.
                PrefsHelper.put("user_got_it", false);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btn_rate_us_5stars:
                AppStoreUtils.openAppInStore(view.getContext());
                break;
            case R.id.txt_call_to_action_wifi_manager:
                AppStoreUtils.openUrl(view.getContext(), "http://play.google.com/store/apps/details?id=com.wifimanager.speedtest.wifianalytics");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call and overwrites timerDialog. The five option views all use
     * this activity as their listener, so the choice is handled in onClick.
     */
    private void showTimerDialog() {
        timerDialog = new Dialog(this);
        timerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timerDialog.setContentView(R.layout.layout_popup_timer_dialog);
        timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt15 = timerDialog.findViewById(R.id.txt_15);
        TextView txt30 = timerDialog.findViewById(R.id.txt_30);
        TextView txt60 = timerDialog.findViewById(R.id.txt_60);
        TextView txt120 = timerDialog.findViewById(R.id.txt_120);
        TextView txtCancel = timerDialog.findViewById(R.id.txt_cancel);
        txt15.setOnClickListener(this);
        txt30.setOnClickListener(this);
        txt60.setOnClickListener(this);
        txt120.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        timerDialog.show();
    }

    private void showAboutDialog() {
        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.layout_about_dialog);
        mDialog.setCancelable(true);
        TextView txtVersion = mDialog.findViewById(R.id.txt_version);
        TextView txtCheckUpdate = mDialog.findViewById(R.id.txt_check_update);
        ImageView imgLogo = mDialog.findViewById(R.id.lt_logo);
        Picasso.with(this).load(R.drawable.icon_splash).into(imgLogo);
        AppStoreUtils.showVersion(this, txtVersion);
        txtCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStoreUtils.openAppInStore(SettingActivity.this);
            }
        });
        mDialog.show();
    }

    /**
     * Turns the tapped option into minutes, with -1 for cancel. For example, 30 at click time t
     * stores time_finished = t + 30 × 60 × 1000 = t + 1,800,000 ms, and the label reads "30m".
     */
    @Override
    public void onClick(View view) {
        int minute = 0;
        switch (view.getId()) {
            case R.id.txt_15:
                minute = 15;
                timerDialog.dismiss();
                break;
            case R.id.txt_30:
                minute = 30;
                timerDialog.dismiss();
                break;
            case R.id.txt_60:
                minute = 60;
                timerDialog.dismiss();
                break;
            case R.id.txt_120:
                minute = 120;
                timerDialog.dismiss();
                break;
            case R.id.txt_cancel:
                minute = -1;
                timerDialog.dismiss();
                break;
            default:
                break;
        }
        // -1 means the timer was cancelled
        if (minute != -1) {
            long timeCatchCurrentClick = System.currentTimeMillis();
            PrefsHelper.put("time_current_click", timeCatchCurrentClick);
            // The 1000L factor makes the product a long before it is added to the millisecond
            // timestamp.
            long timeFinish = timeCatchCurrentClick + minute * 60 * 1000L;
            PrefsHelper.put("time_finished", timeFinish);
            txtTimer.setVisibility(View.VISIBLE);
            txtTimer.setText("" + minute + "m");
        } else {
            txtTimer.setVisibility(View.INVISIBLE);
            // Both keys must pass PrefsHelper.contains before either is removed.
            if (PrefsHelper.contains("time_current_click") && PrefsHelper.contains("time_finished")) {
                PrefsHelper.delete("time_current_click");
                PrefsHelper.delete("time_finished");
            }
        }
        // Posted in both cases, so cancel sends AlarmUtil(-1). RequestTimer comes next, so the
        // label can be refreshed through updateMinute.
        EventBus.getDefault().post(new AlarmUtil(minute));
        EventBus.getDefault().post(new RequestTimer());
    }

    @Subscribe
    public void updateMinute(UpdateTimer updateTimer) {
        if (updateTimer != null) {
            Log.d("UpdateTIME", "updateMinute != null");
            if (updateTimer.getTimeResult() == -1 || updateTimer.getTimeResult() <= 0) {
                Log.d("UpdateTIME", "updateMinute == null");
                txtTimer.setText("");
                txtTimer.setVisibility(View.INVISIBLE);
            } else {
                // A positive result shows only while PrefsHelper.contains("time_finished") holds.
                if (PrefsHelper.contains("time_finished")) {
                    txtTimer.setVisibility(View.VISIBLE);
                    // Rounded up, so a timer just set to 15 minutes reads "15m" as the click set it.
                    String minutesLeft = String.valueOf((long) Math.ceil(updateTimer.getTimeResult() / 60000d));
                    Log.d("UpdateTIME", "Minutes left = " + minutesLeft);
                    txtTimer.setText(minutesLeft + "m");
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits the @Subscribe methods to the time
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its font handling to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
