package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.view.View;

import com.brarofen.eyepetizer.account.AccountHelper;

/**
 * The close button of the social login screens: the page goes away. NewAccountActivity's callback
 * is dropped with it, since the page registered it for its logins.
 */
class CloseClickListener implements View.OnClickListener {
  private final Activity activity;

  CloseClickListener(OldAccountActivity activity) {
    this.activity = activity;
  }

  CloseClickListener(NewAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity instanceof NewAccountActivity) {
      AccountHelper.getInstance().unregisterCallback(((NewAccountActivity) activity).callback);
    }
    activity.finish();
  }
}
