/*
 * Base for the app's activities: creation registers with ActivityStackManager and applies the
 * language stored in ConfigSP, and destruction dismisses any progress dialog and unregisters.
 * onResume and onPause keep the static AppCon.HadForeGround flag current. showProgressDialog and
 * dismissProgressDialog share one lazily built dialog per activity, guarded by the destroyed flag.
 */
package com.talbevo.tpms.activity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevo.tpms.ActivityStackManager;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.cons.AppCon;

import java.util.Locale;

/**
 * 描述：Activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first show; after that the same dialog is reused by every show and dismiss
     * call and is never reset.
     */
    private ProgressDialog progressDialog;
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().onActivityCreated(this);
        // Runs before a subclass's setContentView, as AAATestActivity shows, so layouts inflated
        // afterwards already use the chosen locale.
        setLanguageType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed while the window is still there. The flag is set
        // after that, so a late dismissProgressDialog call never dismisses a dialog owned by a
        // destroyed window.
        dismissProgressDialog();
        destroyed = true;
        // Paired with the onActivityCreated call made in onCreate.
        ActivityStackManager.getInstance().onActivityDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppCon.HadForeGround = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An outgoing activity pauses before the incoming one resumes, so the flag stays true
        // while any activity of this type is showing.
        AppCon.HadForeGround = true;
    }


    /**
     * Maps the stored code to a locale: 1 gives zh_TW, 2 vi_VN, 3 English, and anything else, such
     * as 0, falls back to Locale.CHINA; the Resources configuration is changed in place.
     */
    private void setLanguageType() {
        Resources resources = getResources();//获取资源对象
        Configuration config = resources.getConfiguration();//获取配置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获取屏幕参数：分辨率
        int language = ConfigSP.getlanguage();
        switch (language) {
            case 1:
                config.locale = new Locale("zh", "TW");
                resources.updateConfiguration(config, dm);
                break;
            case 2:
                config.locale = new Locale("vi", "VN");
                resources.updateConfiguration(config, dm);
                break;
            case 3:
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
                break;
            default:
                config.locale = Locale.CHINA;
                resources.updateConfiguration(config, dm);
                break;
        }
    }

    public void showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);
                // The back key and outside touches cannot cancel it, so only dismissProgressDialog
                // closes it; exceptions from building or showing are printed, never rethrown.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage("请稍候...");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the no-argument form but with the caller's text; a later no-argument call puts the
     * fixed message back on the shared dialog.
     */
    public void showProgressDialog(String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(msg);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or the activity is already destroyed.
        if (progressDialog != null) {
            if (!destroyed) {
                progressDialog.dismiss();
            }
        }
    }
}
