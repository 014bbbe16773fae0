/*
 * Extends the parent binding to wire HomeTabFragment's all-category button, search button and
 * calendar image by id, while CommonTabFragment_ViewBinding handles the shared fields.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class HomeTabFragment_ViewBinding extends CommonTabFragment_ViewBinding {
  private HomeTabFragment target;

  @UiThread
  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    // The parent binds its own fields first, so this constructor looks up only the three extra
    // views.
    super(target, source);

    this.target = target;

    target.allCategoryBtn = Utils.findRequiredView(source, R.id.all_category, "field 'allCategoryBtn'");
    target.searchBtn = Utils.findRequiredView(source, R.id.home_search_btn, "field 'searchBtn'");
    target.calendarBtn = Utils.findRequiredViewAsType(source, R.id.calendar_btn, "field 'calendarBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    // Throws on a second call because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBtn = null;
    target.calendarBtn = null;

    // This class's fields are cleared before the parent clears the shared ones.
    super.unbind();
  }
}
