/*
 * Lets the user type a whole-degree Celsius value and shows it next to its converted value from
 * UnitChange.tempDisplayUnit while typing. The constructor fills the entry and both labels from
 * the starting value, a TextWatcher redoes the conversion after each edit, and the confirm button
 * hands the trimmed entry text to OnPositiveClickListener without dismissing. Back and outside
 * touches cannot close it, so only the cancel button or the caller can.
 */
package com.talbevo.tpms.views;

import android.app.Activity;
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
import com.talbevo.tpms.utils.UnitChange;

/*温度设定dialog，输入摄氏度，同时显示华氏度换算值*/
public class TempSetDialog extends Dialog {
    private Activity mActivity;
    private EditText edt_content;
    private TextView tv_c,tv_f;
    /**
     * Starting Celsius value; being an int, the dialog works in whole degrees only.
     */
    private int tempUnitCVal;
    private OnPositiveClickListener mOnPositiveClickListener;

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.mOnPositiveClickListener = listener;
    }

    public TempSetDialog(Activity activity, int tempUnitCVal) {
        super(activity, R.style.Dialog);
        this.mActivity = activity;
        this.tempUnitCVal = tempUnitCVal;
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_temp_set, null);
        edt_content = dialogView.findViewById(R.id.edt_content);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        tv_c = dialogView.findViewById(R.id.tv_c);
        tv_f = dialogView.findViewById(R.id.tv_f);
        // Example: 25 appears as "25" in both the entry and the Celsius label.
        edt_content.setText(tempUnitCVal+"");
        tv_c.setText(tempUnitCVal+"");
        tv_f.setText(UnitChange.tempDisplayUnit(false, tempUnitCVal)+"");

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field shows 0 in both labels instead of being parsed.
                if(TextUtils.isEmpty(editable.toString())) {
                    tv_c.setText("0");
                    tv_f.setText("0");
                } else {
                    // Parsed as an int, matching the whole-degree starting value.
                    int value = Integer.parseInt(editable.toString());
                    tv_c.setText(value+"");
                    tv_f.setText(UnitChange.tempDisplayUnit(false, value)+"");
                }
            }
        });
        negativeButton.setOnClickListener(v -> dismiss());

        // The entry is passed on as text; no parsing or range check happens here.
        positiveButton.setOnClickListener(v -> mOnPositiveClickListener.onClickPositive(edt_content.getText().toString().trim()));

        setCancelable(false);// 点击返回键是否消失
        setCanceledOnTouchOutside(false);// 点击外部是否消失
        super.setContentView(dialogView);
    }

    @Override
    public void dismiss() {
        // As in the pressure dialog, the keyboard is hidden from the focused field before the
        // window is dismissed.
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
