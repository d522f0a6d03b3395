/*
 * One mutable static flag shared across the whole process.
 */
package com.talbevo.tpms.cons;

public class AppCon {
    /**
     * APP是否在前台：BaseActivity在onResume置为true，onPause置为false
     */
    public static boolean HadForeGround;
}
