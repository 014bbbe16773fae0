/*
 * Binds SchoolSearchActivity's toolbar, edit text and item view to their layout ids, and unbind
 * clears all three fields.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;

public class SchoolSearchActivity_ViewBinding implements Unbinder {
  private SchoolSearchActivity target;

  @UiThread
  public SchoolSearchActivity_ViewBinding(SchoolSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", SearchToolbar.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.custom_font_edit_text, "field 'searchText'", CustomFontEditText.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSearchActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.toolbarView = null;
    target.searchText = null;
    target.tvItem = null;
  }
}
