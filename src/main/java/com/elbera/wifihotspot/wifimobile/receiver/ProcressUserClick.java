package com.elbera.wifihotspot.wifimobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.elbera.wifihotspot.wifimobile.b.a_2;

public class ProcressUserClick extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action=intent.getAction();
		if(action.equals("Turn_on")){
			WifiConfiguration wifiConfig=new WifiConfiguration();
			String name=	a_2.a(context, 1);
	        String pass=	a_2.a(context, 2);
	        if(!TextUtils.isEmpty(pass)){
	        	a_2.a(wifiConfig, name, pass);
	        }else{
	        	a_2.a(wifiConfig, name);
	        }
			
			a_2.a(context, wifiConfig);
		}else if(action.equals("turn_off")){
			WifiConfiguration wifiConfig=new WifiConfiguration();
			a_2.a(context, wifiConfig);
		}else if(action.equals("clear_notifi")){
			com.elbera.wifihotspot.wifimobile.c.a_2.a(context, 1);
		}
		
	}

}
