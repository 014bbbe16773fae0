/*
 * Base activity that, after each of the three setContentView overloads, looks up R.id.toolbar in
 * the new content, keeps it for getToolbar, and throws IllegalArgumentException when it is
 * missing; getToolbar returns null until setContentView has run.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public abstract class ToolbarActivity extends BaseActivity {
  private ToolbarView toolbarView;
  /**
   * The cast throws ClassCastException if the view with that id is not a ToolbarView.
   */
  private void bindToolbar() {
    toolbarView = (ToolbarView) findViewById(R.id.toolbar);
    if (toolbarView == null) {
      throw new IllegalArgumentException(
          "Current content view must contains ToolbarView called R.id.toolbar");
    }
  }

  public ToolbarView getToolbar() {
    return toolbarView;
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    bindToolbar();
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    bindToolbar();
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    bindToolbar();
  }
}
