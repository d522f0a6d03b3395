/*
 * Shows a bottom popup holding one non-cyclic WheelView of the given items, dims the calling
 * activity while it is open, and reports the chosen index through OnWheelViewClick. The context
 * must be an Activity, because its window attributes are cast and changed. Confirm dismisses and
 * then calls back with the wheel's current index; cancel, back and taps above the content only
 * dismiss, and every dismissal restores full window opacity.
 */
package com.talbevo.tpms.views.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbevo.tpms.R;
import com.talbevo.tpms.views.pickerview.adapter.ArrayWheelAdapter;
import com.talbevo.tpms.views.pickerview.lib.WheelView;

import java.util.List;

//底部滚轮选择弹窗
public class PickerViewUtil {
    /*单个选项*/
    public static void alertOneWheel(Context mActivity, List<?> items, int defaultVal, String title,OnWheelViewClick onWheelViewClick) {
        View pView = LayoutInflater.from(mActivity).inflate(R.layout.pickerview_option, null);
        PopupWindow mPopWindow = new PopupWindow(pView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvSubmit = pView.findViewById(R.id.tv_submit);
        TextView tvTitle = pView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        final WheelView wv_option = pView.findViewById(R.id.wv_option);
        wv_option.setAdapter(new ArrayWheelAdapter<>(items));//设置显示数据
        wv_option.setCyclic(false);
        wv_option.setTextSize(14f);
        // defaultVal is an index into items, not an item value.
        wv_option.setCurrentItem(defaultVal);

        tvSubmit.setOnClickListener(v -> {
            mPopWindow.dismiss();
            // Runs after dismiss, so the callback sees the window already restored to full
            // opacity.
            onWheelViewClick.onClick(v,wv_option.getCurrentItem());
        });

        pView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mPopWindow.dismiss());
        // Every touch on the root is consumed; only a finger lifted above the top of ll_container
        // closes the popup.
        pView.setOnTouchListener((v, event) -> {
            int height = v.findViewById(R.id.ll_container).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    mPopWindow.dismiss();
                }
            }
            return true;
        });
        //弹出时将背景窗口变暗
        final WindowManager.LayoutParams[] lp = new WindowManager.LayoutParams[1];
        lp[0] = ((Activity) mActivity).getWindow().getAttributes();
        lp[0].alpha = 0.4f;
        ((Activity) mActivity).getWindow().setAttributes(lp[0]);
        mPopWindow.setOutsideTouchable(true);//非PopupWindow区域是否可触摸，事件传递
        mPopWindow.setFocusable(true);//点击空白区域及Back事件可消除PopupWindow
        mPopWindow.setAnimationStyle(R.style.pop_from_bottom);
        //设置mPopWindow消失监听
        mPopWindow.setOnDismissListener(() -> {
            lp[0] = ((Activity) mActivity).getWindow().getAttributes();
            lp[0].alpha = 1f;
            ((Activity) mActivity).getWindow().setAttributes(lp[0]);
        });

        // The popup is anchored bottom-left and shifted by minus the root view's screen y; when
        // that y is 0 the offset is 0 and the popup sits flush at the bottom.
        int[] location = new int[2];
        pView.getLocationOnScreen(location);//获取当前布局相对屏幕的坐标点
        //设置mPopWindow显示在左下方，按当前布局位置偏移
        mPopWindow.showAtLocation(pView, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
    }

    public interface OnWheelViewClick {
        void onClick(View view, int currentItem);
    }
}
