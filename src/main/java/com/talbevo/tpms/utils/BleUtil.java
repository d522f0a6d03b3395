/*
 * Checks that the device supports Bluetooth LE and that its adapter is on, and shows a dialog when
 * either check fails. verifyBluetooth calls checkAvailability, which throws a RuntimeException
 * when BLE is absent and otherwise returns whether the adapter is enabled. For a disabled adapter,
 * the dialog's confirm button runs askToTurnOnBLE and its cancel button ends the app. For an
 * unsupported device, the dialog ends the app once it is dismissed.
 */
package com.talbevo.tpms.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.talbevo.tpms.R;
import com.talbevo.tpms.logging.LogManager;

public class BleUtil {

    private static final String TAG = "BleUtil";

    /**
     * Returns as soon as a dialog is shown; the outcome of the enable prompt (request code 11) or
     * the permission request (code 13) reaches the activity's result callbacks later.
     */
    public static void verifyBluetooth(Activity activity) {
        try {
            if (!checkAvailability(activity)) {
                Log.d(TAG, "BLE not available.");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.ble_permission));
                builder.setMessage(activity.getResources().getString(R.string.ble_open_request));
                builder.setPositiveButton(activity.getString(R.string.confirm), (dialog, id) -> askToTurnOnBLE(activity));
                builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, id) -> AppUtil.killApp());
                builder.show();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException raised in the try block lands here, not only the
            // unsupported-device one thrown by checkAvailability.
            Log.d(TAG, "BLE not supported.");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.ble_not_available));
            builder.setMessage(activity.getResources().getString(R.string.ble_not_available_warn));
            builder.setPositiveButton(activity.getString(R.string.confirm), null);
            // Hooking dismissal instead of the button means closing the dialog in any way,
            // including back or touching outside, ends the app.
            builder.setOnDismissListener(dialog -> AppUtil.killApp());
            builder.show();
        }
    }

    /**
     * On API 31+ without BLUETOOTH_CONNECT the enable request is not sent; the permission is
     * requested instead (code 13) and the caller has to retry later. Below API 31 that permission
     * does not exist, so the request is sent at once.
     */
    protected static void askToTurnOnBLE(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 13);
            return;
        }
        // Request code 11 tags the system prompt that asks the user to enable Bluetooth.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 11);
    }

    /**
     * @param activity the context from which has to check.
     * @return true if Bluetooth is enabled
     * @throws RuntimeException if BLE is not supported by this device.
     */
    public static boolean checkAvailability(Activity activity) throws RuntimeException {
        // Support is tested first, so the adapter is only looked up on devices that report BLE.
        if (!isBleAvailable(activity))
            throw new RuntimeException("Bluetooth LE not supported by this device");
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter.isEnabled();
    }

    private static boolean isBleAvailable(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            LogManager.w(TAG, "Bluetooth LE not supported prior to API 18.");
            return false;
        }
        // Even on API 18 or later, hardware without the BLE feature fails here and the caller gets
        // an exception.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            LogManager.w(TAG, "This device does not support bluetooth LE.");
            return false;
        }
        return true;

    }

}
