/*
 * Converts pressure and temperature values for display and between Celsius and Fahrenheit; the two
 * string converters also store the Celsius value through AlarmConfigSP.saveTempUnitC.
 */
package com.talbevo.tpms.utils;

import com.talbevo.tpms.configSP.AlarmConfigSP;

import java.text.DecimalFormat;

public class UnitChange {

    /**
     * Any unitType outside 1–4 yields 0. Example: press 32 with type 1 gives 2.208, formatted to
     * 2.2; type 4 gives 220.64, formatted to 220.6.
     */
    public static float pressDisplayUnit(int unitType, float press) {
        float afterConversion = 0;
        switch (unitType) {
            case 1:
                afterConversion = (press * 69 / 1000);
                break;
            case 2:
                // 保持原值
                afterConversion = press;
                break;
            case 3:
                afterConversion = (press * 703 / 10000);
                break;
            case 4:
                afterConversion = (press * 6895 / 1000);
                break;
        }

        DecimalFormat df = new DecimalFormat("0.0");
        // DecimalFormat follows the default locale, which may write a comma; replacing it lets
        // Float.parseFloat read the string.
        String str = df.format(afterConversion).replace(",", ".");

        return Float.parseFloat(str);

    }

    //华氏度转摄氏度
    public static String tempFchangToC(String tempF) {
        int temp_F = 0;

        try {
            temp_F = Integer.parseInt(tempF);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The int cast truncates toward zero: "77" gives 25, and an unparseable string is treated
        // as 0 and gives -17.
        int temp = (int) ((temp_F - 32) / 1.8);
        AlarmConfigSP.saveTempUnitC(temp);
        return String.valueOf(temp);
    }

    //摄氏度转华氏度
    public static String tempCchangToF(String tempC) {

        int temp_C = 0;
        try {
            temp_C = Integer.parseInt(tempC);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The Celsius input is stored before converting, so both converters persist a Celsius
        // value.
        AlarmConfigSP.saveTempUnitC(temp_C);

        int temp = (int) (temp_C * 1.8 + 32);
        return String.valueOf(temp);
    }


    public static int tempDisplayUnit(boolean isUnitC, int originalValue) {
        int temp = originalValue;
        if (!isUnitC) {
            // For example, 25 gives (450 + 320) / 10 = 77, and 0 gives 32.
            temp = (originalValue * 18 + 320) / 10;
        }
        return temp;
    }

    public static byte temperDisplayUnitByte(boolean isUnitC, byte aByte) {
        byte temp = aByte;
        if (!isUnitC) {
            // Integer division truncates, so 26 gives 78; results above 127 wrap when cast to
            // byte, so 60 gives 140, kept as -116.
            temp = (byte) ((aByte * 18 + 320) / 10);
        }
        return temp;
    }
}
