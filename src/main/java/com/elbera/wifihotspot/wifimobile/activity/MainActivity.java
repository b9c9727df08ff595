/*
 * The activity drives a mobile hotspot screen. It reads whether the access point is on, lets the
 * user set a network name and password, switches the hotspot through WifiApHelper, and animates a
 * radar, waves, pulsing points and stars to match that state. refreshHotspotView() builds the on
 * or off layout, and it runs after the intro, after start taps and from wifiApStateReceiver when
 * the system broadcasts an access point state change. apState keeps the last handled state, so a
 * repeated broadcast is skipped. The preferences "started", "user_got_it" and "edit_info_wifi"
 * choose between the first-run flow, the tip overlay and the restart that follows editing the
 * network.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.device.info.DeviceInfo;
import com.device.info.DeviceNetwork;
import com.storage.prefs.PrefsHelper;
import com.gigamole.library.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.view.animator.AnimationListener;
import com.view.animator.ViewAnimator;
import com.view.keyboard.KeyboardHelper;
import com.view.keyboard.KeyboardListener;
import com.elbera.wifihotspot.wifimobile.AdListener;
import com.elbera.wifihotspot.wifimobile.AdManager;
import com.elbera.wifihotspot.wifimobile.R;
import com.elbera.wifihotspot.wifimobile.model.RequestStartingTime;
import com.elbera.wifihotspot.wifimobile.model.TotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.UpdateNotification;
import com.elbera.wifihotspot.wifimobile.util.AppStoreUtils;
import com.elbera.wifihotspot.wifimobile.util.MobileDataUtils;
import com.elbera.wifihotspot.wifimobile.util.TextViewFormatter;
import com.elbera.wifihotspot.wifimobile.util.TimeFormatter;
import com.elbera.wifihotspot.wifimobile.util.UiUtils;
import com.elbera.wifihotspot.wifimobile.util.WifiApHelper;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own click listener for the toggle button and the on-state info block, as the editor
 * action listener for the two first-run text fields, and as the KeyboardListener handed to
 * keyboardHelper.watch in onResume.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, KeyboardListener {
    @BindView(R.id.ln_container_wifi_name)
    LinearLayout lnContainerWifiName;
    @BindView(R.id.ln_container_password)
    LinearLayout lnContainerPassword;
    @BindView(R.id.ln_container_loading)
    LinearLayout lnContainerLoading;
    @BindView(R.id.txt_warning_network)
    TextView txtWarningNetwork;
    @BindView(R.id.txt_start)
    TextView txtStart;
    @BindView(R.id.drawer_layout)
    RelativeLayout drawerLayout;
    @BindView(R.id.edt_enter_wifi_name)
    AppCompatEditText edtEnterWifiName;
    @BindView(R.id.edt_enter_wifi_name_off)
    AppCompatEditText edtEnterWifiNameOff;
    @BindView(R.id.edt_enter_password_off)
    AppCompatEditText edtEnterPasswordOff;
    @BindView(R.id.edt_enter_password)
    AppCompatEditText edtEnterPassword;
    @BindView(R.id.txt_password_warning)
    TextView txtPasswordWarning;
    @BindView(R.id.txt_password)
    TextView txtPassword;
    @BindView(R.id.txt_wifi_name)
    TextView txtWifiName;
    @BindView(R.id.ln_container_info_wifi_on)
    LinearLayout lnContainerInfoWifiOn;
    @BindView(R.id.ln_container_info_wifi_off)
    LinearLayout lnContainerInfoWifiOff;
    @BindView(R.id.ln_container_info_session)
    LinearLayout lnContainerInfoSession;
    @BindView(R.id.btn_on_off_wifi_hotspot)
    Button btnOnOffWifiHotspot;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.img_center_tip)
    ImageView imgCenterTip;
    @BindView(R.id.img_circle_anim_1)
    ImageView imgCircleAnim1;
    @BindView(R.id.img_circle_anim_2)
    ImageView imgCircleAnim2;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_5)
    ImageView img5;
    @BindView(R.id.img_6)
    ImageView img6;
    @BindView(R.id.img_7)
    ImageView img7;
    @BindView(R.id.img_8)
    ImageView img8;
    @BindView(R.id.img_rada)
    ImageView imgRada;
    @BindView(R.id.ln_container_wave1)
    LinearLayout lnContainerWave1;
    @BindView(R.id.ln_container_wave2)
    LinearLayout lnContainerWave2;
    @BindView(R.id.ln_container_wave3)
    LinearLayout lnContainerWave3;
    @BindView(R.id.img_point1)
    ImageView imgPoint1;
    @BindView(R.id.img_point2)
    ImageView imgPoint2;
    @BindView(R.id.img_point3)
    ImageView imgPoint3;
    @BindView(R.id.img_point4)
    ImageView imgPoint4;
    @BindView(R.id.img_point5)
    ImageView imgPoint5;
    @BindView(R.id.img_point6)
    ImageView imgPoint6;
    @BindView(R.id.img_point7)
    ImageView imgPoint7;
    @BindView(R.id.img_point8)
    ImageView imgPoint8;
    @BindView(R.id.ln_container_warning)
    LinearLayout lnContainerWarning;
    @BindView(R.id.rl_list_device_right)
    RelativeLayout rlListDeviceRight;
    @BindView(R.id.rl_mobile_data_state_left)
    RelativeLayout rlMobileDataStateLeft;
    @BindView(R.id.ln_container_text_center_tip)
    LinearLayout lnContainerTextCenterTip;
    @BindView(R.id.ln_container_text_right_tip)
    LinearLayout lnContainerTextRightTip;
    @BindView(R.id.ln_container_text_left_tip)
    LinearLayout lnContainerTextLeftTip;
    @BindView(R.id.rl_container_anim_center)
    RelativeLayout rlContainerAnimCenter;
    @BindView(R.id.rl_container_anim_right_tip)
    RelativeLayout rlContainerAnimRightTip;
    @BindView(R.id.rl_container_anim_left_tip)
    RelativeLayout rlContainerAnimLeftTip;
    @BindView(R.id.rl_container_anim_tip)
    RelativeLayout rlContainerAnimTip;
    @BindView(R.id.rl_mobile_data_off)
    RelativeLayout rlMobileDataOff;
    @BindView(R.id.rl_container_image)
    RelativeLayout rlContainerImage;
    @BindView(R.id.rl_container_main)
    RelativeLayout rlContainerMain;
    @BindView(R.id.rl_container_setting)
    RelativeLayout rlContainerSetting;
    @BindView(R.id.rl_content_main)
    RelativeLayout rlContentMain;
    @BindView(R.id.rl_small_circle_device)
    RelativeLayout rlSmallCircleDevice;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.rl_tip_bottom)
    RelativeLayout rlTipBottom;
    @BindView(R.id.rl_container_star)
    RelativeLayout rlContainerStar;
    @BindView(R.id.sv_wave)
    HorizontalScrollView svWave;
    @BindView(R.id.txt_time_usage)
    TextView txtTimeUsage;
    @BindView(R.id.txt_data_usage)
    TextView txtDataUsage;
    @BindView(R.id.shadow_container_data_session)
    ShadowLayout shadowContainerDataSession;
    @BindView(R.id.rl_container_content)
    RelativeLayout rlContainerContent;
    @BindView(R.id.rl_container_data_session)
    RelativeLayout rlContainerDataSession;
    @BindView(R.id.img_hand_up_center)
    ImageView imgHandUpCenter;
    @BindView(R.id.img_hand_up_device)
    ImageView imgHandUpDevice;
    @BindView(R.id.img_hand_up_mobile)
    ImageView imgHandUpMobile;
    @BindView(R.id.img_circle_anim_tip_2)
    ImageView imgCircleAnimTip2;
    @BindView(R.id.img_circle_anim_tip_1)
    ImageView imgCircleAnimTip1;
    @BindView(R.id.img_circle_anim_container_device_1)
    ImageView imgCircleAnimContainDevice1;
    @BindView(R.id.img_circle_anim_container_device_2)
    ImageView imgCircleAnimContainDevice2;
    @BindView(R.id.img_circle_anim_contain_mobile_1)
    ImageView imgCircleAnimContainMobile1;
    @BindView(R.id.img_circle_anim_contain_mobile_2)
    ImageView imgCircleAnimContainMobile2;
    /**
     * These four views live inside warningDialog's own layout, not the activity layout, so
     * ButterKnife cannot bind them; setupWarningDialog looks them up with findViewById instead.
     */
    private RelativeLayout rlContainerAdAlert;
    private RelativeLayout rlAdDialog;
    private ImageView imgAlertTop;
    private RelativeLayout rlContainerWifiManager;
    @BindView(R.id.img_wave_1)
    ImageView imgWave1;
    @BindView(R.id.img_wave_2)
    ImageView imgWave2;
    @BindView(R.id.img_wave_3)
    ImageView imgWave3;
    @BindView(R.id.img_wave_1_tip)
    ImageView imgWave1Tip;
    @BindView(R.id.img_wave_2_tip)
    ImageView imgWave2Tip;
    @BindView(R.id.img_wave_3_tip)
    ImageView imgWave3Tip;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.img_wave_1_1)
    ImageView imgWave11;
    @BindView(R.id.img_wave_1_1_tip)
    ImageView imgWave11Tip;
    @BindView(R.id.img_wave_2_2_tip)
    ImageView imgWave22Tip;
    @BindView(R.id.img_wave_2_2)
    ImageView imgWave22;
    @BindView(R.id.img_wave_3_3_tip)
    ImageView imgWave33Tip;
    @BindView(R.id.img_wave_3_3)
    ImageView imgWave33;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.txt_connected_devices)
    TextView txtConnectedDevices;
    @BindView(R.id.img_trigger)
    LottieAnimationView imgTrigger;
    @BindView(R.id.txt_close_data_session)
    TextView txtCloseDataSession;
    @BindView(R.id.txt_activate)
    TextView txtActivate;
    @BindView(R.id.txt_text_data_session)
    TextView txtTextDataSession;
    @BindView(R.id.txt_got_it)
    TextView txtGotIt;
    @BindView(R.id.img_navi)
    ImageView imgNavi;
    @BindView(R.id.img_arrow_up)
    ImageView imgArrowUp;
    @BindView(R.id.img_password)
    ImageView imgPassword;
    @BindView(R.id.img_wifi)
    ImageView imgWifi;
    @BindView(R.id.ln_container_lotite_view)
    LinearLayout lnContainerLotiteView;
    @BindView(R.id.lt_logo)
    LottieAnimationView ltLogo;
    @BindView(R.id.txt_wifi_warning)
    TextView txtWifiWarning;
    /**
     * Written by the save button in showChangeInfoDialog and read later by wifiApStateReceiver,
     * which rebuilds the hotspot configuration from them once the off state arrives during an
     * edit.
     */
    private String wifiName;
    private String wifiPassword;
    private WifiManager wifiManager;
    private KeyboardHelper keyboardHelper;
    /**
     * Step counter for the first-run flow: 1 shows the name field, 2 the password field, 3 starts
     * the hotspot. Every rejected step decrements it so the next tap repeats the same step, and
     * the keyboard callbacks onKeyboardShown() and onKeyboardHidden() only move rlBottom while it
     * is 1 or 2.
     */
    int startClickCount = 0;
    /**
     * Only the delayed warning-dialog reveal is posted here, which lets onDestroy remove it; the
     * other delayed steps in this class each create a fresh Handler.
     */
    private Handler mainHandler = new Handler();
    private Handler secondHandler = new Handler();
    /**
     * The animator fields hold the looping animations so that refreshHotspotView and
     * resetWaveAnimations can cancel them; each field is overwritten whenever its animation
     * restarts.
     */
    private ViewAnimator radaAnim;
    private ViewAnimator circleAnim1;
    private ViewAnimator circleAnim2;
    private ViewAnimator pointAnim1;
    private ViewAnimator pointAnim2;
    private ViewAnimator pointAnim3;
    private ViewAnimator pointAnim4;
    private ViewAnimator pointAnim5;
    private ViewAnimator pointAnim6;
    private ViewAnimator pointAnim7;
    private ViewAnimator pointAnim8;
    private ViewAnimator waveAnim1;
    private ViewAnimator waveAnim2;
    private ViewAnimator waveAnim3;
    /**
     * Last access point state the receiver acted on. It is seeded in onCreate through reflection
     * and stays 0 if that lookup fails.
     */
    private int apState;
    /**
     * Last known result of hasInternetAccess. connectivityReceiver redraws the warning views only
     * when a fresh result differs from this value.
     */
    private boolean mobileDataConnected;
    private Vibrator vibrator;
    private TelephonyManager telephonyManager;
    private SignalStrengthListener signalListener;
    /**
     * Label shown in showDeviceInfoDialog. It keeps its initial text until SignalStrengthListener
     * receives a first reading.
     */
    String signalQuality = "Unknown";
    /**
     * Filled by setTextNumberDevice from EventBus and passed into every RequestStartingTime event
     * that wifiApStateReceiver posts.
     */
    private int connectedDeviceCount = 0;
    DecimalFormat dataUsageFormat = new DecimalFormat("#0.0");
    /**
     * Only the keys are used: each one becomes a suffix of a "starting_time" preference key, and
     * those keys are deleted when the hotspot goes off.
     */
    private Map<String, ?> clientScanResults = new LinkedHashMap<>();
    /**
     * Created in onCreate before showWarningDialogAfterDelay is called, so the delayed callback
     * finds it built.
     */
    private Dialog warningDialog;
    private ImageView starImage;
    private ViewAnimator starAnim;
    private ViewAnimator tipHandAnim;
    /**
     * Counts taps on the tip overlay. Tap 1 moves the hint from the mobile-data panel to the
     * device list, tap 2 moves it to the center image, and tap 3 removes the overlay; later taps
     * match no branch.
     */
    private int tipStep;
    private ViewAnimator tipCircleAnim2;
    private ViewAnimator tipCircleAnim1;
    private boolean startedFlag;

    /**
     * Turns the GSM signal value into one of four labels stored in the outer signalQuality. Its
     * readings start only after onResume passes it to telephonyManager.listen, and they stop in
     * onPause.
     */
    private class SignalStrengthListener extends PhoneStateListener {
        public int gsmSignalStrength = 0;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            gsmSignalStrength = signalStrength.getGsmSignalStrength();
            Log.d("SignalStrength", ("------ gsm signal --> " + gsmSignalStrength));
            // Thresholds: above 30 is good, 21 to 30 average, 4 to 20 weak, and 3 or less very
            // weak. For example, a reading of 25 fails the first test and passes the second,
            // giving "Avarage".
            if (gsmSignalStrength > 30) {
                Log.d("SignalStrength", "Signal GSM : Good");
                signalQuality = "Good";
            } else if (gsmSignalStrength > 20 && gsmSignalStrength <= 30) {
                Log.d("SignalStrength", "Signal GSM : Avarage");
                signalQuality = "Avarage";
            } else if (gsmSignalStrength <= 20 && gsmSignalStrength > 3) {
                Log.d("SignalStrength", "Signal GSM : Weak");
                signalQuality = "Weak";
            } else if (gsmSignalStrength <= 3) {
                Log.d("SignalStrength", "Signal GSM : Very weak");
                signalQuality = "Very weak";
            } else {
                signalQuality = "unknown";
            }
        }
    }

    /**
     * Setup order matters: the layout and bindings come first, then the warning dialog, then state
     * reads, then the choice between the first-run and returning-user flows, and finally the
     * listeners, ads and telephony.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any bound field is used; every later step in this method reads or
        // animates those views.
        ButterKnife.bind(this);

        // Built before showWarningDialogAfterDelay and before its own loadAlertAd callback can
        // fire, so both find the dialog and its inner views in place.
        setupWarningDialog();

        showWarningDialogAfterDelay();

        keyboardHelper = new KeyboardHelper();

        // Seeds the baseline that connectivityReceiver compares against, so the first broadcast
        // only changes views if internet access has changed since launch.
        mobileDataConnected = MobileDataUtils.hasInternetAccess(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Taken from the application context, so the manager is not tied to this activity
        // instance.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        UiUtils.setupScrollView(svWave);

        // May start another activity and call finish(), but finish() does not return from
        // onCreate, so the rest of the setup below still runs.
        handleLaunchIntent();
        // Both looping effects start at once, even though the points stay invisible until
        // refreshHotspotView or the receiver shows them.
        animatePoints();
        createStarField();
        loadMainImages();
        try {
            // getWifiApState is looked up by name through reflection because it is not part of the
            // public WifiManager API. On any failure apState keeps 0, so the first broadcast
            // carrying 13 or 11 differs from it and is handled.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            apState = (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.d("Main_Activity_AD", e.getMessage() + "");
        }
        startedFlag = false;
        // A missing or false "started" means the user has never launched the hotspot from this
        // screen, so txtStart gets the step-by-step flow; otherwise the logo fades and the main
        // view appears.
        if (!PrefsHelper.get("started", false)) {
            setupStartButton();
        } else {
            playIntroAnimation();
        }

        // Registered after the start-button setup; the tip overlay and the remaining clicks are
        // wired by ButterKnife's @OnClick methods instead.
        setupListeners();

        loadAds();
        // Telephony is set up last; its listener only starts receiving once onResume calls listen.
        setupTelephony();
        Log.d("Main_Cycle", "create");

    }

    /**
     * Returning-user entry. If the tips were already dismissed, the logo stays for 3000 ms and
     * then fades before the main view is shown; otherwise the tip overlay starts at once and the
     * logo is hidden with no delay.
     */
    private void playIntroAnimation() {
        if (PrefsHelper.get("user_got_it", false)) {
            txtStart.setVisibility(View.INVISIBLE);
            // This is a fresh Handler, not mainHandler, so onDestroy's removeCallbacksAndMessages
            // does not cancel this 3000 ms wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewAnimator.animate(lnContainerLotiteView).alpha(1f, 0f).onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            // The start ad is only opened if AdManager reports "ad_start" as
                            // loaded; the main views are revealed and refreshed in the same
                            // callback either way.
                            if (AdManager.isAdLoaded(MainActivity.this, "ad_start")) {
                                Intent intentAdStart = new Intent(MainActivity.this, AdStartActivity.class);
                                startActivity(intentAdStart);
                            }
                            rlToolbar.setVisibility(View.VISIBLE);
                            btnOnOffWifiHotspot.setVisibility(View.VISIBLE);
                            rlContainerImage.setVisibility(View.VISIBLE);
                            refreshHotspotView();
                        }
                    }).duration(200L).start();
                }
            }, 3000);
        } else {
            //show tip anim
            txtStart.setVisibility(View.INVISIBLE);

            loadTipImages();
            rlTip.setAlpha(0f);
            rlTip.setVisibility(View.VISIBLE);
            ViewAnimator.animate(rlTip).alpha(0f, 1f).duration(1000L).startDelay(500L).start();

            // Two rings scale from 1 to 1.4 while fading over 2000 ms, and the second starts 1000
            // ms later, so a new ring begins every 1000 ms. These fields are what onViewClicked()
            // cancels on each tip tap.
            tipCircleAnim1 = ViewAnimator.animate(imgCircleAnimContainMobile1).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).start();
            tipCircleAnim2 = ViewAnimator.animate(imgCircleAnimContainMobile2).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).startDelay(1000L).start();
            tipHandAnim = ViewAnimator.animate(imgHandUpMobile).scale(1f, 1.05f).dp().translationY(0f, -10f).duration(1000L).repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start();

            lnContainerLotiteView.setVisibility(View.INVISIBLE);
            rlToolbar.setVisibility(View.VISIBLE);
            btnOnOffWifiHotspot.setVisibility(View.VISIBLE);
            rlContainerImage.setVisibility(View.VISIBLE);
            refreshHotspotView();
        }
    }

    /**
     * Chooses the click behaviour of txtStart once, from the access point state at creation time.
     * If the hotspot is already on, one tap is enough; otherwise taps go through the name,
     * password and start steps counted by startClickCount.
     */
    private void setupStartButton() {
        if (WifiApHelper.isWifiApEnabled(this)) {
            txtStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before the fade, so the next launch takes the playIntroAnimation path
                    // even if this activity ends during the animation.
                    PrefsHelper.put("started", true);
                    txtStart.setVisibility(View.INVISIBLE);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ViewAnimator.animate(lnContainerLotiteView).alpha(1f, 0f).onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    rlToolbar.setVisibility(View.VISIBLE);
                                    btnOnOffWifiHotspot.setVisibility(View.VISIBLE);
                                    rlContainerImage.setVisibility(View.VISIBLE);
                                    refreshHotspotView();
                                }
                            }).duration(500L).start();

                        }
                    });
                }
            });

        } else {
            txtStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts above 3 match no branch, so once startHotspot succeeds and disables
                    // txtStart, any further tap does nothing here.
                    startClickCount++;
                    if (startClickCount == 1) {
                        Log.d("START", "number click = " + startClickCount);
                        showWifiNameStep();
                    } else if (startClickCount == 2) {
                        showPasswordStep();
                    } else if (startClickCount == 3) {
                        startHotspotAfterPermission();
                    }
                }
            });
        }
    }

    /**
     * API 26 and up only. After 4000 ms, in the logo container's callback, the warning dialog is
     * shown and the main view is revealed behind it. onDestroy cancels the wait.
     */
    private void showWarningDialogAfterDelay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above txtStart is hidden right away, so the first-run button is not
            // shown while the dialog wait runs.
            txtStart.setVisibility(View.INVISIBLE);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewAnimator.animate(lnContainerLotiteView).alpha(1f, 0f).onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            // setupWarningDialog made this dialog non-cancelable, so back presses
                            // do not close it; the main views are revealed behind it in the same
                            // callback.
                            warningDialog.show();
                            btnOnOffWifiHotspot.setVisibility(View.VISIBLE);
                            rlToolbar.setVisibility(View.VISIBLE);
                            rlContainerImage.setVisibility(View.VISIBLE);
                            refreshHotspotView();
                        }
                    }).duration(200L).start();
                }
            }, 4000);
        }
    }

    /**
     * Loads the "ad_alert" ad for the warning dialog. On success the native ad is drawn into
     * rlAdDialog with the Oreo layout; on error the rlContainerWifiManager block is made visible
     * in its place.
     */
    public void loadAlertAd() {
        AdManager.loadAd(this, "ad_alert", new AdListener() {
            @Override
            public void onAdLoaded() {
                AdManager.showNativeAd(MainActivity.this, "ad_alert", rlAdDialog, R.layout.layout_ad_alert_oreo);
            }

            @Override
            public void onAdError() {
                rlContainerWifiManager.setVisibility(View.VISIBLE);
                Log.d("Advertising", "AD ERrOR");
            }
        });
    }

    /**
     * Builds the non-cancelable warning dialog once and keeps references to its inner views.
     * requestWindowFeature is called before setContentView, as Android requires for window
     * features.
     */
    private void setupWarningDialog() {
        warningDialog = new Dialog(this);
        warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        warningDialog.setContentView(R.layout.layout_warning_hotspot_on_oreo);
        warningDialog.setCancelable(false);
        rlContainerAdAlert = warningDialog.findViewById(R.id.rl_container_ad_alert);
        rlAdDialog = warningDialog.findViewById(R.id.rl_ad_dialog_oreo);
        imgAlertTop = warningDialog.findViewById(R.id.img_alert_top);
        rlContainerWifiManager = warningDialog.findViewById(R.id.rl_container_wifi_manager);
        TextView txtGoTo = warningDialog.findViewById(R.id.btn_go_to);
        TextView txtInstall = warningDialog.findViewById(R.id.btn_wifi_manager_install);
        RoundedImageView imgWifiManager = warningDialog.findViewById(R.id.img_wifi_manager);
        Picasso.with(this).load(R.drawable.ic_wifi_manager).into(imgWifiManager);
        RoundedImageView imgWaveDialog = warningDialog.findViewById(R.id.img_wave_dialog);
        Picasso.with(this).load(R.drawable.bg_wave_adsfull).into(imgWaveDialog);

        loadAlertAd();

        // Opens the system tethering settings by an explicit component in a new task, so the user
        // can switch the hotspot there.
        txtGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                intent.setComponent(cn);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        txtInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands a store address to AppStoreUtils.openUrl to open a store listing from the
                // dialog.
                AppStoreUtils.openUrl(view.getContext(), "http://play.google.com/store/apps/details?id=com.wifimanager.speedtest.wifianalytics");
            }
        });
    }

    /**
     * A SignalStrengthListener is created only when the mobile network is connected or connecting.
     * If the lookup throws, the catch leaves both telephonyManager and signalListener null, and
     * the listen calls in onResume and onPause then fall into their own catches.
     */
    private void setupTelephony() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean hasDataConnection = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();

            this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (hasDataConnection) {
                signalListener = new SignalStrengthListener();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Preloads the three keyed ads and the full-screen "full_device" ad. The keys must match the
     * later isAdLoaded checks: "ad_start" in playIntroAnimation and startHotspot, "ad_turnon" in
     * showHotspotLoading, and "ad_turnoff" in the toggle branch of onClick.
     */
    private void loadAds() {
        AdManager.loadAd(this, "ad_start", new AdListener() {
            @Override
            public void onAdError() {
                Log.d("Main_Activity_AD", "START onADError");
            }
        });
        AdManager.loadAd(this, "ad_turnon", new AdListener() {
            @Override
            public void onAdError() {
                Log.d("Main_Activity_AD", "Turn On onADError");
            }
        });
        AdManager.loadAd(this, "ad_turnoff", new AdListener() {
            @Override
            public void onAdError() {
                Log.d("Main_Activity_AD", "Turn Off onADError");
            }
        });
        AdManager.loadFullAd(this, "full_device");
    }

    /**
     * The toggle button and the on-state info block go to onClick(View); both first-run text
     * fields go to onEditorAction, which hides the keyboard on Done.
     */
    private void setupListeners() {
        btnOnOffWifiHotspot.setOnClickListener(this);
        lnContainerInfoWifiOn.setOnClickListener(this);
        edtEnterPassword.setOnEditorActionListener(this);
        edtEnterWifiName.setOnEditorActionListener(this);
    }

    /**
     * Advances the tip overlay one step per call. Each step cancels the running ring and hand
     * animations, fades out the current hint, fades in the next one, and starts new looping
     * animations on it. Step 3 fades the overlay and saves "user_got_it", so playIntroAnimation
     * skips the tips on later launches.
     */
    @OnClick()
    public void onViewClicked() {
        tipStep++;
        if (tipStep == 1) {
            // The catch covers calls made before the tip animations exist, when these fields are
            // still null.
            try {
                tipCircleAnim1.cancel();
                tipCircleAnim2.cancel();
                tipHandAnim.cancel();
            } catch (Exception e) {
                //ignore
            }
            ViewAnimator.animate(rlContainerAnimLeftTip, imgHandUpMobile).alpha(1f, 0f).duration(500L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    rlContainerAnimLeftTip.setVisibility(View.INVISIBLE);
                    imgHandUpMobile.setVisibility(View.INVISIBLE);
                }
            }).start();
            ViewAnimator.animate(lnContainerTextLeftTip).dp().translationX(0f, -20f).alpha(1f, 0f).duration(300L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    lnContainerTextLeftTip.setVisibility(View.GONE);
                }
            }).start();
            // Alpha is set to 0 before the views are made visible, so they do not flash at full
            // opacity before the 300 ms fade-in that starts after a 300 ms delay.
            rlContainerAnimRightTip.setAlpha(0f);
            lnContainerTextRightTip.setAlpha(0f);
            imgHandUpDevice.setAlpha(0f);
            imgHandUpDevice.setVisibility(View.VISIBLE);
            rlContainerAnimRightTip.setVisibility(View.VISIBLE);
            lnContainerTextRightTip.setVisibility(View.VISIBLE);
            ViewAnimator.animate(rlContainerAnimRightTip, lnContainerTextRightTip, imgHandUpDevice).alpha(0f, 1f).startDelay(300L).duration(300L).start();

            tipCircleAnim1 = ViewAnimator.animate(imgCircleAnimContainDevice1).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).start();
            tipCircleAnim2 = ViewAnimator.animate(imgCircleAnimContainDevice2).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).startDelay(1000L).start();
            tipHandAnim = ViewAnimator.animate(imgHandUpDevice).scale(1f, 1.05f).dp().translationY(0f, -10f).duration(1000L).repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start();
        } else if (tipStep == 2) {
            try {
                tipCircleAnim1.cancel();
                tipCircleAnim2.cancel();
                tipHandAnim.cancel();
            } catch (Exception e) {
                //ignore
            }
            ViewAnimator.animate(rlContainerAnimRightTip, imgHandUpDevice).alpha(1f, 0f).duration(500L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    rlContainerAnimRightTip.setVisibility(View.INVISIBLE);
                    imgHandUpDevice.setVisibility(View.INVISIBLE);
                }
            }).start();
            ViewAnimator.animate(lnContainerTextRightTip).dp().translationX(0f, -20f).alpha(1f, 0f).duration(300L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    lnContainerTextRightTip.setVisibility(View.GONE);
                }
            }).start();
            rlContainerAnimCenter.setAlpha(0f);
            lnContainerTextCenterTip.setAlpha(0f);
            imgHandUpCenter.setAlpha(0f);
            imgHandUpCenter.setVisibility(View.VISIBLE);
            rlContainerAnimCenter.setVisibility(View.VISIBLE);
            lnContainerTextCenterTip.setVisibility(View.VISIBLE);
            ViewAnimator.animate(rlContainerAnimCenter, lnContainerTextCenterTip, imgHandUpCenter, imgHandUpCenter).alpha(0f, 1f).duration(300L).startDelay(300L).start();

            tipCircleAnim1 = ViewAnimator.animate(imgCircleAnimTip1).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).start();
            tipCircleAnim2 = ViewAnimator.animate(imgCircleAnimTip2).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).startDelay(1000L).start();
            tipHandAnim = ViewAnimator.animate(imgHandUpCenter).scale(1f, 1.05f).dp().translationY(0f, -10f).duration(1000L).repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start();
        } else if (tipStep == 3) {
            try {
                tipCircleAnim1.cancel();
                tipCircleAnim2.cancel();
                tipHandAnim.cancel();
            } catch (Exception e) {
            }
            ViewAnimator.animate(rlTip).alpha(1f, 0f).duration(300L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    rlTip.setVisibility(View.GONE);
                }
            }).start();
            // Written only after the last step, so closing the app mid-tour shows the tips again
            // on the next launch.
            PrefsHelper.put("user_got_it", true);
        }
    }

    /**
     * Pairs with onPause: signal listening, the keyboard watcher and both broadcast receivers are
     * active only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Main_Cycle", "resum");
        try {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            Log.d("Main_Activity_AD", "telManager error");
        }
        keyboardHelper.watch(this, this);
        // The action string is the same literal that wifiApStateReceiver checks before it reads
        // the state extra.
        registerReceiver(wifiApStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * EventBus subscriber, delivered only between the register call in onStart and the unregister
     * call in onStop. The count drives the label and the RequestStartingTime events, and the map
     * keys are later used to clear per-client start times.
     */
    @Subscribe
    public void setTextNumberDevice(TotalConnectedDevice totalConnectedDevice) {
        connectedDeviceCount = totalConnectedDevice.getClientScanResultList().size();
        clientScanResults = totalConnectedDevice.getClientScanResultList();
        txtConnectedDevices.setText(connectedDeviceCount + "");
    }

    /**
     * Undoes the onResume registrations. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered; only the connectivity receiver's call absorbs that.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
        }
        unregisterReceiver(wifiApStateReceiver);
        keyboardHelper.stop();
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
        }
        Log.d("Main_Cycle", "pause");
    }

    /**
     * Rebuilds the screen from the current access point state. The on branch shows the turn-off
     * button, the side panels, the radar, waves, rings and network info. The off branch cancels
     * the loops, fades those views out and fills the off-state fields with the current
     * configuration. Both branches re-enable the toggle button, so this call ends any disabled
     * period started in onClick.
     */
    private void refreshHotspotView() {
        if (WifiApHelper.isWifiApEnabled(this)) {//wifi is on
            btnOnOffWifiHotspot.setVisibility(View.VISIBLE);
            btnOnOffWifiHotspot.setAlpha(1f);
            btnOnOffWifiHotspot.setText(getString(R.string.turn_off_wifi_hotspot));
            txtPasswordWarning.setVisibility(View.INVISIBLE);
            lnContainerLoading.setVisibility(View.INVISIBLE);
            //image center
            if (img1.getVisibility() != View.VISIBLE) {
                // Reached only when img1 is hidden. The six surrounding images are always shown
                // and hidden together in this class, so img1 stands for the group, and the fade
                // starts from img1's current alpha to blend with any fade-out still running.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.VISIBLE);
                imgCenter.setVisibility(View.VISIBLE);
                ViewAnimator.animate(img1, img2, img5, img6, img7, img8).alpha(img1.getAlpha(), 1f).duration(500L).start();
            }
            imgPoint1.setVisibility(View.VISIBLE);
            imgPoint2.setVisibility(View.VISIBLE);
            imgPoint3.setVisibility(View.VISIBLE);
            imgPoint4.setVisibility(View.VISIBLE);
            imgPoint5.setVisibility(View.VISIBLE);
            imgPoint6.setVisibility(View.VISIBLE);
            imgPoint7.setVisibility(View.VISIBLE);
            imgPoint8.setVisibility(View.VISIBLE);
            //wave anim
            lnContainerWave1.setAlpha(0f);
            lnContainerWave1.setVisibility(View.VISIBLE);
            lnContainerWave2.setAlpha(0f);
            lnContainerWave2.setVisibility(View.VISIBLE);
            lnContainerWave3.setAlpha(0f);
            lnContainerWave3.setVisibility(View.VISIBLE);
            // Each wave container was set to alpha 0 before being made visible, so it fades in
            // over 500 ms instead of flashing.
            ViewAnimator.animate(lnContainerWave1, lnContainerWave2, lnContainerWave3).alpha(0f, 1f).duration(500L).start();
            // resetWaveAnimations throws while any wave animator is still null, as on the first
            // switch-on. The catch only logs, and startWaveAnimations below runs either way.
            try {
                resetWaveAnimations();
            } catch (Exception e) {
                Log.d("Main_Activity_AD", "error ap on");
            }

            startWaveAnimations();

            imgRada.setVisibility(View.VISIBLE);
            // Rotates from the current angle to that angle plus 360 degrees at a linear 5000 ms
            // per turn, so a restart continues from where the radar stopped; for example, stopped
            // at 120 degrees, it turns from 120 to 480.
            radaAnim = ViewAnimator.animate(imgRada).rotation(imgRada.getRotation(), imgRada.getRotation() + 360f).duration(5000L).repeatCount(ValueAnimator.INFINITE).interpolator(new LinearInterpolator()).start();

            // Rings are restarted only if either one is hidden, so a refresh while they already
            // pulse does not stack a second pair. The second ring is delayed 1500 ms, half of the
            // 3000 ms cycle, so a ring peaks every 1500 ms.
            if (imgCircleAnim1.getVisibility() != View.VISIBLE || imgCircleAnim2.getVisibility() != View.VISIBLE) {
                imgCircleAnim1.setVisibility(View.VISIBLE);
                imgCircleAnim2.setVisibility(View.VISIBLE);
                circleAnim1 = ViewAnimator.animate(imgCircleAnim1).scale(1.0f, 1.3f).alpha(0f, 1f, 0f).duration(3000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).start();
                circleAnim2 = ViewAnimator.animate(imgCircleAnim2).scale(1.0f, 1.3f).alpha(0f, 1f, 0f).duration(3000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).startDelay(1500L).start();
            }

            lnContainerInfoWifiOff.setVisibility(View.INVISIBLE);

            lnContainerInfoWifiOn.setAlpha(0f);
            lnContainerInfoWifiOn.setVisibility(View.VISIBLE);
            ViewAnimator.animate(lnContainerInfoWifiOn).alpha(0f, 1f).duration(500L).start();
            rlListDeviceRight.setAlpha(0f);
            rlListDeviceRight.setVisibility(View.VISIBLE);
            ViewAnimator.animate(rlListDeviceRight).alpha(0f, 1f).duration(500L).start();
            rlMobileDataStateLeft.setAlpha(0f);
            rlMobileDataStateLeft.setVisibility(View.VISIBLE);
            ViewAnimator.animate(rlMobileDataStateLeft).alpha(0f, 1f).duration(500L).start();
            // The warning has three outcomes: data on with internet hides it, data on without
            // internet shows the general warning, and data off shows the data-off text.
            // connectivityReceiver and the first-run branch of wifiApStateReceiver repeat the same
            // decision.
            if (MobileDataUtils.isMobileDataEnabled(this)) {
                if (MobileDataUtils.hasInternetAccess(this)) {
                    Log.d("Warning", "ApSEtView mobile data can access internet");
                    lnContainerWarning.setVisibility(View.INVISIBLE);
                    rlMobileDataOff.setVisibility(View.INVISIBLE);
                } else {
                    Log.d("Warning", "ApSEtView mobile data cannot access internet");
                    lnContainerWarning.setVisibility(View.VISIBLE);
                    txtWarningNetwork.setText(getString(R.string.warning));
                    rlMobileDataOff.setVisibility(View.VISIBLE);
                }
            } else {
                Log.d("Warning", "ApSEtView mobile data is tturn off");
                lnContainerWarning.setVisibility(View.VISIBLE);
                txtWarningNetwork.setText(getString(R.string.mobile_data_network_is_turn_off));
                rlMobileDataOff.setVisibility(View.VISIBLE);
            }

            //set info
            txtWifiName.setText(WifiApHelper.getWifiApInfo(this, 1));
            txtPassword.setText(WifiApHelper.getWifiApInfo(this, 2));
            btnOnOffWifiHotspot.setEnabled(true);
            rlContainerStar.setAlpha(0f);
            rlContainerStar.setVisibility(View.VISIBLE);
            ViewAnimator.animate(rlContainerStar).alpha(0f, 1f).duration(300L).start();
        } else {//wifi is off
            // Off branch. Fades out the on-state views, cancels every looping animation and
            // prepares the editable name and password fields for the next switch-on.
            btnOnOffWifiHotspot.setEnabled(true);
            txtPasswordWarning.setVisibility(View.INVISIBLE);
            lnContainerLoading.setVisibility(View.INVISIBLE);
            btnOnOffWifiHotspot.setText(getString(R.string.turn_on_wifi_hotspot));
            lnContainerInfoWifiOff.setAlpha(0f);
            lnContainerInfoWifiOff.setVisibility(View.VISIBLE);
            ViewAnimator.animate(lnContainerInfoWifiOff).alpha(0f, 1f).duration(500L).start();
            //dismiss data session dialog
            if (rlContainerDataSession.getVisibility() == View.VISIBLE)
                ViewAnimator.animate(rlContainerDataSession).alpha(1f, 0f).duration(300L).start();
            //hide the images around the center
            if (img1.getVisibility() == View.VISIBLE)
                ViewAnimator.animate(img1, img2, img5, img6, img7, img8).alpha(1f, 0f).duration(500L).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        img1.setVisibility(View.INVISIBLE);
                        img2.setVisibility(View.INVISIBLE);
                        img5.setVisibility(View.INVISIBLE);
                        img6.setVisibility(View.INVISIBLE);
                        img7.setVisibility(View.INVISIBLE);
                        img8.setVisibility(View.INVISIBLE);
                    }
                }).start();
            // The center image stays visible in the off state, while the radar and the eight
            // points are hidden at once, without a fade.
            imgCenter.setVisibility(View.VISIBLE);
            //radar point
            imgRada.setVisibility(View.INVISIBLE);
            imgPoint1.setVisibility(View.INVISIBLE);
            imgPoint2.setVisibility(View.INVISIBLE);
            imgPoint3.setVisibility(View.INVISIBLE);
            imgPoint4.setVisibility(View.INVISIBLE);
            imgPoint5.setVisibility(View.INVISIBLE);
            imgPoint6.setVisibility(View.INVISIBLE);
            imgPoint7.setVisibility(View.INVISIBLE);
            imgPoint8.setVisibility(View.INVISIBLE);
            // The side panels fade only if either one is visible, and they are set invisible once
            // the 500 ms fade ends.
            if (rlMobileDataStateLeft.getVisibility() == View.VISIBLE || rlListDeviceRight.getVisibility() == View.VISIBLE)
                ViewAnimator.animate(rlMobileDataStateLeft, rlListDeviceRight).alpha(1f, 0f).duration(500L).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        rlMobileDataStateLeft.setVisibility(View.INVISIBLE);
                        rlListDeviceRight.setVisibility(View.INVISIBLE);
                    }
                }).start();
            lnContainerWarning.setVisibility(View.INVISIBLE);
            //hide circle
            imgCircleAnim1.setVisibility(View.INVISIBLE);
            imgCircleAnim2.setVisibility(View.INVISIBLE);

            // The loops are cancelled in order, and the first null field throws into the catch,
            // which skips the remaining cancels; radaAnim and circleAnim1 and circleAnim2, for
            // example, stay null until the hotspot has been shown on.
            try {
                resetWaveAnimations();
                pointAnim1.cancel();
                pointAnim2.cancel();
                pointAnim3.cancel();
                pointAnim4.cancel();
                pointAnim5.cancel();
                pointAnim6.cancel();
                pointAnim7.cancel();
                pointAnim8.cancel();
                radaAnim.cancel();
                circleAnim1.cancel();
                circleAnim2.cancel();
                // Zero-duration animations pin both rings at alpha 0, and they become the new
                // circleAnim fields that later cancels act on.
                circleAnim1 = ViewAnimator.animate(imgCircleAnim1).alpha(0f).duration(0L).start();
                circleAnim2 = ViewAnimator.animate(imgCircleAnim2).alpha(0f).duration(0L).start();
            } catch (Exception e) {
                Log.d("Main_Activity_AD", "error");
            }
            ViewAnimator.animate(lnContainerWave1, lnContainerWave2, lnContainerWave3).alpha(1f, 0f).duration(500L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    lnContainerWave1.setVisibility(View.INVISIBLE);
                    lnContainerWave2.setVisibility(View.INVISIBLE);
                    lnContainerWave3.setVisibility(View.INVISIBLE);
                }
            }).start();
            //hide wifi info
            lnContainerWarning.setVisibility(View.INVISIBLE);
            // Index 1 of getWifiApInfo fills name fields and index 2 fills password fields
            // throughout this class. The cursor goes to the end of each, so switching on without
            // editing reuses the current configuration.
            edtEnterWifiNameOff.setText(WifiApHelper.getWifiApInfo(this, 1));
            edtEnterPasswordOff.setText(WifiApHelper.getWifiApInfo(this, 2));
            edtEnterWifiNameOff.setSelection(edtEnterWifiNameOff.getText().length());
            edtEnterPasswordOff.setSelection(edtEnterPasswordOff.getText().length());
            lnContainerInfoWifiOn.setVisibility(View.INVISIBLE);
            //hide stars
            if (rlContainerStar.getChildCount() > 0)
                rlContainerStar.removeAllViews();
            // The star children are removed at once, while the container itself fades from its
            // current alpha to 0 over 300 ms.
            ViewAnimator.animate(rlContainerStar).alpha(rlContainerStar.getAlpha(), 0f).duration(300L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    rlContainerStar.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    /**
     * Each wave container waits for a global layout pass, so getWidth() returns its measured size.
     * It then slides left by half that width, looping at 4000, 6000 and 8000 ms. Integer division
     * rounds the offset, so a width of 1201 px gives -600. On API 16 and above each listener
     * removes itself after its first call; below that it stays attached and restarts the slide on
     * every layout pass.
     */
    private void startWaveAnimations() {
        Log.d("WAVEVIEW", "run");
        lnContainerWave1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waveAnim1 = ViewAnimator.animate(lnContainerWave1).translationX(-lnContainerWave1.getWidth() / 2).duration(4000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).start();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lnContainerWave1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        lnContainerWave2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waveAnim2 = ViewAnimator.animate(lnContainerWave2).translationX(-lnContainerWave2.getWidth() / 2).duration(6000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).start();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lnContainerWave2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        lnContainerWave3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waveAnim3 = ViewAnimator.animate(lnContainerWave3).translationX(-lnContainerWave3.getWidth() / 2).duration(8000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).start();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lnContainerWave3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Builds the eight point chains. Points 2 to 8 get start delays from 500 to 3500 in steps of
     * 500. The callback passed for the eighth calls this method again, replacing all eight fields,
     * so the set repeats for the life of the activity.
     */
    private void animatePoints() {
        // Each pulse runs alpha 0.3 to 1 to 0.3 and scale 1 to 1.3 to 1 over 500 ms. With starts
        // 500 ms apart, only one point is lit at a time, and the sweep ends at 3500 + 500 = 4000
        // ms, when point 8's callback rebuilds the chain.
        pointAnim1 = ViewAnimator.animate(imgPoint1).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).start();
        pointAnim2 = ViewAnimator.animate(imgPoint2).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).startDelay(500L).start();
        pointAnim3 = ViewAnimator.animate(imgPoint3).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).startDelay(1000L).start();
        pointAnim4 = ViewAnimator.animate(imgPoint4).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).startDelay(1500L).start();
        pointAnim5 = ViewAnimator.animate(imgPoint5).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).startDelay(2000L).start();
        pointAnim6 = ViewAnimator.animate(imgPoint6).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).startDelay(2500L).start();
        pointAnim7 = ViewAnimator.animate(imgPoint7).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).startDelay(3000L).start();
        pointAnim8 = ViewAnimator.animate(imgPoint8).alpha(0.3f, 1f, 0.3f).scale(1f, 1.3f, 1f).duration(500L).startDelay(3500L).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                animatePoints();
            }
        }).start();
    }

    /**
     * Handles the toggle button and the on-state info block. The toggle repeats the same on and
     * off logic twice: on API 23 and above it is gated by Settings.System.canWrite, and below that
     * it runs directly, using untrimmed field text where the gated branch trims it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_on_off_wifi_hotspot:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        if (WifiApHelper.isWifiApEnabled(view.getContext())) {
                            //wifi on
                            btnOnOffWifiHotspot.setEnabled(false);
                            // The toggle is disabled so repeated taps cannot fire again before the
                            // state broadcast leads to refreshHotspotView, which re-enables it.
                            // enableWifiAp is called here, while the hotspot is on, with a blank
                            // configuration.
                            WifiApHelper.enableWifiAp(view.getContext(), new WifiConfiguration());

                            // After 2000 ms the turn-off ad is opened if loaded, and "ad_turnon"
                            // is reloaded when it is not ready, so it can be shown at the next
                            // switch-on.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //turn off ad
                                    if (AdManager.isAdLoaded(MainActivity.this, "ad_turnoff")) {
                                        startActivity(new Intent(view.getContext(), AdTurnOffActivity.class));
                                        if (!AdManager.isAdLoaded(MainActivity.this, "ad_turnon")) {
                                            AdManager.loadAd(MainActivity.this, "ad_turnon", new AdListener() {
                                                @Override
                                                public void onAdError() {
                                                    Log.d("Main_Activity_AD", "Turn On onADError");
                                                }
                                            });
                                        }
                                    } else Log.d("Main_Activity_AD", "error ad");
                                }
                            }, 2000);
                        } else {//wifi off
                            // Both values are trimmed. validateWifiConfig either fills
                            // wifiConfiguration or shows a toast and returns false, and in that
                            // case the method returns before enableWifiAp is called.
                            String password = edtEnterPasswordOff.getText().toString().trim();
                            String name = edtEnterWifiNameOff.getText().toString().trim();
                            WifiConfiguration wifiConfiguration = new WifiConfiguration();
                            if (!validateWifiConfig(name, password, wifiConfiguration)) return;
                            WifiApHelper.enableWifiAp(this, wifiConfiguration);
                            btnOnOffWifiHotspot.setEnabled(false);
                            // The button fades over 1000 ms and is then hidden; refreshHotspotView
                            // shows it again at alpha 1 once the on broadcast arrives.
                            ViewAnimator.animate(btnOnOffWifiHotspot).alpha(1f, 0f).duration(1000L).onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    btnOnOffWifiHotspot.setVisibility(View.INVISIBLE);
                                }
                            }).start();
                            showHotspotLoading(name, password);
                        }
                    } else {
                        // Shown when the write-settings permission is missing. Cancel only
                        // dismisses the dialog; the other button opens the permission screen
                        // through UiUtils and dismisses. Either way the user must tap the toggle
                        // again afterwards.
                        final Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.layout_request_permisson);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        TextView txtCancel = dialog.findViewById(R.id.txt_cancel);
                        TextView txtGotoSetting = dialog.findViewById(R.id.txt_goto_setting);
                        ImageView imgPermision = dialog.findViewById(R.id.img_permision);
                        Picasso.with(this).load(R.drawable.ic_permision).into(imgPermision);
                        txtCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        txtGotoSetting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UiUtils.openWriteSettings(MainActivity.this);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    if (WifiApHelper.isWifiApEnabled(view.getContext())) {
                        //wifi on
                        btnOnOffWifiHotspot.setEnabled(false);
                        // Pre-API 23 path. No write-settings check exists here, and otherwise it
                        // repeats the turn-off steps of the gated branch.
                        WifiApHelper.enableWifiAp(view.getContext(), new WifiConfiguration());

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //turn off ad
                                if (AdManager.isAdLoaded(MainActivity.this, "ad_turnoff")) {
                                    startActivity(new Intent(view.getContext(), AdTurnOffActivity.class));
                                    if (!AdManager.isAdLoaded(MainActivity.this, "ad_turnon")) {
                                        AdManager.loadAd(MainActivity.this, "ad_turnon", new AdListener() {
                                            @Override
                                            public void onAdError() {
                                                Log.d("Main_Activity_AD", "Turn On onADError");
                                            }
                                        });
                                    }
                                } else Log.d("Main_Activity_AD", "error ad");
                            }
                        }, 2000);
                    } else {//wifi off
                        // Unlike the API 23 branch these values are not trimmed, so surrounding
                        // spaces stay in the name and count toward the password length.
                        String password = edtEnterPasswordOff.getText().toString();
                        String name = edtEnterWifiNameOff.getText().toString();
                        WifiConfiguration wifiConfiguration = new WifiConfiguration();
                        if (!validateWifiConfig(name, password, wifiConfiguration)) return;
                        WifiApHelper.enableWifiAp(this, wifiConfiguration);
                        btnOnOffWifiHotspot.setEnabled(false);
                        ViewAnimator.animate(btnOnOffWifiHotspot).alpha(1f, 0f).duration(1000L).onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                btnOnOffWifiHotspot.setVisibility(View.INVISIBLE);
                            }
                        }).start();
                        showHotspotLoading(name, password);
                    }
                }
                break;
            case R.id.ln_container_info_wifi_on:
                // Tapping the on-state info block opens the dialog for editing the name and
                // password.
                showChangeInfoDialog();
                break;
        }
    }

    /**
     * Passes the chosen name and password to the turn-on ad screen under the extras "wifi_name_ad"
     * and "wifi_pass_ad".
     */
    private void startAdTurnOnActivity(String wifiName, String wifiPassword) {
        Intent intent = new Intent(this, AdTurnOnActivity.class);
        intent.putExtra("wifi_name_ad", wifiName);
        intent.putExtra("wifi_pass_ad", wifiPassword);
        startActivity(intent);
    }

    /**
     * Edits the running hotspot. A valid change does not apply the new values here: it stores them
     * in wifiName and wifiPassword, sets "edit_info_wifi" and calls enableWifiAp with a blank
     * configuration. wifiApStateReceiver then applies the stored values when the off state arrives
     * and clears the flag when the on state follows.
     */
    private void showChangeInfoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_change_info_wifi_hotspot);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final AppCompatEditText edtName = dialog.findViewById(R.id.edt_enter_new_wifi_name);
        final AppCompatEditText edtPassword = dialog.findViewById(R.id.edt_enter_new_password);
        edtName.setText(WifiApHelper.getWifiApInfo(this, 1));
        edtName.setSelection(edtName.getText().length());
        edtPassword.setText(WifiApHelper.getWifiApInfo(this, 2));
        edtPassword.setSelection(edtPassword.getText().length());

        TextView txtSave = dialog.findViewById(R.id.txt_save);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentName = WifiApHelper.getWifiApInfo(MainActivity.this, 1);
                String currentPassword = WifiApHelper.getWifiApInfo(MainActivity.this, 2);
                Log.d("SAVEINFo", "name = " + currentName);
                wifiName = edtName.getText().toString().trim();
                wifiPassword = edtPassword.getText().toString().trim();
                // An empty name closes the dialog with a toast and changes nothing, and the stored
                // fields keep the values just read.
                if (TextUtils.isEmpty(wifiName)) {
                    dialog.dismiss();
                    Toast.makeText(MainActivity.this, getString(R.string.wifi_name_or_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty password means an open network. If the network is already open under
                // the same name there is nothing to change; for example, current "Home" with no
                // password and new "Home" with no password returns here.
                if (TextUtils.isEmpty(wifiPassword)) {
                    if (TextUtils.isEmpty(currentPassword) && wifiName.equals(currentName)) {
                        dialog.dismiss();
                        return;
                    }
                } else {
                    // Within this branch the password is non-empty, so lengths 1 to 7 are
                    // rejected; "abc12" (5 characters) shows the toast, while "abcd1234" (8)
                    // passes.
                    if (wifiPassword.length() > 0 && wifiPassword.length() < 8) {//wifiPassword.length()=0 -> no password
                        dialog.dismiss();
                        Toast.makeText(MainActivity.this, "Password cannot be shorter than 8 characters.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Unchanged values only close the dialog. A new name, a new password, or a switch
                // between open and protected takes the restart path.
                if (wifiName.equals(currentName) && wifiPassword.equals(currentPassword)) {
                    dialog.dismiss();
                } else {
                    WifiApHelper.enableWifiAp(MainActivity.this, new WifiConfiguration());
                    PrefsHelper.put("edit_info_wifi", true);
                    Toast.makeText(dialog.getContext(), "WiFi Hotspot is restarting...", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showHotspotLoading(final String wifiName, final String wifiPassword) {
        // Called right after enableWifiAp from the toggle. It shows the loading block and brings
        // the center images back while the access point starts; the on broadcast later hands
        // control to refreshHotspotView.
        lnContainerLoading.setVisibility(View.VISIBLE);

        //wifi off view
        ViewAnimator.animate(lnContainerInfoWifiOff).alpha(1f, 0f).duration(400L).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                lnContainerInfoWifiOff.setVisibility(View.INVISIBLE);
                // Alpha is reset to 1 once the view is hidden, so it is not left transparent for
                // any caller that later only changes visibility.
                lnContainerInfoWifiOff.setAlpha(1f);
            }
        }).start();

        //image center
        img1.setAlpha(0f);
        img1.setVisibility(View.VISIBLE);
        img2.setAlpha(0f);
        img2.setVisibility(View.VISIBLE);
        img5.setAlpha(0f);
        img5.setVisibility(View.VISIBLE);
        img6.setAlpha(0f);
        img6.setVisibility(View.VISIBLE);
        img7.setAlpha(0f);
        img7.setVisibility(View.VISIBLE);
        img8.setAlpha(0f);
        img8.setVisibility(View.VISIBLE);
        imgCenter.setAlpha(0f);
        imgCenter.setVisibility(View.VISIBLE);
        imgRada.setVisibility(View.INVISIBLE);

        // The loading block and center images scale from 0.8 to 1 while fading in over 700 ms;
        // each one's alpha was set to 0 above, so nothing flashes first.
        ViewAnimator.animate(lnContainerLoading, img1, img2, img5, img6, img7, img8, imgCenter).scale(0.8f, 1.0f).alpha(0, 1f).duration(700L).start();

        //show circle
        imgCircleAnim1.setVisibility(View.VISIBLE);
        imgCircleAnim2.setVisibility(View.VISIBLE);
        circleAnim1 = ViewAnimator.animate(imgCircleAnim1).scale(1.0f, 1.3f).alpha(0f, 1f, 0f).duration(3000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).start();
        circleAnim2 = ViewAnimator.animate(imgCircleAnim2).scale(1.0f, 1.3f).alpha(0f, 1f, 0f).duration(3000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).startDelay(1500L).start();

        //turnon ad
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after the switch-on request. The turn-on ad is opened with the
                // entered values, and "ad_turnoff" is reloaded when it is not ready.
                if (AdManager.isAdLoaded(MainActivity.this, "ad_turnon")) {
                    startAdTurnOnActivity(wifiName, wifiPassword);
                    if (!AdManager.isAdLoaded(MainActivity.this, "ad_turnoff")) {
                        AdManager.loadAd(MainActivity.this, "ad_turnoff", new AdListener() {
                            @Override
                            public void onAdError() {
                                Log.d("Main_Activity_AD", "Turn Off onADError");
                            }
                        });
                    }
                } else Log.d("Main_Activity_AD", "error ad");
            }
        }, 3000);
    }

    /**
     * Third first-run step. On API 23 and above the hotspot starts only with write-settings
     * permission. Both dialog buttons decrement startClickCount, so after returning from settings
     * the next tap on txtStart runs step 3 again.
     */
    private void startHotspotAfterPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                startHotspot();
            } else {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_request_permisson);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                TextView txtCancel = dialog.findViewById(R.id.txt_cancel);
                TextView txtGotoSetting = dialog.findViewById(R.id.txt_goto_setting);
                ImageView imgPermission = dialog.findViewById(R.id.img_permision);
                Picasso.with(this).load(R.drawable.ic_permision).into(imgPermission);
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startClickCount--;
                        dialog.dismiss();
                    }
                });
                txtGotoSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiUtils.openWriteSettings(MainActivity.this);
                        startClickCount--;
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            Log.d("WiFiHotspot", "run");
            startHotspot();
        }
    }


    /**
     * Second first-run step. A name that is empty or longer than 32 characters, as counted by
     * length(), is rejected: the count goes back to 1, a warning shows and the device vibrates.
     * Otherwise the name block fades out and the password block fades in, prefilled with the
     * current password.
     */
    private void showPasswordStep() {
        if (TextUtils.isEmpty(edtEnterWifiName.getText().toString()) || edtEnterWifiName.getText().length() > 32) {
            startClickCount--;
            txtWifiWarning.setVisibility(View.VISIBLE);
            UiUtils.vibrate(vibrator);
        } else {
            txtStart.setEnabled(false);
            ViewAnimator.animate(txtStart).alpha(1f, 0f).duration(300L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    // The label changes only after the 300 ms fade-out ends, so the swap is not
                    // seen while the text is visible.
                    txtStart.setText(getString(R.string.turn_on_wifi_hotspot));
                    txtStart.setAllCaps(false);
                }
            }).start();
            ViewAnimator.animate(lnContainerWifiName).alpha(1f, 0f).duration(350L).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    lnContainerWifiName.setVisibility(View.INVISIBLE);
                }
            }).start();

            edtEnterPassword.setText(WifiApHelper.getWifiApInfo(this, 2));
            edtEnterPassword.setSelection(edtEnterPassword.getText().length());

            lnContainerPassword.setVisibility(View.VISIBLE);
            ViewAnimator.animate(lnContainerPassword).scale(0.7f, 1f).alpha(0, 1f).duration(300L).startDelay(300L).start();

            // txtStart is enabled again at once, not after the fade-in, so the next tap can arrive
            // while it is still appearing.
            txtStart.setEnabled(true);
            txtStart.setVisibility(View.VISIBLE);
            ViewAnimator.animate(txtStart).alpha(0f, 1f).duration(500L).startDelay(300L).start();
        }

    }

    /**
     * First first-run step. It fades the logo, prefills the name with the current hotspot name and
     * changes the button label to "next" once the button has faded out.
     */
    private void showWifiNameStep() {
        txtStart.setEnabled(false);
        ViewAnimator.animate(txtStart).alpha(1f, 0f).duration(300L).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                txtStart.setText(getString(R.string.btn_next));
            }
        }).start();

        ViewAnimator.animate(lnContainerLotiteView).alpha(1f, 0f).duration(350L).start();

        edtEnterWifiName.setText(WifiApHelper.getWifiApInfo(this, 1));
        edtEnterWifiName.setSelection(edtEnterWifiName.getText().length());

        lnContainerWifiName.setVisibility(View.VISIBLE);
        ViewAnimator.animate(lnContainerWifiName).scale(0.7f, 1f).alpha(0, 1f).duration(300L).startDelay(300L).start();

        txtStart.setEnabled(true);
        ViewAnimator.animate(txtStart).alpha(0f, 1f).duration(500L).startDelay(300L).start();
    }

    /**
     * Recomputes internet access on each connectivity broadcast and updates the warning views only
     * when the result differs from mobileDataConnected. While the hotspot is on, the same
     * three-way warning as refreshHotspotView applies; while it is off, the warnings are hidden.
     * The new result is stored after either path.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean mobileDataStatusNow = MobileDataUtils.hasInternetAccess(context);
            if (mobileDataConnected != mobileDataStatusNow) {
                if (WifiApHelper.isWifiApEnabled(context)) {
                    Log.d("Warning", "is Ap on");
                    if (MobileDataUtils.isMobileDataEnabled(context)) {
                        if (MobileDataUtils.hasInternetAccess(context)) {
                            Log.d("Warning", "mobile data can access internet");
                            lnContainerWarning.setVisibility(View.INVISIBLE);
                            rlMobileDataOff.setVisibility(View.INVISIBLE);
                        } else {
                            Log.d("Warning", "mobile data cannot access internet");
                            lnContainerWarning.setVisibility(View.VISIBLE);
                            txtWarningNetwork.setText(getString(R.string.warning));
                            rlMobileDataOff.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.d("Warning", "mobile data is tturn off");
                        lnContainerWarning.setVisibility(View.VISIBLE);
                        txtWarningNetwork.setText(getString(R.string.mobile_data_network_is_turn_off));
                        rlMobileDataOff.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d("Warning", "is Ap = off");
                    lnContainerWarning.setVisibility(View.INVISIBLE);
                    rlMobileDataOff.setVisibility(View.INVISIBLE);
                }
                mobileDataConnected = mobileDataStatusNow;
            }
        }
    };

    /**
     * Returning false leaves the event unconsumed, so the editor's default Done handling still
     * runs after the keyboard is hidden.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            UiUtils.hideKeyboard(this);
        }
        return false;
    }

    /**
     * Dispatches access point broadcasts to one of three flows. The edit-restart flow takes
     * priority while "edit_info_wifi" is set; then comes the first-run flow until "started" is
     * saved; then the normal flow. In each, apState blocks a repeat of the same state.
     */
    BroadcastReceiver wifiApStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                // 13: hotspot enabled, 11: hotspot disabled
                int state = intent.getIntExtra("wifi_state", 0);

                // The edit flag outranks "started", so a restart after editing is handled here
                // even during the first run.
                boolean editInfoFlag = PrefsHelper.get("edit_info_wifi", false);
                if (editInfoFlag) {
                    // The restarted hotspot is up: the view is redrawn, the events are posted and
                    // the flag is cleared, which returns later broadcasts to the other flows.
                    if (state == 13) {
                        if (apState != state) {
                            refreshHotspotView();
                            EventBus.getDefault().post(new UpdateNotification());
                            EventBus.getDefault().post(new RequestStartingTime(false, connectedDeviceCount));
                            PrefsHelper.put("edit_info_wifi", false);
                            apState = state;
                        }
                    } else if (state == 11) {
                        if (apState != state) {
                            //wifi off
                            lnContainerInfoWifiOn.setVisibility(View.INVISIBLE);
                            // The off state during an edit: the on-state views are hidden and the
                            // loading block is shown while the hotspot is started again with the
                            // stored values.
                            btnOnOffWifiHotspot.setEnabled(false);

                            //dismiss warning
                            lnContainerWarning.setVisibility(View.INVISIBLE);
                            rlMobileDataStateLeft.setVisibility(View.INVISIBLE);
                            rlListDeviceRight.setVisibility(View.INVISIBLE);
                            imgRada.setVisibility(View.INVISIBLE);

                            lnContainerLoading.setVisibility(View.VISIBLE);

                            // For example, a key "x" maps to the preference "starting_timex",
                            // which is deleted only if present.
                            for (String s : clientScanResults.keySet()) {
                                if (PrefsHelper.contains("starting_time" + s))
                                    PrefsHelper.delete("starting_time" + s);
                            }
                            WifiConfiguration wifiConfig = new WifiConfiguration();
                            // An empty stored password builds an open network; otherwise a
                            // protected one. The dialog already rejected lengths 1 to 7, and that
                            // check is not repeated here.
                            if (TextUtils.isEmpty(wifiPassword))
                                WifiApHelper.configureOpen(wifiConfig, wifiName);
                            else
                                WifiApHelper.configureWithPassword(wifiConfig, wifiName, wifiPassword);
                            WifiApHelper.enableWifiAp(context, wifiConfig);
                            EventBus.getDefault().post(new UpdateNotification());
                            EventBus.getDefault().post(new RequestStartingTime(true, connectedDeviceCount));
                            apState = state;
                        }
                    }
                } else {
                    // Reads the preference into a local variable that hides the field of the same
                    // name.
                    boolean startedFlag = PrefsHelper.get("started", false);
                    if (!startedFlag) {
                        // First-run on state. The on view is built here by hand rather than
                        // through refreshHotspotView: the toolbar slides down, the button slides
                        // up, the panels, radar, waves and stars appear, and the tip overlay
                        // starts if it was never dismissed. An off state in this flow is ignored.
                        if (state == 13) {
                            if (apState != state) {
                                Log.d("FristSetView", "app State = " + apState);
                                lnContainerLoading.setVisibility(View.INVISIBLE);
                                lnContainerInfoWifiOn.setAlpha(0f);
                                btnOnOffWifiHotspot.setEnabled(true);
                                btnOnOffWifiHotspot.setAlpha(0f);
                                btnOnOffWifiHotspot.setVisibility(View.VISIBLE);
                                btnOnOffWifiHotspot.setText(getString(R.string.turn_off_wifi_hotspot));
                                // The alpha runs from the value just set, 0, up to 1, while the
                                // button rises 20 units into place over 300 ms.
                                ViewAnimator.animate(btnOnOffWifiHotspot).alpha(btnOnOffWifiHotspot.getAlpha(), 1f).dp().translationY(20f, 0f).duration(300L).start();
                                rlToolbar.setAlpha(0f);
                                rlToolbar.setVisibility(View.VISIBLE);
                                ViewAnimator.animate(rlToolbar).alpha(rlToolbar.getAlpha(), 1f).dp().translationY(-20f, 0f).duration(300L).start();
                                rlListDeviceRight.setAlpha(0f);
                                rlListDeviceRight.setVisibility(View.VISIBLE);

                                //showMobileInfo
                                rlMobileDataStateLeft.setAlpha(0f);
                                rlMobileDataStateLeft.setVisibility(View.VISIBLE);
                                // Same three-way warning as refreshHotspotView, applied before the
                                // side panels fade in over 1000 ms.
                                if (MobileDataUtils.isMobileDataEnabled(context)) {
                                    if (MobileDataUtils.hasInternetAccess(context)) {
                                        lnContainerWarning.setVisibility(View.INVISIBLE);
                                        rlMobileDataOff.setVisibility(View.INVISIBLE);
                                    } else {
                                        lnContainerWarning.setVisibility(View.VISIBLE);
                                        txtWarningNetwork.setText(getString(R.string.warning));
                                        rlMobileDataOff.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lnContainerWarning.setVisibility(View.VISIBLE);
                                    txtWarningNetwork.setText(getString(R.string.mobile_data_network_is_turn_off));
                                    rlMobileDataOff.setVisibility(View.VISIBLE);
                                }

                                ViewAnimator.animate(rlListDeviceRight, rlMobileDataStateLeft).alpha(0f, 1f).duration(1000L).start();

                                rlContainerStar.setAlpha(0f);
                                rlContainerStar.setVisibility(View.VISIBLE);
                                ViewAnimator.animate(rlContainerStar).alpha(0f, 1f).duration(300L).start();
                                //image center
                                imgPoint1.setVisibility(View.VISIBLE);
                                imgPoint2.setVisibility(View.VISIBLE);
                                imgPoint3.setVisibility(View.VISIBLE);
                                imgPoint4.setVisibility(View.VISIBLE);
                                imgPoint5.setVisibility(View.VISIBLE);
                                imgPoint6.setVisibility(View.VISIBLE);
                                imgPoint7.setVisibility(View.VISIBLE);
                                imgPoint8.setVisibility(View.VISIBLE);

                                //rada
                                imgRada.setVisibility(View.VISIBLE);
                                // Starts from the current rotation, so the radar continues from
                                // its last angle.
                                radaAnim = ViewAnimator.animate(imgRada).rotation(imgRada.getRotation(), imgRada.getRotation() + 360f).duration(5000L).repeatCount(ValueAnimator.INFINITE).interpolator(new LinearInterpolator()).start();

                                txtWifiName.setText(WifiApHelper.getWifiApInfo(context, 1));
                                txtPassword.setText(WifiApHelper.getWifiApInfo(context, 2));
                                lnContainerInfoWifiOn.setVisibility(View.VISIBLE);
                                ViewAnimator.animate(lnContainerInfoWifiOn).alpha(0f, 1f).duration(500L).start();

                                lnContainerWave1.setVisibility(View.VISIBLE);
                                lnContainerWave2.setVisibility(View.VISIBLE);
                                lnContainerWave3.setVisibility(View.VISIBLE);

                                startWaveAnimations();

                                // The tip overlay is started here only if "user_got_it" was never
                                // saved, with the same ring and hand loops as playIntroAnimation.
                                if (!PrefsHelper.get("user_got_it", false)) {
                                    loadTipImages();
                                    rlTip.setAlpha(0f);
                                    rlTip.setVisibility(View.VISIBLE);
                                    ViewAnimator.animate(rlTip).alpha(0f, 1f).duration(1000L).startDelay(500L).start();

                                    tipCircleAnim1 = ViewAnimator.animate(imgCircleAnimContainMobile1).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).start();
                                    tipCircleAnim2 = ViewAnimator.animate(imgCircleAnimContainMobile2).scale(1f, 1.4f).alpha(1f, 0f).duration(2000L).repeatCount(ValueAnimator.INFINITE).startDelay(1000L).start();
                                    tipHandAnim = ViewAnimator.animate(imgHandUpMobile).scale(1f, 1.05f).dp().translationY(0f, -10f).duration(1000L).repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start();
                                }
                                EventBus.getDefault().post(new UpdateNotification());
                                EventBus.getDefault().post(new RequestStartingTime(false, connectedDeviceCount));
                                apState = state;
                                // Saved last, so later broadcasts skip this hand-built path and go
                                // through refreshHotspotView.
                                PrefsHelper.put("started", true);
                            }
                        }
                    } else {
                        // Normal flow: the on state redraws the view and posts the events with
                        // false; the off state also clears per-client start times and posts with
                        // true.
                        if (state == 13) {
                            if (apState != state) {
                                Log.d("Main_Activity_AD", "WIFI is enable");
                                refreshHotspotView();
                                EventBus.getDefault().post(new UpdateNotification());
                                EventBus.getDefault().post(new RequestStartingTime(false, connectedDeviceCount));
                                apState = state;
                            }

                        } else if (state == 11) {
                            Log.d("Main_Activity_AD", "WIFI is disabled");
                            if (apState != state) {
                                refreshHotspotView();
                                for (String s : clientScanResults.keySet()) {
                                    if (PrefsHelper.contains("starting_time" + s))
                                        PrefsHelper.delete("starting_time" + s);
                                }
                                EventBus.getDefault().post(new UpdateNotification());
                                EventBus.getDefault().post(new RequestStartingTime(true, connectedDeviceCount));
                                apState = state;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles the bound clicks. The center image opens the session panel only while the hotspot is
     * on, the right panel opens the device list with a full ad, the left panel opens device info,
     * and the remaining ids close the panel or open settings and the trigger screen.
     */
    @OnClick({R.id.img_center, R.id.img_setting, R.id.rl_content_main, R.id.rl_list_device_right, R.id.rl_mobile_data_state_left, R.id.txt_close_data_session, R.id.img_trigger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_content_main:
                UiUtils.hideKeyboard(MainActivity.this);
                break;
            case R.id.img_center:
                if (WifiApHelper.isWifiApEnabled(view.getContext())) {
                    rlContainerDataSession.setVisibility(View.VISIBLE);
                    // The stored start time is compared with System.currentTimeMillis, so it is in
                    // epoch milliseconds. For example, a start 90000 ms ago yields a usage of
                    // 90000 for showDuration.
                    if (PrefsHelper.contains("starting_time")) {
                        long startingTime = (Long) PrefsHelper.get("starting_time");
                        String hour = TimeFormatter.getHourOfDay(startingTime);
                        String minute = TimeFormatter.getMinuteOfHour(startingTime);
                        txtActivate.setText(hour + "h" + minute + "m");
                        long timeUsage = System.currentTimeMillis() - startingTime;
                        TextViewFormatter.showDuration(txtTimeUsage, timeUsage);
                        if (PrefsHelper.contains("before_data_usage")) {
                            long totalOfBeforeHostspotStarted = PrefsHelper.get("before_data_usage", 0L);
                            // Usage is the current received plus sent byte total minus the
                            // snapshot stored under "before_data_usage". For example, a snapshot
                            // of 5000000 and a total of 7500000 gives 2500000 bytes to format.
                            long currentData = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
                            long dataUsage = currentData - totalOfBeforeHostspotStarted;
                            TextViewFormatter.showDataSize(dataUsageFormat, dataUsage, txtDataUsage);
                        }
                    }
                }
                break;
            case R.id.rl_list_device_right:
                Intent intent = new Intent(this, DeviceConnectedActivity.class);
                startActivity(intent);
                // The device list activity is started first, then the "full_device" ad is shown.
                AdManager.showFullAd(view.getContext(), "full_device");
                break;
            case R.id.rl_mobile_data_state_left:
                showDeviceInfoDialog();
                break;
            case R.id.txt_close_data_session:
                rlContainerDataSession.setVisibility(View.GONE);
                break;
            case R.id.img_setting:
                Intent intentSetting = new Intent(this, SettingActivity.class);
                startActivity(intentSetting);
                break;
            case R.id.img_trigger:
                Intent intentTrigger = new Intent(this, TriggerActivity.class);
                startActivity(intentTrigger);
                break;
        }
    }

    /**
     * Shows device name, IP, MAC, network type and the latest signalQuality label. The dialog is
     * cancelable, and OK only dismisses it.
     */
    private void showDeviceInfoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_info_device);
        dialog.setCancelable(true);
        TextView txtDeviceNameDialog = dialog.findViewById(R.id.txt_device_name_dialog);
        TextView ipAddress = dialog.findViewById(R.id.txt_ip_address);
        TextView macDevice = dialog.findViewById(R.id.txt_mac_address);
        TextView networkType = dialog.findViewById(R.id.txt_network_type);
        TextView txtSignalStrength = dialog.findViewById(R.id.txt_signal);
        TextView okButton = dialog.findViewById(R.id.txt_ok);

        txtDeviceNameDialog.setText(new DeviceInfo(this).getDeviceName());
        DeviceNetwork deviceNetwork = new DeviceNetwork(this);
        ipAddress.setText(deviceNetwork.getIpAddress());
        macDevice.setText(deviceNetwork.getMacAddress());
        networkType.setText(MobileDataUtils.getNetworkType(this));
        txtSignalStrength.setText(signalQuality + "");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cancels the three wave loops and snaps each container from its current offset back to 0 with
     * a zero-duration animation, which becomes the new field. It throws while any wave field is
     * still null, and both callers wrap it in a try.
     */
    private void resetWaveAnimations() {
        waveAnim1.cancel();
        waveAnim2.cancel();
        waveAnim3.cancel();
        waveAnim1 = ViewAnimator.animate(lnContainerWave1).translationX(lnContainerWave1.getTranslationX(), 0f).duration(0L).interpolator(new LinearInterpolator()).start();
        waveAnim2 = ViewAnimator.animate(lnContainerWave2).translationX(lnContainerWave2.getTranslationX(), 0f).duration(0L).interpolator(new LinearInterpolator()).start();
        waveAnim3 = ViewAnimator.animate(lnContainerWave3).translationX(lnContainerWave3.getTranslationX(), 0f).duration(0L).interpolator(new LinearInterpolator()).start();
    }

    /**
     * Final first-run step. It hides the keyboard, builds an open or protected configuration from
     * the step fields, opens the start ad if loaded, enables the access point and swaps the
     * password block for the loading view. The name was already checked in showPasswordStep.
     */
    private void startHotspot() {
        if (keyboardHelper.isKeyboardShown()) {
            keyboardHelper.hideKeyboard(edtEnterPassword);
            // Returns rlBottom to the bottom edge with zero margin, the same layout that
            // onKeyboardHidden() applies.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBottom.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, 0);
            rlBottom.setLayoutParams(layoutParams);
        }

        String password = edtEnterPassword.getText().toString();
        String name = edtEnterWifiName.getText().toString();
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // An empty password gives an open network. A password under 8 characters, such as
        // "1234567", decrements the counter, shows the warning, vibrates and returns before any ad
        // or enable call; "12345678" passes.
        if (TextUtils.isEmpty(password)) {
            if (AdManager.isAdLoaded(this, "ad_start")) {
                startActivity(new Intent(this, AdStartActivity.class));
            }
            WifiApHelper.configureOpen(wifiConfig, name);
        } else {
            if (password.length() < 8) {
                startClickCount--;
                txtPasswordWarning.setVisibility(View.VISIBLE);
                UiUtils.vibrate(vibrator);
                return;
            }
            if (AdManager.isAdLoaded(this, "ad_start")) {
                startActivity(new Intent(this, AdStartActivity.class));
            }
            WifiApHelper.configureWithPassword(wifiConfig, name, password);
        }
        Log.d("WiFi_HotSpot", "run");
        WifiApHelper.enableWifiAp(this, wifiConfig);
        // txtStart is disabled for good on this path, so later taps do nothing until the screen is
        // rebuilt.
        txtStart.setEnabled(false);
        ViewAnimator.animate(txtStart).alpha(txtStart.getAlpha(), 0f).dp().translationY(0f, 20f).duration(300L).start();
        // The loading view and center images appear only after the password block's 500 ms fade.
        // The first-run branch of wifiApStateReceiver hides the loading block when the on state
        // arrives.
        ViewAnimator.animate(lnContainerPassword).alpha(1f, 0f).duration(500L).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                lnContainerPassword.setVisibility(View.INVISIBLE);
                lnContainerLoading.setAlpha(0f);
                lnContainerLoading.setVisibility(View.VISIBLE);

                img1.setAlpha(0f);
                img1.setVisibility(View.VISIBLE);
                img2.setAlpha(0f);
                img2.setVisibility(View.VISIBLE);
                img5.setAlpha(0f);
                img5.setVisibility(View.VISIBLE);
                img6.setAlpha(0f);
                img6.setVisibility(View.VISIBLE);
                img7.setAlpha(0f);
                img7.setVisibility(View.VISIBLE);
                img8.setAlpha(0f);
                img8.setVisibility(View.VISIBLE);
                imgCenter.setAlpha(0f);
                imgCenter.setVisibility(View.VISIBLE);

                ViewAnimator.animate(lnContainerLoading, img1, img2, img5, img6, img7, img8, imgCenter).scale(0.8f, 1.0f).alpha(0, 1f).duration(500L).start();

                imgCircleAnim1.setVisibility(View.VISIBLE);
                imgCircleAnim2.setVisibility(View.VISIBLE);
                circleAnim1 = ViewAnimator.animate(imgCircleAnim1).scale(1.0f, 1.3f).alpha(0f, 1f, 0f).duration(3000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).start();
                circleAnim2 = ViewAnimator.animate(imgCircleAnim2).scale(1.0f, 1.3f).alpha(0f, 1f, 0f).duration(3000L).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).startDelay(1500L).start();
            }
        }).start();
    }

    /**
     * Fills wifiConfig from the name and password and reports whether the values are usable. An
     * empty password gives an open network and true; 8 or more characters give a protected network
     * and true; 1 to 7 characters show a toast, re-enable the toggle button and return false. The
     * name is not checked here.
     */
    private boolean validateWifiConfig(String name, String password, WifiConfiguration wifiConfig) {
        if (TextUtils.isEmpty(password)) {
            WifiApHelper.configureOpen(wifiConfig, name);
            return true;
        } else {
            if (password.length() >= 8) {
                WifiApHelper.configureWithPassword(wifiConfig, name, password);
                return true;
            } else {
                Toast.makeText(this, getString(R.string.pasword_warning), Toast.LENGTH_SHORT).show();
                btnOnOffWifiHotspot.setEnabled(true);
                return false;
            }
        }

    }

    /**
     * Routes launch actions. "device" opens the device list and finishes; "splash" starts a fresh
     * MainActivity and finishes this one. The new intent names its class and carries no action, so
     * it does not loop back here. TextUtils.isEmpty is true for a null action, which skips the
     * switch.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) return;

        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                switch (action) {
                    case "device":
                        startActivity(new Intent(this, DeviceConnectedActivity.class));
                        finish();
                        break;
                    case "splash":
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * Adds five 40 dp stars at random margins. nextInt(xPos) gives 0 to xPos - 1, so the margins
     * stay below the 190 dp bound. startDelay gets i * 500, which is 0, 500, 1000, 1500 and 2000.
     * Only the last star's callback clears the container and calls this method again.
     */
    private void createStarField() {
        for (int i = 0; i < 5; i++) {
            // starImage and starAnim are overwritten on each pass, so after the loop they refer
            // only to the fifth star.
            starImage = new ImageView(this);
            starImage.setBackgroundResource(R.drawable.bg_star);
            starImage.setAlpha(0f);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(this, 40.0F), UiUtils.dpToPx(this, 40.0F));
            Random random = new Random();
            int xPos = UiUtils.dpToPx(this, 190.0F);
            layoutParams.leftMargin = random.nextInt(xPos);
            layoutParams.topMargin = random.nextInt(xPos);
            starImage.setLayoutParams(layoutParams);
            rlContainerStar.addView(starImage);
            // A final copy of i is captured by the callback. It picks out the star with index 4,
            // whose animation starts last at 2000 ms and ends last at 5000 ms.
            final int starIndex = i;
            starAnim = ViewAnimator.animate(starImage).alpha(0f, 1f, 0f).interpolator(new LinearInterpolator()).duration(3000L).startDelay(i * 500).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    if (starIndex == 4) {
                        rlContainerStar.removeAllViews();
                        createStarField();
                    }
                }
            }).start();
        }
    }

    /**
     * Acts only while the toolbar is visible; before that, back presses are consumed without
     * leaving. Until the rate button has been pressed once, back opens the rate dialog instead of
     * closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (rlToolbar.getVisibility() == View.VISIBLE) {
            boolean rateFlag = PrefsHelper.get("rate_clicked", false);
            if (!rateFlag) {
                showRateDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The close icon only dismisses, so the user stays. "Next time" dismisses and finishes without
     * saving, so the dialog returns on the next back press. OK saves "rate_clicked", opens the
     * rating page and finishes.
     */
    private void showRateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_rate_dialog);
        dialog.setCancelable(true);
        TextView okText = dialog.findViewById(R.id.txt_ok);
        TextView cancelText = dialog.findViewById(R.id.txt_next_time);
        ImageView imgCancel = dialog.findViewById(R.id.img_close_popup);
        ImageView imgStars = dialog.findViewById(R.id.img_five_stars);
        ImageView imgRate = dialog.findViewById(R.id.img_rate);
        Picasso.with(this).load(R.drawable.five_star).into(imgStars);
        Picasso.with(this).load(R.drawable.ic_rate_popup).into(imgRate);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.put("rate_clicked", true);
                AppStoreUtils.rateApp(MainActivity.this);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The base context is wrapped with Calligraphy, so views inflated in this activity use its
     * font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Loads the center, radar and six wave drawables through Picasso once at creation; the wave
     * images exist in two sets that share the same three drawables.
     */
    private void loadMainImages() {
        Picasso.with(this).load(R.drawable.icon_splash).into(imgCenter);
        Picasso.with(this).load(R.drawable.ic_radar).into(imgRada);
        Picasso.with(this).load(R.drawable.wave1).into(imgWave1);
        Picasso.with(this).load(R.drawable.wave2).into(imgWave2);
        Picasso.with(this).load(R.drawable.wave3).into(imgWave3);
        Picasso.with(this).load(R.drawable.wave1).into(imgWave11);
        Picasso.with(this).load(R.drawable.wave2).into(imgWave22);
        Picasso.with(this).load(R.drawable.wave3).into(imgWave33);
    }

    /**
     * Loads the tip overlay's copies of the wave and center images, only when the overlay is about
     * to be shown.
     */
    private void loadTipImages() {
        Picasso.with(this).load(R.drawable.wave1).into(imgWave1Tip);
        Picasso.with(this).load(R.drawable.wave2).into(imgWave2Tip);
        Picasso.with(this).load(R.drawable.wave3).into(imgWave3Tip);
        Picasso.with(this).load(R.drawable.wave1).into(imgWave11Tip);
        Picasso.with(this).load(R.drawable.wave2).into(imgWave22Tip);
        Picasso.with(this).load(R.drawable.wave3).into(imgWave33Tip);
        Picasso.with(this).load(R.drawable.icon_splash).into(imgCenterTip);
    }

    //keyboard
    @Override
    public void onKeyboardShown() {
        // While the name or password step is showing, rlBottom gets new params pinned to the
        // bottom with a bottom margin equal to the keyboard height, which lifts it above the
        // keyboard; for example, an 800 px keyboard gives an 800 px margin. Fresh params replace
        // any earlier rules.
        Log.d("Keyboard", "Height = " + keyboardHelper.getKeyboardHeight());
        if (startClickCount == 1 || startClickCount == 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, keyboardHelper.getKeyboardHeight());
            rlBottom.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Reuses the current params and only zeroes the margin, undoing the lift from
        // onKeyboardShown for the same two steps.
        if (startClickCount == 1 || startClickCount == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBottom.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, 0);
            rlBottom.setLayoutParams(layoutParams);
        }
    }

    //EventBus
    @Override
    protected void onStart() {
        // EventBus registration is paired with onStop, so setTextNumberDevice receives events only
        // while the activity is started. Registration needs at least one @Subscribe method, and
        // setTextNumberDevice provides it.
        super.onStart();
        EventBus.getDefault().register(this);
        Log.d("Main_Cycle", "start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Log.d("Main_Cycle", "stop");
    }

    /**
     * Passing null removes every pending callback and message on mainHandler, which holds the 4000
     * ms warning-dialog wait.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
