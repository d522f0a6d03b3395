/*
 * Keeps the sensor MAC bound to each of the four wheels under its own key in a private preferences
 * file; the getters return the empty string for an unbound wheel, and CheckConnService skips such
 * wheels.
 */
package com.talbevo.tpms.configSP;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevo.tpms.TpmsApplication;

/**
 * 四轮车型各轮绑定的传感器MAC，空字符串表示未配对
 */
public class FourTireConfigSP {
    /**
     * A file separate from the other layouts, so changing the car type keeps each layout's
     * pairings.
     */
    private static SharedPreferences sp() {
        return TpmsApplication.appContext.getSharedPreferences("four_tire_config", Context.MODE_PRIVATE);
    }

    public static String getMacLF() {
        return sp().getString("macLF", "");
    }

    public static void saveMacLF(String mac) {
        sp().edit().putString("macLF", mac).commit();
    }

    public static String getMacRF() {
        return sp().getString("macRF", "");
    }

    public static void saveMacRF(String mac) {
        sp().edit().putString("macRF", mac).commit();
    }

    public static String getMacLB() {
        return sp().getString("macLB", "");
    }

    public static void saveMacLB(String mac) {
        sp().edit().putString("macLB", mac).commit();
    }

    public static String getMacRB() {
        return sp().getString("macRB", "");
    }

    public static void saveMacRB(String mac) {
        sp().edit().putString("macRB", mac).commit();
    }
}
