/*
 * Binds a ThreeTireStudyActivity's layout views to its fields and click handler with Butter Knife,
 * and releases them again. The constructor looks up the title bar and three wheel text views, and
 * attaches debounced listeners to the three wheel views and the exit view that all forward to
 * target.onViewClick. It keeps its own references to those four clicked views so unbind can detach
 * their listeners. Unbind may run only once per binding.
 */
package com.talbevo.tpms.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevo.tpms.R;

public class ThreeTireStudyActivity_ViewBinding implements Unbinder {
  private ThreeTireStudyActivity target;

  private View fWheelView;

  private View lbWheelView;

  private View rbWheelView;

  private View exitView;

  public ThreeTireStudyActivity_ViewBinding(ThreeTireStudyActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ThreeTireStudyActivity_ViewBinding(final ThreeTireStudyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.f_wheel, "field 'f_wheel' and method 'onViewClick'");
    target.f_wheel = Utils.castView(view, R.id.f_wheel, "field 'f_wheel'", TextView.class);
    // Kept here so unbind can remove the listener after the activity's field is cleared.
    fWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lb_wheel, "field 'lb_wheel' and method 'onViewClick'");
    target.lb_wheel = Utils.castView(view, R.id.lb_wheel, "field 'lb_wheel'", TextView.class);
    lbWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wheel, "field 'rb_wheel' and method 'onViewClick'");
    target.rb_wheel = Utils.castView(view, R.id.rb_wheel, "field 'rb_wheel'", TextView.class);
    rbWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Exit is bound only for clicks, with no activity field, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeTireStudyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.f_wheel = null;
    target.lb_wheel = null;
    target.rb_wheel = null;

    // Removing listeners drops the views' hold on the anonymous listeners, which capture the
    // activity.
    fWheelView.setOnClickListener(null);
    fWheelView = null;
    lbWheelView.setOnClickListener(null);
    lbWheelView = null;
    rbWheelView.setOnClickListener(null);
    rbWheelView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
