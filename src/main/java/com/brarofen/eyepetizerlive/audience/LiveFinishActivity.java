/*
 * Shows the end screen of a live room that has finished, for a viewer. onCreate fills the screen
 * from intent extras and then calls refreshRoomDetail, which replaces the background and the stats
 * with server data. If the room allows a replay list, refreshRoomDetail goes on to load cards into
 * the RecyclerView. The follow button's state is fetched again on every onResume. It is kept in
 * isFollowed and redrawn through changeFollow, which also decides whether the button still reacts
 * to taps.
 */
package com.brarofen.eyepetizerlive.audience;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.cards.CardAdapter;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.tracking.ClickTracker;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;
import com.brarofen.eyepetizerlive.LiveBaseActivity;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveFinishActivity extends LiveBaseActivity {
  private View mBarHeight;
  private RecyclerView rv_card;
  private CardAdapter mAdapter;

  private String group_id;

  private ImageView mFollow;
  /**
   * Set by requestAuthorFollow and by the follow callbacks; changeFollow reads it to pick the icon
   * and the click listener.
   */
  private boolean isFollowed;

  private String mPusherId;
  private String mPusherLongId;

  private ImageView mBgImageView;
  /**
   * Null until refreshRoomDetail succeeds, so pageUrl, onBackPressed and requestPostLive each
   * depend on that request having finished.
   */
  private RoomInfo mRoomInfo;

  /**
   * Guards against a second follow request starting while one is still in flight.
   */
  private boolean isRequestFollow;
  /**
   * Makes sure the page-start and page-show events are logged once, even if the room detail loads
   * more than once.
   */
  private boolean isSendPageShow;

  private View rc_card_top_line;

  /**
   * Once followed, the click listener is removed, so the button can no longer be tapped; this
   * screen offers no way to unfollow.
   */
  private void changeFollow() {
    if (isFollowed) {
      mFollow.setOnClickListener(null);
      mFollow.setImageResource(R.drawable.add_followings_live_bar_selected);
    } else {
      mFollow.setOnClickListener(v -> toggleFollow());
      mFollow.setImageResource(R.drawable.add_followings_live_bar);
    }
  }

  /**
   * Called twice: first with the intent extras, then with server values once the room detail
   * arrives, which overwrite the first ones.
   */
  private void setValues(String liveTotalTime, String audienceCount) {
    TextView liveTotalTimeText = findViewById(R.id.live_total_time_text);
    TextView liveTotalTime_ = findViewById(R.id.live_total_time);
    TextView audienceCountText = findViewById(R.id.audience_count_text);
    TextView audienceCount_ = findViewById(R.id.audience_count);

    EyepetizerApplication.getInstance().getTypefaceManager().applyFont(liveTotalTimeText, TypefaceManager.FontType.HS_NORMAL);
    EyepetizerApplication.getInstance().getTypefaceManager().applyFont(liveTotalTime_, TypefaceManager.FontType.AG_MC);
    EyepetizerApplication.getInstance().getTypefaceManager().applyFont(audienceCountText, TypefaceManager.FontType.HS_NORMAL);
    EyepetizerApplication.getInstance().getTypefaceManager().applyFont(audienceCount_, TypefaceManager.FontType.AG_MC);

    liveTotalTimeText.setText("直播时长");
    audienceCountText.setText("观看人次");
    ((TextView) findViewById(R.id.top_avatar_audience_con)).setText(audienceCount + " 观看");
    liveTotalTime_.setText(liveTotalTime);
    audienceCount_.setText(audienceCount);
  }

  /**
   * The status bar is made transparent in onCreate, so this spacer view is sized to the status bar
   * height to keep content from sliding under it.
   */
  private void showBarHack() {
    final ViewGroup.LayoutParams params = mBarHeight.getLayoutParams();
    params.height = CommonUtils.getStatusBarHeight();
    mBarHeight.setLayoutParams(params);
  }

  /**
   * Returns early if the user already follows the author or a request is pending. Each callback
   * clears isRequestFollow, so a failed attempt can be retried with a later tap.
   */
  private void toggleFollow() {
    if (isFollowed) {
      return;
    }
    if (isRequestFollow) {
      return;
    }
    isRequestFollow = true;
    CardAPIUtil.getInstance().follow(mPusherLongId, "pgc", new CardAPIUtil.CardAPIUtilListener() {
      @Override
      public void doFollowSuccess(String uid, String cid) {
        CommonUtils.showToastRes(R.string.follow_author_succeed);
        isFollowed = true;
        isRequestFollow = false;
        changeFollow();
      }

      @Override
      public void doUnfollowSuccess() {

      }

      @Override
      public void doFollowError(int code, String message) {
        isRequestFollow = false;
        // -3: already following the author
        if(code == -3) {
          CommonUtils.showToastRes(R.string.follow_author_succeed);
          isFollowed = true;
          changeFollow();
        } else {
          // On any other error, the server message is shown and the button stays in its follow
          // state, with its listener still attached.
          CommonUtils.showToast(message);
          isFollowed = false;
        }
      }

      @Override
      public void doUnfollowError(int code, String message) {

      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // If the room detail has not loaded yet, the event goes out with an empty room id and an empty
    // room name.
    String roomId = mRoomInfo != null ? mRoomInfo.roomId : "";
    ClickTracker.trackClickWithStatus("close_live_room", "CLOSE", "BUTTON", "", "", "", roomId, "live_room",
      mRoomInfo != null ? mRoomInfo.roomName : "", 2);
  }

  /**
   * Returns null until the room detail has loaded. For a roomId of "88", the result is
   * "live_play?room_id=88".
   */
  @Override
  public String pageUrl() {
    if (mRoomInfo == null) {
      return null;
    }
    return "live_play?room_id=" + mRoomInfo.roomId;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonUtils.setTransparentStatusBar(this);
    setContentView(R.layout.activity_live_finish);
    Intent intent = getIntent();
    String cover = intent.getStringExtra("cover_pic");
    String pusherName = intent.getStringExtra("pusher_name");
    String pusherAvatar = intent.getStringExtra("pusher_avatar");
    String title = intent.getStringExtra("room_title");
    mPusherId = intent.getStringExtra("pusher_id");
    mPusherLongId = intent.getStringExtra("pusher_long_id");
    // group_id is the key later used to request the room detail.
    group_id = intent.getStringExtra("group_id");

    mBgImageView = findViewById(R.id.bg_pic);
    mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Blurs the cover passed in the intent; refreshRoomDetail later replaces it with the server's
    // blurred cover.
    TCUtils.blurBgPic(this, mBgImageView, cover, R.drawable.holder_image_basic_horizontal);
    TextView textView = findViewById(R.id.top_avatar_nickname_con);
    textView.setText(TCUtils.getLimitString(pusherName, 10));
    mFollow = findViewById(R.id.author_follow);
    rc_card_top_line = findViewById(R.id.rc_card_top_line);
    rv_card = findViewById(R.id.rv_card);
    rv_card.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new CardAdapter(false);
    rv_card.setAdapter(mAdapter);
    // This first listener is replaced or removed by changeFollow once the follow state is known.
    mFollow.setOnClickListener(v -> {
      toggleFollow();
    });

    mBarHeight = findViewById(R.id.view_bar_hack);
    showBarHack();

    TextView textView2 = findViewById(R.id.tv_cover_title);

    EyepetizerApplication.getInstance().getTypefaceManager().applyFont(textView2, TypefaceManager.FontType.HS_MEDIUM);
    textView2.setText(title);

    TextView textView1 = findViewById(R.id.live_status);
    EyepetizerApplication.getInstance().getTypefaceManager().applyFont(textView1, TypefaceManager.FontType.HS_MEDIUM);

    textView1.setText("直播已结束");

    ImageView imageView1 = findViewById(R.id.top_avatar_con);
    TCUtils.showCirclePicWithUrlNoBorder(this, imageView1, pusherAvatar, R.drawable.default_img);
    imageView1.setOnClickListener(view -> {
      gotoProfilePage(mPusherLongId);
    });

    FrameLayout container = findViewById(R.id.btn_back);
    container.setOnClickListener(view -> finish());

    String liveTotalTime = intent.getStringExtra("live_total_time");
    String auditCount = intent.getStringExtra("audience_count");
    setValues(liveTotalTime, auditCount);

    // Runs after the views are set up, because its callback writes into mBgImageView and the stat
    // text views.
    refreshRoomDetail();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetching on each resume picks up follow changes made elsewhere, for example on the profile
    // page opened from the avatar.
    requestAuthorFollow();
  }

  protected void refreshRoomDetail() {
    // The request runs on the io scheduler and its result is delivered on the main thread, so the
    // callbacks can touch views directly.
    ApiManager.getLiveRoomApi().getRoomInfo(group_id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
        @Override
        public void onSuccess(NewApiResult<RoomInfo> result) {
          // mRoomInfo must be set before requestPostLive is called, because requestPostLive reads
          // mRoomInfo.endPageLabel.
          mRoomInfo = result.getResult();
          TCUtils.blurBgPic(LiveFinishActivity.this, mBgImageView, mRoomInfo.getCover() != null ? mRoomInfo.getCover().getBlurred() : null, R.drawable.holder_image_basic_horizontal);
          if (!isSendPageShow) {
            isSendPageShow = true;
            logPageStart();
            logPageShow(getPageShowParams(mRoomInfo, 2));
          }
          setValues(mRoomInfo.liveTotalTime, mRoomInfo.audienceCount);
          // The card list is requested only when isShowReplayList equals 1; any other value leaves
          // the list empty.
          if (result.getResult().isShowReplayList == 1) {
            requestPostLive();
          }
        }

        @Override
        public void onError(int code, String message) {

        }
      });
  }

  protected void requestAuthorFollow() {
    ApiManager.getLiveRoomApi().isFollowAuthor(AccountManager2.getInstance().getUserId(), mPusherLongId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseSubscriber<NewApiResult<Object>>() {
        @Override
        public void onSuccess(NewApiResult<Object> result) {
          // The follow state is read from a "ret" entry in a map result. A non-Boolean ret counts
          // as not followed, and a result that is not a map leaves the state untouched.
          Object object = result.getResult();
          if (object instanceof Map) {
            Object ret = ((Map) result.getResult()).get("ret");
            if (ret instanceof Boolean) {
              isFollowed = (boolean) ret;
            } else {
              isFollowed = false;
            }
            changeFollow();
          }
        }

        @Override
        public void onError(int code, String message) {
          isFollowed = false;
          changeFollow();
        }
      });
  }

  protected void requestPostLive() {
    NetHelper netHelper = new NetHelper();
    netHelper.setClient(ApiManager.getTfEyeClient());
    netHelper.setBaseUrl(ApiManager.TFEYE_BASE_URL);
    // The page path is the fixed card-page endpoint with the query string built from the room's
    // end-page label appended.
    netHelper.setPath("v1/card/page/get_page" + generatePageLabelUrl(mRoomInfo.endPageLabel));
    netHelper.execute();
    netHelper.enqueue(new NetHelper.ResponseCallback<Page>(Page.class) {
      @Override
      public void onFailure() {
        super.onFailure();
      }

      @Override
      public void onResponse(Page response) {
        super.onResponse(response);
        Page.PageInfo pageInfo = response.pageInfo;
        if (pageInfo != null) {
          Tracking trackingData = pageInfo.trackingData;
          if (trackingData != null && ManagerUtils.isNotEmptyCollection(trackingData.show)) {
            try {
              // Only the first show entry supplies the tracking URL. For example, page_url
              // "live_end" with parameter "a=1" becomes "live_end?a=1", while an empty parameter
              // leaves page_url unchanged.
              String page_url = (String) response.pageInfo.trackingData.show.get(0).getData().get("page_url");
              String page_url_parameter = (String) response.pageInfo.trackingData.show.get(0).getData().get("page_url_parameter");
              if (!TextUtils.isEmpty(page_url)) {
                if (!TextUtils.isEmpty(page_url_parameter)) {
                  page_url = page_url + "?" + page_url_parameter;
                }
                TrackingManager.getInstance().setPageUrl(page_url);
              }
            } catch (Exception ignore) {}
            TrackingManager.getInstance().trackShow(LiveFinishActivity.this, response.pageInfo.trackingData.show);
          }
        }
        List<Card> cardList = CardCreator.covertCardData(response.cardList);
        mAdapter.setCards(cardList, 1);
        mAdapter.notifyDataSetChanged();
        // The divider above the list is hidden when conversion yields no cards, and shown
        // otherwise.
        if (ManagerUtils.isEmptyCollection(cardList)) {
          rc_card_top_line.setVisibility(View.GONE);
        } else {
          rc_card_top_line.setVisibility(View.VISIBLE);
        }
      }
    });
  }
}
