/*
 * Binds the two FrameLayouts of VerticalAdDetailActivity by id. findRequiredViewAsType throws when
 * a view is missing or has another type, and the quoted field name appears in that error. unbind
 * only drops the activity reference; it leaves both fields set and throws if called twice.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class VerticalAdDetailActivity_ViewBinding implements Unbinder {
  private VerticalAdDetailActivity target;

  @UiThread public VerticalAdDetailActivity_ViewBinding(VerticalAdDetailActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentContainer'", FrameLayout.class);
  }

  @Override @CallSuper public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
  }
}
