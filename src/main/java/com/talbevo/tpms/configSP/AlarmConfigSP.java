/*
 * Stores the alarm thresholds and on/off switches in one private preferences file, and each getter
 * supplies a default when its key was never written. Pressure limits are kept in psi and
 * temperature in Celsius whatever unit the screens show, so a value in another unit must be
 * converted before saving.
 */
package com.talbevo.tpms.configSP;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevo.tpms.TpmsApplication;

/**
 * 报警设置：压力上下限（以Psi保存）、温度上限（摄氏度）以及各报警开关
 */
public class AlarmConfigSP {
    /**
     * Opens the alarm_config file through the application context on every call, so each getter
     * reads the latest saved value.
     */
    private static SharedPreferences sp() {
        return TpmsApplication.appContext.getSharedPreferences("alarm_config", Context.MODE_PRIVATE);
    }

    //默认1.8bar，即1.8 x 14.5 Psi
    public static float getLowUnitPsi() {
        return sp().getFloat("lowUnitPsi", 26.1f);
    }

    public static void saveLowUnitPsi(float psi) {
        // commit() writes synchronously, so a read straight after this sees the new value; the
        // calling thread waits for the disk write.
        sp().edit().putFloat("lowUnitPsi", psi).commit();
    }

    //默认3.2bar，即3.2 x 14.5 Psi
    public static float getUppUnitPsi() {
        return sp().getFloat("uppUnitPsi", 46.4f);
    }

    public static void saveUppUnitPsi(float psi) {
        sp().edit().putFloat("uppUnitPsi", psi).commit();
    }

    /**
     * Whole degrees Celsius, default 75.
     */
    public static int getTempUnitC() {
        return sp().getInt("tempUnitC", 75);
    }

    public static void saveTempUnitC(int tempC) {
        sp().edit().putInt("tempUnitC", tempC).commit();
    }

    public static boolean getSoundAlarmSwitch() {
        return sp().getBoolean("soundAlarmSwitch", true);
    }

    public static void saveSoundAlarmSwitch(boolean isOn) {
        sp().edit().putBoolean("soundAlarmSwitch", isOn).commit();
    }

    public static boolean getDialogAlarmSwitch() {
        return sp().getBoolean("dialogAlarmSwitch", true);
    }

    public static void saveDialogAlarmSwitch(boolean isOn) {
        sp().edit().putBoolean("dialogAlarmSwitch", isOn).commit();
    }

    public static boolean getLowPowerAlarmSwitch() {
        return sp().getBoolean("lowPowerAlarmSwitch", true);
    }

    public static void saveLowPowerAlarmSwitch(boolean isOn) {
        sp().edit().putBoolean("lowPowerAlarmSwitch", isOn).commit();
    }

    /**
     * CheckConnService reads this when it is created and again before every periodic check.
     */
    public static boolean getConnAlarmSwitch() {
        return sp().getBoolean("connAlarmSwitch", true);
    }

    public static void saveConnAlarmSwitch(boolean isOn) {
        sp().edit().putBoolean("connAlarmSwitch", isOn).commit();
    }

    //悬浮窗报警
    public static boolean getSuspendSwitch() {
        return sp().getBoolean("suspendSwitch", true);
    }

    public static void saveSuspendSwitch(boolean isOn) {
        sp().edit().putBoolean("suspendSwitch", isOn).commit();
    }
}
