/*
 * Covers the start path from the splash activity to a monitor screen, with services, BLE scanning
 * and a permission request. It then checks how the stored car type picks the screen, the Back
 * press on a monitor screen, and the test activity's layout. Each test relies on the base class to
 * grant all permissions and enable Bluetooth first.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevo.tpms.activity.AAATestActivity;
import com.talbevo.tpms.activity.FourTireActivity;
import com.talbevo.tpms.activity.SplashActivity;
import com.talbevo.tpms.activity.ThreeBehindTireActivity;
import com.talbevo.tpms.activity.ThreeTireActivity;
import com.talbevo.tpms.activity.TwoTireActivity;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.service.CheckConnService;
import com.talbevo.tpms.service.MyForegroundService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The start, Back on a monitor screen, and the test screen.
 */
public class StartTest extends TpmsTestBase {

    @Test
    public void launcherOpensTheFourTyreScreenWhichStartsScanningAndAsksForPermissions() {
        // Undoes one grant from the base setup so that the screen has to ask for this permission.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        start(new Intent(app, SplashActivity.class));
        // The splash activity only queues the monitor screen, so startNext runs it.
        Activity screen = startNext();

        assertTrue(screen instanceof FourTireActivity);
        List<Class<?>> services = startServices();
        assertTrue(services.contains(MyForegroundService.class));
        assertTrue(services.contains(CheckConnService.class));
        // At least one scan callback is registered once the screen and services are up.
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen's request code is 3, and the denied permission comes first in the request.
        assertEquals(3, request.requestCode);
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, request.requestedPermissions[0]);
        // Bluetooth is on, so BleUtil.verifyBluetooth has nothing to ask
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void launcherOpensTheScreenOfTheStoredCarType() {
        // Indexes are car types 0 to 4. Types 3 and 4 both open the two-tyre screen.
        Class<?>[] screens = {FourTireActivity.class, ThreeBehindTireActivity.class, ThreeTireActivity.class, TwoTireActivity.class, TwoTireActivity.class};
        for (int carType = 0; carType < screens.length; carType++) {
            ConfigSP.saveCarType(carType);
            // A separate launch() for each type, so the splash reads the type just saved.
            assertEquals(screens[carType], launch().getClass());
        }
    }

    @Test
    public void backOnAMonitorScreenGoesHome() {
        Activity screen = launch();
        // Back starts the home screen instead of finishing the monitor screen.
        screen.onBackPressed();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void testScreenShowsItsLayout() {
        Activity screen = start(new Intent(app, AAATestActivity.class));
        // The content root's first child is the inflated layout, and its first child holds the
        // test label.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.aaa_test), ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
