/*
 * Static helpers for views and windows: margins, window dimming, dp and px conversion, red error
 * hints, keyboard hiding, toasts and a two-second alarm throttle. State lives in static fields, a
 * cached display density, the last accepted alarm time and one reusable alarm toast, shared by all
 * callers in the process.
 */
package com.talbevo.tpms.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevo.tpms.R;
import com.talbevo.tpms.TpmsApplication;
import com.talbevo.tpms.configSP.AlarmConfigSP;

public class ViewUtil {
    public static void setMargins (View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The alpha applies to this activity's whole window, and FLAG_DIM_BEHIND dims whatever
        // lies behind it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest whole number; in
        // dip2px, 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static void setTextViewError(Context context, TextView view, String hintStr) {
        // The hint is wrapped in a red font tag and parsed as HTML, so any markup inside hintStr
        // is parsed as well.
        view.setError(Html.fromHtml("<font color=#ff0000>" + hintStr + "</font>"));
    }

    public static void setEditTextError(Context context,EditText editText, String hintStr) {
        editText.setError(Html.fromHtml("<font color=#ff0000>" + hintStr + "</font>"));

    }

    private static float sDensity;
    /**
     * 此方法将DIP值转换成与之相等的像素值.
     */
    public static int dipToPixel(Context context, int dipValue) {
        // The density is read once from the default display and cached for the process; unlike
        // dip2px the result is truncated, so 10 dp at 2.75 gives 27.
        if (sDensity == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            sDensity = outMetrics.density;
        }
        return (int) (dipValue * sDensity);
    }
    

    private static Long lastAlarmTime = 0L;
    public static boolean isFastDoubleAlarm() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastAlarmTime;
        // A timeD of zero or less, such as after the clock moves back, counts as a new alarm. The
        // stored time changes only when an alarm is accepted, so alarms arriving every 1.5 s pass
        // only every 3 s.
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastAlarmTime = currentTime;
        return false;
    }


    //摁键后自动隐藏虚拟键盘
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();

        if (view != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private static Toast toast = null;
    public static void showAlarmToast(Context context, String msg) {
        if (!AlarmConfigSP.getDialogAlarmSwitch()){
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        LayoutInflater inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater == null) {
            return;
        }

        // The toast and its view are built once with the first caller's context and then reused;
        // later calls only replace the text and show it again. The toast sits at the top with an x
        // offset of 17.
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.TOP, 17, 0);

            toast.setDuration(Toast.LENGTH_SHORT);
            View view = inflater.inflate(R.layout.common_alarm_toast, null);
            toast.setView(view);

        }
        TextView tvContent = toast.getView().findViewById(R.id.tv_toast);
        tvContent.setText(msg);

        toast.show();
    }

    public static void showToast(String msg) {
        // Uses the application context, so both overloads work without an Activity.
        Toast.makeText(TpmsApplication.appContext, msg, Toast.LENGTH_SHORT).show();
    }
    public static void showToast(int resID) {
        Toast.makeText(TpmsApplication.appContext, resID, Toast.LENGTH_SHORT).show();
    }
}
