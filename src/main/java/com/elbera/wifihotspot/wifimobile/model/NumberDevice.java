/*
 * Wraps a single int device count, set by the constructor and replaceable through the setter, with
 * no range check.
 */
package com.elbera.wifihotspot.wifimobile.model;

public class NumberDevice {
    private int numberDevice;

    public NumberDevice(int numberDevice) {
        this.numberDevice = numberDevice;
    }

    public int getNumberDevice() {
        return numberDevice;
    }

    public void setNumberDevice(int numberDevice) {
        this.numberDevice = numberDevice;
    }
}
