/*
 * Keeps the sensor MAC for each wheel of the one-front, two-rear layout under its own key; an
 * unbound wheel reads as the empty string.
 */
package com.talbevo.tpms.configSP;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevo.tpms.TpmsApplication;

/**
 * 前一后二车型各轮绑定的传感器MAC，空字符串表示未配对
 */
public class ThreeTireConfigSP {
    private static SharedPreferences sp() {
        return TpmsApplication.appContext.getSharedPreferences("three_tire_config", Context.MODE_PRIVATE);
    }

    /**
     * The single front wheel, checked by CheckConnService as the first slot of car type 2.
     */
    public static String getMacF() {
        return sp().getString("macF", "");
    }

    public static void saveMacF(String mac) {
        sp().edit().putString("macF", mac).commit();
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
