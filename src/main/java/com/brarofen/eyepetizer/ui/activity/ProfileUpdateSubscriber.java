/*
 * Handles the response to saving the profile from ProfileDetailActivity. Success means the SUCCESS
 * error code plus a non-null member. Then it copies the avatar, account and nickname into
 * AccountManager2, posts the edited account info on RxBus, hides the loading state, shows a saved
 * message and closes the screen. Any other response, or an error, hides the loading state and
 * shows the server message, leaving the screen open.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.util.CommonUtils;

class ProfileUpdateSubscriber extends BaseSubscriber {

  final ProfileDetailActivity profileActivity;

  ProfileUpdateSubscriber(ProfileDetailActivity activity) {
    this.profileActivity = activity;
  }

  @Override
  public void onError(int errorCode, String msg) {
    profileActivity.dismissLoading();
    CommonUtils.showToast(msg);
  }

  @Override
  public void onSuccess(Object data) {
    AccountResponse response = (AccountResponse) data;
    if (response.getError() == AccountError.SUCCESS.getError()
        && response.getMember() != null) {
      // Avatar and nickname come from the locally edited accountInfo, not from the returned
      // member.
      AccountManager2.getInstance().setAvatar(profileActivity.accountInfo.getIcon());
      AccountManager2.getInstance().setAccount(response.getMember());
      AccountManager2.getInstance().setNickname(profileActivity.accountInfo.getName());

      RxBus.getInstance().post(new RxEvent(102, profileActivity.accountInfo));

      profileActivity.dismissLoading();
      CommonUtils.showToastById(R.string.profile_save_tips);
      profileActivity.finish();
    } else {
      profileActivity.dismissLoading();
      CommonUtils.showToast(response.getMsg());
    }
  }
}
