/*
 * Runs in the background to keep a foreground notification that mirrors the hotspot state and
 * offers on/off buttons, and to track which clients are connected. A 5-second poll scans for
 * hosts, stamps each new MAC's first-seen time in preferences and posts the host map on the
 * EventBus. A receiver for hotspot state broadcasts refreshes the notification and, through a
 * RequestStartingTime event that this same service handles, either stores a session baseline
 * (start time and byte counters) or appends a History entry when the hotspot goes off. Other
 * EventBus events drive a countdown display and an auto-shutdown check, both reading the
 * "time_finished" deadline from preferences. Subscriptions and the receiver are set up in
 * onCreate; onDestroy releases them and clears the three Handlers' pending runnables.
 */
package com.elbera.wifihotspot.wifimobile.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.TrafficStats;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import net.hosts.HostBean;
import net.hosts.HostListener;
import net.hosts.HostScanner;

import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.elbera.wifihotspot.wifimobile.R;
import com.elbera.wifihotspot.wifimobile.activity.MainActivity;
import com.elbera.wifihotspot.wifimobile.helper.HotspotStateHelper;
import com.elbera.wifihotspot.wifimobile.model.AlarmUtil;
import com.elbera.wifihotspot.wifimobile.model.History;
import com.elbera.wifihotspot.wifimobile.model.RequestStartingTime;
import com.elbera.wifihotspot.wifimobile.model.RequestTimer;
import com.elbera.wifihotspot.wifimobile.model.RequestTotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.TotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.UpdateHistoryList;
import com.elbera.wifihotspot.wifimobile.model.UpdateNotification;
import com.elbera.wifihotspot.wifimobile.model.UpdateTimer;
import com.elbera.wifihotspot.wifimobile.util.WifiApHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WiFiHotspotServices extends Service {


    List<HostBean> hostList = new ArrayList<>();
    /**
     * Created when the service object is built, so it posts to the main thread's Looper;
     * startPolling replaces it with a fresh Handler.
     */
    private Handler pollHandler = new Handler();
    private long startTime = 0;
    private long beforeDataUsage;
    /**
     * How often, in ms, the auto-shutdown runnable rechecks the deadline: 60 * 1000 = 60000, one
     * minute.
     */
    private long alarmInterval = 60 * 1000;
    private Handler alarmHandler;
    private Handler timerHandler;

    /**
     * Replaced by the latest scan result on every poll; when state 11 arrives, its MAC keys decide
     * which per-client "starting_time" entries are deleted, so it holds whatever the last scan
     * before turn-off saw.
     */
    Map<String, HostBean> connectedHosts = new LinkedHashMap<>();

    BroadcastReceiver apStateReceiver = new BroadcastReceiver() {
        final String tag = "APStateReceiver";

        @Override
        public void onReceive(final Context context, Intent intent) {
            Log.d(tag, "BROADCAST_RECEIVER");
            // One scanner per broadcast, used by whichever state branch runs.
            final HostScanner scanner = new HostScanner(context);

            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                // A broadcast without the extra reads as 0, which matches no branch and is
                // ignored.
                int state = intent.getIntExtra("wifi_state", 0);
                if (state == 12) {
                    EventBus.getDefault().post(new UpdateNotification());

                    // when AP is enabling
                    Log.d(tag, "Enabling");
                } else if (state == 13) {

                    // Only when HotspotStateHelper reports enabled is a session started; the
                    // scan's host count goes into RequestStartingTime(false, n), which
                    // onRecevieRequestStartingTime handles by storing the session baseline.
                    if (HotspotStateHelper.getInstance(context).isEnabled()) {
                        EventBus.getDefault().post(new UpdateNotification());

                        // when AP is on
                        scanner.scanHosts(false, new HostListener() {
                            @Override
                            public void onHostsFound(final Map<String, HostBean> hosts) {
                                EventBus.getDefault().post(new RequestStartingTime(false, hosts.size()));
                            }
                        });
                        Log.d(tag, "On");
                    }

                } else if (state == 11) {
                    //when AP is OFF
                    for (String mac : connectedHosts.keySet()) {
                        // This cleanup runs before the enabled check, so first-seen times are
                        // dropped even when the helper reports disabled.
                        if (PrefsHelper.contains("starting_time" + mac)) {
                            PrefsHelper.remove("starting_time" + mac);
                        }
                    }
                    if (HotspotStateHelper.getInstance(context).isEnabled()) {
                        EventBus.getDefault().post(new UpdateNotification());
                        scanner.scanHosts(false, new HostListener() {
                            @Override
                            public void onHostsFound(final Map<String, HostBean> hosts) {
                                // RequestStartingTime(true, n) makes the service close the session
                                // and record a History entry with n devices.
                                EventBus.getDefault().post(new RequestStartingTime(true, hosts.size()));
                            }
                        });
                        Log.d(tag, "OFF");
                    }
                } else if (state == 10) {
                    // when AP is disabling
                    scanner.scanHosts(false, new HostListener() {
                        @Override
                        public void onHostsFound(Map<String, HostBean> hosts) {
                            // In the disabling state the scan result is only logged; nothing is
                            // stored or posted.
                            Log.d("AP_DISABLING", "Size = " + hosts.size());
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must happen before any event is posted to this service; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        alarmHandler = new Handler();
        timerHandler = new Handler();
        startPolling();
        // showNotification ends in startForeground, so the service is promoted to the foreground
        // as soon as it is created.
        showNotification(this);
        //register APstate update
        IntentFilter intentFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // Registered at runtime, so the receiver only hears broadcasts while the service is alive.
        registerReceiver(apStateReceiver, intentFilter);
    }

    @Subscribe
    public void onRequestFromActivity(RequestTotalConnectedDevice requestTotalConnectedDevice){
        // Lets a screen force an immediate scan outside the 5-second cycle; the answer comes back
        // as a TotalConnectedDevice event.
        scanConnectedDevices();
    }

    private void startPolling() {
        // Clearing the old Handler before replacing it keeps a repeated call from running two
        // polling loops at once.
        pollHandler.removeCallbacksAndMessages(null);
        pollHandler = new Handler();
        pollHandler.post(new Runnable() {
            @Override
            public void run() {
                scanConnectedDevices();
                // The runnable reposts itself 5000 ms after each scanHosts call returns, so
                // polling continues until onDestroy clears the Handler.
                pollHandler.postDelayed(this, 5 * 1000);
            }
        });
    }


    private void scanConnectedDevices() {
        HostScanner scanner = new HostScanner(this);
        scanner.scanHosts(false, new HostListener() {
            @Override
            public void onHostsFound(Map<String, HostBean> hosts) {
                // A client's first-seen time is stored once; the keys go when the hotspot turns off.
                for (String mac : hosts.keySet()) {
                    if (!PrefsHelper.contains("starting_time" + mac)) {
                        PrefsHelper.put("starting_time" + mac, System.currentTimeMillis());
                    }
                }
                // Listeners get the whole map, so they can read both the count and the MACs.
                EventBus.getDefault().post(new TotalConnectedDevice(hosts));
                // The field is overwritten after posting; the receiver's turn-off cleanup uses
                // this latest map.
                connectedHosts = hosts;
            }
        });
    }


    @Subscribe
    public void onRecevieRequestStartingTime(RequestStartingTime mRequest) {
        // True comes from the state 11 branch (session ends), false from the state 13 branch
        // (session starts).
        if (mRequest.isStateOfWifi()) {
            // Without a stored start nothing is recorded and no UpdateHistoryList is posted.
            if (PrefsHelper.contains("starting_time")) {

                long mStartingTime = PrefsHelper.get("starting_time", 0L);
                long time = System.currentTimeMillis();
                // Example: start stored as 1000, now 61000, so timeUsage = 60000 ms.
                long timeUsage = time - mStartingTime;
                //history usage
                String wifiName = WifiApHelper.getWifiApInfo(this, 1);
                int mNumber = mRequest.getDeviceNumber();
                long dataUsage;
                // TrafficStats totals cover all interfaces on the device, so the difference is
                // device-wide traffic during the session.
                long currentDataUsage = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
                if (PrefsHelper.contains("before_data_usage")) {
                    // Example: baseline 5000000 bytes, current 7500000, so dataUsage = 2500000.
                    dataUsage = currentDataUsage - PrefsHelper.get("before_data_usage", 0L);
                } else {
                    // With no stored baseline the entry records 0 bytes.
                    dataUsage = 0;
                }
                List<History> mHistoryList = PrefsHelper.get("history_list", new ArrayList<History>());
                // "starting_time" stays for the turn-off screen, so a repeated "off" for the same
                // start is not recorded again.
                if (mHistoryList.isEmpty() || mHistoryList.get(mHistoryList.size() - 1).getStartingTime() != mStartingTime) {
                    mHistoryList.add(new History(wifiName, mNumber, mStartingTime, timeUsage, dataUsage));
                    PrefsHelper.put("history_list", mHistoryList);
                }

                // Posted even when the duplicate check skipped the write, so listeners reload
                // either way.
                EventBus.getDefault().post(new UpdateHistoryList());
            }
        } else {
            // Both baselines are overwritten, so a second "on" event restarts the session from
            // now.
            startTime = System.currentTimeMillis();
            beforeDataUsage = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();

            PrefsHelper.put("before_data_usage", beforeDataUsage);
            PrefsHelper.put("starting_time", startTime);
        }
    }

    @Subscribe
    public void onUpdateNotification(UpdateNotification update) {
        showNotification(this);
    }

    @Subscribe
    public void onAlarmSound(final AlarmUtil alarm) {

        // Clearing first makes each AlarmUtil event replace any pending check instead of starting
        // a second loop.
        alarmHandler.removeCallbacksAndMessages(null);
        alarmHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any type other than -1 arms the shutdown check; -1 cancels it.
                if (alarm.getType() != -1) {
                    // Checked at once and then every alarmInterval. Example: deadline 90000 ms
                    // away, checks at 0 and 60000 miss, and the check at 120000 fires, so shutdown
                    // can come up to a minute late.
                    if (System.currentTimeMillis() >= PrefsHelper.get("time_finished", 0L)) {
                        Log.d("onAlarmMusic", "Pause");
                        if (WifiApHelper.isWifiApEnabled(WiFiHotspotServices.this)) {
                            // Makes the same call with an empty WifiConfiguration that the
                            // "turn_off" action uses, then redraws the notification.
                            WifiApHelper.enableWifiAp(WiFiHotspotServices.this, new WifiConfiguration());
                            showNotification(WiFiHotspotServices.this);
                        }
                        // With both keys gone, a later RequestTimer posts -1.
                        PrefsHelper.remove("time_current_click");
                        PrefsHelper.remove("time_finished");
                        alarmHandler.removeCallbacksAndMessages(null);
                    } else {
                        alarmHandler.postDelayed(this, alarmInterval);
                    }
                } else {
                    // Cancel clears the keys only when both exist; pending checks were already
                    // removed at the top of this handler.
                    if (PrefsHelper.contains("time_current_click") && PrefsHelper.contains("time_finished")) {
                        PrefsHelper.remove("time_current_click");
                        PrefsHelper.remove("time_finished");
                        alarmHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onRequstCountDownTime(RequestTimer requestTimer) {
        // With a deadline set, the remaining ms are posted now and then every minute until it has
        // passed or been removed. Without one, -1 tells listeners that no timer is running.
        if (PrefsHelper.contains("time_finished")) {
            timerHandler.post(new Runnable() {
                @Override
                public void run() {
                    long mTimeFinished = PrefsHelper.get("time_finished", 0L);
                    long mTimeCurrent = System.currentTimeMillis();
                    // Example: 150000 ms left posts 150000, then 90000 and 30000 a minute apart,
                    // then -30000, after which it stops rescheduling.
                    long mBalance = mTimeFinished - mTimeCurrent;
                    EventBus.getDefault().post(new UpdateTimer(mBalance));
                    Log.d("DATETIME", "Time = " + mBalance);
                    if (mBalance > 0) timerHandler.postDelayed(this, 60 * 1000);
                }
            });
        } else {
            Log.d("DATETIME", "NOT contain ");
            EventBus.getDefault().post(new UpdateTimer(-1));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other components reach the service through EventBus events and
        // start intents.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("WiFiHotspotServices", "run");
        // START_STICKY below lets the system restart the service with a null intent, which this
        // check skips.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            Log.d("WiFiHotspotServices", "action = " + intent.getAction());
            switch (intent.getAction()) {
                case "Turn_on":

                    WifiConfiguration config = new WifiConfiguration();

                    String nameWifi = WifiApHelper.getWifiApInfo(this, 1);

                    // Index 2 is read as the password; an empty one selects an open network below.
                    String pass = WifiApHelper.getWifiApInfo(this, 2);

                    if (!TextUtils.isEmpty(pass)) {
                        WifiApHelper.configureWithPassword(config, nameWifi, pass);
                    } else {
                        WifiApHelper.configureOpen(config, nameWifi);
                    }
                    WifiApHelper.enableWifiAp(this, config);
                    break;
                case "turn_off":
                    WifiApHelper.enableWifiAp(this, new WifiConfiguration());
                    break;
                case "clear_notifi":
                    Log.d("WiFiHotspotServices", "clear notifi");
                    // Removes the notification while the service keeps running; the next
                    // showNotification call, such as on a state broadcast, brings it back.
                    this.stopForeground(true);
                    break;

            }
        }
        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(apStateReceiver);
        pollHandler.removeCallbacksAndMessages(null);
        alarmHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds click targets, fills the custom layout for the current hotspot state and posts it as
     * the foreground notification. The three service PendingIntents all use request code 0 but
     * stay distinct because their actions differ, and FLAG_UPDATE_CURRENT refreshes each on every
     * call.
     */
    public void showNotification(Context mContext) {

        //Turn on
        Intent turnon = new Intent(mContext, WiFiHotspotServices.class);
        turnon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        turnon.setAction("Turn_on");
        PendingIntent turnonIntent = PendingIntent.getService(mContext, 0,
                turnon, PendingIntent.FLAG_UPDATE_CURRENT);

        //Turn off
        Intent turnoff = new Intent(mContext, WiFiHotspotServices.class);
        turnoff.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        turnoff.setAction("turn_off");
        PendingIntent turnoffIntent = PendingIntent.getService(mContext, 0,
                turnoff, PendingIntent.FLAG_UPDATE_CURRENT);

        //start activity
        Intent startActivity = new Intent(mContext, MainActivity.class);
        startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity.setAction("splash");
        PendingIntent startActvityIntent = PendingIntent.getActivity(mContext, 0,
                startActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        //Clear notification
        Intent clearNotification = new Intent(mContext, WiFiHotspotServices.class);
        clearNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        clearNotification.setAction("clear_notifi");
        PendingIntent clearIntent = PendingIntent.getService(mContext, 0,
                clearNotification, PendingIntent.FLAG_UPDATE_CURRENT);


        RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification);
        // The name is always set here; states 12 and 11 then hide it, so only the enabled layout
        // shows it.
        mRemoteViews.setTextViewText(R.id.txt_wifi_name, WifiApHelper.getWifiApInfo(mContext, 1));


        // 12 = enabling, 13 = enabled, 11 = disabled
        switch (getWifiApState(mContext)) {

            case 12:

                mRemoteViews.setViewVisibility(R.id.btn_blur, View.VISIBLE);
                mRemoteViews.setTextViewText(R.id.btn_blur, getString(R.string.enabling));
                mRemoteViews.setViewVisibility(R.id.btn_on, View.GONE);
                mRemoteViews.setViewVisibility(R.id.btn_off, View.GONE);
                mRemoteViews.setImageViewResource(R.id.img_background_notifi, R.drawable.bg_notifi);
                mRemoteViews.setViewVisibility(R.id.txt_wifi_name, View.GONE);
                mRemoteViews.setTextViewText(R.id.txt_wifi_state, getString(R.string.wifi_hotspot_is_enabling));
                mRemoteViews.setTextColor(R.id.txt_wifi_state, Color.WHITE);
                mRemoteViews.setTextViewTextSize(R.id.txt_wifi_state, TypedValue.COMPLEX_UNIT_SP, 16);

                mRemoteViews.setViewVisibility(R.id.img_right_on_notifi, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.img_right_off_notifi, View.GONE);

                break;
            case 13:

                mRemoteViews.setViewVisibility(R.id.btn_blur, View.GONE);
                mRemoteViews.setViewVisibility(R.id.btn_on, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.btn_off, View.GONE);
                mRemoteViews.setImageViewResource(R.id.img_background_notifi, R.drawable.bg_notifi);
                mRemoteViews.setViewVisibility(R.id.txt_wifi_name, View.VISIBLE);
                mRemoteViews.setTextViewText(R.id.txt_wifi_state, getString(R.string.wifi_hotspot_is_enable));
                mRemoteViews.setTextColor(R.id.txt_wifi_state, Color.WHITE);
                mRemoteViews.setTextViewTextSize(R.id.txt_wifi_state, TypedValue.COMPLEX_UNIT_SP, 12);

                mRemoteViews.setViewVisibility(R.id.img_right_on_notifi, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.img_right_off_notifi, View.GONE);

                break;
            case 11:

                mRemoteViews.setViewVisibility(R.id.btn_blur, View.GONE);
                mRemoteViews.setViewVisibility(R.id.btn_on, View.GONE);
                mRemoteViews.setViewVisibility(R.id.btn_off, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.txt_wifi_name, View.GONE);
                mRemoteViews.setTextViewText(R.id.txt_wifi_state, getString(R.string.wifi_hotspot_is_disable));
                mRemoteViews.setImageViewResource(R.id.img_background_notifi, R.drawable.bg_notifi_white);
                mRemoteViews.setTextColor(R.id.txt_wifi_state, Color.parseColor("#a7a7a7"));
                mRemoteViews.setTextViewTextSize(R.id.txt_wifi_state, TypedValue.COMPLEX_UNIT_SP, 16);

                mRemoteViews.setViewVisibility(R.id.img_right_on_notifi, View.GONE);
                mRemoteViews.setViewVisibility(R.id.img_right_off_notifi, View.VISIBLE);
                break;

        }
        mRemoteViews.setOnClickPendingIntent(R.id.ln_root_view, startActvityIntent);
        // The names cross over: btn_off, shown when disabled, sends "Turn_on"; btn_on, shown when
        // enabled, sends "turn_off".
        mRemoteViews.setOnClickPendingIntent(R.id.btn_off, turnonIntent);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_on, turnoffIntent);
        mRemoteViews.setOnClickPendingIntent(R.id.img_clear_notifi, clearIntent);

        NotificationCompat.Builder mNotifiBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContent(mRemoteViews)
                .setPriority(Notification.PRIORITY_MAX);

        Notification notification = mNotifiBuilder.build();

        // Picasso writes the image into the RemoteViews and reposts notification id 1, so that id
        // has to match the startForeground id below.
        Picasso.with(mContext).load(R.drawable.ic_notification)
                .into(mRemoteViews, R.id.img_right_on_notifi, 1, notification);
        Picasso.with(mContext).load(R.drawable.logo_notification_off)
                .into(mRemoteViews, R.id.img_right_off_notifi, 1, notification);

        // Each call replaces the foreground notification with id 1 rather than adding a new one.
        startForeground(1, notification);

        Log.d("RemoteViews", "1");

    }

    /**
     * Reads the hotspot state through reflection on WifiManager's getWifiApState; any lookup or
     * invoke failure prints the stack trace and returns 0, which no caller's switch handles.
     */
    private static int getWifiApState(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifi.getClass().getMethod("getWifiApState");
            return (int) method.invoke(wifi);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
