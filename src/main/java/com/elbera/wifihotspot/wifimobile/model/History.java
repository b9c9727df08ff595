/*
 * Holds one record: a name string, a device count, and three long values for start time, duration
 * and data usage. The getters and setters do no checks, so any value, including a null name or a
 * negative number, is stored as given.
 */
package com.elbera.wifihotspot.wifimobile.model;

public class History {
    private String wifiname;
    private int connectedDevice;
    private long startingTime;
    private long timeDuaration;
    private long dataUsage;

    /**
     * The argument order is name, count, start, duration, usage, and the last three are all long,
     * so swapping them still compiles.
     */
    public History(String wifiname, int connectedDevice, long startingTime, long timeDuaration, long dataUsage) {
        this.wifiname = wifiname;
        this.connectedDevice = connectedDevice;
        this.startingTime = startingTime;
        this.timeDuaration = timeDuaration;
        this.dataUsage = dataUsage;
    }

    public String getWifiname() {
        return wifiname;
    }

    public void setWifiname(String wifiname) {
        this.wifiname = wifiname;
    }

    public int getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(int connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    public long getDataUsage() {
        return dataUsage;
    }

    public void setDataUsage(long dataUsage) {
        this.dataUsage = dataUsage;
    }

    public long getStartingTime() {
        return startingTime;
    }

    public void setStartingTime(long startingTime) {
        this.startingTime = startingTime;
    }

    public long getTimeDuaration() {
        return timeDuaration;
    }

    public void setTimeDuaration(long timeDuaration) {
        this.timeDuaration = timeDuaration;
    }
}
