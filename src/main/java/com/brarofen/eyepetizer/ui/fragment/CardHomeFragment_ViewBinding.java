/*
 * Binds CardHomeFragment's three extra views from the inflated layout after the base binding has
 * bound the shared tab views; unbind clears the target and two of these fields, then lets the base
 * class clear its own.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class CardHomeFragment_ViewBinding extends CardTabFragment_ViewBinding {
  private CardHomeFragment target;

  @UiThread
  public CardHomeFragment_ViewBinding(CardHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.allCategoryBtn = Utils.findRequiredView(source, R.id.all_category_layout, "field 'allCategoryBtn'");
    target.searchBtn = Utils.findRequiredView(source, R.id.search_layout, "field 'searchBtn'");
    // findRequiredViewAsType throws when the layout lacks the id or the view is not an ImageView.
    target.calendarBtn = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'calendarBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CardHomeFragment target = this.target;
    // A second unbind call throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBtn = null;
    target.calendarBtn = null;

    super.unbind();
  }
}
