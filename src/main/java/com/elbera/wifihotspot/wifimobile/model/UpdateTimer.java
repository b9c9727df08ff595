package com.elbera.wifihotspot.wifimobile.model;

public class UpdateTimer {
    private long timeResult;

    public UpdateTimer(long timeResult) {
        this.timeResult = timeResult;
    }

    public long getTimeResult() {
        // Adds one minute: after setting 120,000, this returns 180,000.
        return timeResult +60000;
    }

    public void setTimeResult(long timeResult) {
        this.timeResult = timeResult;
    }
}
