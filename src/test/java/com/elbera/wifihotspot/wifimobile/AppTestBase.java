package com.elbera.wifihotspot.wifimobile;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elbera.wifihotspot.wifimobile.services.WiFiHotspotServices;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.host.HotspotWifiManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it joins itself: the Application from the manifest, the service from the intent
 * the Application started, activities from their intents, the hotspot through its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    private ServiceController<WiFiHotspotServices> serviceController;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private File arpFile;

    @Before
    public void setUpHost() {
        // The screens chain endless animations: frames run only as the clock is stepped on.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // ButterKnife drops clicks until the looper runs; an earlier test may have left it closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDownHost() {
        for (ActivityController<?> controller : activities) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        if (serviceController != null) {
            serviceController.destroy();
        }
        // Subscribers left by one test must not hear the next one's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        System.clearProperty("net.hosts.arp");
        if (arpFile != null) {
            arpFile.delete();
        }
    }

    /** Creates the service from the intent the Application started, as Android would. */
    protected WiFiHotspotServices startService() {
        Intent started = shadowOf(app).getNextStartedService();
        serviceController = Robolectric.buildService(WiFiHotspotServices.class, started).create().startCommand(0, 1);
        return serviceController.get();
    }

    /** Destroys the running service, as Android does when it is stopped. */
    protected void stopService() {
        serviceController.destroy();
        serviceController = null;
    }

    /** Hands the running service a start command, as a PendingIntent or startService would. */
    protected void deliver(Intent command) {
        serviceController.withIntent(command).startCommand(0, 2);
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(app, activityClass));
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    protected HotspotWifiManager hotspot() {
        return (HotspotWifiManager) app.getSystemService("wifi");
    }

    /** Lets the given time pass on the main looper, one frame at a time. */
    protected void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Gives the ARP table the scanner reads: one complete entry per "ip mac" pair. */
    protected void arp(String... ipMacPairs) throws IOException {
        arpFile = File.createTempFile("arp", ".txt");
        try (FileWriter writer = new FileWriter(arpFile)) {
            writer.write("IP address       HW type     Flags       HW address            Mask     Device\n");
            for (String pair : ipMacPairs) {
                String[] parts = pair.split(" ");
                writer.write(parts[0] + "    0x1         0x2         " + parts[1] + "     *        wlan0\n");
            }
        }
        System.setProperty("net.hosts.arp", arpFile.getPath());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out so its rows bind, and gives the row at that position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
