// Stand-in for the net.hosts host-scanning library: lists the hotspot's clients from the kernel's
// ARP table (/proc/net/arp, or the file named by the system property "net.hosts.arp").
package net.hosts;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class HostScanner {
    static final String ARP_FILE_PROPERTY = "net.hosts.arp";
    private static final String DEFAULT_ARP_FILE = "/proc/net/arp";
    /** ATF_COM: the entry is complete (its hardware address is known). */
    private static final int FLAG_COMPLETE = 0x2;
    private static final Pattern MAC = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");
    private static final String NO_MAC = "00:00:00:00:00:00";

    public HostScanner(Context context) {
        // The table is read from a file; nothing is needed from the context.
    }

    /**
     * Reads the ARP table and hands the complete entries with a real MAC to the listener on the
     * caller's thread, keyed by MAC in file order, with no name. The flag is accepted for the
     * callers; reading the table does no probing, so it changes nothing here. An unreadable table
     * gives an empty map.
     */
    public void scanHosts(boolean flag, HostListener listener) {
        Map<String, HostBean> hosts = new LinkedHashMap<>();
        String path = System.getProperty(ARP_FILE_PROPERTY, DEFAULT_ARP_FILE);
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // First line: "IP address  HW type  Flags  HW address  Mask  Device"
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 4) {
                    continue;
                }
                String ip = fields[0];
                String mac = fields[3];
                if (isComplete(fields[2]) && MAC.matcher(mac).matches() && !NO_MAC.equals(mac)) {
                    hosts.put(mac, new HostBean(ip, mac, null));
                }
            }
        } catch (IOException e) {
            hosts.clear();
        }
        listener.onHostsFound(hosts);
    }

    private static boolean isComplete(String flags) {
        try {
            return (Integer.decode(flags) & FLAG_COMPLETE) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
