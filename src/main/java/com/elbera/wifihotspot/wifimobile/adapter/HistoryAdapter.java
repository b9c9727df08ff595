/*
 * Renders a list of History sessions as day-grouped rows, where a row's layout depends on whether
 * its neighbours started on the same day of month. getItemViewType compares each entry with the
 * ones before and after it and returns one of four codes. onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the holder by the same code and fills it. Codes
 * 100 and 200 also show the day, weekday and month, while 300 and 400 show only session details;
 * setDataUsageText and setDurationText format size and duration the same way for all four.
 */
package com.elbera.wifihotspot.wifimobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.R;
import com.elbera.wifihotspot.wifimobile.model.History;
import com.elbera.wifihotspot.wifimobile.util.TimeFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Grouping looks only at adjacent entries, so same-day sessions form one group only when they
     * sit next to each other in this list.
     */
    List<History> histories;
    /**
     * Shared by every row and formats to one decimal place, for example "1.5" or "0.0".
     */
    DecimalFormat decimalFormat;
public final  String TAG="HistoryAdapter";
    public HistoryAdapter(Context context, List<History> histories) {
        this.context = context;
        this.histories = histories;
        decimalFormat=new DecimalFormat("#0.0");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType yields one of the four codes below for every valid position, so one
        // branch assigns the holder.
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case 100:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_histoy_type_1, parent, false);
                holder = new FullDateHistoryViewHolder(v);
                break;
            case 200:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_histoy_type_2, parent, false);
                holder = new DateHistoryViewHolder(v);
                break;
            case 300:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_histoy_type_3, parent, false);
                holder = new HistoryViewHolderType3(v);
                break;
            case 400:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_histoy_type_4, parent, false);
                holder = new HistoryViewHolderType4(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetched by position for every type; each case then fills only the views that its holder
        // has.
        History history = histories.get(position);
        // The holder's own view type is the code getItemViewType returned when it was created, so
        // the cast in each case matches.
        int type = holder.getItemViewType();
        switch (type) {
            case 100:
                FullDateHistoryViewHolder fullDateHistoryViewHolder = (FullDateHistoryViewHolder) holder;
                fullDateHistoryViewHolder.dayView.setText(TimeFormatter.getDayOfMonth(history.getStartingTime()) + "");
                fullDateHistoryViewHolder.wifiNameView.setText(history.getWifiname());
                // A count of zero hides the devices line, and because rows are recycled, the else
                // branch must make it visible again.
                if(history.getConnectedDevice()==0){
                    fullDateHistoryViewHolder.deviceConnectedView.setVisibility(View.GONE);
                }else{
                    fullDateHistoryViewHolder.deviceConnectedView.setVisibility(View.VISIBLE);
                    fullDateHistoryViewHolder.deviceConnectedView.setText(history.getConnectedDevice() + " " + context.getString(R.string.connected_devices));
                }
                setDataUsageText(history.getDataUsage(), fullDateHistoryViewHolder.dataUsageView);
                // The start time is the hour, "h", then the minute with no trailing unit, unlike
                // the duration text.
                fullDateHistoryViewHolder.startingTimeView.setText(TimeFormatter.getHourOfDay(history.getStartingTime()) + "h" +
                        TimeFormatter.getMinuteOfHour(history.getStartingTime()));
                setDurationText(history, fullDateHistoryViewHolder.timeDurationView);
                fullDateHistoryViewHolder.dayOfWeekView.setText(TimeFormatter.getDayOfWeek(history.getStartingTime()));
                fullDateHistoryViewHolder.monthView.setText(TimeFormatter.getMonthName(history.getStartingTime()));
                break;
            case 200:
                DateHistoryViewHolder dateHistoryViewHolder = (DateHistoryViewHolder) holder;
                // Same fill as code 100; the two codes differ only in the layout inflated for
                // them.
                dateHistoryViewHolder.dayView.setText(TimeFormatter.getDayOfMonth(history.getStartingTime()) + "");
                dateHistoryViewHolder.wifiNameView.setText(history.getWifiname());
                if(history.getConnectedDevice()==0){
                    dateHistoryViewHolder.deviceConnectedView.setVisibility(View.GONE);
                }else{
                    dateHistoryViewHolder.deviceConnectedView.setVisibility(View.VISIBLE);
                    dateHistoryViewHolder.deviceConnectedView.setText(history.getConnectedDevice() + " " + context.getString(R.string.connected_devices));
                }
                setDataUsageText(history.getDataUsage(), dateHistoryViewHolder.dataUsageView);
                dateHistoryViewHolder.startingTimeView.setText(TimeFormatter.getHourOfDay(history.getStartingTime()) + "h" +
                        TimeFormatter.getMinuteOfHour(history.getStartingTime()));
                setDurationText(history, dateHistoryViewHolder.timeDurationView);
                dateHistoryViewHolder.dayOfWeekView.setText(TimeFormatter.getDayOfWeek(history.getStartingTime()));
                dateHistoryViewHolder.monthView.setText(TimeFormatter.getMonthName(history.getStartingTime()));
                break;
            case 300:
                Log.d(TAG,"Type 3");
                // Middle-of-day rows have no date views, so only the session details are set.
                HistoryViewHolderType3 historyViewHolderType3 = (HistoryViewHolderType3) holder;
                historyViewHolderType3.wifiNameView.setText(history.getWifiname());
                if(history.getConnectedDevice()==0){
                    historyViewHolderType3.deviceConnectedView.setVisibility(View.GONE);
                }else{
                    historyViewHolderType3.deviceConnectedView.setVisibility(View.VISIBLE);
                    historyViewHolderType3.deviceConnectedView.setText(history.getConnectedDevice() + " " + context.getString(R.string.connected_devices));
                }
                setDataUsageText(history.getDataUsage(), historyViewHolderType3.dataUsageView);
                historyViewHolderType3.startingTimeView.setText(TimeFormatter.getHourOfDay(history.getStartingTime()) + "h" +
                        TimeFormatter.getMinuteOfHour(history.getStartingTime()));
                setDurationText(history, historyViewHolderType3.timeDurationView);
                break;
            case 400:
                Log.d(TAG,"Type 4");
                // Last-of-day rows, like middle rows, carry only session details.
                HistoryViewHolderType4 historyViewHolderType4 = (HistoryViewHolderType4) holder;
                historyViewHolderType4.wifiNameView.setText(history.getWifiname());
                if(history.getConnectedDevice()==0){
                    historyViewHolderType4.deviceConnectedView.setVisibility(View.GONE);
                }else{
                    historyViewHolderType4.deviceConnectedView.setVisibility(View.VISIBLE);
                    historyViewHolderType4.deviceConnectedView.setText(history.getConnectedDevice() + " " + context.getString(R.string.connected_devices));
                }
                setDataUsageText(history.getDataUsage(), historyViewHolderType4.dataUsageView);
                historyViewHolderType4.startingTimeView.setText(TimeFormatter.getHourOfDay(history.getStartingTime()) + "h" +
                        TimeFormatter.getMinuteOfHour(history.getStartingTime()));
                setDurationText(history, historyViewHolderType4.timeDurationView);
                break;
        }
    }

    private void setDataUsageText(long dataUsage, TextView textView){
        // Only sizes strictly above 1 MiB show megabytes, and anything else shows kilobytes. For
        // example, 2,097,152 bytes gives "2.0MB", exactly 1,048,576 gives "1024.0KB" and 512 gives
        // "0.5KB".
        if(dataUsage> 1024L * 1024L){
            textView.setText(decimalFormat.format(dataUsage/1024d/1024d)+"MB");
        }else{
            textView.setText(decimalFormat.format(dataUsage/1024d)+"KB");
        }
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    // 100: only entry of its day, 200: first of a day, 300: middle of a day, 400: last of a day
    @Override
    public int getItemViewType(int position) {
        // Only the day of month is compared, not the month or year.
        int currentDate = TimeFormatter.getDayOfMonth(histories.get(position).getStartingTime());
        Log.e(TAG, "getItemViewType: currentDate=" + currentDate);
        // A single entry is alone in its day, and this check also keeps position + 1 from going
        // out of range below.
        if (histories.size() == 1) {
            return 100;
        } else {
            // First and last rows have one neighbour, so only that side is checked. For example,
            // days [5, 5, 6] give 200 at position 0, 400 at position 1 (a middle row) and 100 at
            // position 2.
            if (position == 0) {
                int dateNext = TimeFormatter.getDayOfMonth(histories.get(position + 1).getStartingTime());
                if (currentDate == dateNext) {
                    return 200;
                } else {
                    return 100;
                }
            } else if (position == histories.size() - 1) {
                int datePrevius = TimeFormatter.getDayOfMonth(histories.get(position - 1).getStartingTime());
                if (currentDate == datePrevius) {
                    return 400;
                } else {
                    return 100;
                }
            } else {
                int dateNext = TimeFormatter.getDayOfMonth(histories.get(position + 1).getStartingTime());
                int datePrevius = TimeFormatter.getDayOfMonth(histories.get(position - 1).getStartingTime());
                // The four tests cover every combination of the two comparisons, so a middle row
                // always gets a code and the final -1 is not reached.
                if (datePrevius != currentDate && currentDate != dateNext) {
                    return 100;
                } else if (datePrevius != currentDate && currentDate == dateNext) {
                    return 200;
                } else if (datePrevius == currentDate && currentDate == dateNext) {
                    return 300;
                } else if (datePrevius == currentDate && currentDate != dateNext) {
                    return 400;
                }
            }
        }
        return -1;
    }

    private void setDurationText(History history, TextView timeDurationView) {
        // The duration comes straight from the History entry; TimeFormatter splits it into hour,
        // minute and second strings.
        long timeDuration = history.getTimeDuaration();
        // Each part is trimmed before comparing, so a padded " 0" still counts as zero.
        String hour = TimeFormatter.formatHours(timeDuration).trim();
        String min = TimeFormatter.formatMinutes(timeDuration).trim();
        String sec = TimeFormatter.formatSeconds(timeDuration).trim();
        // Leading zero units are dropped. If the parts read "0", "0" and "45", the text is "45s".
        // If they read "0", "3" and "45", it is "3m45s". A nonzero hour shows all three, for
        // example "1h3m45s".
        if (hour.equals("0")) {
            Log.d("TimeHistory", "text hout =0");
            if (min.equals("0")) {
                Log.d("TimeHistory", "text min =0");
                timeDurationView.setText(sec + "s");
            } else {
                Log.d("TimeHistory", "text min !=0");
                timeDurationView.setText(min + "m" + sec + "s");
            }
        } else {
            Log.d("TimeHistory", "text hout !=0");
            timeDurationView.setText(hour + "h" + min + "m" + sec + "s");
        }
    }

    /**
     * Holder for code 100, which finds the date and session views by id in the type-1 layout.
     */
    public class FullDateHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView monthView;
        TextView dayView;
        TextView dayOfWeekView;
        TextView wifiNameView;
        TextView deviceConnectedView;
        TextView startingTimeView;
        TextView timeDurationView;
        TextView dataUsageView;

        public FullDateHistoryViewHolder(View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.txt_month);
            dayView = itemView.findViewById(R.id.txt_day);
            dayOfWeekView = itemView.findViewById(R.id.txt_day_of_week);
            wifiNameView = itemView.findViewById(R.id.txt_wifi_name);
            deviceConnectedView = itemView.findViewById(R.id.txt_device_connected);
            startingTimeView = itemView.findViewById(R.id.txt_starting_time);
            timeDurationView = itemView.findViewById(R.id.txt_time_duration);
            dataUsageView = itemView.findViewById(R.id.txt_data_usage);
        }
    }

    /**
     * Holder for code 200, with the same fields and ids as the code 100 holder but bound to the
     * type-2 layout.
     */
    public class DateHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView monthView;
        TextView dayView;
        TextView dayOfWeekView;
        TextView wifiNameView;
        TextView deviceConnectedView;
        TextView startingTimeView;
        TextView timeDurationView;
        TextView dataUsageView;

        public DateHistoryViewHolder(View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.txt_month);
            dayView = itemView.findViewById(R.id.txt_day);
            dayOfWeekView = itemView.findViewById(R.id.txt_day_of_week);
            wifiNameView = itemView.findViewById(R.id.txt_wifi_name);
            deviceConnectedView = itemView.findViewById(R.id.txt_device_connected);
            startingTimeView = itemView.findViewById(R.id.txt_starting_time);
            timeDurationView = itemView.findViewById(R.id.txt_time_duration);
            dataUsageView = itemView.findViewById(R.id.txt_data_usage);
        }
    }

    /**
     * Holders for codes 300 and 400 have no month, day or weekday fields, matching layouts that
     * show only session details.
     */
    public class HistoryViewHolderType3 extends RecyclerView.ViewHolder {
        TextView wifiNameView;
        TextView deviceConnectedView;
        TextView startingTimeView;
        TextView timeDurationView;
        TextView dataUsageView;

        public HistoryViewHolderType3(View itemView) {
            super(itemView);
            wifiNameView = itemView.findViewById(R.id.txt_wifi_name);
            deviceConnectedView = itemView.findViewById(R.id.txt_device_connected);
            startingTimeView = itemView.findViewById(R.id.txt_starting_time);
            timeDurationView = itemView.findViewById(R.id.txt_time_duration);
            dataUsageView = itemView.findViewById(R.id.txt_data_usage);
        }
    }

    public class HistoryViewHolderType4 extends RecyclerView.ViewHolder {
        TextView wifiNameView;
        TextView deviceConnectedView;
        TextView startingTimeView;
        TextView timeDurationView;
        TextView dataUsageView;

        public HistoryViewHolderType4(View itemView) {
            super(itemView);
            wifiNameView = itemView.findViewById(R.id.txt_wifi_name);
            deviceConnectedView = itemView.findViewById(R.id.txt_device_connected);
            startingTimeView = itemView.findViewById(R.id.txt_starting_time);
            timeDurationView = itemView.findViewById(R.id.txt_time_duration);
            dataUsageView = itemView.findViewById(R.id.txt_data_usage);
        }
    }
}
