// Stand-in for the device-info library: the device's IPv4 and MAC address, from the
// first network interface that is up, is not loopback and has an IPv4 address.
package com.device.info;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class DeviceNetwork {

    public DeviceNetwork(Context context) {
        // Addresses come from java.net; nothing is needed from the context.
    }

    /** The IPv4 address, or "" when there is none. */
    public String getIpAddress() {
        NetworkInterface networkInterface = findInterface();
        return networkInterface == null ? "" : ipv4Of(networkInterface).getHostAddress();
    }

    /** The MAC address as aa:bb:cc:dd:ee:ff, or "" when there is none. */
    public String getMacAddress() {
        NetworkInterface networkInterface = findInterface();
        byte[] mac;
        try {
            mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
        } catch (SocketException e) {
            return "";
        }
        if (mac == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (byte part : mac) {
            if (text.length() > 0) {
                text.append(':');
            }
            text.append(String.format("%02x", part & 0xff));
        }
        return text.toString();
    }

    private static NetworkInterface findInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (networkInterface.isUp() && !networkInterface.isLoopback() && ipv4Of(networkInterface) != null) {
                    return networkInterface;
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }

    private static Inet4Address ipv4Of(NetworkInterface networkInterface) {
        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
            if (address instanceof Inet4Address) {
                return (Inet4Address) address;
            }
        }
        return null;
    }
}
