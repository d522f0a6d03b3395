/*
 * Lets the user enter a target pressure as ten times its bar value and shows the equivalent in the
 * bar, psi, kPa and kg fields while typing. The constructor fills every field from the given bar
 * value, a TextWatcher recomputes them after each edit, and the confirm button passes the raw
 * trimmed entry, still scaled by ten, to OnPositiveClickListener without closing the dialog. Back
 * and outside touches are disabled, so only the cancel button or the caller can dismiss it.
 */
package com.talbevo.tpms.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talbevo.tpms.R;
import com.talbevo.tpms.utils.MathUtil;
import com.talbevo.tpms.utils.UnitChange;

/*压力设定dialog，输入值为bar的10倍，同时显示各单位换算值*/
public class PressSetDialog extends Dialog {
    private final Context mActivity;
    private EditText edt_content;
    private TextView tv_bar,tv_psi,tv_kpa,tv_kg;
    /**
     * Starting pressure in bar; it is only read while the view is built.
     */
    private float barVal;
    private OnPositiveClickListener mOnPositiveClickListener;

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.mOnPositiveClickListener = listener;
    }

    public PressSetDialog(Context activity, float barVal) {
        super(activity, R.style.Dialog);
        this.mActivity = activity;
        this.barVal = barVal;
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_press_set, null);
        edt_content = dialogView.findViewById(R.id.edt_content);
        tv_bar = dialogView.findViewById(R.id.tv_bar);
        tv_psi = dialogView.findViewById(R.id.tv_psi);
        tv_kpa = dialogView.findViewById(R.id.tv_kpa);
        tv_kg = dialogView.findViewById(R.id.tv_kg);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        // Example: barVal 2.5 gives the entry text "25.0", since float concatenation keeps the
        // decimal part.
        edt_content.setText(barVal*10+"");
        // One bar is taken as 14.5 psi, so 2.5 bar gives 36.25 psi; the three other labels are all
        // derived from this psi value through UnitChange.pressDisplayUnit.
        float initPsi = barVal * 14.5f;
        tv_bar.setText(barVal+"");
        tv_psi.setText(UnitChange.pressDisplayUnit(2, initPsi)+"");
        tv_kpa.setText(UnitChange.pressDisplayUnit(4, initPsi)+"");
        tv_kg.setText(UnitChange.pressDisplayUnit(3, initPsi)+"");
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cleared input, or a lone decimal point, shows 0 in every unit instead of being
                // parsed.
                if(TextUtils.isEmpty(editable.toString()) || ".".equals(editable.toString())) {
                    tv_bar.setText("0");
                    tv_psi.setText("0");
                    tv_kpa.setText("0");
                    tv_kg.setText("0");
                } else {
                    // The scaled entry goes back to bar through MathUtil.div with divisor 10, then
                    // the same psi-based conversion as the initial fill is reused.
                    float bar = MathUtil.div(Float.parseFloat(editable.toString()),10,1);
                    float psi = 14.5f * bar;
                    tv_bar.setText(bar+"");
                    tv_psi.setText(UnitChange.pressDisplayUnit(2, psi)+"");
                    tv_kpa.setText(UnitChange.pressDisplayUnit(4, psi)+"");
                    tv_kg.setText(UnitChange.pressDisplayUnit(3, psi)+"");
                }
            }
        });

        negativeButton.setOnClickListener(v -> dismiss());

        // The result is the entry text in the same ten-times-bar scale as the field, not a bar
        // value.
        positiveButton.setOnClickListener(v -> mOnPositiveClickListener.onClickPositive(edt_content.getText().toString().trim()));

        setCancelable(false);// 点击返回键是否消失
        setCanceledOnTouchOutside(false);// 点击外部是否消失
        super.setContentView(dialogView);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused field, an EditText and
        // so a TextView, can still be read from this dialog's window.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * 确定按钮监听
     */
    public interface OnPositiveClickListener {
        void onClickPositive(String result);
    }
}
