package com.brarofen.nirvana.framework.ui.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.nirvana.framework.ui.GroupPresenter;

/**
 * RecyclerView whose rows are driven by presenters: every holder carries the GroupPresenter built
 * for its item view.
 */
public class NirvanaRecyclerView extends RecyclerView {

  public NirvanaRecyclerView(Context context) {
    super(context);
  }

  public NirvanaRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NirvanaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public final GroupPresenter presenter;

    public ViewHolder(View itemView, GroupPresenter presenter) {
      super(itemView);
      this.presenter = presenter;
    }
  }
}
