/*
 * Lets the user pick two of the lf_wheel, rf_wheel and b_wheel views and swap the MAC values
 * stored for them through ThreeBehindTireConfigSP. Each tap toggles a view's selected state and
 * calls checkStudy. When exactly two are selected, showDialog asks for confirmation, and
 * confirming runs changeId. The selected flags on the three views are the only state these steps
 * share.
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
import com.talbevo.tpms.configSP.ThreeBehindTireConfigSP;
import com.talbevo.tpms.utils.AppUtil;
import com.talbevo.tpms.utils.ScreenUtil;
import com.talbevo.tpms.views.ConCanlContentDialog;

public class ThreeBehindTireStudyActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @BindView(R.id.lf_wheel)
    TextView lf_wheel;
    @BindView(R.id.rf_wheel)
    TextView rf_wheel;
    @BindView(R.id.b_wheel)
    TextView b_wheel;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_main_threebehindtire_study);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = this;

        // The cast requires titleBar's parent in this layout to be a LinearLayout. The top margin
        // equal to the status-bar height pushes the title bar below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(mContext), 0, 0);
        titleBar.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.lf_wheel, R.id.rf_wheel, R.id.b_wheel, R.id.exit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.lf_wheel:
                // Each wheel tap toggles its selection, so a second tap on the same view undoes it
                // before the count is rechecked.
                lf_wheel.setSelected(!lf_wheel.isSelected());
                checkStudy();
                break;
            case R.id.rf_wheel:
                rf_wheel.setSelected(!rf_wheel.isSelected());
                checkStudy();
                break;
            case R.id.b_wheel:
                b_wheel.setSelected(!b_wheel.isSelected());
                checkStudy();
                break;
            case R.id.exit:
                finish();
                break;
        }
    }

    /**
     * Only a count of exactly two opens the dialog. Selecting a third view gives 3 and shows
     * nothing, while deselecting one of three drops back to 2 and prompts for the remaining pair.
     */
    private void checkStudy() {
        int count = 0;
        if (lf_wheel.isSelected())
            count++;
        if (rf_wheel.isSelected())
            count++;
        if (b_wheel.isSelected())
            count++;

        if (count == 2) {
            showDialog();
        }
    }

    /**
     * Reached only when two views are selected, so exactly one pair check matches, and the two
     * views' labels fill the format string's placeholders.
     */
    private void showDialog() {
        String tip = "";
        if (lf_wheel.isSelected() && rf_wheel.isSelected()) {
            tip = String.format(getResources().getString(R.string.change_macaddree_tip), lf_wheel.getText().toString(), rf_wheel.getText().toString());
        }
        if (lf_wheel.isSelected() && b_wheel.isSelected()) {
            tip = String.format(getResources().getString(R.string.change_macaddree_tip), lf_wheel.getText().toString(), b_wheel.getText().toString());
        }
        if (rf_wheel.isSelected() && b_wheel.isSelected()) {
            tip = String.format(getResources().getString(R.string.change_macaddree_tip), rf_wheel.getText().toString(), b_wheel.getText().toString());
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
     * All three values are read before any save, so each swap writes old values. For example, with
     * LF holding A and RF holding B, it stores A under RF and B under LF. Reading after the first
     * save would write A to both.
     */
    private void changeId() {
        String lf_mac = ThreeBehindTireConfigSP.getMacLF();
        String rf_mac = ThreeBehindTireConfigSP.getMacRF();
        String b_mac = ThreeBehindTireConfigSP.getMacB();

        if( lf_wheel.isSelected() && rf_wheel.isSelected() ){
            ThreeBehindTireConfigSP.saveMacRF(lf_mac);
            ThreeBehindTireConfigSP.saveMacLF(rf_mac);
        }

        if( lf_wheel.isSelected() && b_wheel.isSelected() ){
            ThreeBehindTireConfigSP.saveMacB(lf_mac);
            ThreeBehindTireConfigSP.saveMacLF(b_mac);
        }

        if( rf_wheel.isSelected() && b_wheel.isSelected() ){
            ThreeBehindTireConfigSP.saveMacB(rf_mac);
            ThreeBehindTireConfigSP.saveMacRF(b_mac);
        }

        // Selections are cleared before the restart prompt. Cancelling that prompt only dismisses
        // it and keeps the swap saved; confirming calls AppUtil.killApp.
        lf_wheel.setSelected(false);
        rf_wheel.setSelected(false);
        b_wheel.setSelected(false);

        ConCanlContentDialog dialog = new ConCanlContentDialog(mContext, getString(R.string.change_mac_need_reboot));
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            AppUtil.killApp();
        });
        dialog.setOnCancelListener((View.OnClickListener) v -> dialog.dismiss());
        dialog.show();

    }


}
