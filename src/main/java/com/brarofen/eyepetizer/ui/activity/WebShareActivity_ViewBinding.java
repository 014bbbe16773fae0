/*
 * Finds the WebShareView by id in the given root and assigns it to WebShareActivity.shareView.
 * unbind clears that field and the stored target, and calling it a second time throws
 * IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.WebShareView;

public class WebShareActivity_ViewBinding implements Unbinder {
  private WebShareActivity target;

  @UiThread
  public WebShareActivity_ViewBinding(WebShareActivity target, View source) {
    this.target = target;

    target.shareView = Utils.findRequiredViewAsType(source, R.id.web_share_view, "field 'shareView'", WebShareView.class);
  }

  @Override
  @CallSuper public void unbind() {
    WebShareActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first lets the guard above catch a repeat call.
    this.target = null;

    target.shareView = null;
  }
}
