/*
 * Runs a foreground service that keeps one unfiltered BLE scan going and hands each result to the
 * ScanTpmsDataCallback last registered in a static field. Scanning starts in onCreate if Bluetooth
 * is on; otherwise it waits for a Notice_Service_Start_Scan event on EventBus. The mScanner field
 * doubles as the is-scanning flag, so repeated starts do nothing. onDestroy stops the scan,
 * removes the notification and unregisters from EventBus, in that order.
 */
package com.talbevo.tpms.service;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.talbevo.tpms.R;
import com.talbevo.tpms.bean.event.EventBusBean;
import com.talbevo.tpms.bean.event.EventTag;
import com.talbevo.tpms.callback.ScanTpmsDataCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 前台服务：持续扫描BLE广播，把结果交给当前监测界面注册的回调
 */
public class MyForegroundService extends Service {
    private static final int NOTIFY_ID = 1;
    //当前监测界面的回调，界面销毁时置为null
    private static ScanTpmsDataCallback mScanCallback;

    private BluetoothLeScanner mScanner;

    /**
     * A static field, so one registration holds across service instances; passing null drops
     * results until a screen registers again.
     */
    public static void registerMonitorScanCallback(ScanTpmsDataCallback callback) {
        mScanCallback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android O and later need the constructor with a channel id; older releases only have the
        // one without.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, "com.talbevo.tpms") : new Notification.Builder(this);
        startForeground(NOTIFY_ID, builder.setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher).build());
        EventBus.getDefault().register(this);
        startScan();
    }

    /**
     * 蓝牙未打开时不扫描，等待Notice_Service_Start_Scan
     */
    private void startScan() {
        // A non-null scanner means a scan is already running, so a repeated start event does not
        // start a second one.
        if (mScanner != null) return;
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With no adapter or with Bluetooth off, it returns with mScanner still null, so a later
        // start event can retry.
        if (adapter == null || !adapter.isEnabled()) return;
        mScanner = adapter.getBluetoothLeScanner();
        // Started with no filters, so every nearby advertisement is forwarded, not only tyre
        // sensors.
        mScanner.startScan(mLeScanCallback);
    }

    private final ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mScanCallback != null) {
                mScanCallback.scanTpmsResult(result.getDevice(), result.getRssi(), result.getScanRecord());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            if (mScanCallback != null) {
                // onScanFailed carries no device, hence null.
                mScanCallback.scanTpmsFailed(null, errorCode);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusBean eventBean) {
        if (eventBean.getTag() == EventTag.Notice_Service_Start_Scan) {
            startScan();
        }
    }

    @Override
    public void onDestroy() {
        if (mScanner != null) {
            mScanner.stopScan(mLeScanCallback);
            mScanner = null;
        }
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
