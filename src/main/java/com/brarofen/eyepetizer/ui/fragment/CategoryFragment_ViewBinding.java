/*
 * Binds CategoryFragment's listViewCategory to the required view list_view_category inside the
 * source view. Utils.findRequiredView reports the named field if the view is not there. unbind
 * sets that field back to null.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class CategoryFragment_ViewBinding implements Unbinder {

  private CategoryFragment target;

  public CategoryFragment_ViewBinding(final CategoryFragment target,
      View source) {

  
  this.target = target;
    target.listViewCategory = (RecyclerView) Utils.findRequiredView(source,
        R.id.list_view_category, "field 'listViewCategory'");

  }

  @Override public void unbind() {
    target.listViewCategory = null;

  }
}
