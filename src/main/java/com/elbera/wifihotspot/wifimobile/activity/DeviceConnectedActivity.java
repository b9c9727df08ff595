/*
 * Lists the devices connected to the hotspot and lets the user view each one's details and rename
 * it. Like AdTurnOnActivity, it also relays hotspot on/off changes over the EventBus. On resume it
 * posts RequestTotalConnectedDevice. The TotalConnectedDevice reply replaces clientScanResults,
 * rebuilds the adapter and starts ResolveNamesTask, which fills in vendor names in the background.
 * Display names are stored in PrefsHelper under each MAC, and start times under "starting_time"
 * plus the MAC; the dialogs read these entries and renaming writes them. A list position maps to a
 * device through the map's insertion order.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.storage.prefs.PrefsHelper;
import com.elbera.wifihotspot.wifimobile.R;
import com.elbera.wifihotspot.wifimobile.adapter.DeviceListAdapter;
import com.elbera.wifihotspot.wifimobile.model.RequestStartingTime;
import com.elbera.wifihotspot.wifimobile.model.RequestTotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.TotalConnectedDevice;
import com.elbera.wifihotspot.wifimobile.model.UpdateNotification;
import com.elbera.wifihotspot.wifimobile.util.TextViewFormatter;
import com.elbera.wifihotspot.wifimobile.util.TimeFormatter;
import com.elbera.wifihotspot.wifimobile.util.VendorLookup;

import net.hosts.HostBean;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DeviceConnectedActivity extends AppCompatActivity implements View.OnClickListener, DeviceListAdapter.ItemClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.lt_trigger)
    LottieAnimationView ltTrigger;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.txt_number_device)
    TextView txtNumberDevice;
    @BindView(R.id.txt_text_number_device)
    TextView txtTextNumberDevice;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.rl_container_device)
    RelativeLayout rlContainerDevice;
    @BindView(R.id.rc_device)
    RecyclerView rcDevice;
    /**
     * The LinkedHashMap keeps insertion order, which onItemClick and showRenameDialog rely on to
     * turn a list position into a key.
     */
    Map<String, HostBean> clientScanResults = new LinkedHashMap<>();
    /**
     * Created in setupDeviceList each time a device list arrives.
     */
    DeviceListAdapter deviceAdapter;
    private WifiManager wifiManager;
    private int lastApState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_connected);
        ButterKnife.bind(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // get last state Ap
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            lastApState = (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.d("DeviceConnectedActivity", "" + e.getMessage());
        }

        bindClickListeners();
    }

    @Subscribe
    public void onReceiveDeviceList(TotalConnectedDevice totalConnectedDevice) {
        clientScanResults = totalConnectedDevice.getClientScanResultList();
        txtNumberDevice.setText(totalConnectedDevice.getClientScanResultList().size() + " devices ");
        // Re-enables the refresh button that onClick disables while it waits for this reply.
        imgRefresh.setEnabled(true);
        setupDeviceList();
        // A new background task is started for each reply.
        new ResolveNamesTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus registration happens in onStart, which runs before onResume, so the subscriber
        // is already listening when the reply is posted.
        EventBus.getDefault().post(new RequestTotalConnectedDevice());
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
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    BroadcastReceiver apStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                return;
            }
            int state = intent.getIntExtra("wifi_state", 0);
            // 13: hotspot enabled, 11: hotspot disabled
            if (state == 13) {
                if (lastApState != state) {
                    EventBus.getDefault().post(new UpdateNotification());
                    // The count is taken from the map's size at the moment of the change, not from
                    // a separate field.
                    EventBus.getDefault().post(new RequestStartingTime(false, clientScanResults.size()));
                    lastApState = state;
                }
            } else if (state == 11) {
                if (lastApState != state) {
                    // Deleting the start times makes the details dialog show "Unknown" for the
                    // duration until new start times are stored.
                    for (String mac : clientScanResults.keySet()) {
                        if (PrefsHelper.contains("starting_time" + mac))
                            PrefsHelper.delete("starting_time" + mac);
                    }
                    EventBus.getDefault().post(new UpdateNotification());
                    EventBus.getDefault().post(new RequestStartingTime(true, clientScanResults.size()));
                    lastApState = state;
                }
            }
        }
    };

    /**
     * The activity itself handles all three views; onClick switches on the view id.
     */
    private void bindClickListeners() {
        ltTrigger.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
    }

    private void setupDeviceList() {
        // The adapter is created again on each device list, replacing the previous one.
        rcDevice.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcDevice.setLayoutManager(layoutManager);
        deviceAdapter = new DeviceListAdapter(this, clientScanResults, this);
        rcDevice.setAdapter(deviceAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lt_trigger:
                startActivity(new Intent(this, TriggerActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_refresh:
                imgRefresh.setEnabled(false);
                // The list is emptied and a new scan asked for; its answer re-enables the button.
                clientScanResults.clear();
                deviceAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RequestTotalConnectedDevice());
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onItemClick(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
        dialog.setContentView(R.layout.layout_change_name_device_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView tvOk, tvName, tvIp, tvMac, tvStartTime, tvDuration;
        RelativeLayout rlContainerName;
        tvOk = dialog.findViewById(R.id.txt_ok);
        tvName = dialog.findViewById(R.id.txt_device_name_dialog);
        tvIp = dialog.findViewById(R.id.txt_ip_address);
        tvMac = dialog.findViewById(R.id.txt_mac_address);
        tvStartTime = dialog.findViewById(R.id.txt_starting_time);
        tvDuration = dialog.findViewById(R.id.txt_time_duration);
        rlContainerName = dialog.findViewById(R.id.rl_container_change_name_device);
        // The position indexes into the key order. For example, with keys A, B and C, position 1
        // gives B.
        final String mac = (String) clientScanResults.keySet().toArray()[position];
        final HostBean host = clientScanResults.get(mac);
        // When no display name has been stored for the MAC, the dialog shows "Unknown".
        tvName.setText(PrefsHelper.get(host.getMac(), "Unknown"));
        tvIp.setText(host.getIp());
        tvMac.setText(host.getMac());
        // Shown as hours "h" minutes "m". When no start time is stored, 0 is formatted instead.
        tvStartTime.setText(TimeFormatter.getHourOfDay(PrefsHelper.get("starting_time" + mac, 0l)) + "h" + TimeFormatter.getMinuteOfHour(PrefsHelper.get("starting_time" + mac, 0l)) + "m");
        if (PrefsHelper.contains("starting_time" + mac)) {
            // The elapsed time is now minus the stored start. For example, a start at 10:00 viewed
            // at 10:25 gives 1,500,000 ms.
            TextViewFormatter.showDuration(tvDuration, System.currentTimeMillis() - PrefsHelper.get("starting_time" + mac, 0l));
        } else {
            tvDuration.setText("Unknown");
        }
        rlContainerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rename dialog for the same position and closes the details dialog.
                showRenameDialog(position);
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    private void showRenameDialog(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
        dialog.setContentView(R.layout.layout_change_name_device);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final EditText edtNewDeviceName;
        TextView tvSave;
        edtNewDeviceName = dialog.findViewById(R.id.edt_enter_new_wifi_name);
        tvSave = dialog.findViewById(R.id.txt_save);
        final String mac = (String) clientScanResults.keySet().toArray()[position];
        final HostBean host = clientScanResults.get(mac);
        edtNewDeviceName.setText(PrefsHelper.get(host.getMac(), "Unknown"));
        // Places the cursor after the current name.
        edtNewDeviceName.setSelection(edtNewDeviceName.getText().length());
        edtNewDeviceName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The zero-delay post runs after the touch has been handled, so the cursor moves
                // to the end after the EditText has placed it at the touch point. Returning false
                // lets the EditText still process the touch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edtNewDeviceName.setSelection(edtNewDeviceName.getText().length());
                    }
                }, 0);
                return false;
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected with a toast and the dialog stays open.
                // Whitespace-only names pass, because isEmpty checks only the length.
                if (!TextUtils.isEmpty(edtNewDeviceName.getText().toString())) {
                    PrefsHelper.put(host.getMac(), edtNewDeviceName.getText().toString());
                    dialog.dismiss();
                    // Refreshes the list so that the stored name appears.
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DeviceConnectedActivity.this, "Device name is not empty!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Walks the map on a background thread and sets each host's name from a vendor lookup. The
     * name is stored as the display name only when the MAC has no entry yet, so user renames are
     * kept. Each host publishes progress, which refreshes the list on the UI thread. An exception
     * stops the loop for the remaining hosts.
     */
    private class ResolveNamesTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            try {
                Log.d("AsynTask", "Size Map = " + clientScanResults.size());
                for (String mac : clientScanResults.keySet()) {
                    HostBean host = clientScanResults.get(mac);
                    String name = VendorLookup.lookupVendor(DeviceConnectedActivity.this, host.getMac());
                    host.setName(name);
                    // kiem suat device truoc do chua co thi se luu no vao shared
                    if (!PrefsHelper.contains(mac)) {
                        PrefsHelper.put(mac, name);
                    }
                    publishProgress(name);
                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... name) {
            super.onProgressUpdate(name);
            // The published name is not used; the whole list is refreshed instead.
            deviceAdapter.notifyDataSetChanged();
        }
    }
}
