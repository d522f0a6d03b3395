/*
 * Helpers for a monitoring screen that shows pressure, temperature and voltage readings.
 * parseToBean turns a raw sensor frame into a DealBean that holds both the raw values and display
 * strings. getMatchedSilegyTpmsData pulls the manufacturer-specific bytes out of a BLE
 * advertisement. The unit-label setters and parseToBean all read the pressure type and Celsius
 * flag from ConfigSP, so labels and numbers follow the same saved preference at the moment of the
 * call. The remaining methods shift the title bar below the status bar, register a notification
 * channel and check whether MyForegroundService is listed as running.
 */
package com.talbevo.tpms.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbevo.tpms.bean.DealBean;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.service.MyForegroundService;

public class MonitorUtil {
    /**
     * Pushes the title bar down by setting its top margin to the status-bar height; the other
     * three margins become 0. The cast requires the bar's parent to be a LinearLayout, because any
     * other parent type makes the cast throw ClassCastException.
     */
    public static void initTitleBar(Context mContext, RelativeLayout rlTitleBar) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitleBar.getLayoutParams();

        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(mContext), 0, 0);
        // Setting the params again is what makes the view pick up the changed margin.
        rlTitleBar.setLayoutParams(layoutParams);
    }

    /**
     * Expects at least five bytes: [0] state, [1] voltage, [2] temperature and [3..4] big-endian
     * pressure. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static DealBean parseToBean(byte[] received) {
        DealBean dealBean = new DealBean();
        // Unsigned byte in tenths, e.g. 0x20 = 32 gives 3.2.
        float v = (received[1] & 0xFF) / 10f;
        dealBean.setVolVal(v);

        // Two unsigned bytes form a 16-bit value, which is offset by 146 and scaled by tenths:
        // 0x01 0x2C = 300 gives (300 - 146) / 10 = 15.4.
        float p = ((((received[3] & 0xFF) << 8) | (received[4] & 0xFF)) - 146f) / 10f;
        // Any raw value below 166 ends up under 2.0, including negative results, and is stored as
        // 0. Raw 166 gives exactly 2.0, which is kept.
        if (p < 2.0f) {
            p = 0;
        }


        dealBean.setPsiVal(p);
        dealBean.setStateByte(received[0]);
        // The value is converted to the saved pressure unit and formatted with the default locale,
        // so the decimal separator follows the device setting.
        dealBean.setDisP(String.format("%.1f", UnitChange.pressDisplayUnit(ConfigSP.getPressType(), p)));

        dealBean.setDisV(String.format("%.1f", v));

        byte temp = received[2];
        dealBean.setTempByte(temp);

        if (!ConfigSP.getTempFlagC()) {
            // temp is a signed byte, so only raw values 54 to 127 take the unsigned int
            // conversion. Raw 0 to 53, and 128 to 255 (which read as negative), go to the
            // byte-based conversion.
            if (temp > 53) { //摄氏度与华氏度对比
                dealBean.setDisT("" + UnitChange.tempDisplayUnit(false, temp & 0xFF));
            } else {
                dealBean.setDisT(UnitChange.temperDisplayUnitByte(false, temp) + "");
            }
        } else {
            // Celsius always uses the byte-based conversion, whatever the raw value.
            dealBean.setDisT(UnitChange.temperDisplayUnitByte(true, temp) + "");
        }
        return dealBean;
    }

    /**
     * Registers a single channel with id "com.talbevo.tpms" and default importance; anything that
     * posts to this channel must use the same id string.
     */
    public static void createNotificationChannels(Activity mActivity) {
        // Create notification channels only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannels
            NotificationChannel info = new NotificationChannel("com.talbevo.tpms", "My Background Service",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Register the channel
            manager.createNotificationChannel(info);
        }
    }


    /**
     * Checks each running-service entry the ActivityManager returns against the fully qualified
     * class name and stops at the first match; an empty list gives false.
     */
    public static boolean foregroundServiceRunning(Activity mActivity) {
        ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyForegroundService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes one pressure-unit label to all four views. Types 1 to 4 map to Bar, Psi, kg/cm2 and
     * Kpa; any other saved value leaves the texts unchanged.
     */
    public static void setDisplayPressUnit(TextView lfUnit, TextView rfUnit, TextView rrUnit, TextView lrUnit) {
        switch (ConfigSP.getPressType()) {
            case 1:
                lfUnit.setText("Bar");
                rfUnit.setText("Bar");
                rrUnit.setText("Bar");
                lrUnit.setText("Bar");
                break;
            case 2:
                lfUnit.setText("Psi");
                rfUnit.setText("Psi");
                rrUnit.setText("Psi");
                lrUnit.setText("Psi");
                break;
            case 3:
                lfUnit.setText("kg/cm2");
                rfUnit.setText("kg/cm2");
                rrUnit.setText("kg/cm2");
                lrUnit.setText("kg/cm2");
                break;
            case 4:
                lfUnit.setText("Kpa");
                rfUnit.setText("Kpa");
                rrUnit.setText("Kpa");
                lrUnit.setText("Kpa");
                break;
        }
    }

    /**
     * Writes the Celsius or Fahrenheit symbol to all four views, using the same flag that
     * parseToBean checks when it converts temperature.
     */
    public static void setDisplayTempUnit(TextView lfUnit, TextView rfUnit, TextView rrUnit, TextView lrUnit) {
        if (ConfigSP.getTempFlagC()) {
            //是否显示摄氏度
            lfUnit.setText("℃");
            rfUnit.setText("℃");
            rrUnit.setText("℃");
            lrUnit.setText("℃");
        } else {
            lfUnit.setText("℉");
            rfUnit.setText("℉");
            rrUnit.setText("℉");
            lrUnit.setText("℉");
        }
    }

    /**
     * Three-view form of the pressure-label setter, with the same type mapping and no change on
     * unknown types.
     */
    public static void setDisplayPressUnit(TextView lfUnit, TextView rfUnit, TextView rrUnit) {
        switch (ConfigSP.getPressType()) {
            case 1:
                lfUnit.setText("Bar");
                rfUnit.setText("Bar");
                rrUnit.setText("Bar");
                break;
            case 2:
                lfUnit.setText("Psi");
                rfUnit.setText("Psi");
                rrUnit.setText("Psi");
                break;
            case 3:
                lfUnit.setText("kg/cm2");
                rfUnit.setText("kg/cm2");
                rrUnit.setText("kg/cm2");
                break;
            case 4:
                lfUnit.setText("Kpa");
                rfUnit.setText("Kpa");
                rrUnit.setText("Kpa");
                break;
        }
    }

    /**
     * Three-view form of the temperature-label setter.
     */
    public static void setDisplayTempUnit(TextView lfUnit, TextView rfUnit, TextView rrUnit) {
        if (ConfigSP.getTempFlagC()) {
            //是否显示摄氏度
            lfUnit.setText("℃");
            rfUnit.setText("℃");
            rrUnit.setText("℃");
        } else {
            lfUnit.setText("℉");
            rfUnit.setText("℉");
            rrUnit.setText("℉");
        }
    }

    /**
     * Two-view form, with the same mapping and no change on unknown types.
     */
    public static void setDisplayPressUnit(TextView lfUnit, TextView rfUnit) {
        switch (ConfigSP.getPressType()) {
            case 1:
                lfUnit.setText("Bar");
                rfUnit.setText("Bar");
                break;
            case 2:
                lfUnit.setText("Psi");
                rfUnit.setText("Psi");
                break;
            case 3:
                lfUnit.setText("kg/cm2");
                rfUnit.setText("kg/cm2");
                break;
            case 4:
                lfUnit.setText("Kpa");
                rfUnit.setText("Kpa");
                break;
        }
    }

    /**
     * Two-view form of the temperature-label setter.
     */
    public static void setDisplayTempUnit(TextView lfUnit, TextView rfUnit) {
        if (ConfigSP.getTempFlagC()) {
            //是否显示摄氏度
            lfUnit.setText("℃");
            rfUnit.setText("℃");
        } else {
            lfUnit.setText("℉");
            rfUnit.setText("℉");
        }
    }

    /**
     * Returns the payload of the first manufacturer-specific AD structure, without its length and
     * type bytes. It returns null when device is null, no such structure exists, its length byte
     * is 0 or runs past the array, or the payload exceeds 11 bytes. scanRecord must not be null.
     */
    public static byte[] getMatchedSilegyTpmsData(BluetoothDevice device, byte[] scanRecord) {
        byte[] matchedData = null;
        if (device == null) return null;
        // Walk the AD structures until the manufacturer specific data (type 0xFF) is found
        int index = 0;
        int dataLength = scanRecord.length;
        // Each AD structure is [length][type][length - 1 data bytes], so the next one starts
        // length + 1 bytes later. For example, 02 01 06 05 FF moves index from 0 to 3, where the
        // type byte is FF. A zero length byte advances by only one.
        while (dataLength > index + 1) {
            if (scanRecord[index + 1] == (byte) 0xFF) {
                break;
            }
            index += (scanRecord[index] & 0xFF) + 1;
        }
        // Reached when the walk runs off the end, including when a length byte jumps past the
        // array.
        if (index + 1 >= scanRecord.length) return null;
        if (scanRecord[index + 1] != (byte) 0xFF) {
            return null;
        } else {
            // The length byte also counts the type byte, so a length of 5 gives 4 payload bytes,
            // copied from index + 2.
            int msdLength = (scanRecord[index] & 0xFF) - 1;
            // A zero length byte gives -1 here and is rejected, as is a length that claims more
            // bytes than remain.
            if (msdLength < 0 || msdLength > scanRecord.length - (index + 2))
                return null;
            matchedData = new byte[msdLength];
            System.arraycopy(scanRecord, index + 2, matchedData, 0, msdLength);
            // The size limit is checked after the copy, so an oversized payload is copied and then
            // dropped.
            if (msdLength > 11)
                return null;
        }
        return matchedData;
    }

}
