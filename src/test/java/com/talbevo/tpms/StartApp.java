/*
 * Starts the app the way a phone would, outside the shared test base, and prints what comes up. It
 * turns on BLE, grants every permission the package requests, starts the launcher activity and
 * follows each activity start of this package that it queues. It then runs each queued service.
 * Finally it walks the last screen's view tree and prints every visible text, with its resource
 * name where the view has an id.
 */
package com.talbevo.tpms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric is the phone. It does the phone's part only (BLE on,
 * the app's permissions granted, the launcher activity started, the services the app asked for
 * run) and prints the screen that opened with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Both the BLE feature and an enabled adapter are set before any activity runs, so the
        // app's startup checks find Bluetooth ready.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // Permissions are read from the package's own manifest, so every permission it declares is
        // granted at once.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest. get(0) throws when no launcher
        // entry exists.
        ResolveInfo launcher = pm.queryIntentActivities(launch, 0).get(0);
        Activity screen = start(launch.setClassName(app, launcher.activityInfo.name));
        // Start requests aimed at other packages, such as system screens, are dropped. The screen
        // printed is the last activity of this app that was started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                screen = start(next);
            }
        }
        // Each queued service is created and started with flags 0 and start id 1. Services queued
        // while this loop runs are also drained, because it polls until the queue is empty.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                    .create().startCommand(0, 1);
            System.out.println("service running: " + service.getComponent().getShortClassName());
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), screen);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views are laid out and filled.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Walks the views depth first. Buttons and edit fields count as TextViews too. Only each
     * TextView's own visibility is checked, so children of hidden containers are still printed.
     */
    private static void print(View view, Activity screen) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            String id = view.getId() == View.NO_ID ? "" : screen.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("  " + id + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
