/*
 * Connects ThreeTireActivity's fields to views in its layout and sends clicks to its onViewClick.
 * For each of the f, lb and rb wheel groups, the constructor looks up the group container, the
 * press, temp and vol rows, the value and unit text views, a pair button and an image. It then
 * binds the setting and exit views. unbind nulls every field and detaches every listener, so the
 * views no longer reach the activity. The constructor runs first and unbind at most once.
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
 * A binder holds one activity from construction until unbind. The Click fields exist only so
 * unbind can detach the listeners.
 */
public class ThreeTireActivity_ViewBinding implements Unbinder {
  private ThreeTireActivity target;

  private View fPairClick;

  private View lbPairClick;

  private View rbPairClick;

  private View settingClick;

  private View exitClick;

  /**
   * Searches the window's decor view, so the activity's content view must already be set. The
   * two-argument form accepts any root view.
   */
  public ThreeTireActivity_ViewBinding(ThreeTireActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order and stop at the first missing or mistyped view. That view throws
   * with the quoted description naming the field, and fields assigned before that point stay set.
   */
  public ThreeTireActivity_ViewBinding(final ThreeTireActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    // The f group binds its container, three rows, then the value and unit texts. Vol has a value
    // view but no unit view among the bound fields.
    target.f_wheel = Utils.findRequiredViewAsType(source, R.id.f_wheel, "field 'f_wheel'", LinearLayout.class);
    target.ll_fPress = Utils.findRequiredViewAsType(source, R.id.ll_fPress, "field 'll_fPress'", LinearLayout.class);
    target.ll_fTemp = Utils.findRequiredViewAsType(source, R.id.ll_fTemp, "field 'll_fTemp'", LinearLayout.class);
    target.ll_fVol = Utils.findRequiredViewAsType(source, R.id.ll_fVol, "field 'll_fVol'", LinearLayout.class);
    target.tv_fPressVal = Utils.findRequiredViewAsType(source, R.id.tv_fPressVal, "field 'tv_fPressVal'", TextView.class);
    target.tv_fPressUnit = Utils.findRequiredViewAsType(source, R.id.tv_fPressUnit, "field 'tv_fPressUnit'", TextView.class);
    target.tv_fTempVal = Utils.findRequiredViewAsType(source, R.id.tv_fTempVal, "field 'tv_fTempVal'", TextView.class);
    target.tv_fTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_fTempUnit, "field 'tv_fTempUnit'", TextView.class);
    target.tv_fVolVal = Utils.findRequiredViewAsType(source, R.id.tv_fVolVal, "field 'tv_fVolVal'", TextView.class);
    // The pair button is both a field and a click source. One lookup feeds castView for the typed
    // field and keeps the raw View for unbind.
    view = Utils.findRequiredView(source, R.id.btn_fPair, "field 'btn_fPair' and method 'onViewClick'");
    target.btn_fPair = Utils.castView(view, R.id.btn_fPair, "field 'btn_fPair'", Button.class);
    fPairClick = view;
    // The debouncing listener filters rapid repeated clicks and forwards the tapped view, so
    // onViewClick receives whichever button was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_threetire_f = Utils.findRequiredViewAsType(source, R.id.iv_threetire_f, "field 'iv_threetire_f'", ImageView.class);
    // The lb group repeats the f group's pattern with lb ids, ending with its pair button and
    // image.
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
    lbPairClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_threetire_lb = Utils.findRequiredViewAsType(source, R.id.iv_threetire_lb, "field 'iv_threetire_lb'", ImageView.class);
    // The rb group repeats the same pattern with rb ids.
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
    rbPairClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_threetire_rb = Utils.findRequiredViewAsType(source, R.id.iv_threetire_rb, "field 'iv_threetire_rb'", ImageView.class);
    // setting and exit are bound only as click sources, with no activity field.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClick'");
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClick'");
    exitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls the activity's fields, then detaches each listener from its
   * view.
   */
  @Override
  public void unbind() {
    ThreeTireActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the already-nulled click
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above fails on any later call.
    this.target = null;

    target.titleBar = null;
    target.f_wheel = null;
    target.ll_fPress = null;
    target.ll_fTemp = null;
    target.ll_fVol = null;
    target.tv_fPressVal = null;
    target.tv_fPressUnit = null;
    target.tv_fTempVal = null;
    target.tv_fTempUnit = null;
    target.tv_fVolVal = null;
    target.btn_fPair = null;
    target.iv_threetire_f = null;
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
    target.iv_threetire_lb = null;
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
    target.iv_threetire_rb = null;

    // Each anonymous listener keeps a reference to target. A view left holding one would keep the
    // activity reachable after unbind.
    fPairClick.setOnClickListener(null);
    fPairClick = null;
    lbPairClick.setOnClickListener(null);
    lbPairClick = null;
    rbPairClick.setOnClickListener(null);
    rbPairClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    exitClick.setOnClickListener(null);
    exitClick = null;
  }
}
