/*
 * Shows the activity_aaa_test layout, inheriting locale setup, foreground tracking and progress
 * dialogs from BaseActivity.
 */
package com.talbevo.tpms.activity;

import android.os.Bundle;

import com.talbevo.tpms.R;

public class AAATestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaa_test);
    }
}
