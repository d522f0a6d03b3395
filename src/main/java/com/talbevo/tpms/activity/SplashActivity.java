/*
 * Opens the tire screen that matches the car type stored in ConfigSP and finishes at once without
 * a layout of its own, so pressing Back on the chosen screen skips this one.
 */
package com.talbevo.tpms.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talbevo.tpms.configSP.ConfigSP;

/**
 * 启动页：按保存的车型打开对应的监测界面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        switch (ConfigSP.getCarType()) {
            case 0:
                intent = new Intent(this, FourTireActivity.class);
                break;
            case 1:
                intent = new Intent(this, ThreeBehindTireActivity.class);
                break;
            case 2:
                intent = new Intent(this, ThreeTireActivity.class);
                break;
            // Every value other than 0, 1 and 2 opens the two-tire screen.
            default:
                intent = new Intent(this, TwoTireActivity.class);
                break;
        }
        startActivity(intent);
        finish();
    }
}
