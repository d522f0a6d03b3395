/*
 * Holds permission-name groups and shows dialogs that send the user to system settings when a
 * permission or notification access is missing. checkNotifiPermission asks
 * NotificationManagerCompat whether notifications are on and, only if they are not, shows a
 * ConCanlContentDialog whose confirm button calls openNotiSet, which picks the settings screen by
 * API level. showDialog is the general variant and opens the main Settings screen instead.
 */
package com.talbevo.tpms.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.talbevo.tpms.views.ConCanlContentDialog;

public class PermissionUtils {

    public static String[] BLUETOOTH_SCAN_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN
    };

    /**
     * Despite its name, this group holds both the coarse and the fine location permission.
     */
    public static String[] ACCESS_COARSE_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String[] BLUETOOTH_CONNECT = {
            Manifest.permission.BLUETOOTH_CONNECT
    };



    public static void showDialog(Context context,String tips){
        // The message inserts tips into a fixed sentence asking the user to open that permission
        // in the app's permission settings, so tips is shown as the permission's name.
        ConCanlContentDialog dialog = new ConCanlContentDialog(context,"在应用权限中打开"+tips+"权限，以便正常"+"使用");
        dialog.setOnCancelListener((View.OnClickListener) view -> {
            dialog.dismiss();
        });
        dialog.setOnConfirmListener(view -> {
            dialog.dismiss();
            // Dismisses first, then opens the top-level system Settings screen rather than this
            // app's own page.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        });
        dialog.show();
    }

    @SuppressLint("WrongConstant")
    public static void checkNotifiPermission(Context context){
        //获取通知管理器是否被打开
        boolean isOpen = NotificationManagerCompat.from(context).areNotificationsEnabled();
        //如果没打开，会弹窗
        if(isOpen){
            return;
        }
        ConCanlContentDialog dialog = new ConCanlContentDialog(context,"请开启通知权限！");
        dialog.setOnCancelListener((View.OnClickListener) view -> {
            dialog.dismiss();
        });
        dialog.setOnConfirmListener(view -> {
            openNotiSet(context);
        });
        dialog.show();
    }



    public static void openNotiSet(Context context){
        //根据版本不同，跳不同的界面.区分8.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Below API 26 the package name and uid are passed as extras named app_package and
            // app_uid for the settings screen to read.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent();
            // 在上下文没有activity的情况下,必须添加此标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);

        }

    }
}
