/*
 * ButterKnife binding for ThumbnailRecyclerViewFramgent: the constructor finds R.id.list in the
 * inflated view and stores it in the fragment's recyclerView field, and unbind clears that field.
 * Because target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.editor.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class ThumbnailRecyclerViewFramgent_ViewBinding implements Unbinder {
  private ThumbnailRecyclerViewFramgent target;

  @UiThread
  public ThumbnailRecyclerViewFramgent_ViewBinding(ThumbnailRecyclerViewFramgent target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailRecyclerViewFramgent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
