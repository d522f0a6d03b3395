/*
 * ButterKnife.bind(this) in TwoTireStudyActivity creates this binding, and its lookups throw if an
 * id is missing or has the wrong view type. Views given listeners are kept in fields so unbind can
 * detach them, and a second unbind throws.
 */
package com.talbevo.tpms.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevo.tpms.R;

/**
 * Binds TwoTireStudyActivity's titleBar and the two wheel TextViews, and routes clicks on the
 * wheels and exit to onViewClick.
 */
public class TwoTireStudyActivity_ViewBinding implements Unbinder {
  private TwoTireStudyActivity target;

  private View fWheelView;
  private View bWheelView;
  private View exitView;

  /**
   * Uses the window's decor view as the root, so the content view must be set first.
   */
  public TwoTireStudyActivity_ViewBinding(TwoTireStudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TwoTireStudyActivity_ViewBinding(final TwoTireStudyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.f_wheel, "field 'f_wheel' and method 'onViewClick'");
    target.f_wheel = Utils.castView(view, R.id.f_wheel, "field 'f_wheel'", TextView.class);
    fWheelView = view;
    // Debounced: clicks on any debounced view are ignored until a posted re-enable runs, so a
    // quick double tap toggles the wheel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_wheel, "field 'b_wheel' and method 'onViewClick'");
    target.b_wheel = Utils.castView(view, R.id.b_wheel, "field 'b_wheel'", TextView.class);
    bWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // exit gets only a listener, and the activity keeps no field for it.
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
   * Sets target, the three activity fields and the kept views to null, detaching each listener so
   * none keeps the activity reachable.
   */
  @Override
  public void unbind() {
    TwoTireStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.f_wheel = null;
    target.b_wheel = null;

    fWheelView.setOnClickListener(null);
    fWheelView = null;
    bWheelView.setOnClickListener(null);
    bWheelView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
