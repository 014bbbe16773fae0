package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.account.dto.Platform;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.logv3.model.packages.TaskEvent;

/**
 * A platform button of the two social login screens. OldAccountActivity starts the login itself;
 * on NewAccountActivity the button registers the page's callback, starts the login and logs its
 * start.
 */
abstract class SocialLoginClickListener implements View.OnClickListener {
  private final OldAccountActivity oldActivity;
  private final NewAccountActivity newActivity;

  SocialLoginClickListener(OldAccountActivity activity) {
    this.oldActivity = activity;
    this.newActivity = null;
  }

  SocialLoginClickListener(NewAccountActivity activity) {
    this.oldActivity = null;
    this.newActivity = activity;
  }

  abstract Platform platform();

  abstract void login(OldAccountActivity activity);

  @Override
  public void onClick(View v) {
    if (oldActivity != null) {
      login(oldActivity);
      return;
    }
    Platform platform = platform();
    NewAccountActivity.setLoginPlatform(newActivity, platform);
    // As on the old page, only Weibo shows the progress up front; for the others onBinding does.
    if (platform == Platform.SINA) {
      NewAccountActivity.showLoading(newActivity);
    }
    AccountHelper.getInstance().registerCallback(newActivity.callback);
    AccountHelper.getInstance().login(platform, newActivity);
    NewAccountActivity.reportLoginResult(newActivity, TaskEvent.Status.START, TaskEvent.Result.SUCCESS);
  }
}
