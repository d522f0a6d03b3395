/*
 * Wires the two-wheel monitor screen to TwoTireActivity. The constructor stores the title bar and
 * the two pair buttons. For wheels f and b it also stores the container, the image, the pressure,
 * temperature and voltage rows, and their value and unit texts. The pair buttons, setting and exit
 * get debounced listeners that call onViewClick(View), and those four views are kept here so
 * unbind can detach them. A second unbind throws.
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
 * Binds TwoTireActivity's fields and click handlers to views by id and releases them in unbind.
 */
public class TwoTireActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and null here marks the binding as already released.
   */
  private TwoTireActivity target;

  /**
   * Fields for views with listeners. They are declared with b first but bound with f first, an
   * order that has no effect.
   */
  private View btnBPairView;
  private View btnFPairView;
  private View settingView;
  private View exitView;

  /**
   * Searches from the window's decor view, so the activity must have set its content view first.
   */
  public TwoTireActivity_ViewBinding(TwoTireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view type throws at that lookup, and fields already assigned on the
   * activity stay set.
   */
  public TwoTireActivity_ViewBinding(final TwoTireActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    // The front pair button is bound before the back one. Both share onViewClick, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.btn_fPair, "field 'btn_fPair' and method 'onViewClick'");
    target.btn_fPair = Utils.castView(view, R.id.btn_fPair, "field 'btn_fPair'", Button.class);
    btnFPairView = view;
    // Debounced: clicks on any debounced view are dropped until a posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bPair, "field 'btn_bPair' and method 'onViewClick'");
    target.btn_bPair = Utils.castView(view, R.id.btn_bPair, "field 'btn_bPair'", Button.class);
    btnBPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views for the f wheel need no listener, so each one takes a single findRequiredViewAsType
    // call.
    target.f_wheel = Utils.findRequiredViewAsType(source, R.id.f_wheel, "field 'f_wheel'", LinearLayout.class);
    target.iv_twotire_f = Utils.findRequiredViewAsType(source, R.id.iv_twotire_f, "field 'iv_twotire_f'", ImageView.class);
    target.tv_fPressVal = Utils.findRequiredViewAsType(source, R.id.tv_fPressVal, "field 'tv_fPressVal'", TextView.class);
    target.tv_fPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_fPressUnit, "field 'tv_fPressUnit'", TextView.class);
    target.tv_fVolVal = Utils.findRequiredViewAsType(source, R.id.tv_fVolVal, "field 'tv_fVolVal'", TextView.class);
    target.ll_fPress = Utils.findRequiredViewAsType(source, R.id.ll_fPress, "field 'll_fPress'", LinearLayout.class);
    target.ll_fVol = Utils.findRequiredViewAsType(source, R.id.ll_fVol, "field 'll_fVol'", LinearLayout.class);
    target.ll_fTemp = Utils.findRequiredViewAsType(source, R.id.ll_fTemp, "field 'll_fTemp'", LinearLayout.class);
    target.tv_fTempVal = Utils.findRequiredViewAsType(source, R.id.tv_fTempVal, "field 'tv_fTempVal'", TextView.class);
    target.tv_fTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_fTempUnit, "field 'tv_fTempUnit'", TextView.class);
    // The b wheel's views follow in the same field-only way.
    target.b_wheel = Utils.findRequiredViewAsType(source, R.id.b_wheel, "field 'b_wheel'", LinearLayout.class);
    target.iv_twotire_b = Utils.findRequiredViewAsType(source, R.id.iv_twotire_b, "field 'iv_twotire_b'", ImageView.class);
    target.tv_bPressVal = Utils.findRequiredViewAsType(source, R.id.tv_bPressVal, "field 'tv_bPressVal'", TextView.class);
    target.tv_bPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_bPressUnit, "field 'tv_bPressUnit'", TextView.class);
    target.ll_bPress = Utils.findRequiredViewAsType(source, R.id.ll_bPress, "field 'll_bPress'", LinearLayout.class);
    target.ll_bTemp = Utils.findRequiredViewAsType(source, R.id.ll_bTemp, "field 'll_bTemp'", LinearLayout.class);
    target.tv_bTempVal = Utils.findRequiredViewAsType(source, R.id.tv_bTempVal, "field 'tv_bTempVal'", TextView.class);
    target.tv_bTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_bTempUnit, "field 'tv_bTempUnit'", TextView.class);
    target.ll_bVol = Utils.findRequiredViewAsType(source, R.id.ll_bVol, "field 'll_bVol'", LinearLayout.class);
    target.tv_bVolVal = Utils.findRequiredViewAsType(source, R.id.tv_bVolVal, "field 'tv_bVolVal'", TextView.class);
    // setting and exit have no activity field and are bound only to route clicks.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
   * Clears target first, sets each activity field that the constructor filled to null, then
   * detaches the four listeners.
   */
  @Override
  public void unbind() {
    TwoTireActivity target = this.target;
    // Thrown on the second unbind, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null for any code that runs afterwards.
    target.titleBar = null;
    target.btn_fPair = null;
    target.btn_bPair = null;
    target.f_wheel = null;
    target.iv_twotire_f = null;
    target.tv_fPressVal = null;
    target.tv_fPressUnit = null;
    target.tv_fVolVal = null;
    target.ll_fPress = null;
    target.ll_fVol = null;
    target.ll_fTemp = null;
    target.tv_fTempVal = null;
    target.tv_fTempUnit = null;
    target.b_wheel = null;
    target.iv_twotire_b = null;
    target.tv_bPressVal = null;
    target.tv_bPressUnit = null;
    target.ll_bPress = null;
    target.ll_bTemp = null;
    target.tv_bTempVal = null;
    target.tv_bTempUnit = null;
    target.ll_bVol = null;
    target.tv_bVolVal = null;

    // Detaching the listeners removes their hold on the activity through target.
    btnBPairView.setOnClickListener(null);
    btnBPairView = null;
    btnFPairView.setOnClickListener(null);
    btnFPairView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
