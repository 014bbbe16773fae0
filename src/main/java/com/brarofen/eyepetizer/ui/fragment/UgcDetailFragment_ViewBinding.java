/*
 * Wires UgcDetailFragment's recyclerView and ivPraise to the views with matching ids in the
 * inflated layout, failing if either view is absent. unbind clears both fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class UgcDetailFragment_ViewBinding implements Unbinder {
  private UgcDetailFragment target;

  @UiThread
  public UgcDetailFragment_ViewBinding(UgcDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcDetailFragment target = this.target;
    // target is nulled on the first unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivPraise = null;
  }
}
