/*
 * Lets the user choose two of the f_wheel, lb_wheel and rb_wheel views and swap the MAC values
 * ThreeTireConfigSP holds for them. Taps toggle selection and call checkStudy. A count of exactly
 * two opens a confirmation from showDialog. Its confirm runs changeId, which swaps the values,
 * clears the selection and offers a dialog whose confirm calls AppUtil.killApp.
 */
package com.talbevo.tpms.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.talbevo.tpms.R;
import com.talbevo.tpms.configSP.ThreeTireConfigSP;
import com.talbevo.tpms.utils.AppUtil;
import com.talbevo.tpms.utils.ScreenUtil;
import com.talbevo.tpms.views.ConCanlContentDialog;

public class ThreeTireStudyActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @BindView(R.id.f_wheel)
    TextView f_wheel;
    @BindView(R.id.lb_wheel)
    TextView lb_wheel;
    @BindView(R.id.rb_wheel)
    TextView rb_wheel;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_main_threetire_study);
        // Must run after setContentView so the bound views exist.
        ButterKnife.bind(this);
        mContext = this;

        // The cast assumes titleBar sits inside a LinearLayout. Its top margin is set to the
        // status-bar height from ScreenUtil.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(mContext), 0, 0);
        titleBar.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.f_wheel, R.id.lb_wheel, R.id.rb_wheel, R.id.exit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.f_wheel:
                f_wheel.setSelected(!f_wheel.isSelected());
                checkStudy();
                break;
            case R.id.lb_wheel:
                lb_wheel.setSelected(!lb_wheel.isSelected());
                checkStudy();
                break;
            case R.id.rb_wheel:
                rb_wheel.setSelected(!rb_wheel.isSelected());
                checkStudy();
                break;
            case R.id.exit:
                // Exit closes this screen without touching stored values.
                finish();
                break;
        }
    }

    /**
     * Counts selected views and opens the dialog only at exactly two. For example, f and lb
     * selected gives 2, and adding rb gives 3 with no dialog. Deselecting f from that drops back
     * to 2 and prompts for lb and rb.
     */
    private void checkStudy() {
        int count = 0;
        if (f_wheel.isSelected())
            count++;
        if (lb_wheel.isSelected())
            count++;
        if (rb_wheel.isSelected())
            count++;

        if (count == 2) {
            showDialog();
        }
    }

    /**
     * Reached only with two views selected, so one pair check matches and its two labels fill the
     * format string's placeholders. Cancelling keeps both views selected.
     */
    private void showDialog() {
        String tip = "";
        if (f_wheel.isSelected() && lb_wheel.isSelected()) {
            tip = String.format(getResources().getString(R.string.change_macaddree_tip), f_wheel.getText().toString(), lb_wheel.getText().toString());
        }
        if (f_wheel.isSelected() && rb_wheel.isSelected()) {
            tip = String.format(getResources().getString(R.string.change_macaddree_tip), f_wheel.getText().toString(), rb_wheel.getText().toString());
        }
        if (lb_wheel.isSelected() && rb_wheel.isSelected()) {
            tip = String.format(getResources().getString(R.string.change_macaddree_tip), lb_wheel.getText().toString(), rb_wheel.getText().toString());
        }

        ConCanlContentDialog dialog = new ConCanlContentDialog(mContext, tip);
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            changeId();
        });
        dialog.setOnCancelListener((View.OnClickListener) v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Every value is read before the first save, so the swap uses the old values. For example,
     * with f holding X and rb holding Y, selecting f_wheel and rb_wheel stores X under RB and Y
     * under F.
     */
    private void changeId() {
        String f_mac = ThreeTireConfigSP.getMacF();
        String lb_mac = ThreeTireConfigSP.getMacLB();
        String rb_mac = ThreeTireConfigSP.getMacRB();

        if( f_wheel.isSelected() && lb_wheel.isSelected() ){
            ThreeTireConfigSP.saveMacLB(f_mac);
            ThreeTireConfigSP.saveMacF(lb_mac);
        }

        if( f_wheel.isSelected() && rb_wheel.isSelected() ){
            ThreeTireConfigSP.saveMacRB(f_mac);
            ThreeTireConfigSP.saveMacF(rb_mac);
        }

        if( lb_wheel.isSelected() && rb_wheel.isSelected() ){
            ThreeTireConfigSP.saveMacRB(lb_mac);
            ThreeTireConfigSP.saveMacLB(rb_mac);
        }

        // Selection is reset before the restart prompt. Cancelling that prompt keeps the saved
        // swap.
        f_wheel.setSelected(false);
        lb_wheel.setSelected(false);
        rb_wheel.setSelected(false);

        ConCanlContentDialog dialog = new ConCanlContentDialog(mContext, getString(R.string.change_mac_need_reboot));
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            AppUtil.killApp();
        });
        dialog.setOnCancelListener((View.OnClickListener) v -> dialog.dismiss());
        dialog.show();

    }
}
