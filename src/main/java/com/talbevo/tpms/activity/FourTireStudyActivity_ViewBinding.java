/*
 * Connects FourTireStudyActivity's annotated fields and click handler to the views in its layout,
 * using ButterKnife's helper methods. The constructor finds each view by id, assigns the matching
 * field and installs a listener that forwards to onViewClick. unbind reverses all of this and can
 * run only once.
 */
package com.talbevo.tpms.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevo.tpms.R;

public class FourTireStudyActivity_ViewBinding implements Unbinder {
  private FourTireStudyActivity target;

  /**
   * These references are kept so unbind can remove the listeners after the activity's fields have
   * been set to null.
   */
  private View lfWheelView;

  private View rfWheelView;

  private View lbWheelView;

  private View rbWheelView;

  private View exitView;

  /**
   * With no explicit root, views are searched under the window's decor view, so the activity must
   * already have set its content view.
   */
  public FourTireStudyActivity_ViewBinding(FourTireStudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FourTireStudyActivity_ViewBinding(final FourTireStudyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, and
    // castView fails if the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lf_wheel, "field 'lf_wheel' and method 'onViewClick'");
    target.lf_wheel = Utils.castView(view, R.id.lf_wheel, "field 'lf_wheel'", TextView.class);
    lfWheelView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too close together before
    // forwarding to onViewClick, so a quick double tap does not toggle a wheel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rf_wheel, "field 'rf_wheel' and method 'onViewClick'");
    target.rf_wheel = Utils.castView(view, R.id.rf_wheel, "field 'rf_wheel'", TextView.class);
    rfWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lb_wheel, "field 'lb_wheel' and method 'onViewClick'");
    target.lb_wheel = Utils.castView(view, R.id.lb_wheel, "field 'lb_wheel'", TextView.class);
    lbWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wheel, "field 'rb_wheel' and method 'onViewClick'");
    target.rb_wheel = Utils.castView(view, R.id.rb_wheel, "field 'rb_wheel'", TextView.class);
    rbWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The exit button has no field in the activity, so only its listener is bound and tracked.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FourTireStudyActivity target = this.target;
    // Setting target to null on the first call makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lf_wheel = null;
    target.rf_wheel = null;
    target.lb_wheel = null;
    target.rb_wheel = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the anonymous classes.
    lfWheelView.setOnClickListener(null);
    lfWheelView = null;
    rfWheelView.setOnClickListener(null);
    rfWheelView = null;
    lbWheelView.setOnClickListener(null);
    lbWheelView = null;
    rbWheelView.setOnClickListener(null);
    rbWheelView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
