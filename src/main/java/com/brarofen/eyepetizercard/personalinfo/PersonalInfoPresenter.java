/*
 * Turns taps on the personal-center page into navigation and network loads, and reports results
 * back through the view held by BasePresenter2. Most actions read a link field from a
 * PersonInfoBean and open it; several first need a signed-in account and show the login dialog
 * otherwise. clearCache makes sure storage permission is granted and, when needed, lets the
 * download manager merge downloads before the cache screen opens. The load methods run requests
 * off the main thread. Share results and follow-list results reach the view only when matched()
 * holds.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.CacheActivity;
import com.brarofen.eyepetizer.ui.activity.CollectActivity;
import com.brarofen.eyepetizer.ui.activity.CommonActivity;
import com.brarofen.eyepetizer.ui.activity.SettingsActivity;
import com.brarofen.eyepetizer.ui.activity.UserFollowActivity;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInfoPresenter extends BasePresenter2<BasePersonalInfoView> {

  /**
   * Three paths lead to the cache screen. Without storage permission, permission is requested, and
   * on success the root directory is refreshed, the download manager is reinitialized and then
   * merged before the screen opens. With permission and a stored INTERNAL_LOCATION, only the merge
   * runs first. Otherwise the screen opens at once.
   */
  public void clearCache() {
    if (!PermissionXUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
      PermissionXUtil permissionXUtil = new PermissionXUtil();
      permissionXUtil.fromActivity(view.activity());
      permissionXUtil.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
      permissionXUtil.requestWithAgreement((success, granted, denied) -> {
        if (success) {
          Dialog loadingDialog = UiUtils.showLoadingDialog(view.context(),
              EyepetizerApplication.getInstance().getString(R.string.loading_toast), false);
          // The dialog is held weakly so the async callbacks do not keep it alive; if it has been
          // collected, there is nothing to dismiss.
          WeakReference<Dialog> dialogRef = new WeakReference<>(loadingDialog);
          StoragePaths.refreshRootDir();
          // The merge sits inside reinitialize's callback, so it starts only after
          // reinitialization reports back.
          EyepetizerApplication.getInstance().getDownloadManager().reinitialize(() -> {
            EyepetizerApplication.getInstance().getDownloadManager().checkAndMerge(() -> {
              Dialog dialog = dialogRef.get();
              if (dialog != null) {
                dialog.dismiss();
              }
              openCacheActivity();
              // Clearing the stored location after the merge means the next call, with permission
              // held, goes straight to the cache screen.
              AppPrefs.putString("INTERNAL_LOCATION", "");
            });
          });
        }
      });
      // Returns at once; the rest happens in the permission callback, and a refusal leaves the
      // cache screen unopened.
      return;
    }

    // A stored internal location means downloads still have to be moved before the cache screen opens
    if (!TextUtil.isEmpty(AppPrefs.getStringWithDefault("INTERNAL_LOCATION", ""))) {
      Dialog dialog = UiUtils.showLoadingDialog(view.context(),
          EyepetizerApplication.getInstance().getString(R.string.loading_toast), false);
      WeakReference<Dialog> r = new WeakReference<>(dialog);
      EyepetizerApplication.getInstance().getDownloadManager().checkAndMerge(() -> {
        Dialog d = r.get();
        if (d != null) {
          d.dismiss();
        }
        openCacheActivity();
        AppPrefs.putString("INTERNAL_LOCATION", "");
      });
    } else {
      openCacheActivity();
    }
  }

  public void openMedalLink(PersonInfoBean personInfo) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.REDIRECT, "主题徽章", personInfo.medalCountLink);
    DeepLinkHandler.openLink(view.activity(), personInfo.medalCountLink);
  }

  public void openCacheActivity() {
    CacheActivity.start(view.context());
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, "缓存", null);
  }

  public void openCollection() {
    // A guest gets the login dialog instead of the collection screen.
    if (AccountManager2.getInstance().isLoggedIn()) {
      FragmentActivity activity = view.activity();
      AccountManager2.getInstance().getUid();
      CollectActivity.openCollection(activity);
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, "收藏", null);
    } else {
      AccountHelper.showLoginDialog(view.activity(), -1);
    }
  }

  public void openFans(PersonInfoBean personInfo) {
    // An empty or null fans link makes the tap do nothing; openFollowing below treats its link the
    // same way.
    if (!TextUtils.isEmpty(personInfo.fansCountLink)) {
      CommonActivity.start(view.activity(), personInfo.fansCountLink);
    }
  }

  public void openFollowing(PersonInfoBean personInfo) {
    if (!TextUtils.isEmpty(personInfo.followCountLink)) {
      UserFollowActivity.openFollowUrl(view.activity(), personInfo.followCountLink);
    }
  }

  public void editPersonalInfo(PersonInfoBean personInfo) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT_INFO, "修改个人信息", "");
    // A "pgc" profile only gets a dialog saying it cannot be edited. Any other type, null
    // included, opens the editor for the profile's uid.
    if ("pgc".equals(personInfo.type)) {
      UiUtils.showSimpleDialog(view.activity(), "",
          EyepetizerApplication.getInstance().getString(R.string.common_big_v_account_can_not_edit_info),
          EyepetizerApplication.getInstance().getString(R.string.i_know), null);
    } else {
      EditPersonalInfoActivity.start(view.activity(), personInfo.uid);
    }
  }

  public void openIntroduction(PersonInfoBean personInfo) {
    IntroductionDetailActivity.start(view.activity(), personInfo);
  }

  public void sendPrivateMessage(PersonInfoBean personInfo) {
    if (!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.showLoginDialog(view.activity(), -1);
      return;
    }

    // Messaging oneself is refused with a toast, found by comparing the signed-in uid with the
    // profile uid.
    if (AccountManager2.getInstance().getUid().equals(personInfo.uid)) {
      CommonUtils.showToast("不能和自己私信");
      return;
    }

    // A missing link ends the call silently; the click is logged only when a link is opened.
    if (!TextUtils.isEmpty(personInfo.privateMsgLink)) {
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
          SensorsLogConst.ClickAction.OPEN, "私信",
          personInfo.privateMsgLink);
      DeepLinkHandler.openLink(view.activity(), personInfo.privateMsgLink);
    }
  }

  public void openSettings() {
    SettingsActivity.start(view.activity());
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SETTINGS, null, null);
  }

  public void openWatchHistory(PersonInfoBean personInfo) {
    if (!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.showLoginDialog(view.activity(), -1);
      return;
    }
    if (!TextUtils.isEmpty(personInfo.watchHistoryLink)) {
      // Opened through openLinkFromApp, which takes no activity, unlike the other deep links in
      // this class.
      DeepLinkHandler.openLinkFromApp(personInfo.watchHistoryLink);
    }
  }

  /**
   * Loads the profile of uid ("" for the signed-in user's own page). The result reaches the view
   * on the main thread through loadUserInfoSuccess or loadUserInfoError.
   */
  public void loadUserInfo(String uid, String userType) {
    ApiManager.getPersonInfoApi().getUserInfo(uid, userType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new UserInfoSubscriber(this));
  }

  /**
   * Fetches what a share of uid's page sends; only a success reaches the view.
   */
  public void loadShareInfo(String uid) {
    ApiManager.getGlobalShareApi().personalCenterShareInfo(uid)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ShareInfoSubscriber(this));
  }

  /**
   * pageParam is appended to the get_page path as given, so it carries its own separator, e.g.
   * "?id=5" gives "v1/card/page/get_page?id=5".
   */
  public void loadFollowList(String pageParam) {
    NetHelper netHelper = new NetHelper();
    netHelper.setClient(ApiManager.getTfEyeClient());
    netHelper.setBaseUrl(ApiManager.TFEYE_BASE_URL);
    netHelper.setPath("v1/card/page/get_page" + pageParam);
    netHelper.build();
    netHelper.enqueue(new NetHelper.ResponseCallback(Page.class) {
      @Override
      public void onFailure() {
        super.onFailure();
        // The base class handles the failure first; the view hears of it only while matched()
        // holds.
        if (matched()) {
          view.loadFollowListError();
        }
      }

      @Override
      public void onResponse(Object object) {
        Page dayHomePage = (Page) object;
        super.onResponse(dayHomePage);
        // Cards are converted before the matched() check, so the conversion runs even when the
        // result is then dropped.
        List<Card> hotCards = CardCreator.covertCardData(dayHomePage.cardList);
        if (matched()) {
          view.loadFollowListSuccess(hotCards);
        }
      }
    });
  }
}
