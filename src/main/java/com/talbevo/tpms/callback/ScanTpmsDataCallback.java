/*
 * Two hooks for BLE scan outcomes; on failure MyForegroundService passes a null device with the
 * scanner's error code.
 */
package com.talbevo.tpms.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

/**
 * MyForegroundService把扫描结果交给当前监测界面
 */
public interface ScanTpmsDataCallback {
    void scanTpmsResult(BluetoothDevice device, int rssi, ScanRecord scanRecord);

    void scanTpmsFailed(BluetoothDevice device, int errorCode);
}
