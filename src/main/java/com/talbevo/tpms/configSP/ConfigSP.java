/*
 * Keeps the basic app settings in a private preferences file, each getter falling back to a
 * default on first run: car type 0, language 0, Celsius, and pressure type 1.
 */
package com.talbevo.tpms.configSP;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevo.tpms.TpmsApplication;

/**
 * 应用基础设置：车型、语言、温度单位、压力单位
 */
public class ConfigSP {
    private static SharedPreferences sp() {
        return TpmsApplication.appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * 0 四轮，1 前二后一，2 前一后二，其他为两轮
     */
    public static int getCarType() {
        // CheckConnService treats every value other than 0, 1 and 2 as the two-wheel layout, so an
        // out-of-range type does not fail there.
        return sp().getInt("carType", 0);
    }

    public static void saveCarType(int carType) {
        sp().edit().putInt("carType", carType).commit();
    }

    /**
     * 0 简体中文，1 繁体中文，2 越南语，3 英文
     */
    public static int getlanguage() {
        return sp().getInt("language", 0);
    }

    public static void savelanguage(int language) {
        sp().edit().putInt("language", language).commit();
    }

    /**
     * true means Celsius.
     */
    public static boolean getTempFlagC() {
        return sp().getBoolean("tempFlagC", true);
    }

    public static void saveTempFlagC(boolean isC) {
        sp().edit().putBoolean("tempFlagC", isC).commit();
    }

    /**
     * 1 Bar，2 Psi，3 kg/cm2，4 Kpa
     */
    public static int getPressType() {
        return sp().getInt("pressType", 1);
    }

    public static void savePressType(int pressType) {
        sp().edit().putInt("pressType", pressType).commit();
    }
}
