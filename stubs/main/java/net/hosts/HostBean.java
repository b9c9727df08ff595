// Stand-in for the net.hosts host-scanning library: one host seen on the hotspot's network.
package net.hosts;

public class HostBean {
    private final String ip;
    private final String mac;
    private String name;

    public HostBean(String ip, String mac, String name) {
        this.ip = ip;
        this.mac = mac;
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
