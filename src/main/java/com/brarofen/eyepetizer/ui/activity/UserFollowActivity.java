package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;
import com.brarofen.eyepetizer.ui.fragment.FollowTabFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class UserFollowActivity extends BaseLoggerTabActivity {

  String userId;
  CommonTabFragment tabFragment;
  boolean isSelf = false;

  /**
   * A signed-in user gets their own list, keyed by their uid. Otherwise a login dialog is
   * shown with request code -1.
   */
  public static void startFollowList(Activity activity) {
    if (AccountManager2.getInstance().isLoggedIn()) {
      openFollowUrl(activity, "eyepetizer://userFollow/" + AccountManager2.getInstance().getUserId());
    } else {
      AccountHelper.showLoginDialog(activity, -1);
    }
  }

  /**
   * Opening goes through DeepLinkHandler, which is how onCreate receives the user id in its data
   * URI.
   */
  public static void openFollowUrl(Activity activity, String url) {
    DeepLinkHandler.openLink(activity, url);
    activity.overridePendingTransition(R.anim.slide_anim_pick_channel_in, R.anim.close_slide_out_to_bottom);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri uri = getIntent().getData();
    // The last path segment of the link is the user id; fall back to the current account.
    userId = uri.getLastPathSegment();
    if (TextUtils.isEmpty(userId)) {
      userId = AccountManager2.getInstance().getUserId();
    }
    // An empty id or the id "0" means there is no user to show, so the screen closes.
    if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
      // The title is "我的关注" when the id equals the signed-in uid, and "所有关注" otherwise.
      isSelf = userId.equals(AccountManager2.getInstance().getUserId());
      // For example, uid 42 gives baseUrl + "/follow/newlist?uid=42".
      String url = ApiConfig.baseUrl
        + "/follow/newlist?uid="
        + userId;
      tabFragment =
            FollowTabFragment.newInstance(url, isSelf ? "我的关注" : "所有关注", isSelf);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // replace on android.R.id.content makes the fragment fill the window without a layout of its
      // own.
      transaction.replace(android.R.id.content, tabFragment, null);
      transaction.commit();
    } else {
      finish();
    }
  }

  @Override
  protected CustomViewPager getPager() {
    // Returns null until the fragment exists and has created its pager.
    if (tabFragment != null && tabFragment.getViewPager() != null) {
      return (CustomViewPager) tabFragment.getViewPager();
    }
    return null;
  }

  @Override
  public String pageUrl() {
    // The page name reported for logging is always "follow".
    return "follow";
  }

  @Override
  public void finish() {
    super.finish();
    // The closing animations mirror the ones openFollowUrl uses to enter.
    overridePendingTransition(R.anim.slide_anim_weekend_slide_from_toright, R.anim.slide_anim_pick_channel_out);
  }
}
