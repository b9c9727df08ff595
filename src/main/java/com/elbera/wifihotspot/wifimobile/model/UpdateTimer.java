/*
 * Wraps one long result value, given to the constructor and replaceable through the setter.
 */
package com.elbera.wifihotspot.wifimobile.model;

public class UpdateTimer {
    private long timeResult;

    public UpdateTimer(long timeResult) {
        this.timeResult = timeResult;
    }

    public long getTimeResult() {
        return timeResult;
    }

    public void setTimeResult(long timeResult) {
        this.timeResult = timeResult;
    }
}
