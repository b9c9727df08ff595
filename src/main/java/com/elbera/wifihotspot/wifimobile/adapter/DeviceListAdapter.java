/*
 * Lists hotspot client devices from a String-keyed map of HostBean in a RecyclerView, one row per
 * map entry. onCreateViewHolder and onBindViewHolder delegate to the typed create and bind
 * methods. Binding turns the row position into a map key and shows a saved name for the device's
 * MAC when PrefsHelper has one. Row taps are reported through ItemClickListener by position.
 */
package com.elbera.wifihotspot.wifimobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.storage.prefs.PrefsHelper;
import com.elbera.wifihotspot.wifimobile.R;

import net.hosts.HostBean;

import java.util.Map;

/**
 * The raw Adapter type is used, so onBindViewHolder casts every holder to DeviceViewHolder.
 */
public class DeviceListAdapter extends RecyclerView.Adapter {
    Context context;
    ItemClickListener listener;
    /**
     * Rows follow this map's iteration order, so a LinkedHashMap shows devices in insertion order;
     * the map is held by reference.
     */
    Map<String,HostBean> devices;

    public DeviceListAdapter(Context context, Map<String,HostBean> devices, ItemClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeviceViewHolder((DeviceViewHolder) holder, position);
    }

    public DeviceViewHolder createDeviceViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_device, parent, false);
        return new DeviceViewHolder(v);
    }


    public void bindDeviceViewHolder(DeviceViewHolder holder, final int position) {
        // The position is mapped to a key by copying the key set to an array on every bind; for
        // example, position 2 is the third key the map iterates.
        String key = (String) devices.keySet().toArray()[position];
        HostBean hostBean = devices.get(key);
        // A MAC stored as a pref key holds a user-given name; otherwise the name from the HostBean
        // is shown.
        if (!PrefsHelper.contains(hostBean.getMac())) {
            holder.nameView.setText(hostBean.getName());
            holder.ipView.setText(hostBean.getIp());
        } else {
            String value = PrefsHelper.getOrDefault(hostBean.getMac(),context.getString(R.string.unknown));
            holder.nameView.setText(value);
            holder.ipView.setText(hostBean.getIp());
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the position captured when the row was bound.
                listener.onItemClick(position);
            }
        });
        Log.d("TimeConnection", "Start = " + PrefsHelper.get("starting_time" + position));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView nameView;
        TextView ipView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name_device);
            ipView = itemView.findViewById(R.id.txt_ip_address);
            rootView = itemView.findViewById(R.id.rl_root_view);
        }
    }
}
