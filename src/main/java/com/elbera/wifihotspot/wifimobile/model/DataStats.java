/*
 * Holds a starting time and a duration as two long fields, both set by the constructor and
 * replaceable through setters with no checks.
 */
package com.elbera.wifihotspot.wifimobile.model;

public class DataStats {
    private long startingTime;
    private long timeDuraton;

    public DataStats(long startingTime, long timeDuraton) {
        this.startingTime = startingTime;
        this.timeDuraton = timeDuraton;
    }

    public long getStartingTime() {
        return startingTime;
    }

    public void setStartingTime(long startingTime) {
        this.startingTime = startingTime;
    }

    public long getTimeDuraton() {
        return timeDuraton;
    }

    public void setTimeDuraton(long timeDuraton) {
        this.timeDuraton = timeDuraton;
    }
}
