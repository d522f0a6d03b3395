/*
 * Lets the user pick two of four wheel positions and swap the sensor addresses saved for them.
 * Each tap on a wheel label toggles its selected state and recounts the selections. When exactly
 * two are selected, a confirmation dialog names them. Confirming swaps the two stored values in
 * FourTireConfigSP, clears all four selections and offers to end the app through AppUtil.killApp.
 * The selected flags of the four TextViews are the only record of the user's choice, and every
 * step reads them.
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
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.utils.AppUtil;
import com.talbevo.tpms.utils.ScreenUtil;
import com.talbevo.tpms.views.ConCanlContentDialog;

public class FourTireStudyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    /**
     * Each wheel label's selected flag holds whether that wheel is chosen, and its text is
     * inserted into the dialog message.
     */
    @BindView(R.id.lf_wheel)
    TextView lf_wheel;
    @BindView(R.id.rf_wheel)
    TextView rf_wheel;
    @BindView(R.id.lb_wheel)
    TextView lb_wheel;
    @BindView(R.id.rb_wheel)
    TextView rb_wheel;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar icons and text are set to light rather than dark.
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        setContentView(R.layout.activity_main_fourtire_study);

        ButterKnife.bind(this);//让ButterKnife工具绑定Activity
        mContext = this;
        // The title bar's parent must be a LinearLayout or this cast fails. Adding a top margin
        // equal to the status bar height keeps the title below the status bar area.
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        rlp.setMargins(0, ScreenUtil.getStatusBarHeight(mContext), 0, 0);
        titleBar.setLayoutParams(rlp);
    }

    /**
     * All five views route here. A wheel tap flips that wheel's selection and then rechecks the
     * count, so tapping the same wheel again deselects it.
     */
    @OnClick({R.id.rf_wheel,R.id.lf_wheel, R.id.exit, R.id.rb_wheel, R.id.lb_wheel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                this.finish();
                break;
            case R.id.rf_wheel:
                rf_wheel.setSelected(!rf_wheel.isSelected());
                checkStudy();
                break;
            case R.id.lf_wheel:
                lf_wheel.setSelected(!lf_wheel.isSelected());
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
        }
    }


    /**
     * Opens the swap dialog only when exactly two wheels are selected; with three or four selected
     * nothing happens until the user deselects back to two. Example: selecting LF and then RB
     * gives a count of 2 and the dialog. Cancelling keeps both selected, so tapping LB makes 3 and
     * shows nothing, and tapping LB again returns to 2 and reopens the dialog.
     */
    private void checkStudy() {
        int count = 0;
        if (lf_wheel.isSelected()) {
            count++;
        }
        if (rf_wheel.isSelected()) {
            count++;
        }
        if (lb_wheel.isSelected()) {
            count++;
        }
        if (rb_wheel.isSelected()) {
            count++;
        }

        if (count == 2) {
            showDialog();
        }
    }

    /**
     * Fills the tip template with the label texts of the two selected wheels, with the earlier
     * wheel in LF, RF, LB, RB order first. This is only called when exactly two are selected, so
     * just one of the six pair checks matches and content is set once.
     */
    private void showDialog() {
        String content = "";
        if (lf_wheel.isSelected() && rf_wheel.isSelected()) {
            content = String.format(getResources().getString(R.string.change_macaddree_tip), lf_wheel.getText().toString(), rf_wheel.getText().toString());
        }
        if (lf_wheel.isSelected() && lb_wheel.isSelected()) {
            content = String.format(getResources().getString(R.string.change_macaddree_tip), lf_wheel.getText().toString(), lb_wheel.getText().toString());
        }
        if (lf_wheel.isSelected() && rb_wheel.isSelected()) {
            content = String.format(getResources().getString(R.string.change_macaddree_tip), lf_wheel.getText().toString(), rb_wheel.getText().toString());
        }

        if (rf_wheel.isSelected() && lb_wheel.isSelected()) {
            content = String.format(getResources().getString(R.string.change_macaddree_tip), rf_wheel.getText().toString(), lb_wheel.getText().toString());
        }
        if (rf_wheel.isSelected() && rb_wheel.isSelected()) {
            content = String.format(getResources().getString(R.string.change_macaddree_tip), rf_wheel.getText().toString(), rb_wheel.getText().toString());
        }

        if (lb_wheel.isSelected() && rb_wheel.isSelected()) {
            content = String.format(getResources().getString(R.string.change_macaddree_tip), lb_wheel.getText().toString(), rb_wheel.getText().toString());
        }

        ConCanlContentDialog dialog = new ConCanlContentDialog(mContext, content);
        // Confirming performs the swap. Cancelling only closes the dialog and leaves both wheels
        // selected.
        dialog.setOnConfirmListener(view -> {
            dialog.dismiss();
            changeId();
        });
        dialog.setOnCancelListener((View.OnClickListener) v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * All four stored addresses are read before any write, so each save uses the old value.
     * Reading after the first save would copy one address into both slots. Example: with LB and RB
     * selected, LB's old value is saved to RB and RB's old value is saved to LB.
     */
    private void changeId() {
        String macLF = FourTireConfigSP.getMacLF();
        String macRF = FourTireConfigSP.getMacRF();
        String macLB = FourTireConfigSP.getMacLB();
        String macRB = FourTireConfigSP.getMacRB();

        if (lf_wheel.isSelected() && rf_wheel.isSelected()) {
            FourTireConfigSP.saveMacRF(macLF);
            FourTireConfigSP.saveMacLF(macRF);
        }
        if (lf_wheel.isSelected() && lb_wheel.isSelected()) {
            FourTireConfigSP.saveMacLB(macLF);
            FourTireConfigSP.saveMacLF(macLB);
        }
        if (lf_wheel.isSelected() && rb_wheel.isSelected()) {
            FourTireConfigSP.saveMacRB(macLF);
            FourTireConfigSP.saveMacLF(macRB);
        }

        if (rf_wheel.isSelected() && lb_wheel.isSelected()) {
            FourTireConfigSP.saveMacLB(macRF);
            FourTireConfigSP.saveMacRF(macLB);
        }
        if (rf_wheel.isSelected() && rb_wheel.isSelected()) {
            FourTireConfigSP.saveMacRB(macRF);
            FourTireConfigSP.saveMacRF(macRB);
        }
        if (lb_wheel.isSelected() && rb_wheel.isSelected()) {
            FourTireConfigSP.saveMacRB(macLB);
            FourTireConfigSP.saveMacLB(macRB);
        }

        // Clearing every selection resets the count to zero, so the next taps start a new pair.
        lf_wheel.setSelected(false);
        rf_wheel.setSelected(false);
        lb_wheel.setSelected(false);
        rb_wheel.setSelected(false);

        // A second dialog asks whether to end the app. Cancelling keeps it running, and the
        // swapped values are already saved either way.
        ConCanlContentDialog dialog = new ConCanlContentDialog(mContext, getString(R.string.change_mac_need_reboot));
        dialog.setOnConfirmListener(view -> {
            dialog.dismiss();
            AppUtil.killApp();
        });
        dialog.setOnCancelListener((View.OnClickListener) v -> dialog.dismiss());
        dialog.show();

    }
}
