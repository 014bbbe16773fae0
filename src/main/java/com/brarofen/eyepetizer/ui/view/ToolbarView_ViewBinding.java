/*
 * ButterKnife binding for ToolbarView. The constructor looks up each child of the inflated layout
 * by id and stores it in the toolbar's package-private fields, and unbind clears those fields
 * again. It has to run after the layout is inflated, which ToolbarView's constructor ensures by
 * calling ButterKnife.bind right after inflate.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class ToolbarView_ViewBinding implements Unbinder {
  private ToolbarView target;

  @UiThread
  public ToolbarView_ViewBinding(ToolbarView target, View source) {
    this.target = target;

    // The findRequired lookups throw IllegalStateException naming the field when an id is missing
    // from the layout. The AsType variant also fails when the found view has a different class.
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", CustomFontTextView.class);
    target.leftArea = Utils.findRequiredView(source, R.id.left_area_rl, "field 'leftArea'");
    target.rightArea = Utils.findRequiredView(source, R.id.right_area_rl, "field 'rightArea'");
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.rightSecIcon = Utils.findRequiredViewAsType(source, R.id.right_second_icon, "field 'rightSecIcon'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", CustomFontTextView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title_iv, "field 'centerTitle'", CustomFontTextView.class);
    target.shadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarView target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently. After
    // unbinding, the toolbar's setters dereference null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIcon = null;
    target.leftText = null;
    target.leftArea = null;
    target.rightArea = null;
    target.rightIcon = null;
    target.rightSecIcon = null;
    target.rightText = null;
    target.centerTitle = null;
    target.shadow = null;
  }
}
