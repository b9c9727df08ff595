/*
 * Listens for hotspot state-change broadcasts and posts an UpdateNotification on the default
 * EventBus whenever the state is disabled, enabling or enabled, so subscribers can refresh. Other
 * states and other actions post nothing.
 */
package com.elbera.wifihotspot.wifimobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elbera.wifihotspot.wifimobile.model.UpdateNotification;

import org.greenrobot.eventbus.EventBus;

public class APStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("APStateReceiver", "BROADCAST_RECEIVER");
		String action = intent.getAction();

		if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
			// hotspot states: 11 disabled, 12 enabling, 13 enabled
			int state = intent.getIntExtra("wifi_state", 0);
			// All three branches post the same event; only the log text differs.
			if (state == 12) {
				EventBus.getDefault().post(new UpdateNotification());
				Log.d("APStateReceiver", "Enabling");
			} else if (state == 13) {
				EventBus.getDefault().post(new UpdateNotification());
				Log.d("APStateReceiver", "On");
			} else if(state==11){
				EventBus.getDefault().post(new UpdateNotification());
				Log.d("APStateReceiver", "OFF");
			}
		}
	}

}
