/*
 * Wires PhotoEditorActivity's layout to its fields and click handlers in ButterKnife's style. The
 * constructor finds each required view by id, throwing with the quoted description if a view is
 * absent or of the wrong class. It assigns field views to the activity and attaches a
 * DebouncingOnClickListener that calls the matching activity method. Each clickable view is also
 * kept in a private field of this binder, so unbind() can detach its listener later. Unbind nulls
 * the activity's view fields and then removes every listener. A second call throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.StartPointSeekBar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class PhotoEditorActivity_ViewBinding implements Unbinder {
  private PhotoEditorActivity target;

  /**
   * Each private View field below is kept only so unbind() can remove that view's click listener;
   * the listeners capture the activity.
   */
  private View filterTabView;

  private View advantageTabView;

  private View btnCloseView;

  private View btnApplyView;

  private View backView;

  private View nextStepView;

  private View brightnessView;

  private View contrastView;

  private View structureView;

  private View cutView;

  private View saturationView;

  private View warmtheningView;

  @UiThread
  public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // tabLayout is taken as a plain View, so no type check is made for it.
    target.tabLayout = Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    // The description names both the field and the method, so a failure message reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.filter_tab, "field 'filterTab' and method 'clickFilterTab'");
    target.filterTab = Utils.castView(view, R.id.filter_tab, "field 'filterTab'", ImageView.class);
    filterTabView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap runs clickFilterTab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.advantage_tab, "field 'advantageTab' and method 'clickAdvantageTab'");
    target.advantageTab = Utils.castView(view, R.id.advantage_tab, "field 'advantageTab'", ImageView.class);
    advantageTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdvantageTab();
      }
    });
    target.advantageLayout = Utils.findRequiredView(source, R.id.advantage_layout, "field 'advantageLayout'");
    target.advantageParamsLayout = Utils.findRequiredView(source, R.id.advantage_params, "field 'advantageParamsLayout'");
    target.advantageDetailLayout = Utils.findRequiredView(source, R.id.advantage_detail_layout, "field 'advantageDetailLayout'");
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'closeAdvantageDetailLayout'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAdvantageDetailLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'applyCurrentAdjust'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", ImageView.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCurrentAdjust();
      }
    });
    target.paramsChoosen = Utils.findRequiredViewAsType(source, R.id.params_choosen, "field 'paramsChoosen'", ImageView.class);
    // The view bound as 'back' runs onBackPressed rather than the method named in its description.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
        // The cancel-click event is logged after onBackPressed has already run for the tap.
        ManagerUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL, "BACK", "");
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'next'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", CustomFontTextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.currentValue = Utils.findRequiredViewAsType(source, R.id.current_value, "field 'currentValue'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", StartPointSeekBar.class);
    // The six adjustment buttons from here on have only click handlers and no activity field;
    // their View references live only in this binder.
    view = Utils.findRequiredView(source, R.id.brightness, "method 'adjustBrightness'");
    brightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.contrast, "method 'adjustContrast'");
    contrastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustContrast();
      }
    });
    view = Utils.findRequiredView(source, R.id.structure, "method 'adjustStructure'");
    structureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustStructure();
      }
    });
    // This id comes from the com.brarofen.base module's R, not the app's own R.
    view = Utils.findRequiredView(source, com.brarofen.base.R.id.cut, "method 'adjustScale'");
    cutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustScale();
      }
    });
    // Saturation and warmth follow the same pattern: one debounced click that picks the adjustment
    // to edit.
    view = Utils.findRequiredView(source, R.id.saturation, "method 'adjustSaturation'");
    saturationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustSaturation();
      }
    });
    view = Utils.findRequiredView(source, R.id.warmthening, "method 'adjustTemperature'");
    warmtheningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustTemperature();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target becomes null here, so a second unbind reaches the throw above.
    PhotoEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold the views after unbinding.
    target.recyclerView = null;
    target.tabLayout = null;
    target.filterTab = null;
    target.advantageTab = null;
    target.advantageLayout = null;
    target.advantageParamsLayout = null;
    target.advantageDetailLayout = null;
    target.paramsChoosen = null;
    target.currentValue = null;
    target.seekBar = null;

    // The anonymous listeners hold target, so each one is removed from its view before the
    // reference is dropped; this way the views stop reaching the activity.
    filterTabView.setOnClickListener(null);
    filterTabView = null;
    advantageTabView.setOnClickListener(null);
    advantageTabView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    brightnessView.setOnClickListener(null);
    brightnessView = null;
    contrastView.setOnClickListener(null);
    contrastView = null;
    structureView.setOnClickListener(null);
    structureView = null;
    cutView.setOnClickListener(null);
    cutView = null;
    saturationView.setOnClickListener(null);
    saturationView = null;
    warmtheningView.setOnClickListener(null);
    warmtheningView = null;
  }
}
