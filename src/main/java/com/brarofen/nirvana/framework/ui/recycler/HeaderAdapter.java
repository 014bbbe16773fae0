package com.brarofen.nirvana.framework.ui.recycler;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with a list of header rows in front of its data rows. Each header item builds its own
 * presenter and gets a view type of its own, counted down from HEADER_VIEW_TYPE_BASE so it never
 * meets a data view type. Subclasses supply the data rows.
 */
public abstract class HeaderAdapter extends RecyclerView.Adapter<NirvanaRecyclerView.ViewHolder> {
  private static final int HEADER_VIEW_TYPE_BASE = Integer.MIN_VALUE / 2;

  protected final List<HeaderItem> headers = new ArrayList<>();
  private final SparseArray<HeaderItem> headersByViewType = new SparseArray<>();
  private int nextHeaderViewType = HEADER_VIEW_TYPE_BASE;

  /**
   * Number of data rows, without headers.
   */
  public abstract int getDataCount();

  protected abstract int getDataItemViewType(int position);

  protected abstract NirvanaRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

  protected abstract void onBindDataViewHolder(NirvanaRecyclerView.ViewHolder holder, int position);

  /**
   * Appends a header after the existing ones. Adding the same item twice has no effect.
   */
  public void addHeader(HeaderItem header) {
    if (header == null || headers.contains(header)) {
      return;
    }
    header.viewType = nextHeaderViewType--;
    headersByViewType.put(header.viewType, header);
    headers.add(header);
    notifyItemInserted(headers.size() - 1);
  }

  public void removeHeader(HeaderItem header) {
    int index = headers.indexOf(header);
    if (index < 0) {
      return;
    }
    headers.remove(index);
    headersByViewType.remove(header.viewType);
    header.release();
    notifyItemRemoved(index);
  }

  public void clearHeaders() {
    int count = headers.size();
    if (count == 0) {
      return;
    }
    for (HeaderItem header : headers) {
      headersByViewType.remove(header.viewType);
      header.release();
    }
    headers.clear();
    notifyItemRangeRemoved(0, count);
  }

  public int getHeaderCount() {
    return headers.size();
  }

  public List<HeaderItem> getHeaders() {
    return headers;
  }

  @Override
  public int getItemCount() {
    return headers.size() + getDataCount();
  }

  @Override
  public int getItemViewType(int position) {
    if (position < headers.size()) {
      return headers.get(position).viewType;
    }
    return getDataItemViewType(position - headers.size());
  }

  @Override
  public NirvanaRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    HeaderItem header = headersByViewType.get(viewType);
    if (header == null) {
      return onCreateDataViewHolder(parent, viewType);
    }
    ViewPresenter created = header.createPresenter(parent);
    GroupPresenter presenter;
    if (created instanceof GroupPresenter) {
      presenter = (GroupPresenter) created;
    } else {
      // A plain presenter is put into a group on its own view, so every holder binds the same way.
      presenter = new GroupPresenter(created.view(), created.pageContext());
      presenter.add(0, created, false);
    }
    View itemView = presenter.view();
    if (header.isFullSpan() && parent instanceof RecyclerView
        && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
      ViewGroup.LayoutParams lp = itemView.getLayoutParams();
      StaggeredGridLayoutManager.LayoutParams staggerParams;
      if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
        staggerParams = (StaggeredGridLayoutManager.LayoutParams) lp;
      } else if (lp != null) {
        staggerParams = new StaggeredGridLayoutManager.LayoutParams(lp);
      } else {
        staggerParams = new StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      staggerParams.setFullSpan(true);
      itemView.setLayoutParams(staggerParams);
    }
    header.presenters.add(presenter);
    return new NirvanaRecyclerView.ViewHolder(itemView, presenter);
  }

  @Override
  public void onBindViewHolder(NirvanaRecyclerView.ViewHolder holder, int position) {
    if (position < headers.size()) {
      holder.presenter.bind(headers.get(position).getModel());
      return;
    }
    onBindDataViewHolder(holder, position - headers.size());
  }

  /**
   * One header row. The flag makes the row span every column under a staggered grid. The model is
   * handed to the row's presenter on bind; setting a new one rebinds the rows already built.
   */
  public abstract static class HeaderItem {
    private final boolean fullSpan;
    private Object model;
    int viewType;
    final List<GroupPresenter> presenters = new ArrayList<>();

    public HeaderItem() {
      this(false);
    }

    public HeaderItem(boolean fullSpan) {
      this.fullSpan = fullSpan;
    }

    public abstract ViewPresenter createPresenter(ViewGroup parent);

    public boolean isFullSpan() {
      return fullSpan;
    }

    public Object getModel() {
      return model;
    }

    public void setModel(Object model) {
      this.model = model;
      for (GroupPresenter presenter : presenters) {
        presenter.bind(model);
      }
    }

    /**
     * Same as setModel.
     */
    public void setData(Object model) {
      setModel(model);
    }

    void release() {
      for (GroupPresenter presenter : presenters) {
        presenter.unbind();
      }
      presenters.clear();
    }
  }

  /**
   * Header row under its other name.
   */
  public abstract static class Header extends HeaderItem {
    public Header() {
      super();
    }

    public Header(boolean fullSpan) {
      super(fullSpan);
    }
  }
}
