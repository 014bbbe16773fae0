/*
 * Binds SearchAllActivity's toolbar for ButterKnife. The constructor fails if the layout lacks a
 * ToolbarView with that id. unbind clears the field and the target once and throws if called
 * again.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class SearchAllActivity_ViewBinding
    implements Unbinder
{
  private SearchAllActivity target;
  
  @UiThread
  public SearchAllActivity_ViewBinding(SearchAllActivity searchAllActivity, View view)
  {
    target = searchAllActivity;
    searchAllActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SearchAllActivity searchAllActivity = target;
    if (searchAllActivity != null)
    {
      target = null;
      searchAllActivity.toolbar = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
