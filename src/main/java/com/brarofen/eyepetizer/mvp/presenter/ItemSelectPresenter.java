package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus.ItemStatusListener.Action;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus.ItemStatusListener.Status;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;

/**
 * Selection of a row in a list with an edit mode. While the list edits, the selection mark shows
 * and a tap on the row toggles the row's SELECT status instead of opening it; the row's status
 * manager is the adapter's.
 */
public class ItemSelectPresenter extends BasePresenter {

  @Override
  protected void bind(final Model model) {
    View mark = view().findViewById(R.id.selection_mark);
    if (!(pageContext() instanceof EyepetizerPageContext)
        || !(page().getAdapter() instanceof ListAdapterWithStatus)) {
      if (mark != null) {
        mark.setVisibility(View.GONE);
      }
      return;
    }
    final ListAdapterWithStatus.StatusManager statusManager =
        ((ListAdapterWithStatus) page().getAdapter()).getStatusManager();
    boolean editing = statusManager.getListStatus(Action.EDIT) == Status.SUCCESS;
    if (mark != null) {
      mark.setVisibility(editing ? View.VISIBLE : View.GONE);
      mark.setSelected(statusManager.getItemStatus(model.getModelId(), Action.SELECT) == Status.SUCCESS);
    }
    if (!editing) {
      return;
    }
    // Replaces the card's own click for as long as the list edits; leaving edit mode rebinds the
    // rows, which gives the card its click back.
    final View selectionMark = mark;
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Status current = statusManager.getItemStatus(model.getModelId(), Action.SELECT);
        Status next = current == Status.SUCCESS ? Status.NONE : Status.SUCCESS;
        statusManager.setItemStatus(model.getModelId(), Action.SELECT, next);
        if (selectionMark != null) {
          selectionMark.setSelected(next == Status.SUCCESS);
        }
      }
    });
  }
}
