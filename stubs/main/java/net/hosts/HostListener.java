// Stand-in for the net.hosts host-scanning library: receives the result of one scan.
package net.hosts;

import java.util.Map;

public interface HostListener {
    /** The hosts found, keyed by MAC address in the order the ARP table lists them. */
    void onHostsFound(Map<String, HostBean> hosts);
}
