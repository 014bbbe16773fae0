package com.brarofen.nirvana.framework.ui.recycler;

import android.view.ViewGroup;

import com.brarofen.nirvana.framework.ui.GroupPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter-driven adapter over its own copy of the data. Every data row gets the GroupPresenter
 * that onCreateDataViewPresenter builds for its view type, and binding hands the row's model to
 * that presenter. The data methods take data positions and notify the RecyclerView at the
 * matching adapter positions, after the header rows.
 */
public abstract class BaseRecyclerAdapter<T> extends HeaderRecyclerAdapter {
  protected List<T> data = new ArrayList<>();
  /**
   * Holders of data rows that are currently bound; recycled holders leave the set.
   */
  protected final Set<NirvanaRecyclerView.ViewHolder> viewHolders = new LinkedHashSet<>();

  protected abstract GroupPresenter onCreateDataViewPresenter(ViewGroup container, int viewType);

  @Override
  protected int getDataItemViewType(int position) {
    return 0;
  }

  @Override
  public int getDataCount() {
    return data == null ? 0 : data.size();
  }

  public List<T> getData() {
    return data;
  }

  /**
   * Replaces the data with a copy of the given list.
   */
  public void setData(List<T> items) {
    data = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    notifyDataSetChanged();
  }

  public boolean insertData(int position, List<T> items) {
    if (items == null || items.isEmpty() || position < 0 || position > data.size()) {
      return false;
    }
    data.addAll(position, items);
    notifyItemRangeInserted(getHeaderCount() + position, items.size());
    return true;
  }

  public boolean insertData(int position, T item) {
    return insertData(position, Collections.singletonList(item));
  }

  public boolean removeData(T item) {
    int position = data.indexOf(item);
    if (position < 0) {
      return false;
    }
    data.remove(position);
    notifyItemRemoved(getHeaderCount() + position);
    return true;
  }

  /**
   * The count is cut to the rows that exist, so a count past the end removes up to the last row.
   */
  public boolean removeRangeData(int position, int count) {
    if (position < 0 || position >= data.size() || count <= 0) {
      return false;
    }
    int end = Math.min(data.size(), position + count);
    data.subList(position, end).clear();
    notifyItemRangeRemoved(getHeaderCount() + position, end - position);
    return true;
  }

  public boolean updateData(int position, T item) {
    if (position < 0 || position >= data.size()) {
      return false;
    }
    data.set(position, item);
    notifyItemChanged(getHeaderCount() + position);
    return true;
  }

  /**
   * Overwrites the rows from position on; the range must lie within the data.
   */
  public boolean updateDataRange(int position, List<T> items) {
    if (items == null || items.isEmpty() || position < 0 || position + items.size() > data.size()) {
      return false;
    }
    for (int i = 0; i < items.size(); i++) {
      data.set(position + i, items.get(i));
    }
    notifyItemRangeChanged(getHeaderCount() + position, items.size());
    return true;
  }

  @Override
  protected NirvanaRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
    GroupPresenter presenter = onCreateDataViewPresenter(parent, viewType);
    return new NirvanaRecyclerView.ViewHolder(presenter.view(), presenter);
  }

  @Override
  protected void onBindDataViewHolder(NirvanaRecyclerView.ViewHolder holder, int position) {
    viewHolders.add(holder);
    holder.presenter.bind(data.get(position));
  }

  @Override
  public void onViewRecycled(NirvanaRecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (viewHolders.remove(holder)) {
      holder.presenter.unbind();
    }
  }
}
