/*
 * Runs the video detail screen: one VideoPlayerController in the video container, with detail
 * fragments stacked over it in fragment_container. initFromIntent reads either a deep-link URI,
 * whose first path segment is a numeric video id, or a parcelled DataListHelper from the extras.
 * When the data list changes, it clears the fragments, creates the player if there is none, and
 * schedules bindDetailFragment 200 ms later. bindDetailFragment shows the detail wrapper under
 * "detail_fragment_tag", may open the reply list or the float-layer web page after 50 ms, and
 * replays a pending deep link. Overlays go on the back stack with depth-number tags, which
 * onBackStackChanged, onBackPressed and onActivityResult use to find the uncovered list fragment;
 * player state callbacks and bus events trigger binding, seeks and ad muting.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.utils.ScreenUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.DetailMaxViewAd;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.presenter.AuthorHeaderPresenter;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.utils.ListPlayerController;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.fragment.NewVideoDetailReplyFragment;
import com.brarofen.eyepetizer.ui.fragment.UgcDetailWebviewFragment;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailEmbeddedListFragment;
import com.brarofen.eyepetizer.ui.newfragment.CXNewVideoDetailFragment2;
import com.brarofen.eyepetizer.ui.newfragment.CXNewVideoDetailFragmentWrapper;
import com.brarofen.eyepetizer.ui.view.DragFloatActionButton;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.LimitedIntCache;
import com.brarofen.eyepetizer.util.StatusBarUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.advertise.binding.VideoAdOverlay;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import common.logger.Logger;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Listens to its own player's state changes (registered in initFromIntent) and to back stack
 * changes (registered in onCreate), so both callbacks run only after those registrations.
 */
public class NewDetailActivity extends BaseActivity implements PlayerEventDispatcher.PlayerStateListener, FragmentManager.OnBackStackChangedListener {

  /**
   * Asks for the reply list once the detail fragment is bound; showReplyFragment clears it so the
   * list opens only once per request.
   */
  boolean openReplyDetail = false;

  /**
   * Set when back removes a stacked fragment. onBackStackChanged() hands it to the uncovered list
   * fragment and clears it.
   */
  boolean popBackFlag = false;

