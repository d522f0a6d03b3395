/*
 * Wires the three-wheel monitor screen to ThreeBehindTireActivity. For each of the wheels lf, rf
 * and b, the constructor stores the wheel image, the pressure, temperature and voltage rows, the
 * pair button and the wheel container. It then stores the value and unit texts for all three
 * wheels. The three pair buttons, plus the setting and exit views, get debounced listeners that
 * all call onViewClick(View), and those five views are kept here so unbind can detach them. After
 * unbind the binding holds no target, and a second unbind throws.
 */
package com.talbevo.tpms.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevo.tpms.R;

/**
 * Binds ThreeBehindTireActivity's fields and click handlers to views by id and releases them in unbind.
 */
public class ThreeBehindTireActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to refuse a second call.
   */
  private ThreeBehindTireActivity target;

  /**
   * Views that received a listener, kept only so unbind can reach them.
   */
  private View btnLfPairView;
  private View btnRfPairView;
  private View btnBPairView;
  private View settingView;
  private View exitView;

  /**
   * Searches the window's decor view, so setContentView must have run before this binding is
   * built.
   */
  public ThreeBehindTireActivity_ViewBinding(ThreeBehindTireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent or has the wrong view type, and fields assigned before
   * a failing lookup stay set on the activity.
   */
  public ThreeBehindTireActivity_ViewBinding(final ThreeBehindTireActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType is used for views the activity reads but does not listen to.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.iv_threebehindtire_lf = Utils.findRequiredViewAsType(source, R.id.iv_threebehindtire_lf, "field 'iv_threebehindtire_lf'", ImageView.class);
    target.ll_lfPress = Utils.findRequiredViewAsType(source, R.id.ll_lfPress, "field 'll_lfPress'", LinearLayout.class);
    target.ll_lfTemp = Utils.findRequiredViewAsType(source, R.id.ll_lfTemp, "field 'll_lfTemp'", LinearLayout.class);
    target.ll_lfVol = Utils.findRequiredViewAsType(source, R.id.ll_lfVol, "field 'll_lfVol'", LinearLayout.class);
    // Each pair button is found, cast to Button, stored on the activity and kept locally, then
    // given a listener that forwards to onViewClick.
    view = Utils.findRequiredView(source, R.id.btn_lfPair, "field 'btn_lfPair' and method 'onViewClick'");
    target.btn_lfPair = Utils.castView(view, R.id.btn_lfPair, "field 'btn_lfPair'", Button.class);
    btnLfPairView = view;
    // Debouncing drops clicks on any debounced view until a posted re-enable runs, so one quick
    // double tap yields one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lf_wheel = Utils.findRequiredViewAsType(source, R.id.lf_wheel, "field 'lf_wheel'", LinearLayout.class);
    // The rf and b groups repeat the lf order: image, then the pressure, temperature and voltage
    // rows, then the pair button, then the wheel container.
    target.iv_threebehindtire_rf = Utils.findRequiredViewAsType(source, R.id.iv_threebehindtire_rf, "field 'iv_threebehindtire_rf'", ImageView.class);
    target.ll_rfPress = Utils.findRequiredViewAsType(source, R.id.ll_rfPress, "field 'll_rfPress'", LinearLayout.class);
    target.ll_rfTemp = Utils.findRequiredViewAsType(source, R.id.ll_rfTemp, "field 'll_rfTemp'", LinearLayout.class);
    target.ll_rfVol = Utils.findRequiredViewAsType(source, R.id.ll_rfVol, "field 'll_rfVol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_rfPair, "field 'btn_rfPair' and method 'onViewClick'");
    target.btn_rfPair = Utils.castView(view, R.id.btn_rfPair, "field 'btn_rfPair'", Button.class);
    btnRfPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rf_wheel = Utils.findRequiredViewAsType(source, R.id.rf_wheel, "field 'rf_wheel'", LinearLayout.class);
    target.iv_threebehindtire_b = Utils.findRequiredViewAsType(source, R.id.iv_threebehindtire_b, "field 'iv_threebehindtire_b'", ImageView.class);
    target.ll_bPress = Utils.findRequiredViewAsType(source, R.id.ll_bPress, "field 'll_bPress'", LinearLayout.class);
    target.ll_bTemp = Utils.findRequiredViewAsType(source, R.id.ll_bTemp, "field 'll_bTemp'", LinearLayout.class);
    target.ll_bVol = Utils.findRequiredViewAsType(source, R.id.ll_bVol, "field 'll_bVol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bPair, "field 'btn_bPair' and method 'onViewClick'");
    target.btn_bPair = Utils.castView(view, R.id.btn_bPair, "field 'btn_bPair'", Button.class);
    btnBPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.b_wheel = Utils.findRequiredViewAsType(source, R.id.b_wheel, "field 'b_wheel'", LinearLayout.class);
    // Value and unit texts come next for lf, rf and b. Voltage has a value text but no unit text.
    target.tv_lfPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_lfPressUnit, "field 'tv_lfPressUnit'", TextView.class);
    target.tv_lfPressVal = Utils.findRequiredViewAsType(source, R.id.tv_lfPressVal, "field 'tv_lfPressVal'", TextView.class);
    target.tv_lfTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_lfTempUnit, "field 'tv_lfTempUnit'", TextView.class);
    target.tv_lfTempVal = Utils.findRequiredViewAsType(source, R.id.tv_lfTempVal, "field 'tv_lfTempVal'", TextView.class);
    target.tv_lfVolVal = Utils.findRequiredViewAsType(source, R.id.tv_lfVolVal, "field 'tv_lfVolVal'", TextView.class);
    target.tv_rfPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_rfPressUnit, "field 'tv_rfPressUnit'", TextView.class);
    target.tv_rfPressVal = Utils.findRequiredViewAsType(source, R.id.tv_rfPressVal, "field 'tv_rfPressVal'", TextView.class);
    target.tv_rfTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_rfTempUnit, "field 'tv_rfTempUnit'", TextView.class);
    target.tv_rfTempVal = Utils.findRequiredViewAsType(source, R.id.tv_rfTempVal, "field 'tv_rfTempVal'", TextView.class);
    target.tv_rfVolVal = Utils.findRequiredViewAsType(source, R.id.tv_rfVolVal, "field 'tv_rfVolVal'", TextView.class);
    target.tv_bPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_bPressUnit, "field 'tv_bPressUnit'", TextView.class);
    target.tv_bPressVal = Utils.findRequiredViewAsType(source, R.id.tv_bPressVal, "field 'tv_bPressVal'", TextView.class);
    target.tv_bTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_bTempUnit, "field 'tv_bTempUnit'", TextView.class);
    target.tv_bTempVal = Utils.findRequiredViewAsType(source, R.id.tv_bTempVal, "field 'tv_bTempVal'", TextView.class);
    target.tv_bVolVal = Utils.findRequiredViewAsType(source, R.id.tv_bVolVal, "field 'tv_bVolVal'", TextView.class);
    // setting and exit have no activity field, only a listener, so their descriptions name just
    // the method.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // exit uses the same click-only pattern as setting, and onViewClick tells the two apart by id.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the target, sets each activity field the constructor filled to null, then removes the
   * five listeners and drops the kept views.
   */
  @Override
  public void unbind() {
    ThreeBehindTireActivity target = this.target;
    // Reached on a repeated unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs after this point sees null view fields.
    target.titleBar = null;
    target.iv_threebehindtire_lf = null;
    target.ll_lfPress = null;
    target.ll_lfTemp = null;
    target.ll_lfVol = null;
    target.btn_lfPair = null;
    target.lf_wheel = null;
    target.iv_threebehindtire_rf = null;
    target.ll_rfPress = null;
    target.ll_rfTemp = null;
    target.ll_rfVol = null;
    target.btn_rfPair = null;
    target.rf_wheel = null;
    target.iv_threebehindtire_b = null;
    target.ll_bPress = null;
    target.ll_bTemp = null;
    target.ll_bVol = null;
    target.btn_bPair = null;
    target.b_wheel = null;
    target.tv_lfPressUnit = null;
    target.tv_lfPressVal = null;
    target.tv_lfTempUnit = null;
    target.tv_lfTempVal = null;
    target.tv_lfVolVal = null;
    target.tv_rfPressUnit = null;
    target.tv_rfPressVal = null;
    target.tv_rfTempUnit = null;
    target.tv_rfTempVal = null;
    target.tv_rfVolVal = null;
    target.tv_bPressUnit = null;
    target.tv_bPressVal = null;
    target.tv_bTempUnit = null;
    target.tv_bTempVal = null;
    target.tv_bVolVal = null;

    // Removing the listeners drops their reference to the activity, which the anonymous classes
    // hold through target.
    btnLfPairView.setOnClickListener(null);
    btnLfPairView = null;
    btnRfPairView.setOnClickListener(null);
    btnRfPairView = null;
    btnBPairView.setOnClickListener(null);
    btnBPairView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
