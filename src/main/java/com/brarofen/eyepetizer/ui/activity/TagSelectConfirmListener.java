/*
 * Click listener that returns the selected tags to the calling screen and then closes
 * TagSelectActivity.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarofen.eyepetizer.manager.ManagerUtils;

class TagSelectConfirmListener implements View.OnClickListener {

  final TagSelectActivity activity;

  TagSelectConfirmListener(TagSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // With no tags selected no result is set, so the caller gets Android's default canceled
    // result; otherwise the list goes back as a Serializable under ARGU_SELECTED_TAG.
    if (!ManagerUtils.isEmptyCollection(activity.selectedTags)) {
      Intent intent  = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("ARGU_SELECTED_TAG", activity.selectedTags);
      intent.putExtras(bundle);
      activity.setResult(Activity.RESULT_OK, intent);
    }
    activity.finish();
  }
}
