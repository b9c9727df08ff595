package com.elbera.wifihotspot.wifimobile.model;

/**
 * Posted by the timer dialog: -1 cancels the auto turn-off, any other type starts the service's
 * minute check against "time_finished".
 */
public class AlarmUtil {
    private int type;

    public AlarmUtil(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
