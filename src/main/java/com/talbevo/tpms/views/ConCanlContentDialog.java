/*
 * Shows a modal text message with two buttons, building its view from dialog_con_can_content in
 * the constructor so the listener setters work before show() is called. The negative button
 * dismisses by default; the positive button does nothing until a listener is set, and neither
 * listener closes the dialog unless it calls dismiss itself.
 */
package com.talbevo.tpms.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talbevo.tpms.R;

//内容确认/取消dialog
public class ConCanlContentDialog extends Dialog {
    private Context mContext;

    private String contentStr;
    private String positiveStr;
    private String negativeStr;

    private TextView positiveButton;
    private TextView negativeButton;

    public ConCanlContentDialog(Context context, String contentStr) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.contentStr = contentStr;
        initView();
    }

    public ConCanlContentDialog(Context context, String contentStr, String positiveStr, String negativeStr) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.contentStr = contentStr;
        this.positiveStr = positiveStr;
        this.negativeStr = negativeStr;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_con_can_content, null);
        positiveButton = view.findViewById(R.id.positiveButton);
        negativeButton = view.findViewById(R.id.negativeButton);
        // This default dismiss is replaced, not chained, by setOnCancelListener, so a custom
        // cancel listener has to dismiss on its own.
        view.findViewById(R.id.negativeButton).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.tv_content)).setText(contentStr);
        // A null or empty label leaves the layout's own button text in place.
        if(!TextUtils.isEmpty(positiveStr)) {
            positiveButton.setText(positiveStr);
        }
        if(!TextUtils.isEmpty(negativeStr)) {
            negativeButton.setText(negativeStr);
        }
        super.setContentView(view);
    }

    public void setOnConfirmListener(View.OnClickListener onConfirm) {
        positiveButton.setOnClickListener(onConfirm);
    }

    /**
     * Overloads Dialog.setOnCancelListener with a click-listener type: it sets the negative
     * button's click handler and is not the dialog's cancel callback.
     */
    public void setOnCancelListener(View.OnClickListener onCancel) {
        negativeButton.setOnClickListener(onCancel);
    }
}
