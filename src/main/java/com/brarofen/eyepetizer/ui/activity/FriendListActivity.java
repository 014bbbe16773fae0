/*
 * Lets a logged-in user pick a friend to share a piece of content with in a private message.
 * start() checks login and passes the content id and type key as extras. handleIntent stores them
 * and shows a friend list fragment loaded from the user-list endpoint. A bus event with code 149
 * carries the chosen user id into sendMessage, which sends the request on an IO thread and hands
 * the result to ShareMessageSubscriber on the main thread. showUserSearch swaps a user-search
 * result fragment into a separate container.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.helper.ThinkSearchHelper;
import com.brarofen.eyepetizer.ui.fragment.PlainDataListFragment;
import com.brarofen.eyepetizer.ui.fragment.SearchUserResultFragment;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;
import app.text.builder.outline.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendListActivity extends BaseActivity {

  /** 用户列表接口 */
  private static final String userListPath =
      StringUtil.appendPath(
          new StringBuilder(),
          ApiConfig.privateApiUrl,
          "/private/message/userList");
  /**
   * Both this and typeKey are read from the launching intent; sendMessage does nothing while
   * either is empty.
   */
  private String contentId;
  private String typeKey;
  private ThinkSearchHelper searchHelper;

  /**
   * Starts the activity only when logged in; otherwise it shows the login dialog and nothing is
   * started. The extra keys must match the ones read in handleIntent.
   */
  public static void start(Activity context, String contentId, String typeKey) {
    if (AccountManager2.getInstance().isLoggedIn()) {
      Intent intent = new Intent(context, FriendListActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("content_id", contentId);
      bundle.putString("type_key", typeKey);
      intent.putExtras(bundle);
      context.startActivity(intent);
      context.overridePendingTransition(R.anim.share_activity_enter, R.anim.share_activity_exit);
    } else {
      AccountHelper
          .showLoginDialog(context, -1);
    }
  }

  @BindView(R.id.search_toolbar) SearchToolbar toolbarView;
  @BindView(R.id.edit_search) CustomFontEditText searchText;

  /**
   * Registered in onCreate and removed in onDestroy. It acts only on code 149, whose payload is
   * unboxed as a Long user id and turned into a string before sending.
   */
  private RxBus.EventListener2 busCallback = new RxBus.EventListener2() {
    @Override
    public void call(RxEvent eventData) {
      switch (eventData.getCode()) {
        case 149: {
          long userId = (Long) eventData.getData();
          String userIdString = StringUtil.valueOrDefault(userId, "");
          sendMessage(FriendListActivity.this, userIdString);
          break;
        }
      }
    }
  };

  /**
   * Returns without doing anything if the friend id, content id or type key is empty, and shows a
   * toast instead of sending when there is no network.
   */
  static void sendMessage(FriendListActivity activity, String friendUserId) {
    if (!TextUtils.isEmpty(friendUserId)
        && !TextUtils.isEmpty(activity.contentId) && !TextUtils.isEmpty(activity.typeKey)) {
      if (!NetworkUtil.isNetworkConnected()) {
        CommonUtils.showToast(activity.getString(R.string.msg_no_network));
        return;
      }
      // The field itself is rewritten, so every later send from this activity also uses video.
      if ("pgc_video".equals(activity.typeKey)) {
        activity.typeKey = "video";
      }
      // The request runs on the IO scheduler and its result is delivered on the main thread.
      ApiManager.getChatApi().sendMsg(friendUserId, activity.contentId, activity.typeKey)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new ShareMessageSubscriber(activity, friendUserId));
    }
  }

  /**
   * Puts the search URL and the raw query into the fragment's arguments; the raw query is kept for
   * display.
   */
  static void showUserSearch(FriendListActivity activity, String query) {
    Fragment searchResultFragmentWrapper = new SearchUserResultFragment();
    Bundle args = new Bundle();
    String url = query;
    // If UTF-8 encoding fails, the unencoded query is used, so a query such as a b would go into
    // the URL with its space unchanged.
    try {
      url = URLEncoder.encode(query, "UTF-8");
    } catch ( UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    String searchUrl = StringUtil.appendQuery(
        new StringBuilder(),
        ApiConfig.searchApiUrl,
        "/search/showAllUserOrAuthor?userType=ALL&query=",
        url);
    args.putParcelable("argu_data_list_helper",
        new DataListHelper(VideoListType.SEARCH, searchUrl));
    args.putString("argu_search_text", query);
    searchResultFragmentWrapper.setArguments(args);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container, searchResultFragmentWrapper, null);
    transaction.commit();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friends_list);
    // This must run before the toolbar and search-text setup below, because ButterKnife.bind is
    // what fills those fields.
    ButterKnife.bind(this);
    RxBus.getInstance().subscribeWithLifecycle(this, busCallback);
    handleIntent(getIntent());
    toolbarView.setResHint(R.string.choose_friend);
    toolbarView.setShowKeyborad(false);
    toolbarView.setShownAnimated(true, 0L);
    toolbarView.setOnEditActionClickListener(new FriendListCloseListener(this));
    searchText.addTextChangedListener(new FriendListTextWatcher(this));
    searchHelper = new ThinkSearchHelper(this, searchText, ThinkSearchHelper.SEARCH_TYPE.USER);
    searchHelper.setKeywordListener(new FriendListThinkListener(this));
    searchHelper.attach();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    RxBus.getInstance().removeListener(busCallback);
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.no_animate_on_exit, R.anim.share_activity_close);
  }

  /**
   * Without extras the activity finishes. Otherwise each call replaces the fragment in container,
   * so a new intent reloads the list.
   */
  private void handleIntent(Intent intent) {
    if (intent != null && intent.getExtras() != null) {
      Bundle bundle = intent.getExtras();
      contentId = bundle.getString("content_id");
      typeKey = bundle.getString("type_key");
      String requestUrl = userListPath;
      PlainDataListFragment searchResultFragmentWrapper = new PlainDataListFragment();
      Bundle args = new Bundle();
      args.putParcelable("argu_data_list_helper",
          new DataListHelper(VideoListType.COMMON, requestUrl));
      searchResultFragmentWrapper.setArguments(args);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.container, searchResultFragmentWrapper, null);
      transaction.commit();
      // Marks the new fragment as visible right after its commit is queued.
      searchResultFragmentWrapper.setUserVisibleHint(true);
    } else {
      finish();
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override protected void onResume() {
    super.onResume();
    // Logs the page view only on resumes that do not follow creation, then clears fromCreate so
    // that every later resume logs.
    if (!fromCreate) {
      logPageShow();
    }
    fromCreate = false;
  }

  /**
   * The page identifier is friend_list? followed by the full user-list URL.
   */
  @Override public String pageUrl() {
    return StringUtil.startBuilder("friend_list?").append(userListPath).toString();
  }

}
