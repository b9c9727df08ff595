/*
 * Pairs a boolean Wi-Fi state flag with an int device number, both taken from the constructor and
 * replaceable through setters.
 */
package com.elbera.wifihotspot.wifimobile.model;

public class RequestStartingTime {
    private boolean isStateOfWifi;
    private int deviceNumber;

    public RequestStartingTime(boolean isStateOfWifi, int deviceNumber) {
        this.isStateOfWifi = isStateOfWifi;
        this.deviceNumber = deviceNumber;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public boolean isStateOfWifi() {
        return isStateOfWifi;
    }

    /**
     * The setter drops the "is" prefix: setStateOfWifi writes the field isStateOfWifi, which
     * isStateOfWifi() reads.
     */
    public void setStateOfWifi(boolean stateOfWifi) {
        isStateOfWifi = stateOfWifi;
    }
}
