/*
 * Handles three exact, case-sensitive broadcast actions: "Turn_on" builds a hotspot configuration
 * from stored settings and enables it, "turn_off" passes a fresh configuration to the same helper,
 * and "clear_notifi" forwards to WiFiHotspotServices.
 */
package com.elbera.wifihotspot.wifimobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.elbera.wifihotspot.wifimobile.services.WiFiHotspotServices;
import com.elbera.wifihotspot.wifimobile.util.WifiApHelper;

public class ProcressUserClick extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action=intent.getAction();
		// An intent with no action makes this call throw a NullPointerException.
		if(action.equals("Turn_on")){
			WifiConfiguration wifiConfig=new WifiConfiguration();
			// Index 1 is read as the network name and index 2 as the password.
			String name=	WifiApHelper.getWifiApInfo(context, 1);
	        String pass=	WifiApHelper.getWifiApInfo(context, 2);
	        // A null or empty password selects an open network.
	        if(!TextUtils.isEmpty(pass)){
	        	WifiApHelper.configureWithPassword(wifiConfig, name, pass);
	        }else{
	        	WifiApHelper.configureOpen(wifiConfig, name);
	        }
			
			WifiApHelper.enableWifiAp(context, wifiConfig);
		}else if(action.equals("turn_off")){
			WifiConfiguration wifiConfig=new WifiConfiguration();
			WifiApHelper.enableWifiAp(context, wifiConfig);
		}else if(action.equals("clear_notifi")){
			// The service receives the same action string and does the clearing itself.
			context.startService(new Intent(context, WiFiHotspotServices.class).setAction("clear_notifi"));
		}
		
	}

}
