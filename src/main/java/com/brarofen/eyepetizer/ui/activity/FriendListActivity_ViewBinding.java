/*
 * Binds and clears the two view fields of FriendListActivity. The constructor looks up the toolbar
 * and the search edit text in the source view, failing if either is absent, and unbind nulls both
 * fields.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  @UiThread
  public FriendListActivity_ViewBinding(FriendListActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, 2131429452, "field 'toolbarView'", SearchToolbar.class);
    target.searchText = Utils.findRequiredViewAsType(source, 2131427971, "field 'searchText'", CustomFontEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.searchText = null;
  }
}
