package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.IssueNavigationModel;

/**
 * An issue of the daily feed: how many of its videos were watched, as "watched/total". The count
 * is hidden until something was watched.
 */
public class IssueNavigationPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof IssueNavigationModel)) {
      return;
    }
    IssueNavigationModel issue = (IssueNavigationModel) model;
    TextView progress = (TextView) view().findViewById(R.id.tag);
    if (progress == null) {
      return;
    }
    if (issue.getPlayedCount() <= 0 || issue.getTotal() <= 0) {
      progress.setVisibility(View.GONE);
    } else {
      progress.setVisibility(View.VISIBLE);
      progress.setText(Math.min(issue.getPlayedCount(), issue.getTotal()) + "/" + issue.getTotal());
    }
  }
}
