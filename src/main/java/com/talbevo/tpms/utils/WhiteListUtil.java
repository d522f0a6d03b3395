/*
 * Opens the system dialog that asks the user to exempt this app from battery optimisation. It
 * skips the request on releases before M, where the API is absent, and when the app is already
 * exempt.
 */
package com.talbevo.tpms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class WhiteListUtil {
    /**
     * 申请加入电池优化白名单，使后台扫描不被系统停止；已在白名单中则不再提示
     */
    public static void startAutoStartActivity(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request must name this app through a package: URI.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
