/*
 * Drives the app under Robolectric with Bluetooth off, Bluetooth LE missing, or runtime
 * permissions denied, and checks the dialogs, intents and request codes that result. askToTurnOn
 * is shared setup: it disables the shadow adapter, launches, accepts the turn-on prompt and
 * returns the screen with the enable request already sent as code 11, so the tests that use it
 * only feed back a result. answer delivers a permission result through Activity's own
 * dispatchRequestPermissionsResult with the platform extras, instead of calling
 * onRequestPermissionsResult directly. The permission tests store a car type with
 * ConfigSP.saveCarType before launching, and the request codes they expect follow from that
 * choice.
 */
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

import com.talbevo.tpms.configSP.ConfigSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/**
 * Bluetooth off or missing, and permissions denied or missing.
 */
public class BluetoothPermissionTest extends TpmsTestBase {

    /** Bluetooth is off: the app asks to turn it on and sends the request with code 11. */
    private Activity askToTurnOn() {
        // The adapter must be off before launch for the app to take the turn-on branch; the empty
        // scan-callback list then shows that no scan starts while Bluetooth is off.
        shadowOf(adapter).setEnabled(false);
        Activity screen = launch();
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Matching the title ties the latest dialog to the turn-on prompt, so an unrelated dialog
        // cannot satisfy the click below.
        assertEquals(app.getString(R.string.ble_permission), shadowOf(ask).getTitle().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // getNextStartedActivityForResult removes the request it returns, so each call consumes
        // the request once.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(11, request.requestCode);
        return screen;
    }

    @Test
    public void bluetoothTurnedOnAtTheAppsRequestStartsTheScan() {
        Activity screen = askToTurnOn();
        // The shadow adapter is enabled before the OK result arrives, so the result handler finds
        // Bluetooth on; idle() lets queued main-looper work run before the scan callbacks are
        // read.
        shadowOf(adapter).setEnabled(true);
        shadowOf(screen).receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null);
        idle();
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // The same process check as in the refusal test, with the opposite expectation: accepting
        // must not end the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bluetoothRefusedEndsTheApp() {
        Activity screen = askToTurnOn();
        // The adapter is still off and the result is RESULT_CANCELED. ShadowProcess records the
        // kill instead of ending the test JVM, so both the finish and the kill can be asserted.
        shadowOf(screen).receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void withoutBluetoothLeTheWarningEndsTheApp() {
        // Turning FEATURE_BLUETOOTH_LE off in the shadow package manager before launch makes the
        // app show its not-available warning.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Activity screen = launch();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.ble_not_available), shadowOf(warning).getTitle().toString());
        // The app waits for the user: the screen only starts finishing once the warning's button
        // is clicked.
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
        // Code 2 with both results DENIED is passed straight to onRequestPermissionsResult,
        // skipping the dispatch path that answer() uses; 2 is the code the chained test expects
        // for the location pair.
        screen.onRequestPermissionsResult(2, location, denied);
        idle();

        Dialog dialog = dialog();
        assertEquals("在应用权限中打开位置权限，以便正常使用", dialogText(dialog, R.id.tv_content));
        confirm(dialog);
        // Confirming the dialog starts the general ACTION_SETTINGS screen, not an app-details
        // page.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The permissions are asked one at a time: a request made while another is pending is cancelled. */
    @Test
    public void thePermissionsAreAskedOneAfterAnother() {
        String[] scan = {Manifest.permission.BLUETOOTH_SCAN};
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // All four permissions are denied up front, so every check fails and the app has to ask
        // for each one in turn.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        ConfigSP.saveCarType(1);
        Activity screen = launch();
        // With car type 1, the first request the launch sends carries code 1, the scan permission.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

        // The shadow grant comes before the answer, so the permission state the app can read
        // agrees with the result it receives.
        shadowOf(app).grantPermissions(scan);
        answer(screen, 1, scan, PackageManager.PERMISSION_GRANTED);
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        // A denial of the location pair still moves the chain on to code 3, so one refused step
        // does not stop the later requests.
        answer(screen, 2, location, PackageManager.PERMISSION_DENIED);
        assertEquals(3, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    /** The system's answer to the pending request, delivered the way the phone delivers it. */
    private static void answer(Activity screen, int requestCode, String[] permissions, int result) {
        // One result per permission name, all the same value: the two location names with
        // PERMISSION_DENIED give {-1, -1}.
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The method is looked up on Activity.class because that class declares it, which
        // reflection on the screen's own subclass would not find; the intent carries the names and
        // results under the extras the platform uses.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(Intent.class, data));
    }

    /** Once the connect permission is granted the app asks to turn Bluetooth on, and the answer comes back as code 11. */
    @Test
    public void grantingTheConnectPermissionAsksToTurnBluetoothOnWithCode11() {
        String[] connect = {Manifest.permission.BLUETOOTH_CONNECT};
        shadowOf(app).denyPermissions(connect);
        // With car type 3 the pending request is the connect permission under code 3, which is the
        // code answered below.
        ConfigSP.saveCarType(3);
        Activity screen = launch();
        shadowOf(app).grantPermissions(connect);
        answer(screen, 3, connect, PackageManager.PERMISSION_GRANTED);

        // Granting connect leads to the same enable request, code 11, that askToTurnOn expects.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(11, request.requestCode);
    }

    @Test
    public void settingsAsksForTheNotificationAndOverlayPermissionsWhenMissing() {
        Activity monitor = launch();
        // Notifications and overlays are switched off only after the monitor has launched, so only
        // the settings page meets them missing.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ShadowSettings.setCanDrawOverlays(false);
        // Clearing the started-activity queue ensures that the overlay intent read below comes
        // from opening settings and not from the launch.
        shadowOf(app).clearNextStartedActivities();
        click(monitor.findViewById(R.id.setting));
        Activity settings = startNext();

        assertEquals("请开启通知权限！", dialogText(dialog(), R.id.tv_content));
        // One opening of settings produces both the notification dialog and the overlay-permission
        // intent.
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // back from the overlay screen without granting: the settings page stays in front
        controllerOf(settings).pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Both permissions are granted and the old dialog is dismissed before settings is
        // reopened, so a null dialog() proves that no new prompt appeared.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        ShadowSettings.setCanDrawOverlays(true);
        dialog().dismiss();
        click(monitor.findViewById(R.id.setting));
        startNext();
        assertNull(dialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
