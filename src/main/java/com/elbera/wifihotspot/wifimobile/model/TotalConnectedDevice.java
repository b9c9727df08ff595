/*
 * Carries a map from string keys to HostBean entries. The constructor stores the caller's map
 * reference and the getter returns that same reference, so changes made through either one show in
 * both.
 */
package com.elbera.wifihotspot.wifimobile.model;

import net.hosts.HostBean;

import java.util.Map;

public class TotalConnectedDevice {
    private Map<String, HostBean> clientScanResultList;

    public TotalConnectedDevice(Map<String, HostBean> clientScanResultList) {
        this.clientScanResultList = clientScanResultList;
    }

    public Map<String, HostBean> getClientScanResultList() {
        return clientScanResultList;
    }

    public void setClientScanResultList(Map<String, HostBean> clientScanResultList) {
        this.clientScanResultList = clientScanResultList;
    }
}
