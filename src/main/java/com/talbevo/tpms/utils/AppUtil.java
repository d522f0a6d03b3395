/*
 * Finishes every activity tracked by ActivityStackManager, then kills the current process by its
 * own pid.
 */
package com.talbevo.tpms.utils;

import com.talbevo.tpms.ActivityStackManager;

public class AppUtil {
    /**
     * 关闭所有界面后结束进程
     */
    public static void killApp() {
        ActivityStackManager.getInstance().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
