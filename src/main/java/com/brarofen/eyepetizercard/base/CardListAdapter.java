/*
 * Adapts a list of items of type D to a RecyclerView, with an optional footer row after the data.
 * Subclasses supply holders through createHolder and item types through getViewType; the final
 * getItemViewType reserves the last position for the footer. The adapter keeps a list of created
 * and attached holders so hide, pause and show calls can be broadcast to them, and it remembers
 * the footer holder and status so each bind reapplies the status. setData replaces the list and
 * notifies a full change, while appendData adds to it with a range insert.
 */
package com.brarofen.eyepetizercard.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizercard.holders.WebHolder;
import com.brarofen.eyepetizercard.holders.card.LargeVideoHolder;
import com.brarofen.eyepetizercard.holders.footer.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CardListAdapter<D>
    extends androidx.recyclerview.widget.RecyclerView.Adapter {

  /**
   * When hasFooter is set, the footer always sits at position getItemCount() - 1.
   */
  public static int TYPE_HEADER = 10000;
  public static int TYPE_FOOTER = 10001;
  protected List<D> data;
  /**
   * Holders are added on creation and on attach and removed on detach; this list is the set that
   * the hide, pause and show broadcasts reach.
   */
  protected ArrayList<BaseCardHolder<D>> holders = new ArrayList<>();
  protected FooterHolder footerHolder;
  protected int footerStatus;

  protected boolean hasFooter;
  protected List<WebHolder> webHolders;

  /**
   * setData must have run first, since this.data is dereferenced here. New rows are inserted at
   * the old size, which pushes the footer down: with 5 items and 3 appended, rows 5 to 7 are
   * inserted and the footer moves to 8.
   */
  public void appendData(List<D> data, int footerStatus) {
    this.footerStatus = footerStatus;
    if (data != null) {
      int oldSize = this.data.size();
      this.data.addAll(data);
      try {
        notifyItemRangeInserted(oldSize, data.size());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (footerHolder != null) {
      footerHolder.setStatus(footerStatus);
    }

    int itemCount = getItemCount();
  }

  public D getItem(int position) {
    // Positions past the data return null, so the footer row (position 5 with 5 items) is bound
    // with null.
    if (data == null || position > data.size() - 1) {
      return null;
    }

    return data.get(position);
  }

  public abstract BaseCardHolder<D> createHolder(@androidx.annotation.NonNull ViewGroup parent,
      int viewType);

  @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  /**
   * Every bind also reapplies the stored footer status, so a status set before the footer holder
   * existed still reaches it.
   */
  public void onBindViewHolder(@androidx.annotation.NonNull BaseCardHolder<D> holder,
      int position) {
    holder.bind(getItem(position));
    if (footerHolder != null) {
      footerHolder.setStatus(footerStatus);
    }

    int holdersCount = holders.size();
  }

  @SuppressWarnings("unchecked")
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    onBindViewHolder((BaseCardHolder<D>) holder, position);
  }

  @SuppressWarnings("unchecked") @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    // Assumes the parent is the RecyclerView itself.
    recyclerView = (RecyclerView) parent;

    BaseCardHolder<D> holder = createHolder(parent, viewType);

    if (!holders.contains(holder)) {
      holders.add(holder);
    }

    // Only the most recently created footer holder is kept for status updates.
    if (holder instanceof FooterHolder) {
      this.footerHolder = (FooterHolder) holder;
    }
    return holder;
  }

  @Override public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
  }

  public void hideHolders() {
    for (BaseCardHolder<D> holder : holders) {
      holder.onHide();
    }
  }

  public void pauseHolders() {
    for (BaseCardHolder<D> holder : holders) {
      holder.onPause();
    }
  }

  public List<D> getData() {
    return data;
  }

  @Override public int getItemCount() {
    // With 5 items and a footer this is 6; with no data and a footer it is 1, the footer alone.
    return (data != null) ? (hasFooter ? (data.size() + 1) : data.size()) : (hasFooter ? 1 : 0);
  }

  @Override public final int getItemViewType(int position) {
    // The footer check comes first, so getViewType is never asked about the footer row.
    if (position == getItemCount() - 1) {
      if (hasFooter) {
        return TYPE_FOOTER;
      }
    }

    return getViewType(position);
  }

  public int getViewType(int position) {
    return 0;
  }

  @SuppressWarnings("unchecked")
  @CallSuper
  @Override public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    BaseCardHolder cardHolder = (BaseCardHolder) holder;
    super.onViewAttachedToWindow(cardHolder);
    cardHolder.onViewAttachedToWindow();
    if (!holders.contains(cardHolder)) {
      holders.add(cardHolder);
    }
  }

  @CallSuper
  @Override public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    BaseCardHolder cardHolder = (BaseCardHolder) holder;
    super.onViewDetachedFromWindow(cardHolder);
    cardHolder.onViewDetachedFromWindow();
    // Detached holders leave the broadcast list and are re-added if they attach again.
    holders.remove(cardHolder);
  }

  public void showHolders() {
    for (BaseCardHolder<D> holder : holders) {
      holder.onShow();
    }
  }

  public void onViewRecycled(@androidx.annotation.NonNull BaseCardHolder<D> holder) {
    // The holder's own cleanup runs before the framework's recycle handling.
    holder.onViewRecycled();
    super.onViewRecycled(holder);
  }

  @SuppressWarnings("unchecked")
  @Override public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    onViewRecycled((BaseCardHolder) holder);
  }

  public CardListAdapter(boolean hasFooter) {
    this.hasFooter = hasFooter;
  }

  public void setData(List<D> data, int footerStatus) {

    // LargeVideoHolder instances are released before the data is replaced, so their players do not
    // outlive their rows.
    if (holders != null) {
      for (int i = 0; i < holders.size(); i++) {
        BaseCardHolder<D> baseCardHolder = holders.get(i);
        if (baseCardHolder instanceof LargeVideoHolder) {
          ((LargeVideoHolder) baseCardHolder).release();
        }
      }
    }

    this.footerStatus = footerStatus;
    // A new list is built, so later appends never modify the caller's list; null data gives an
    // empty list.
    this.data = new ArrayList<>();
    if (data != null) {
      this.data.addAll(data);
    }
    if (recyclerView != null) {
      // Notifying during a layout pass would make RecyclerView throw, so the change is skipped
      // then, and the new list shows on the next layout.
      if (!recyclerView.isComputingLayout()) {
        try {
          notifyDataSetChanged();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    int itemCount = getItemCount();
  }

  public void showLoadError() {
    // The status is stored as well, so a footer bound later also shows it.
    footerStatus = 1;
    if (footerHolder != null) {
      footerHolder.setStatus(1);
    }
  }

  /**
   * The footer holder must already exist, i.e. its row must have been created.
   */
  public void setFooterVisible(boolean isVisible) {
    if (isVisible) {
      footerHolder.itemView.setVisibility(View.VISIBLE);
    } else {
      footerHolder.itemView.setVisibility(View.GONE);
    }
  }

  protected RecyclerView recyclerView;
}
