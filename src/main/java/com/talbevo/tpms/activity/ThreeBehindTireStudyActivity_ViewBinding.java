/*
 * Connects ThreeBehindTireStudyActivity's fields to views in its layout. The constructor finds
 * each view by id under the source view and stores it in the activity. It also routes taps on the
 * three wheel views and the exit view to onViewClick through debouncing listeners. unbind undoes
 * this by clearing the fields and detaching the listeners.
 */
package com.talbevo.tpms.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevo.tpms.R;

public class ThreeBehindTireStudyActivity_ViewBinding implements Unbinder {
  private ThreeBehindTireStudyActivity target;

  private View lfWheelClick;

  private View rfWheelClick;

  private View bWheelClick;

  private View exitClick;

  /**
   * Searches the window's decor view, so it works only after the activity's content view has been
   * set.
   */
  public ThreeBehindTireStudyActivity_ViewBinding(ThreeBehindTireStudyActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ThreeBehindTireStudyActivity_ViewBinding(final ThreeBehindTireStudyActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is absent or the view has another type. The
    // quoted text names the field or method in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lf_wheel, "field 'lf_wheel' and method 'onViewClick'");
    target.lf_wheel = Utils.castView(view, R.id.lf_wheel, "field 'lf_wheel'", TextView.class);
    lfWheelClick = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the tapped view on to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rf_wheel, "field 'rf_wheel' and method 'onViewClick'");
    target.rf_wheel = Utils.castView(view, R.id.rf_wheel, "field 'rf_wheel'", TextView.class);
    rfWheelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_wheel, "field 'b_wheel' and method 'onViewClick'");
    target.b_wheel = Utils.castView(view, R.id.b_wheel, "field 'b_wheel'", TextView.class);
    bWheelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The exit view has no activity field. It is held here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClick'");
    exitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeBehindTireStudyActivity target = this.target;
    // A second unbind fails here, because target is cleared first on the initial call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lf_wheel = null;
    target.rf_wheel = null;
    target.b_wheel = null;

    // Each anonymous listener captures target. Detaching them stops the views from keeping the
    // activity reachable.
    lfWheelClick.setOnClickListener(null);
    lfWheelClick = null;
    rfWheelClick.setOnClickListener(null);
    rfWheelClick = null;
    bWheelClick.setOnClickListener(null);
    bWheelClick = null;
    exitClick.setOnClickListener(null);
    exitClick = null;
  }
}
