/*
 * Lets the user pick the f and b wheels by tapping them. Once both are selected, a dialog asks for
 * confirmation and then swaps their stored MAC addresses in TwoTireConfigSP. A second dialog
 * offers to kill the app so the swap takes effect. The swap is already saved even if that second
 * dialog is dismissed.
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
import com.talbevo.tpms.configSP.TwoTireConfigSP;
import com.talbevo.tpms.utils.AppUtil;
import com.talbevo.tpms.utils.ScreenUtil;
import com.talbevo.tpms.views.ConCanlContentDialog;

/**
 * Study screen for the two-wheel layout with wheels f and b. The user selects both wheels and
 * confirms to swap the MAC addresses stored for them.
 */
public class TwoTireStudyActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @BindView(R.id.f_wheel)
    TextView f_wheel;
    @BindView(R.id.b_wheel)
    TextView b_wheel;

    /**
     * Holds this activity for building dialogs and reading the status bar height.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_main_twotire_study);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;

        // The cast requires titleBar's parent to be a LinearLayout. A top margin equal to the
        // status bar height pushes the bar down below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(mContext), 0, 0);
        titleBar.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.f_wheel, R.id.b_wheel, R.id.exit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.f_wheel:
                // Each tap toggles the wheel's selection, and checkStudy reacts only when both
                // wheels are selected.
                f_wheel.setSelected(!f_wheel.isSelected());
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
     * Only two wheels exist, so the dialog opens once both are selected.
     */
    private void checkStudy() {
        // If the first dialog is cancelled, both wheels stay selected, so one wheel must be
        // deselected and reselected to open the dialog again.
        if (f_wheel.isSelected() && b_wheel.isSelected()) {
            showDialog();
        }
    }

    private void showDialog() {
        // The tip string takes the two wheel labels as its format arguments, f first and then b.
        String tip = String.format(getResources().getString(R.string.change_macaddree_tip), f_wheel.getText().toString(), b_wheel.getText().toString());
        ConCanlContentDialog dialog = new ConCanlContentDialog(mContext, tip);
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            changeId();
        });
        // The cast picks the setOnCancelListener overload that takes a View.OnClickListener.
        dialog.setOnCancelListener((View.OnClickListener) v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Both MACs are read before either is written, so the two slots swap cleanly.
     */
    private void changeId() {
        String f_mac = TwoTireConfigSP.getMacF();
        String b_mac = TwoTireConfigSP.getMacB();
        TwoTireConfigSP.saveMacB(f_mac);
        TwoTireConfigSP.saveMacF(b_mac);

        // Clearing both selections means the next pair of taps starts a new swap.
        f_wheel.setSelected(false);
        b_wheel.setSelected(false);

        // The swapped addresses apply only after a restart.
        ConCanlContentDialog dialog = new ConCanlContentDialog(mContext, getString(R.string.change_mac_need_reboot));
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            AppUtil.killApp();
        });
        dialog.setOnCancelListener((View.OnClickListener) v -> dialog.dismiss());
        dialog.show();
    }
}
