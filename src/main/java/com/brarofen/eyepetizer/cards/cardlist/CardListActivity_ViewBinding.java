/*
 * Binds the two views of CardListActivity by id, throwing at construction if either is missing or
 * has the wrong type. unbind nulls those fields once and throws on a second call.
 */
package com.brarofen.eyepetizer.cards.cardlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;

public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  @UiThread
  public CardListActivity_ViewBinding(CardListActivity target, View source) {
    this.target = target;

    target.v_fitbar = Utils.findRequiredViewAsType(source, R.id.v_fit_bar, "field 'v_fitbar'", FitBar.class);
    target.v_container = Utils.findRequiredViewAsType(source, R.id.v_cards_container, "field 'v_container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_fitbar = null;
    target.v_container = null;
  }
}
