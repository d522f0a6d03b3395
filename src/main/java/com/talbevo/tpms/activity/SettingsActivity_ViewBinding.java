/*
 * Wires the settings screen's views to SettingsActivity. The constructor looks up each view by id,
 * stores it in the activity's field, and attaches a click listener to the clickable ones. Every
 * listener forwards to the single onViewClick(View) method, which tells the views apart by their
 * id. Views that get a listener are also kept in private fields so unbind can detach the listeners
 * later. A binding is used once: after unbind it holds no target, and a second unbind throws.
 */
package com.talbevo.tpms.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevo.tpms.R;

/**
 * Binds SettingsActivity's fields and click handlers to views by id and releases them in unbind.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set in the constructor and cleared by unbind, which uses null here to
   * detect a repeated call.
   */
  private SettingsActivity target;

  /**
   * Each of these keeps a view that received a click listener, so unbind can remove the listener
   * without looking the view up again.
   */
  private View tvSelectCarTypeView;
  private View btnLanZnSimpleView;
  private View btnLanZnMultiView;
  private View btnLanVNView;
  private View btnLanEnglishView;
  private View tvLowLimPreValView;
  private View tvUppLimPreValView;
  private View tvTempAlarmValView;
  private View exitView;
  private View btnCTempView;
  private View btnFTempView;
  private View btnBarView;
  private View btnPsiView;
  private View btnKpaView;
  private View btnKgcmView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or each required lookup fails.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order, and the first one that fails throws, leaving the fields
   * assigned before it in place on the activity.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and the description string
    // only goes into that error message. castView then checks that the view is a TextView and
    // throws on a type mismatch.
    view = Utils.findRequiredView(source, R.id.tv_select_carType, "field 'tv_select_carType' and method 'onViewClick'");
    target.tv_select_carType = Utils.castView(view, R.id.tv_select_carType, "field 'tv_select_carType'", TextView.class);
    tvSelectCarTypeView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until its posted re-enable
    // runs, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The four language buttons follow the same find, cast, store and listen steps, differing only
    // in id and field.
    view = Utils.findRequiredView(source, R.id.btn_lanZnSimple, "field 'btn_lanZnSimple' and method 'onViewClick'");
    target.btn_lanZnSimple = Utils.castView(view, R.id.btn_lanZnSimple, "field 'btn_lanZnSimple'", Button.class);
    btnLanZnSimpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lanZnMulti, "field 'btn_lanZnMulti' and method 'onViewClick'");
    target.btn_lanZnMulti = Utils.castView(view, R.id.btn_lanZnMulti, "field 'btn_lanZnMulti'", Button.class);
    btnLanZnMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lanVN, "field 'btn_lanVN' and method 'onViewClick'");
    target.btn_lanVN = Utils.castView(view, R.id.btn_lanVN, "field 'btn_lanVN'", Button.class);
    btnLanVNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lanEnglish, "field 'btn_lanEnglish' and method 'onViewClick'");
    target.btn_lanEnglish = Utils.castView(view, R.id.btn_lanEnglish, "field 'btn_lanEnglish'", Button.class);
    btnLanEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The three limit value texts are clickable, while the unit text bound after each one gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_lowLimPreVal, "field 'tv_lowLimPreVal' and method 'onViewClick'");
    target.tv_lowLimPreVal = Utils.castView(view, R.id.tv_lowLimPreVal, "field 'tv_lowLimPreVal'", TextView.class);
    tvLowLimPreValView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and type check for views that need a field but no
    // listener.
    target.tv_lowLimPreUnit = Utils.findRequiredViewAsType(source, R.id.tv_lowLimPreUnit, "field 'tv_lowLimPreUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_uppLimPreVal, "field 'tv_uppLimPreVal' and method 'onViewClick'");
    target.tv_uppLimPreVal = Utils.castView(view, R.id.tv_uppLimPreVal, "field 'tv_uppLimPreVal'", TextView.class);
    tvUppLimPreValView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_uppLimPreUnit = Utils.findRequiredViewAsType(source, R.id.tv_uppLimPreUnit, "field 'tv_uppLimPreUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tempAlarmVal, "field 'tv_tempAlarmVal' and method 'onViewClick'");
    target.tv_tempAlarmVal = Utils.castView(view, R.id.tv_tempAlarmVal, "field 'tv_tempAlarmVal'", TextView.class);
    tvTempAlarmValView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_tempAlarmUnit = Utils.findRequiredViewAsType(source, R.id.tv_tempAlarmUnit, "field 'tv_tempAlarmUnit'", TextView.class);
    // Both temperature unit buttons share onViewClick, which has to switch on the clicked id to
    // choose between them.
    view = Utils.findRequiredView(source, R.id.btn_cTemp, "field 'btn_cTemp' and method 'onViewClick'");
    target.btn_cTemp = Utils.castView(view, R.id.btn_cTemp, "field 'btn_cTemp'", Button.class);
    btnCTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fTemp, "field 'btn_fTemp' and method 'onViewClick'");
    target.btn_fTemp = Utils.castView(view, R.id.btn_fTemp, "field 'btn_fTemp'", Button.class);
    btnFTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The four pressure unit buttons are bound here in psi, bar, kgcm, kpa order. unbind releases
    // them in another order, which makes no difference because each one is handled on its own.
    view = Utils.findRequiredView(source, R.id.btn_psi, "field 'btn_psi' and method 'onViewClick'");
    target.btn_psi = Utils.castView(view, R.id.btn_psi, "field 'btn_psi'", Button.class);
    btnPsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bar, "field 'btn_bar' and method 'onViewClick'");
    target.btn_bar = Utils.castView(view, R.id.btn_bar, "field 'btn_bar'", Button.class);
    btnBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kgcm, "field 'btn_kgcm' and method 'onViewClick'");
    target.btn_kgcm = Utils.castView(view, R.id.btn_kgcm, "field 'btn_kgcm'", Button.class);
    btnKgcmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kpa, "field 'btn_kpa' and method 'onViewClick'");
    target.btn_kpa = Utils.castView(view, R.id.btn_kpa, "field 'btn_kpa'", Button.class);
    btnKpaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The five CheckBoxes are only stored as fields, and this class attaches no listener to them.
    target.connAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.connAlarmSwitch, "field 'connAlarmSwitch'", CheckBox.class);
    target.suspendSwitch = Utils.findRequiredViewAsType(source, R.id.suspendSwitch, "field 'suspendSwitch'", CheckBox.class);
    target.soundAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.soundAlarmSwitch, "field 'soundAlarmSwitch'", CheckBox.class);
    target.dialogAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.dialogAlarmSwitch, "field 'dialogAlarmSwitch'", CheckBox.class);
    target.lowPowerAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.lowPowerAlarmSwitch, "field 'lowPowerAlarmSwitch'", CheckBox.class);
    // exit has no field on the activity, only a listener, so its description names just the
    // method.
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
   * Clears the target first, then sets each activity field that the constructor filled back to
   * null, then removes every listener and drops the kept views.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so any code on the activity that runs later
    // must not use them.
    target.tv_select_carType = null;
    target.btn_lanZnSimple = null;
    target.btn_lanZnMulti = null;
    target.btn_lanVN = null;
    target.btn_lanEnglish = null;
    target.tv_lowLimPreVal = null;
    target.tv_lowLimPreUnit = null;
    target.tv_uppLimPreVal = null;
    target.tv_uppLimPreUnit = null;
    target.tv_tempAlarmVal = null;
    target.tv_tempAlarmUnit = null;
    target.btn_cTemp = null;
    target.btn_fTemp = null;
    target.btn_psi = null;
    target.btn_bar = null;
    target.btn_kgcm = null;
    target.btn_kpa = null;
    target.connAlarmSwitch = null;
    target.suspendSwitch = null;
    target.soundAlarmSwitch = null;
    target.dialogAlarmSwitch = null;
    target.lowPowerAlarmSwitch = null;

    // Setting the listener to null stops the anonymous listeners, which hold the activity through
    // target, from keeping it reachable through the views.
    tvSelectCarTypeView.setOnClickListener(null);
    tvSelectCarTypeView = null;
    btnLanZnSimpleView.setOnClickListener(null);
    btnLanZnSimpleView = null;
    btnLanZnMultiView.setOnClickListener(null);
    btnLanZnMultiView = null;
    btnLanVNView.setOnClickListener(null);
    btnLanVNView = null;
    btnLanEnglishView.setOnClickListener(null);
    btnLanEnglishView = null;
    tvLowLimPreValView.setOnClickListener(null);
    tvLowLimPreValView = null;
    tvUppLimPreValView.setOnClickListener(null);
    tvUppLimPreValView = null;
    tvTempAlarmValView.setOnClickListener(null);
    tvTempAlarmValView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    btnCTempView.setOnClickListener(null);
    btnCTempView = null;
    btnFTempView.setOnClickListener(null);
    btnFTempView = null;
    btnBarView.setOnClickListener(null);
    btnBarView = null;
    btnPsiView.setOnClickListener(null);
    btnPsiView = null;
    btnKpaView.setOnClickListener(null);
    btnKpaView = null;
    btnKgcmView.setOnClickListener(null);
    btnKgcmView = null;
  }
}
