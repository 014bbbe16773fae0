/*
 * Click listener that closes the given JobListActivity by finishing it whenever the view is
 * clicked.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class JobListCloseListener implements View.OnClickListener {

  final JobListActivity activity;

  JobListCloseListener(JobListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
