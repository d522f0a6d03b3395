package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job 9: Bluetooth off or missing, and permissions denied or missing.
 */
public class BluetoothPermissionTest extends TpmsTestBase {

    /** Bluetooth is off: the app asks to turn it on and sends the request with code 11. */
    private Activity askToTurnOn() {
        shadowOf(adapter).setEnabled(false);
        Activity screen = launch();
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.ble_permission), shadowOf(ask).getTitle().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(11, request.requestCode);
        return screen;
    }

    @Test
    public void bluetoothTurnedOnAtTheAppsRequestStartsTheScan() {
        Activity screen = askToTurnOn();
        shadowOf(adapter).setEnabled(true);
        shadowOf(screen).receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null);
        idle();
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bluetoothRefusedEndsTheApp() {
        Activity screen = askToTurnOn();
        shadowOf(screen).receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void withoutBluetoothLeTheWarningEndsTheApp() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Activity screen = launch();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.ble_not_available), shadowOf(warning).getTitle().toString());
        assertFalse(screen.isFinishing());
        click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aPermissionDeniedForGoodOpensTheSettingsDialog() {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).denyPermissions(location);
        Activity screen = launch();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        screen.onRequestPermissionsResult(2, location, denied);
        idle();

        Dialog dialog = dialog();
        assertEquals("在应用权限中打开位置权限，以便正常使用", dialogText(dialog, R.id.tv_content));
        confirm(dialog);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsAsksForTheNotificationAndOverlayPermissionsWhenMissing() {
        Activity monitor = launch();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).clearNextStartedActivities();
        click(monitor.findViewById(R.id.setting));
        startNext();

        assertEquals("请开启通知权限！", dialogText(dialog(), R.id.tv_content));
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        ShadowSettings.setCanDrawOverlays(true);
        dialog().dismiss();
        click(monitor.findViewById(R.id.setting));
        startNext();
        assertNull(dialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