  /**
   * Taken from the extras launch; makes the player go fullscreen automatically and changes how
   * back leaves fullscreen.
   */
  boolean openCached = false;
  /**
   * Current detail wrapper; null means the next bindDetailFragment call must build a new one.
   */
  CXNewVideoDetailFragmentWrapper videoFragment;
  @BindView(R.id.author_header)
  ViewGroup author_header;
  @BindView(R.id.float_action_button)
  DragFloatActionButton floatActionButton;
  @BindView(R.id.content_container)
  ViewGroup contentContainer;
  /**
   * Set only from a deep-link path segment (trimmed) and used as the key for the configured ad
   * lookups.
   */
  String videoId = "";
  /**
   * Compared by reference in initFromIntent; only a different list instance resets the fragments
   * and the playlist.
   */
  DataList dataList;
  @BindView(R.id.fragment_container)
  FrameLayout fragmentContainer;
  /**
   * Intent kept until bindDetailFragment can replay it through handleDeepLink, which needs the
   * player's video to be known.
   */
  Intent pendingIntent;
  /**
   * Cross-fades between the two blurred-cover drawee views each time a video is prepared.
   */
  ImageCrossFader blurCover;
  @BindView(R.id.video_container)
  FrameLayout videoContainer;
  @BindView(R.id.video_blur_cover)
  SimpleDraweeView videoBlurCover;
  @BindView(R.id.video_blur_cover_back)
  SimpleDraweeView videoBlurCoverBack;
  /**
   * Created at most once in initFromIntent, and released and set to null in finish or onDestroy,
   * so most methods check it for null first.
   */
  VideoPlayerController player;
  /**
   * The count seen at the last onBackStackChanged() callback, used to tell whether fragments were
   * added or removed.
   */
  int lastBackStackCount = 0;
  @BindView(R.id.video_ad_container)
  ViewStub videoAdContainer;
  /**
   * Playlist source handed to the player; registered with the data list's page helper in onRestart
   * and unregistered in onStop.
   */
  private ListPlayerController pageExposure;
  /**
   * Seek position from the intent; applied once as a pending seek, then reset to 0.
   */
  private int startPosition = 0;
  /**
   * Set by the first bind, so the 200 ms fallback posted in initFromIntent does not bind a second
   * time.
   */
  private boolean fragmentBound;
  private VideoAdOverlay adPlayer;
  private VideoAdOverlay.OverlayConfig adParams;
  private int followCardPos = -1;
  /**
   * -1 means the intent carried no count; only a value of 0 or more overwrites the video's
   * collection count.
   */
  private int collectCount = 0;
  /**
   * True while the float-layer web page is the top overlay, so back first walks its page history.
   */
  private boolean webOpened = false;
  /**
   * Set by the web page's close button so the next back press pops the web fragment directly.
   */
  private boolean webClosedByUser = false;
  private UgcDetailWebviewFragment webFragment;
  /**
   * 绑定视频基本信息fragment等
   */
  private void bindDetailFragment() {
    // Binding is driven by the player's current video, so there is nothing to bind without a
    // player.
    if (player == null) return;
    // Rebuilds when there is no wrapper yet and the player has a video, or when the player's video
    // is a different object (reference compare) from the one the wrapper holds.
    if ((videoFragment == null && player.getVideo() != null) || (videoFragment != null && player.getVideo() != videoFragment.getVideoModel())) {
      GroupPresenter headerPresenter = new GroupPresenter(author_header, null);
      headerPresenter.bind(0, new AuthorHeaderPresenter(), false);
      headerPresenter.setData(player.getVideo());
      if (collectCount > -1) {
        if (player.getVideo().getConsumption() != null) {
          player.getVideo().getConsumption().setCollectionCount(collectCount);
        }
      }

      VideoModel videoModel = player.getVideo();
      CXNewVideoDetailFragmentWrapper wrapper = new CXNewVideoDetailFragmentWrapper();
      Bundle args = new Bundle();
      Log.i("cxtest", "CXNewVideoDetailFragmentWrapper instance");
      args.putSerializable("argu_video_model", videoModel);
      wrapper.setArguments(args);
      videoFragment = wrapper;
      wrapper.setPlayer(player);
      // Replace mode first pops every stacked overlay, so the new detail page starts with an empty
      // back stack.
      showFragment(videoFragment, true);
      fragmentBound = true;
      if (openReplyDetail) {
        // The 50 ms delay lets the replace commit first. The flag is checked again because the
        // deep-link replay below may already have opened the reply list and cleared it.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (openReplyDetail) {
              showReplyFragment();
            }
          }
        }, 50);
      }
      if (player.getVideo() != null) {
        new Handler().postDelayed(this::showFloatLayer, 50);
      }
    }
    // Runs whether or not the fragment was rebuilt, so any waiting link is consumed on the first
    // bind after it was stored.
    if (pendingIntent != null) {
      handleDeepLink(pendingIntent);
      pendingIntent = null;
    }
  }

  /**
   * Replace mode puts the detail page at the base under a fixed tag; the other mode stacks an
   * overlay that slides in from the bottom and can be popped with back.
   */
  private void showFragment(Fragment fragment, boolean replace) {
    if (fragment == null) return;
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (replace) {
      // With a null name and the INCLUSIVE flag, popBackStack pops every entry; like the commit
      // below, it is applied asynchronously.
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
      ft.replace(R.id.fragment_container, fragment, "detail_fragment_tag");
    } else {
      ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom,
                      R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
      // Non-replacing adds use the current count from getBackStackEntryCount() as both the entry
      // name and the fragment tag, so tags run "0", "1", "2"… by depth. With two entries already
      // present, the new fragment gets tag "2". onBackStackChanged() and onActivityResult rely on
      // this numbering.
      ft.addToBackStack(String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
      ft.add(R.id.fragment_container, fragment, String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
    }
    ft.commit();
  }

  /**
   * Cancels any 3000 ms delayed start first, so a direct start and a delayed one cannot both bind.
   */
  private void startVideoPlay() {
    ThreadHelper.removeFromMain(startPlayRunnable);
    // Returns early when the detail page already shows the exact video object the player holds.
    if (videoFragment != null && getSupportFragmentManager().findFragmentByTag("detail_fragment_tag") != null && player.getVideo() == videoFragment.getVideoModel()) {
      return;
    }
    Logger.log("Tobin", "onVideoStartPlay");
    bindDetailFragment();

  }

  @Override
  public void onBackStackChanged() {
    int backCount = getSupportFragmentManager().getBackStackEntryCount();
    // After a pop down to n entries, the uncovered fragment is the one added when the count was
    // n-1 (tag n-1), or the detail page when n is 0; for example, going from 3 to 2 entries
    // uncovers tag "1".
    if (lastBackStackCount > backCount) {
      String tag = (backCount == 0) ? "detail_fragment_tag" : String.valueOf(backCount - 1);
      Fragment previousFragment =
                      getSupportFragmentManager().findFragmentByTag(tag);
      if (previousFragment instanceof VideoDetailEmbeddedListFragment) {
        ((VideoDetailEmbeddedListFragment) previousFragment).hideContainer();
        ((VideoDetailEmbeddedListFragment) previousFragment).logPageStartIfReady(popBackFlag);
        popBackFlag = false;
      }
    } else if (lastBackStackCount < backCount) {
      // After a push up to n entries, the newly covered fragment has tag n-2, or is the detail
      // page when n is 1; for example, going from 1 to 2 entries covers tag "0".
      String tag = backCount > 1 ? String.valueOf(backCount - 2) : "detail_fragment_tag";
      Fragment previousFragment =
                      getSupportFragmentManager().findFragmentByTag(tag);
      if (previousFragment instanceof VideoDetailEmbeddedListFragment) {
        ((VideoDetailEmbeddedListFragment) previousFragment).showContainer();
        ((VideoDetailEmbeddedListFragment) previousFragment).logPageEndSuper();
      }
    }
    lastBackStackCount = backCount;
  }

  @Override
  public void finish() {
    // Stores 0 as the saved position for this URL before releasing, so a later read of the cache
    // for it seeks to the start.
    if (player != null) {
      LimitedIntCache.put(player.getVideoUrl(), 0);
      player.release();
      player = null;
    }
    // A delayed start must not run on a finishing activity whose player is already gone.
    ThreadHelper.removeFromMain(startPlayRunnable);
    super.finish();
    // Called after super.finish() so the exit uses only a fade-out.
    this.overridePendingTransition(0, R.anim.fade_out);
  }

  /**
   * Returns true only when it opened an overlay (the reply list or an embedded list); otherwise
   * the caller goes on loading.
   */
  boolean handleDeepLink(Intent intent) {
    Uri uri = intent.getData();
    if (uri != null) {
      VideoModel video = player == null ? null : player.getVideo();
      String path = uri.getPath();
      boolean idMismatch = false;
      // A path like "/123" becomes "123" and is compared with the current video's id; a
      // non-numeric path leaves idMismatch false.
      if (video != null && !TextUtils.isEmpty(path) && path.length() >= 2) {
        try {
          idMismatch = Integer.valueOf(path.substring(1, path.length())).intValue() != video.getId();
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
      // The reply list opens when the link carries a replyid and does not name a different video,
      // or when a reply request is already pending.
      boolean openDesiredFragment = !idMismatch && !TextUtils.isEmpty(uri.getQueryParameter("replyid"));

      if (openDesiredFragment || openReplyDetail) {
        showReplyFragment();
        return true;
      } else {
        String url = uri.getQueryParameter("url");
        String title = uri.getQueryParameter("title");
        String videoListType = uri.getQueryParameter("video_list_type");
        if (!TextUtils.isEmpty(url)) {
          VideoListType type = null;
          // A missing type makes valueOf throw NullPointerException and an unknown one
          // IllegalArgumentException; both are caught and fall back to COMMON.
          try {
            type = VideoListType.valueOf(videoListType);
          } catch (Exception e) {
            //ignore
          }
          showFragment(VideoDetailEmbeddedListFragment.newInstance(url, title, null == type ? VideoListType.COMMON : type),false);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * popBackStack() is called once for each entry counted up front. An IllegalStateException from
   * any call is swallowed.
   */
  void clearFragments() {
    int backstackCount = getSupportFragmentManager().getBackStackEntryCount();
    for (int i = 0; i < backstackCount; i++) {
      try {
        getSupportFragmentManager().popBackStack();
      } catch (IllegalStateException e) {
      }
    }
    // Removing the wrapper and setting it to null makes the next bindDetailFragment build a fresh
    // one.
    if (videoFragment != null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.remove(videoFragment);
      ft.commit();
      videoFragment = null;
    }
    // Reset so the next onBackStackChanged() callback compares against an empty stack.
    lastBackStackCount = 0;
  }

  /**
   * Builds the ad overlay only when the matching ad has a body, a cover and the cover's image
   * info; otherwise adPlayer and adParams keep their earlier values.
   */
  void loadMaxViewAd(@NotNull String videoId) {
    DetailMaxViewAd detailMaxViewAd = findVideoAd(videoId);
    if (detailMaxViewAd != null && detailMaxViewAd.getMaxview() != null && detailMaxViewAd.getMaxview().getCover() != null && detailMaxViewAd
                    .getMaxview()
                    .getCover()
                    .imgInfo != null) {
      DetailMaxViewAd.Body body = detailMaxViewAd.getMaxview();
      long duration = body.getDuration();
      String videoUrl = body.getPlayUrl();
      String clickLink = body.getLink();
      String imageUrl = body.getCover().url;
      int width = (int) body.getCover().imgInfo.width;
      float height = body.getCover().imgInfo.height;

      adParams = new VideoAdOverlay.OverlayConfig();
      adParams.clickLink = clickLink;
      adParams.videoUrl = videoUrl;
      adParams.durationSeconds = duration;
      adParams.canSkip = body.canSkip;
      adParams.videoWidth = width;
      adParams.showHint = body.showAdTag;
      adParams.showCountdown = body.showCountdown;
      // Expanded by default exactly when the ad does not start with sound.
      adParams.expandedByDefault = !body.defaultSound;
      adPlayer = new VideoAdOverlay(() -> NewDetailActivity.this, videoAdContainer, adParams, new PlayerEndCallback(NewDetailActivity.this));
      // Called from initFromIntent inside a try block that catches any exception thrown here.
      adPlayer.setRootView(player.getPlayerContainer());
    }
  }

  @Nullable
  DetailMaxViewAd findVideoAd(@NotNull String videoId) {
    ConfigsBean configs = ConfigsManager.getConfigs();
    if (configs != null && configs.getNativeVideoAd() != null) {
      for (DetailMaxViewAd ad : configs.getNativeVideoAd()) {
        if (ad != null && videoId.equals(ad.getResourceId()) && "pgc_video".equals(ad.getResourceType())) {
          return ad;
        }
      }
    }
    return null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 100, 5 and 4 re-notify the visible page; other results are ignored here.
    if (requestCode == 100 || requestCode == 5 || requestCode == 4) {
      int maxBackCount = -1;
      VideoDetailEmbeddedListFragment currentFragment = null;
      FragmentManager manager = getSupportFragmentManager();
      int backCount = manager.getBackStackEntryCount();
      // Entry names are the depths given by showFragment, so the highest name is the topmost
      // overlay; with names "0" and "1", tag "1" is chosen.
      for (int i = 0; i < backCount; i++) {
        String tag = manager.getBackStackEntryAt(i).getName();
        int backCountInt = Integer.valueOf(tag);
        if (backCountInt >= maxBackCount) {
          maxBackCount = backCountInt;
          currentFragment = (VideoDetailEmbeddedListFragment) manager.findFragmentByTag(tag);
        }
      }
      if (currentFragment != null) {
        currentFragment.pageUrl();
        currentFragment.logPageStartIfReady(true);
        if (currentFragment instanceof NewVideoDetailReplyFragment || currentFragment instanceof CXNewVideoDetailFragment2) {
          // Only request 4 with RESULT_OK reloads the list, and only on the reply or detail
          // fragment types.
          if (resultCode == RESULT_OK && requestCode == 4) {
            currentFragment.refreshList();
          }
        }
      } else if (videoFragment != null) {
        videoFragment.setUserVisible(true);
      }
    }

  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public void onBackPressed() {
    // Fullscreen is left first. Without openCached, that press does nothing else. With it, the
    // press also goes on to normal back handling unless the network type is 1.
    if (player != null && player.isFullscreen()) {
      if (!openCached) {
        player.setFullscreen(false);
        return;
      } else {
        player.setFullscreen(false);
        if (player.getNetworkType() == 1) {
          return;
        }
      }
    }
    // The close button already ran its own cleanup, so the web fragment's stack entry is just
    // popped.
    if (webClosedByUser && webFragment != null) {
      super.onBackPressed();
      return;
    }
    // Pages back inside the web view until it has no history, then destroys the web fragment and
    // pops it.
    if (webOpened && webFragment != null) {
      if (webFragment.canGoBack()) {
        webFragment.goBack();
        return;
      } else {
        webOpened = false;
        webFragment.onDestroy();
        webFragment = null;
        super.onBackPressed();
        return;
      }
    }
    int stackCount = getSupportFragmentManager().getBackStackEntryCount();
    if (stackCount > 0) {
      // popBackStack is asynchronous; onBackStackChanged sees the new count later.
      getSupportFragmentManager().popBackStack();
      // Passed to the next list fragment uncovered in onBackStackChanged(), which resets it.
      popBackFlag = true;
    } else {
      // Only an empty back stack leaves the screen.
      super.onBackPressed();
      finishAfterTransition();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (player  != null) {
      player.onConfigurationChanged(newConfig);
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Portrait is locked on every API level except 26 and 27; this is done before super.onCreate.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    super.onCreate(savedInstanceState);
    ManagerUtils.putBooleanSetting("pre_use_exo_player", true);
    setContentView(R.layout.activity_detail);
    ButterKnife.bind(this);
    blurCover = new ImageCrossFader(videoBlurCover, videoBlurCoverBack);
    // Runs before the back stack listener is added, so fragment changes made during this first
    // load are not reported to onBackStackChanged.
    initFromIntent(getIntent());
    getSupportFragmentManager().addOnBackStackChangedListener(this);
    if (ScreenUtils.hasNavigationBar(this)) {
      Logger.log("Tobin", "has  NavigationBar height:" + ScreenUtils.getVirtualBarHeigh(this));
    }
    // Without a real navigation bar, the window uses immersive sticky fullscreen from the start.
    if (!ScreenUtils.hasRealNavigationBar(this)) {
      Logger.log("Tobin", "has not NavigationBar");
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      View decorView = getWindow().getDecorView();
      int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      decorView.setSystemUiVisibility(uiOptions);
    }
    AccountManager2.getInstance().setOlderUser();
    if (TeensModeUtils.teensModeEnabled) {
      UiUtils.setViewGone(findViewById(2131427413));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Posts a bus event of type 116 carrying TRUE before releasing the player.
    RxBus.getInstance()
                    .post(new RxEvent(116, Boolean.TRUE));
    // The same release as in finish; whichever runs first sets player to null, so the other skips
    // it.
    if (player != null) {
      LimitedIntCache.put(player.getVideoUrl(), 0);
      player.release();
      player = null;
    }
    ThreadHelper.removeFromMain(startPlayRunnable);
    videoFragment = null;
    if (adPlayer != null) {
      adPlayer.release();
    }
    RxBus.getInstance().removeListener(playerEventListener);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    initFromIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (player != null) {
      player.suspend();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if (dataList != null && pageExposure != null) {
      dataList.getPageHelper().register(pageExposure);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (player != null) {
      // Reads the position saved for this URL and seeks there after resuming.
      int position = LimitedIntCache.get(player.getVideoUrl());
      player.resume();
      player.seekTo(position);
      // Fullscreen flags are put back after a resume, as they are again when the window regains
      // focus.
      if (player.isFullscreen()) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
      }
    }
  }

  @Override
  protected void onStart() {
    // Marks the detail page visible again when the base class reports a return from stopped,
    // before super.onStart runs.
    if (stopped()) {
      if (videoFragment != null) {
        videoFragment.setUserVisible(true);
      }
    }
    super.onStart();
  }

  @Override
  public void onStateChanged(int state) {
    if (player == null) return;
    String title = "";
    if (player.getVideo() != null) {
      title = player.getVideo().getTitle();
    }

    Log.i("cxtest", "state change " + state);

    // State 1 is ignored. State 12 mutes the player when an ad is configured for this video.
    // States 21 and -1 both try to bind the detail page.
    if (state != 1) {
      if (state == 12) {
        DetailMaxViewAd detailMaxViewAd = findVideoAd(videoId);
        if (detailMaxViewAd != null && detailMaxViewAd.getMaxview() != null) {
          player.setVolumeLevel(0.0F);
        }
      } else if (state == 21) {
        startVideoPlay();
      } else if (state == -1) {
        startVideoPlay();
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (dataList != null && pageExposure != null) {
      dataList.getPageHelper().unregister(pageExposure);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && player != null && player.isFullscreen()) {
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      View decorView = getWindow().getDecorView();
      int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  void initFromIntent(Intent intent) {
    // A null intent, or one arriving while finishing, just finishes the screen.
    if (intent == null || isFinishing()) {
      finish();
      return;
    }
    VideoPlayerController.disconnectAll();
    if (player != null) {
      player.hideController();
    }
    startPosition = intent.getIntExtra("argu_open_video_current_pos", 0);
    followCardPos = intent.getIntExtra("argu_auto_play_follow_card_pos", -1);
    collectCount = intent.getIntExtra("auto_play_card_collect", -1);
    openReplyDetail = intent.getBooleanExtra("argu_open_reply_detail", false);
    DataListHelper dataListHelper = null;
    // An intent without extras while the detail page is shown is first tried as a link within the
    // current screen; if it opens an overlay, nothing reloads.
    if (intent.getExtras() == null) {
      //已经打开
      if (getSupportFragmentManager().findFragmentByTag("detail_fragment_tag") != null) {
        if (handleDeepLink(intent)) return;
      }
    }
    pendingIntent = intent;
    if (intent.getData() != null) {
      Uri uri = intent.getData();
      List<String> segments = uri.getPathSegments();
      if (segments.size() > 0) {
        dataListHelper = new DataListHelper(VideoListType.SINGLE);
        videoId = segments.get(0);
        if (videoId != null) {
          videoId = videoId.trim();
        }
        int mVideoId;
        try {
          mVideoId = Integer.parseInt(videoId);
        } catch (NumberFormatException e) {
          // A link without a numeric video id opens nothing, like one without a path.
          e.printStackTrace();
          return;
        }
        ((SingleVideoDataList) dataListHelper.getDataList()).setVideoId(mVideoId);
        ((SingleVideoDataList) dataListHelper.getDataList()).setResourceType("pgc_video");
        dataListHelper.getDataList().getPageHelper().initPage(0, 0, 0);
        if (!TextUtils.isEmpty(uri.getQueryParameter("replyid"))) {
          openReplyDetail = true;
        }
      }
    } else if (intent.getExtras() != null) {
      Bundle bundle = intent.getExtras();
      dataListHelper = bundle.getParcelable("argu_data_list_helper");
      openCached = bundle.getBoolean("argu_open_cached");
      openReplyDetail = bundle.getBoolean("argu_open_reply_detail");
    }
    if (dataListHelper == null) return;
    DataList _dataList = dataListHelper.getDataList();
    // The same list instance keeps the current player, playlist and fragments; only the ad overlay
    // and the bus subscription below run again.
    if (this.dataList != _dataList) {
      this.dataList = _dataList;
      this.clearFragments();
      if (player == null) {
        player = new VideoPlayerController(this);
        player.getDispatcher()
                        .addOrientationListener(isFullscreen -> author_header.setVisibility(isFullscreen ? View.GONE : View.VISIBLE));
        if (findVideoAd(videoId) != null) {
          Log.i("cxtest", "seek turbor");
          // Looping is turned on when an ad is configured for this video.
          player.setPlayerLooping(true);
        }
        ViewGroup parent = (ViewGroup) findViewById(R.id.video_container);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(player.getRootView(), layoutParams);
        player.getDispatcher().addStateListener(this);
        player.onConfigurationChanged(getResources().getConfiguration());
      }
      player.setAutoFullscreen(openCached);
      pageExposure = new ListPlayerController(dataList, this);
      player.setPlaylist(pageExposure);

      // Sound is enabled only when the stored user agreement value equals "agreement".
      if (ConfigsManager.getUserAgreement().equals("agreement")) {
        player.setSoundEnabled(true);
      }
      // The seek is used once. The intent extra is also set to 0, so reading getIntent() again
      // does not seek a second time.
      if (startPosition > 0) {
        player.setPendingSeek(startPosition);
        startPosition = 0;
        if (getIntent() != null) {
          getIntent().putExtra("argu_open_video_current_pos", 0);
        }
      }
      // Fallback bind in case no player state callback has bound the detail page within 200 ms.
      ThreadHelper.postToMainDelayed(() -> {
        if (!fragmentBound) {
          Logger.log("Tobin", "PostDelay bind");
          bindDetailFragment();
        }
      }, 200);
    }
    try {
      RxBus.getInstance().subscribeWithLifecycle(this, playerEventListener);
      if (videoId != null && !TextUtils.isEmpty(videoId)) {
        loadMaxViewAd(videoId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posted with a 3000 ms delay by onVideoPrepared and removed by startVideoPlay, finish and
   * onDestroy; it checks again that the screen is live and the player exists.
   */
  final Runnable startPlayRunnable = () -> {
    if (!isFinishing() && player != null) {
      startVideoPlay();
    }
  };

  /**
   * Type 1003 posts a NewDetailStartRunnable after 200 ms. Types 1004 and 1005 carry a Number
   * position: the player resumes if needed and seeks there.
   */
  private RxBus.EventListener playerEventListener = event -> {
    if (event.getType() == 1003) {
      Log.i("cxtest", "seek PAUSE_VIDEO:" + 1);
      ThreadHelper.postToMainDelayed(new NewDetailStartRunnable(this), 200);
    } else if (event.getType() == 1004) {
      Number time = (Number) event.getData();
      Log.i("cxtest", "seek RESUME_VIDEO:" + time);
      player.resumeIfNeeded();
      player.seekTo(time.intValue());
    } else if (event.getType() == 1005) {
      Number time = (Number) event.getData();
      Log.i("cxtest", "seek SKIP_VIDEO:" + time);
      player.resumeIfNeeded();
      player.seekTo(time.intValue());
    }
  };

  @Override
  protected void setStatusBar() {
    // Black status bar colour with alpha 0.
    StatusBarUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.black_statusbar), 0);
  }

  @SuppressLint("RestrictedApi")
  @Override
  public void startActivityForResult(Intent intent, int requestCode, @androidx.annotation.Nullable Bundle options) {
    if (intent == null) {
      super.startActivityForResult(intent, requestCode, options);
      return;
    }
    Uri uri = intent.getData();
    if (uri == null) {
      super.startActivityForResult(intent, requestCode, options);
      return;
    }
    String urlString = uri.toString();
    if (urlString.startsWith("eyepetizer://common/")) {
      urlString = urlString.replace("eyepetizer://common/", "eyepetizer://detail/");
    } else if (urlString.startsWith("eyepetizer://replies/hot")) {
      int videoId;
      try {
        // Integer.parseInt throws NumberFormatException for a missing (null) id as well as a
        // non-numeric one, so both become 0.
        videoId = Integer.parseInt(uri.getQueryParameter("videoId"));
      } catch (NumberFormatException e) {
        videoId = 0;
      }
      // A non-positive, missing or non-numeric id is launched unchanged.
      if (videoId <= 0) {
        super.startActivityForResult(intent, requestCode, options);
        return;
      }
      // For id 42 this builds a detail link with path "/42", the encoded hot-reply url, the title
      // and the VIDEO_REPLY list type. Clearing the fragments and binding again rebuilds the
      // detail page, then replays this link so handleDeepLink stacks the embedded reply list.
      intent.setData(Uri
                      .parse(
                                      "eyepetizer://detail/" + videoId + "?url=" + Uri
                                                      .encode(
                                                                      HotReplyActivity
                                                                                      .getHotReplyUrl(videoId)) + "&title=" + getString(R.string.video_reply_hot) + "&" +
                                                      "video_list_type" + "=" + VideoListType.VIDEO_REPLY));
      clearFragments();
      pendingIntent = intent;
      bindDetailFragment();
      return;
    }

    // Any other URI is launched with its string unchanged.
    intent.setData(Uri.parse(urlString));

    super.startActivityForResult(intent, requestCode, options);
  }

  /**
   * drop delays the bind by 3000 ms through startPlayRunnable instead of doing it now.
   */
  public void onVideoPrepared(boolean drop) {
    if (player == null || player.getVideo() == null) return;
    if (player.getVideo().getCover() != null) {
      blurCover.crossFadeTo(player.getVideo().getCover().getBlurred());
    }
    // A newly prepared video that differs from the one shown clears the old pages, so
    // startVideoPlay rebuilds them.
    if (videoFragment != null && getSupportFragmentManager().findFragmentByTag("detail_fragment_tag") != null && player
                    .getVideo() != videoFragment.getVideoModel()) {
      clearFragments();
    }
    if (!drop) {
      startVideoPlay();
    } else {
      ThreadHelper.postToMainDelayed(startPlayRunnable, 3000);
    }
  }

  /**
   * Does nothing without a configured ad that has a float layer.
   */
  void showFloatLayer() {
    if (player == null || player.getVideo() == null) {
      return;
    }
    DetailMaxViewAd adModel = findVideoAd(videoId);
    if (null != adModel && adModel.getFloatLayer() != null) {
      String url = adModel.getFloatLayer().getLink();
      if (null != url && url.startsWith("www")){
        url = "http://" +url;
      }
      String title = adModel.getFloatLayer().getTitle();
      boolean canClose = adModel.isCanClose();
      webFragment = new UgcDetailWebviewFragment();
      Bundle bundle = new Bundle();
      bundle.putString("url", url);
      bundle.putString("title", title);
      bundle.putBoolean("canClose", canClose);
      webFragment.setArguments(bundle);
      // Closing marks the layer as closed by the user, pops it through onBackPressed and shows the
      // floating button to reopen it.
      webFragment.setCloseListener(() -> {
        webClosedByUser = true;
        onBackPressed();
        floatActionButton.setVisibility(View.VISIBLE);
      });
      showFragment(webFragment, false);
      webOpened = true;
      if (fragmentContainer != null) {
        floatActionButton.setContentHeight(fragmentContainer.getMeasuredHeight());
      }

      // The floating button reopens the layer and hides itself.
      floatActionButton.setOnClickListener(view -> {
        webClosedByUser = false;
        showFloatLayer();
        floatActionButton.setVisibility(View.GONE);
      });

      // View tracking is sent each time the layer is shown.
      if (adModel.getTrackingData() != null) {
        AdTrackerHelper.getInstance().trackViewList(adModel.getTrackingData());
      }

    }
  }

  void showReplyFragment() {
    if (player == null || player.getVideo() == null) {
      return;
    }
    // Cleared first, so the delayed check in bindDetailFragment and later deep links do not open a
    // second reply list.
    openReplyDetail = false;
    VideoModel videoModel = player.getVideo();
    Fragment fragment = new NewVideoDetailReplyFragment();
    Bundle bundle = new Bundle();
    // The reply list URL is ApiConfig.baseUrl plus "/replies/video?videoId=" and the video's model
    // id.
    DataListHelper dataListHelper = new DataListHelper(VideoListType.VIDEO_REPLY, ApiConfig.baseUrl + "/replies/video?videoId=" + videoModel
                    .getModelId());
    bundle.putParcelable("argu_data_list_helper", dataListHelper);
    bundle.putSerializable("argu_video_model", videoModel);
    bundle.putString("argu_background_url", "");
    fragment.setArguments(bundle);
    showFragment(fragment, false);
  }
}
