/*
 * Keeps the front and rear sensor MACs for the two-wheel layout; an unbound wheel reads as the
 * empty string.
 */
package com.talbevo.tpms.configSP;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevo.tpms.TpmsApplication;

/**
 * 两轮车型各轮绑定的传感器MAC，空字符串表示未配对
 */
public class TwoTireConfigSP {
    private static SharedPreferences sp() {
        return TpmsApplication.appContext.getSharedPreferences("two_tire_config", Context.MODE_PRIVATE);
    }

    public static String getMacF() {
        return sp().getString("macF", "");
    }

    public static void saveMacF(String mac) {
        sp().edit().putString("macF", mac).commit();
    }

    /**
     * CheckConnService also uses this layout for any unknown car type.
     */
    public static String getMacB() {
        return sp().getString("macB", "");
    }

    public static void saveMacB(String mac) {
        sp().edit().putString("macB", mac).commit();
    }
}
