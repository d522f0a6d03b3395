/*
 * Looks up the platform's status_bar_height dimension by name at run time; getIdentifier returns 0
 * when no such resource exists.
 */
package com.talbevo.tpms.utils;

import android.content.Context;

public class ScreenUtil {
    /**
     * 状态栏高度（px），系统没有该尺寸时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
