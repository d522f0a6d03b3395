/*
 * Connects a FourTireActivity to its layout: the constructor looks up each view by id under a root
 * view, casts it into the matching activity field, and attaches click listeners that all call the
 * activity's onViewClick. Four groups of wheel views, prefixed lf, rf, lb and rb, are bound the
 * same way, each with a pair button; the setting and exit views get only a listener. unbind
 * reverses this by nulling the fields and detaching the listeners, and succeeds only once.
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

public class FourTireActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private FourTireActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views; setting and exit have no
   * activity field, so these are their only references.
   */
  private View btnLfPairView;
  private View btnRfPairView;
  private View btnLbPairView;
  private View btnRbPairView;
  private View settingView;
  private View exitView;

  public FourTireActivity_ViewBinding(FourTireActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FourTireActivity_ViewBinding(final FourTireActivity target, View source) {
    // Every lookup is required: Butter Knife's Utils throws an IllegalStateException carrying the
    // description string when an id is missing under source or a view has the wrong type, so the
    // layout and these ids must stay in step.
    this.target = target;

    // Reused for each view that needs both a typed field and a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.lf_wheel = Utils.findRequiredViewAsType(source, R.id.lf_wheel, "field 'lf_wheel'", LinearLayout.class);
    target.ll_lfPress = Utils.findRequiredViewAsType(source, R.id.ll_lfPress, "field 'll_lfPress'", LinearLayout.class);
    target.ll_lfTemp = Utils.findRequiredViewAsType(source, R.id.ll_lfTemp, "field 'll_lfTemp'", LinearLayout.class);
    target.ll_lfVol = Utils.findRequiredViewAsType(source, R.id.ll_lfVol, "field 'll_lfVol'", LinearLayout.class);
    target.tv_lfPressVal = Utils.findRequiredViewAsType(source, R.id.tv_lfPressVal, "field 'tv_lfPressVal'", TextView.class);
    target.tv_lfPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_lfPressUnit, "field 'tv_lfPressUnit'", TextView.class);
    target.tv_lfTempVal = Utils.findRequiredViewAsType(source, R.id.tv_lfTempVal, "field 'tv_lfTempVal'", TextView.class);
    target.tv_lfTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_lfTempUnit, "field 'tv_lfTempUnit'", TextView.class);
    target.tv_lfVolVal = Utils.findRequiredViewAsType(source, R.id.tv_lfVolVal, "field 'tv_lfVolVal'", TextView.class);
    // Looked up once as a plain View so the same object can be cast into the typed field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_lfPair, "field 'btn_lfPair' and method 'onViewClick'");
    target.btn_lfPair = Utils.castView(view, R.id.btn_lfPair, "field 'btn_lfPair'", Button.class);
    btnLfPairView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // it, so a fast double tap reaches onViewClick once; the anonymous class captures target,
    // which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so telling the buttons apart is left to
        // onViewClick, which receives the clicked view.
        target.onViewClick(p0);
      }
    });
    target.iv_fourtire_lf = Utils.findRequiredViewAsType(source, R.id.iv_fourtire_lf, "field 'iv_fourtire_lf'", ImageView.class);
    target.rf_wheel = Utils.findRequiredViewAsType(source, R.id.rf_wheel, "field 'rf_wheel'", LinearLayout.class);
    target.ll_rfPress = Utils.findRequiredViewAsType(source, R.id.ll_rfPress, "field 'll_rfPress'", LinearLayout.class);
    target.ll_rfTemp = Utils.findRequiredViewAsType(source, R.id.ll_rfTemp, "field 'll_rfTemp'", LinearLayout.class);
    target.ll_rfVol = Utils.findRequiredViewAsType(source, R.id.ll_rfVol, "field 'll_rfVol'", LinearLayout.class);
    target.tv_rfPressVal = Utils.findRequiredViewAsType(source, R.id.tv_rfPressVal, "field 'tv_rfPressVal'", TextView.class);
    target.tv_rfPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_rfPressUnit, "field 'tv_rfPressUnit'", TextView.class);
    target.tv_rfTempVal = Utils.findRequiredViewAsType(source, R.id.tv_rfTempVal, "field 'tv_rfTempVal'", TextView.class);
    target.tv_rfTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_rfTempUnit, "field 'tv_rfTempUnit'", TextView.class);
    target.tv_rfVolVal = Utils.findRequiredViewAsType(source, R.id.tv_rfVolVal, "field 'tv_rfVolVal'", TextView.class);
    // Same pattern as the lf pair button; each group binds its pair button between its value text
    // views and its image.
    view = Utils.findRequiredView(source, R.id.btn_rfPair, "field 'btn_rfPair' and method 'onViewClick'");
    target.btn_rfPair = Utils.castView(view, R.id.btn_rfPair, "field 'btn_rfPair'", Button.class);
    btnRfPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_fourtire_rf = Utils.findRequiredViewAsType(source, R.id.iv_fourtire_rf, "field 'iv_fourtire_rf'", ImageView.class);
    target.lb_wheel = Utils.findRequiredViewAsType(source, R.id.lb_wheel, "field 'lb_wheel'", LinearLayout.class);
    target.ll_lbPress = Utils.findRequiredViewAsType(source, R.id.ll_lbPress, "field 'll_lbPress'", LinearLayout.class);
    target.ll_lbTemp = Utils.findRequiredViewAsType(source, R.id.ll_lbTemp, "field 'll_lbTemp'", LinearLayout.class);
    target.ll_lbVol = Utils.findRequiredViewAsType(source, R.id.ll_lbVol, "field 'll_lbVol'", LinearLayout.class);
    target.tv_lbPressVal = Utils.findRequiredViewAsType(source, R.id.tv_lbPressVal, "field 'tv_lbPressVal'", TextView.class);
    target.tv_lbPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_lbPressUnit, "field 'tv_lbPressUnit'", TextView.class);
    target.tv_lbTempVal = Utils.findRequiredViewAsType(source, R.id.tv_lbTempVal, "field 'tv_lbTempVal'", TextView.class);
    target.tv_lbTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_lbTempUnit, "field 'tv_lbTempUnit'", TextView.class);
    target.tv_lbVolVal = Utils.findRequiredViewAsType(source, R.id.tv_lbVolVal, "field 'tv_lbVolVal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_lbPair, "field 'btn_lbPair' and method 'onViewClick'");
    target.btn_lbPair = Utils.castView(view, R.id.btn_lbPair, "field 'btn_lbPair'", Button.class);
    btnLbPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_fourtire_lb = Utils.findRequiredViewAsType(source, R.id.iv_fourtire_lb, "field 'iv_fourtire_lb'", ImageView.class);
    target.rb_wheel = Utils.findRequiredViewAsType(source, R.id.rb_wheel, "field 'rb_wheel'", LinearLayout.class);
    target.ll_rbPress = Utils.findRequiredViewAsType(source, R.id.ll_rbPress, "field 'll_rbPress'", LinearLayout.class);
    target.ll_rbTemp = Utils.findRequiredViewAsType(source, R.id.ll_rbTemp, "field 'll_rbTemp'", LinearLayout.class);
    target.ll_rbVol = Utils.findRequiredViewAsType(source, R.id.ll_rbVol, "field 'll_rbVol'", LinearLayout.class);
    target.tv_rbPressVal = Utils.findRequiredViewAsType(source, R.id.tv_rbPressVal, "field 'tv_rbPressVal'", TextView.class);
    target.tv_rbPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_rbPressUnit, "field 'tv_rbPressUnit'", TextView.class);
    target.tv_rbTempVal = Utils.findRequiredViewAsType(source, R.id.tv_rbTempVal, "field 'tv_rbTempVal'", TextView.class);
    target.tv_rbTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_rbTempUnit, "field 'tv_rbTempUnit'", TextView.class);
    target.tv_rbVolVal = Utils.findRequiredViewAsType(source, R.id.tv_rbVolVal, "field 'tv_rbVolVal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rbPair, "field 'btn_rbPair' and method 'onViewClick'");
    target.btn_rbPair = Utils.castView(view, R.id.btn_rbPair, "field 'btn_rbPair'", Button.class);
    btnRbPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_fourtire_rb = Utils.findRequiredViewAsType(source, R.id.iv_fourtire_rb, "field 'iv_fourtire_rb'", ImageView.class);
    // Only a listener is attached; the activity has no field for this view, hence the shorter
    // description used in a lookup failure message.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Handled like setting; both clicks end up in onViewClick alongside the four pair buttons.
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
   * Works in three steps: claim and clear the target, null the activity's view fields, then detach
   * every listener.
   */
  @Override
  public void unbind() {
    FourTireActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released, while the local copy is still
    // used below.
    this.target = null;

    // Drops the activity's references to the views; activity code reading these fields after
    // unbind sees null.
    target.titleBar = null;
    target.lf_wheel = null;
    target.ll_lfPress = null;
    target.ll_lfTemp = null;
    target.ll_lfVol = null;
    target.tv_lfPressVal = null;
    target.tv_lfPressUnit = null;
    target.tv_lfTempVal = null;
    target.tv_lfTempUnit = null;
    target.tv_lfVolVal = null;
    target.btn_lfPair = null;
    target.iv_fourtire_lf = null;
    target.rf_wheel = null;
    target.ll_rfPress = null;
    target.ll_rfTemp = null;
    target.ll_rfVol = null;
    target.tv_rfPressVal = null;
    target.tv_rfPressUnit = null;
    target.tv_rfTempVal = null;
    target.tv_rfTempUnit = null;
    target.tv_rfVolVal = null;
    target.btn_rfPair = null;
    target.iv_fourtire_rf = null;
    target.lb_wheel = null;
    target.ll_lbPress = null;
    target.ll_lbTemp = null;
    target.ll_lbVol = null;
    target.tv_lbPressVal = null;
    target.tv_lbPressUnit = null;
    target.tv_lbTempVal = null;
    target.tv_lbTempUnit = null;
    target.tv_lbVolVal = null;
    target.btn_lbPair = null;
    target.iv_fourtire_lb = null;
    target.rb_wheel = null;
    target.ll_rbPress = null;
    target.ll_rbTemp = null;
    target.ll_rbVol = null;
    target.tv_rbPressVal = null;
    target.tv_rbPressUnit = null;
    target.tv_rbTempVal = null;
    target.tv_rbTempUnit = null;
    target.tv_rbVolVal = null;
    target.btn_rbPair = null;
    target.iv_fourtire_rb = null;

    // Removing each listener drops its captured reference to the activity, then the stored view
    // reference is cleared as well.
    btnLfPairView.setOnClickListener(null);
    btnLfPairView = null;
    btnRfPairView.setOnClickListener(null);
    btnRfPairView = null;
    btnLbPairView.setOnClickListener(null);
    btnLbPairView = null;
    btnRbPairView.setOnClickListener(null);
    btnRbPairView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    // Last listener; after this the binding holds no views and no activity.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
