package com.brarofen.eyepetizer.cards.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one card of a card list. initView runs once from the constructor, onBind for every
 * model the holder shows; a tap on the item goes to onItemClick.
 */
public abstract class CardViewHolder<D> extends RecyclerView.ViewHolder {
  protected D data;

  public CardViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
    this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
  }

  public CardViewHolder(@NonNull View itemView) {
    super(itemView);
    initView();
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onItemClick();
      }
    });
  }

  /**
   * Runs from the constructor, before the subclass's field initializers.
   */
  @CallSuper
  protected void initView() {
  }

  @CallSuper
  public void onBind(D data) {
    this.data = data;
  }

  public void onViewAttachedToWindow() {
  }

  /**
   * Whether the tap was handled; by default it is not.
   */
  protected boolean onItemClick() {
    return false;
  }

  @SuppressWarnings("unchecked")
  protected <T extends View> T findView(int id) {
    return (T) itemView.findViewById(id);
  }

  public Context getContext() {
    return itemView.getContext();
  }

  protected String getString(int res) {
    return getContext().getString(res);
  }

  protected int getColor(@ColorRes int color) {
    return getContext().getResources().getColor(color);
  }
}
