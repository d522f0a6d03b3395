/*
 * Keeps the sensor MAC for each wheel of the two-front, one-rear layout under its own key; an
 * unbound wheel reads as the empty string.
 */
package com.talbevo.tpms.configSP;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevo.tpms.TpmsApplication;

/**
 * 前二后一车型各轮绑定的传感器MAC，空字符串表示未配对
 */
public class ThreeBehindTireConfigSP {
    private static SharedPreferences sp() {
        return TpmsApplication.appContext.getSharedPreferences("three_behind_tire_config", Context.MODE_PRIVATE);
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

    /**
     * The single rear wheel, checked by CheckConnService as the third slot of car type 1.
     */
    public static String getMacB() {
        return sp().getString("macB", "");
    }

    public static void saveMacB(String mac) {
        sp().edit().putString("macB", mac).commit();
    }
}
