/*
 * Forwards a warning and its tag unchanged to Android's Log.w.
 */
package com.talbevo.tpms.logging;

import android.util.Log;

public class LogManager {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
