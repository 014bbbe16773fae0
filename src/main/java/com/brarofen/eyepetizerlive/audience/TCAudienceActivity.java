/*
 * Drives the audience side of a live room: it joins the room as a viewer, plays the anchor's
 * stream and shows chat, entry notices, a pinned message, bullet comments, likes and live votes on
 * top of the video. onCreate reads the room and anchor from the launching Intent and builds the
 * views. onResume then runs startLive, which fetches room details, history, pinned messages and
 * follow state, and joins the room only when the stream status is "online". From then on, room
 * callbacks and the audience-count poller drive playback: checkLiveStatus restarts a stopped
 * stream or leaves for the finish page. Incoming messages go through notifyMsg onto the main
 * thread, and a delayed re-measure keeps the chat list and pinned row fitted to the space between
 * the video and the input bar.
 */
package com.brarofen.eyepetizerlive.audience;

import android.animation.Animator;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.a.a.a.SimpleDanmakuView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.cards.tracking.TrackingHelper;
import com.brarofen.eyepetizer.manager.DeviceManager;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.share.LiveShareView;
import com.brarofen.eyepetizer.util.LinkUtil;
import com.brarofen.eyepetizer.util.NetworkUtil;
import com.brarofen.eyepetizer.util.PrefUtil;
import com.brarofen.eyepetizer.util.ThreadUtil;
import com.brarofen.eyepetizer.util.TimeUtil;
import com.brarofen.eyepetizer.util.UiUtil;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;
import com.brarofen.eyepetizerlive.LiveBaseActivity;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.api.model.TCChatEntityWrapper;
import com.brarofen.eyepetizerlive.common.msg.TCChatEnterMsgListAdapter;
import com.brarofen.eyepetizerlive.common.msg.TCChatEntity;
import com.brarofen.eyepetizerlive.common.msg.TCChatMsgListAdapter;
import com.brarofen.eyepetizerlive.common.msg.TCSimpleUserInfo;
import com.brarofen.eyepetizerlive.common.msg.TCTopChatMsgListAdapter;
import com.brarofen.eyepetizerlive.common.report.TCELKReportMgr;
import com.brarofen.eyepetizerlive.common.tasks.LiveAudienceCountTask;
import com.brarofen.eyepetizerlive.common.tasks.RoomStatusTask;
import com.brarofen.eyepetizerlive.common.ui.ErrorDialogFragment;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;
import com.brarofen.eyepetizerlive.common.widget.TCInputTextMsgDialog;
import com.brarofen.eyepetizerlive.common.widget.TCSwipeAnimationController;
import com.brarofen.eyepetizerlive.common.widget.TCUserAvatarListAdapter;
import com.brarofen.eyepetizerlive.common.widget.beauty.LiveRoomBeautyKit;
import com.brarofen.eyepetizerlive.common.widget.danmaku.TCDanmuMgr;
import com.brarofen.eyepetizerlive.common.widget.like.TCHeartLayout;
import com.brarofen.eyepetizerlive.common.widget.video.TCVideoView;
import com.brarofen.eyepetizerlive.common.widget.video.TCVideoViewMgr;
import com.brarofen.eyepetizerlive.liveroom.IMLVBLiveRoomListener;
import com.brarofen.eyepetizerlive.liveroom.MLVBLiveRoom;
import com.brarofen.eyepetizerlive.liveroom.MLVBLiveRoomImpl;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AnchorInfo;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AudienceInfo;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.MLVBCommonDef;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.login.TCUserMgr;
import com.brarofen.eyepetizerlive.main.videolist.utils.TCVideoInfo;
import com.brarofen.eyepetizerlive.model.TempMsgList;
import com.brarofen.eyepetizerlive.utils.HeartAnimationView;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.LiveVoteManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the room listener for the live-room singleton, the click handler for most buttons
 * (dispatched by view id in onClick) and the send listener of the text input dialog. Every
 * listener callback in this class touches views directly.
 */
public class TCAudienceActivity extends LiveBaseActivity implements
        IMLVBLiveRoomListener,
        View.OnClickListener,
        TCInputTextMsgDialog.OnTextSendListener {

    private static final String TAG = TCAudienceActivity.class.getSimpleName();

    private static final long LINK_MIC_INTERVAL = 3000;

    private TCSwipeAnimationController mTCSwipeAnimationController;
    private TXCloudVideoView mTXCloudVideoView;
    private RelativeLayout audience_play_root;
    private RelativeLayout mVpContainer;
    private Timer mNoticeTimer;
    private Toast mNoticeToast;
    private ClickViewPager mViewPage;
    private ListView mListViewMsg;
    private ListView mListViewEnterMsg;
    private ListView mLvTopChat;
    private RecyclerView mUserAvatarList;

    private RelativeLayout mControlLayer;
    private TextView mDescTv;
    private TextView mMemberCount;
    private int mCountdownTime;
    /**
     * Latest room details from the server. They stay null until the first refreshRoomDetail
     * succeeds, so every tracking call falls back to "" for the room id and name, and toShare does
     * nothing until then.
     */
    RoomInfo mCurTmpRoomInfo;
    private ImageView iv_vote;
    private View v_pusher_info;
    private View v_change_size_land;
    private HeartAnimationView mBtnLike;
    private Animation mBtnLikeAnimation;
    private EditText v_message_input;
    private ImageView mBgImageView, mIvAvatar;
    private TextView mTvPusherName;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private TCChatEnterMsgListAdapter mChatEnterMsgListAdapter;
    private TCTopChatMsgListAdapter mTopChatListAdapter;
    /**
     * Regular chat (type 0) rows shown in mListViewMsg. notifyMsg trims the list from the front
     * once it passes 1000 entries, and requestRoomMessages replaces it with server history.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();
    /**
     * Entry and like notices (type 1) for the second list. Nothing in this class trims it.
     */
    private ArrayList<TCChatEntity> mArrayListChatEnterEntity = new ArrayList<TCChatEntity>();
    /**
     * Holds at most one entry, the current pinned message. notifyMsg clears it before adding, so a
     * new pin replaces the old one.
     */
    private ArrayList<TCChatEntity> mTopChatList = new ArrayList<>();
    /**
     * The pinned message whose height getTopChatListHeight measures. While it is null the pinned
     * row is given zero height.
     */
    private TCChatEntity mTopChatEntity;

    private TCInputTextMsgDialog mInputTextMsgDialog;
    private TCDanmuMgr mDanmuMgr;
    private SimpleDanmakuView mDanmuView;
    private View mBarHeight;
    private View v_live_desc;
    private ImageView v_follow;
    /**
     * Likes counted while watching, starting from the "heart_count" extra. It is returned to the
     * caller as a result extra in exitLiveRoom and reset to 0 each time cleanView runs.
     */
    private long mHeartCount;
    private TCFrequeControl mLikeFrequeControl;

    /**
     * isFull means the room streams in portrait and the video fills the screen. isLand tracks the
     * forced landscape mode set by changeSize. isClean means the overlay controls are hidden.
     * mPlaying becomes true only after enterRoom succeeds, and it guards startPlay.
     */
    private boolean isFull = false, isLand = false, isClean = false, mPlaying = false, isRequestFollow, isFollowed, isSendPageShow;

    /**
     * Bound to the main looper, so runnables posted from room callbacks on other threads touch
     * views and lists on the UI thread. onPause and onDestroy drop everything still queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mGroupId = "";
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatar = "";
    private String mFileId = "";
    private String mTimeStamp = "";
    private LiveShareView v_share_view;

    /**
     * 主播 id
     */
    private String mPusherId;
    /**
     * 主播long id
     */
    private String mPusherLongId;
    private String mPusherNickname;
    private String mPusherAvatar;
    private String mCoverUrl = "";
    private String mTitle = "";

    private long mStartPlayPts;
    /**
     * Remote anchors that have a video view, with no two entries sharing a user id (compared
     * ignoring case). onAnchorEnter adds to it, onDoAnchorExit removes, and stopLinkMic clears it.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private TCVideoViewMgr mVideoViewMgr;
    private MLVBLiveRoom mLiveRoom;
    private int mScreenWidth, mScreenHeight;
    private BeautyPanel mBeautyControl;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    /**
     * Created once and reused. showErrorAndQuit checks isAdded before attaching it so the dialog
     * is never added twice.
     */
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    private Button mBtnLinkMic, mBtnSwitchCamera;
    private View mAnchorVideoViewWrapper;
    /**
     * Audience count from the "member_count" extra. handleAudienceQuitMsg lowers it, never below
     * zero, and exitLiveRoom reports it minus one for this viewer.
     */
    private long mCurrentAudienceCount;
    private LiveAudienceCountTask mLiveAudienceCountTask;
    private RoomStatusTask mRoomStatusTask;

    private FrameLayout mTextMessageInputWrapper;
    private View vClose, v_user_avatar, v_message_view, v_message_send, v_message_list_container, btn_reply;
    /**
     * True only between a joinAnchor success and stopLinkMic. Camera switching is allowed only
     * while it is set, and stopLinkMic returns at once when it is false.
     */
    private boolean mIsBeingLinkMic;
    private long mLastLinkMicTime;
    /**
     * Snapshot taken in onPause as the inverse of isClean. When it is false, cleanView hides the
     * controls even though isClean was just reset to false. changeHView and cleanView (in
     * landscape) then set it back to true and set isClean to true, so both flags agree after the
     * rebuild.
     */
    private boolean isNotClearWhenOnPause = true;
    private boolean mShowLog;
    /**
     * Id of the running vote, or 0 after endOrOfflineVote. It is passed as a string to the vote
     * dialog and to tracking.
     */
    int mVoteId;
    private final LiveVoteManager mLiveVoteManager = new LiveVoteManager();
    /**
     * Set in initView to 80dp in pixels. It is the resting bottom margin of the chat container,
     * and the keyboard height is added to it while the input dialog is open.
     */
    private int MSG_MARGIN_BOTTOM;

    private TextView v_live_title, v_live_duration, v_live_status, v_watcher_count;
    /**
     * Starts from the "stream_status" extra and is updated by every audience-count poll. startLive
     * only calls startPlay when it equals "online".
     */
    String mCurrentStreamStatus;

    /**
     * Shows mCountdownTime, then lowers it by one and reposts itself a second later, stopping
     * after it has shown 0. For example, seconds = 3 shows 3, 2, 1 and 0 over about three seconds.
     * startCountdown removes any pending copy first, so only one chain runs at a time.
     */
    private final Runnable voteCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            String text = TimeUtil.formatMinutesSeconds(mCountdownTime);
            tv_countdown.setText(text);
            if (mCountdownTime <= 0) {
                return;
            }
            mCountdownTime--;
            ThreadUtil.postToMainDelayed(TCAudienceActivity.this.voteCountdownRunnable, 1000);
        }
    };
    private TCHeartLayout mHeartLayout;
    private TextView tv_countdown;

    /**
     * Set while the one-time page-peek animation is running, so a second trigger returns early
     * instead of starting another scroll.
     */
    private boolean isAnim = false;

    /**
     * Runs before the content view exists. Window flags and the requested orientation must be set
     * before setContentView, and the start time recorded here is what onDestroy reports as play
     * duration.
     */
    private void initStyle(Bundle savedInstanceState) {
        mStartPlayPts = System.currentTimeMillis();
        setTheme(R.style.AppTheme);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int orientation = getRequestedOrientation();
        isLand = false;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isLand = true;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN));
        }
        // The immersion bar is set up before the layout is inflated. showBarHack and hideBarHack
        // then pad the layout under the status bar by resizing the mBarHeight spacer.
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_live_play);
    }

    /**
     * Builds every view, adapter and helper and wires the click handlers. It relies on onCreate
     * having already filled mPusherNickname, mPusherAvatar, mPusherId, mGroupId and mCoverUrl. It
     * finishes by applying the portrait layout and, once per user, the peek animation.
     */
    private void initView() {
        MSG_MARGIN_BOTTOM = DeviceManager.dip2px(this, 80);
        audience_play_root = findViewById(R.id.audience_play_root);
        // The swipe controller gets every touch on the root first. The event counts as consumed
        // only when the controller reports it handled, so taps still reach the click handlers.
        audience_play_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mTCSwipeAnimationController.processEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        iv_vote = findViewById(R.id.iv_vote);
        tv_countdown = findViewById(R.id.tv_countdown);
        // Opens the vote dialog for the current mVoteId. The last argument is the space below the
        // icon: screen height minus the icon's bottom minus 10dp, plus the status-bar height in
        // full-screen mode, where the layout starts under the status bar.
        iv_vote.setOnClickListener(v -> {
            TrackingHelper.trackClick("show_voting_modal", "OPEN", "BUTTON", "vote", "", String.valueOf(mVoteId), mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
            mLiveVoteManager.showFirstVote(this, String.valueOf(mVoteId), mCurTmpRoomInfo, new LiveVoteManager.OnVoteClick() {
                @Override
                public void onVoteItemClicked(String voteId, String voteItemId) {
                    TrackingHelper.trackClick("confirm_vote_item", "CONFIRM", "VOTE_ITEM", "vote", "", voteId, mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
                }

                @Override
                public void onVoteDismiss(String voteId) {
                    TrackingHelper.trackClick("close_voting_modal", "CLOSE", "BUTTON", "vote", "", voteId, mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
                }
            }, UiUtil.getScreenHeight() - iv_vote.getBottom() - UiUtil.dp2px(10) + (isFull ? UiUtil.getStatusBarHeight() : 0));
        });

        // Inflated by hand because it becomes page 1 of the ViewPager instead of living in the
        // activity layout. Every view looked up on controlView rather than with findViewById
        // belongs to this page.
        View controlView = View.inflate(this, R.layout.layout_live_play, null);
        mHeartLayout = controlView.findViewById(R.id.heart_layout);
        mUserAvatarList = controlView.findViewById(R.id.rv_enter_user_list);
        v_message_list_container = controlView.findViewById(R.id.v_message_list_container);
        mLvTopChat = controlView.findViewById(R.id.view_top_chat);
        mListViewEnterMsg = controlView.findViewById(R.id.im_msg_enter_listview);
        mListViewMsg = controlView.findViewById(R.id.im_msg_listview);
        mTextMessageInputWrapper = controlView.findViewById(R.id.fl_message_input_wrapper);
        mTextMessageInputWrapper.setOnClickListener(this);
        controlView.findViewById(R.id.btn_reply).setOnClickListener(this);
        v_message_input = controlView.findViewById(R.id.et_message_input);
        v_message_view = controlView.findViewById(R.id.v_message_view);
        ImageView btn_more = controlView.findViewById(R.id.btn_more);
        btn_more.setOnClickListener(v -> toShare());
        bindClicker(R.id.audience_play_root, this);

        v_follow = findViewById(R.id.v_follow);
        v_share_view = findViewById(R.id.v_share_view);
        v_share_view.setVisibility(View.GONE);

        // Page 0 of the ViewPager, holding the room introduction that refreshRoomDetail fills.
        // Tapping either page, or the background, toggles the clean mode.
        View descView = View.inflate(this, R.layout.layout_live_play_desc, null);
        descView.setOnClickListener(v -> toggleClean(true));
        controlView.setOnClickListener(v -> toggleClean(true));
        mDescTv = descView.findViewById(R.id.tv_desc);
        mControlLayer = findViewById(R.id.rl_control_ui);
        // The swipe controller slides mControlLayer in response to the touches the root listener
        // passes to it.
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(mControlLayer);
        mVpContainer = findViewById(R.id.rl_vp_container);
        mTXCloudVideoView = findViewById(R.id.video_view);

        mViewPage = findViewById(R.id.vp_left_right);
        // A fixed two-page adapter. instantiateItem returns the page view itself as the key, which
        // is why isViewFromObject can use identity. destroyItem removes that same view, so each
        // page view can be added again later.
        mViewPage.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view;
                if (position == 0) {
                    view = descView;
                } else {
                    view = controlView;
                }
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Opens on the controls page. The description page sits to the left and is only reached by
        // swiping, or shown briefly by playViewPagerAnim.
        mViewPage.setCurrentItem(1);

        v_pusher_info = findViewById(R.id.rl_pusher_info);
        v_change_size_land = findViewById(R.id.v_change_size_land);

        bindClicker(R.id.v_message_view, this);
        bindClicker(v_live_desc, this);

        mBarHeight = findViewById(R.id.barHeight);
        // Sizes the spacer to the status-bar height before changeHView decides whether full-screen
        // mode collapses it.
        showBarHack();

        mTvPusherName = (TextView) findViewById(R.id.tv_pusher_name);
        mTvPusherName.setText(TCUtils.getLimitString(mPusherNickname, 10));
        findViewById(2131427468).setVisibility(View.GONE);

        mAvatarListAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);

        // The dialog shows the viewer's own avatar, so onCreate must read mAvatar before initView
        // runs.
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog, mAvatar);
        // Runs when the keyboard opens or closes. In portrait it lifts the chat container above
        // the keyboard and resizes the page container. In landscape it only re-measures the lists,
        // 250 ms later.
        mInputTextMsgDialog.setOnKeyBoardListener((show, keyboardMeasureHeight) -> {
            if (show) {
                TrackingHelper.trackClick("open_comment_input", "OPEN", "INPUT_BOX", "", "", "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
            }
            if (!isLand) {
                RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) v_message_list_container.getLayoutParams();
                RelativeLayout.LayoutParams vpLayoutParams = (RelativeLayout.LayoutParams) mVpContainer.getLayoutParams();
                if (show) {
                    msgLayoutParams.bottomMargin = MSG_MARGIN_BOTTOM + keyboardMeasureHeight;
                    // The same height the page container has with no keyboard: screen height minus
                    // the 16:10 video height (width × 0.625) minus 160dp. For example, 2340 − 1080
                    // × 0.625 − 480 = 1185 px at density 3.
                    int padding = (int) (DeviceManager.getScreenHeight(this) - DeviceManager.getScreenWidth(this) * 0.625f - DeviceManager.dip2px(this, 160));
                    // Grows the page container by the keyboard height. It is capped at the screen
                    // height minus the anchor info bar and 20dp so it never runs over that bar.
                    vpLayoutParams.height = Math.min(keyboardMeasureHeight + padding, DeviceManager.getScreenHeight(this) - v_pusher_info.getMeasuredHeight() - DeviceManager.dip2px(this, 20));
                } else {
                    msgLayoutParams.bottomMargin = MSG_MARGIN_BOTTOM;
                    vpLayoutParams.height = (int) (DeviceManager.getScreenHeight(this) - DeviceManager.getScreenWidth(this) * 0.625f - DeviceManager.dip2px(this, 160));
                }
                mVpContainer.setLayoutParams(vpLayoutParams);
                v_message_list_container.setLayoutParams(msgLayoutParams);
            }
            // Waits 250 ms so the new margins have been laid out before the lists are measured
            // against the container height.
            resetMsgListAndTopListHeightDelay(250);
        });
        mInputTextMsgDialog.setOnTextSendListener(this);
        mIvAvatar = findViewById(R.id.iv_avatar);
        bindClicker(mIvAvatar, this);
        TCUtils.showCirclePicWithUrlNoBorder(this, mIvAvatar, mPusherAvatar, R.drawable.shape_live_room_header);

        mMemberCount = findViewById(R.id.tv_member_counts);
        EyepetizerApplication.getInstance().getTypefaceManager().applyFont(mMemberCount, TypefaceManager.FontType.HS_REGULAR);
        EyepetizerApplication.getInstance().getTypefaceManager().applyFont(mTvPusherName, TypefaceManager.FontType.HS_MEDIUM);
        mBtnLike = controlView.findViewById(R.id.btn_like);
        // Grows the like button by 20% around its center over 200 ms. setFillAfter keeps the
        // enlarged size once the animation ends.
        mBtnLikeAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mBtnLikeAnimation.setDuration(200);
        mBtnLikeAnimation.setFillAfter(true);
        mMemberCount.setVisibility(View.VISIBLE);

        // Restores the chat lines cached for this group id from an earlier visit, so the list is
        // not empty while history loads. notifyMsg adds each new type-0 message back to the same
        // cache.
        List<TCChatEntity> chatEntityList = TempMsgList.getInstance().getMessages(mGroupId);
        if (chatEntityList != null) {
            mArrayListChatEntity.addAll(chatEntityList);
        }

        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        mChatEnterMsgListAdapter = new TCChatEnterMsgListAdapter(this, mListViewMsg, mArrayListChatEnterEntity);
        mListViewEnterMsg.setAdapter(mChatEnterMsgListAdapter);

        // The pinned-message list shows only mTopChatList, which notifyMsg keeps to at most one
        // entry.
        mTopChatListAdapter = new TCTopChatMsgListAdapter(this, mLvTopChat, mTopChatList);
        mLvTopChat.setAdapter(mTopChatListAdapter);

        mDanmuView = (SimpleDanmakuView) findViewById(R.id.danmaku_view);
        mDanmuView.setVisibility(View.VISIBLE);
        // Bullet comments come from two places: handleDanmuMsg for incoming ones, and onTextSend
        // for the viewer's own when the bullet switch is on. onResume, onPause and onDestroy drive
        // the manager's lifecycle.
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);
        mBgImageView = findViewById(R.id.iv_live_room_bg);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBgImageView.setOnClickListener(this);
        ImageView ivMe = controlView.findViewById(R.id.iv_me);
        ivMe.setOnClickListener(this);
        TCUtils.showBorderPicWithUrl(this, ivMe, TCUserMgr.getInstance().getAvatar(), R.drawable.shape_live_room_me);
        mBtnLinkMic = findViewById(R.id.btn_link_mic);
        mBtnSwitchCamera = controlView.findViewById(R.id.switch_cam);
        mBtnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBeingLinkMic) {
                    mLiveRoom.switchCamera();
                }
            }
        });
        mAnchorVideoViewWrapper = findViewById(R.id.video_view_anchor_wrapper);
        mBeautyControl = (BeautyPanel) findViewById(R.id.layout_beauty_panel);
        // The blurred room cover fills the background behind the video and stays visible while no
        // stream is playing.
        TCUtils.blurBgPic(this, mBgImageView, mCoverUrl, R.drawable.bg_live_room);
        // Polls the audience count at the "request_interval" extra, defaulting to 1, in units set
        // by the task. Each result updates the viewer text and runs checkLiveStatus. A failed poll
        // shows the network error screen. onResume starts the task and onPause stops it.
        mLiveAudienceCountTask = (LiveAudienceCountTask) new LiveAudienceCountTask(mGroupId, getIntent().getIntExtra("request_interval", 1), liveAudienceCount -> {
            mMemberCount.setText(liveAudienceCount.getOnlineAudienceCount() + "在看");
            checkLiveStatus(liveAudienceCount.getRoomStatus(), liveAudienceCount.getStreamStatus());
        }, () -> {
            showStreamError("您的网络不太顺畅", true);
        }).start();
        // Run once at build time. When the device is offline it replaces the controls with the
        // retry screen before any playback starts.
        checkRoomNetWork();
        vClose = findViewById(R.id.v_close);
        mBtnLike.setOnClickListener(new OnHeartViewClickListener());

        // Cached once and used for the chat-container and page-container heights in changeHView,
        // whatever the current orientation.
        mScreenWidth = DeviceManager.getScreenWidth(this);
        mScreenHeight = DeviceManager.getScreenHeight(this);
        // Applies the portrait layout for the isFull value taken from the Intent.
        // refreshRoomDetail applies it again once the server confirms the orientation.
        changeHView();
        playViewPagerAnim();
    }

    /**
     * Plays a short left-and-back scroll of the pager to hint at the description page. It runs 300
     * ms after the views are built and only for a user whose preference key "isShowLiveDescAnim_"
     * + mUserId has not been cleared yet.
     */
    void playViewPagerAnim() {
        String showLiveDescAnim = "isShowLiveDescAnim_";
        if (PrefUtil.getBoolean(showLiveDescAnim + mUserId, true)) {
            ThreadUtil.postToMainDelayed(() -> {
                try {
                    if (isAnim) {
                        return;
                    }
                    isAnim = true;
                    // Swap in a linear scroller so the peek animation runs at a constant speed
                    Class mViewPagerClass = ViewPager.class;
                    Field field = mViewPagerClass.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    Scroller scroller = new Scroller(this, new LinearInterpolator());
                    field.set(mViewPage, scroller);
                    // A negative x delta scrolls the pager left by 130 px over 600 ms, exposing
                    // the edge of the description page.
                    scroller.startScroll(mViewPage.getScrollX(), 0, -130, 0, 600);
                    ViewCompat.postInvalidateOnAnimation(mViewPage);
                    // Starts 800 ms after the first scroll (600 ms of motion and a 200 ms pause)
                    // and scrolls back by the same 130 px. It then clears the preference so the
                    // hint never plays again for this user. The linear scroller stays installed
                    // for later page changes.
                    ThreadUtil.postToMainDelayed(() -> {
                        scroller.startScroll(mViewPage.getScrollX(), 0, 130, 0, 600);
                        ViewCompat.postInvalidateOnAnimation(mViewPage);
                        isAnim = false;
                        PrefUtil.putBoolean(showLiveDescAnim + mUserId, false);
                    }, 800);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, 300);
        }

    }

    /**
     * One dispatcher for every view registered with this class as the listener. Views without a
     * case fall through and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_size:
            case R.id.v_change_size_land:
                changeSize();
                break;
            case 2131427637:
            case R.id.v_close:
                onBackPressed();
                break;
            case R.id.iv_me:
            case R.id.btn_reply:
            case R.id.fl_message_input_wrapper:
                showInputMsgDialog(false);
                break;
            case R.id.btn_message_send:
                sendMessage();
                break;
            // Matches postLike except that no tracking event is sent. Likes are sent only while
            // online and only when the frequency control allows.
            case R.id.btn_like:
                if (!checkNetwork()) return;
                DeviceManager.vibrate(EyepetizerApplication.getInstance(), 500, true);
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(2, 1);
                }
                if (mLikeFrequeControl.canTrigger()) {
                    mHeartCount++;
                    mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.INC, "praise", 1, null);
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
                }
                break;
            case R.id.v_message_view:
                goneView(R.id.v_message_view);
                break;
            case R.id.v_follow:
                toggleFollow();
                break;
            case R.id.btn_log:
                showLog();
                break;
            case R.id.iv_live_room_bg:
                toggleClean(true);
                break;
            case R.id.iv_avatar:
                gotoProfilePage(mPusherLongId);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the overlay controls, the anchor info bar and the close button, fading over
     * 350 ms when isAnim is set. It always resets mHeartCount and the floating hearts first.
     */
    private void cleanView(boolean isAnim) {
        mHeartCount = 0;
        mHeartLayout.reset();
        // Hides when clean mode is on or when the pause snapshot says the screen was clean.
        // Otherwise it shows the overlay and re-enables floating hearts.
        if (isClean || !isNotClearWhenOnPause) {
            mHeartLayout.setVisibility(View.GONE);
            if (isAnim) {
                // Views are set to gone only when their fade-out ends. When fading in, they are
                // made visible as the fade starts, so they are never invisible while at full
                // alpha.
                mControlLayer.animate().setDuration(350).alpha(0).setListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        goneView(mControlLayer);
                    }
                }).start();
                v_pusher_info.animate().setDuration(350).alpha(0).setListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        goneView(v_pusher_info);
                    }
                }).start();
                vClose.animate().setDuration(350).alpha(0).setListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        goneView(vClose);
                    }
                }).start();
            } else {
                goneView(mControlLayer);
                goneView(v_pusher_info);
                goneView(vClose);
            }
        } else {
            mHeartLayout.setVisibility(View.VISIBLE);
            if (isAnim) {
                mControlLayer.animate().setDuration(350).alpha(1).setListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        showView(mControlLayer);
                    }
                }).start();
                v_pusher_info.animate().setDuration(350).alpha(1).setListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        showView(v_pusher_info);
                    }
                }).start();
                // The close button stays hidden in landscape because changeVView moves closing to
                // the landscape size toggle.
                if (!isLand) {
                    vClose.animate().setDuration(350).alpha(1).setListener(new AnimListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            showView(vClose);
                        }
                    }).start();
                }
            } else {
                showView(mControlLayer);
                showView(v_pusher_info);
                if (!isLand) {
                    showView(vClose);
                }
            }
        }
        // In landscape, a screen that was clean when paused is marked clean again, and the
        // snapshot is reset so later calls behave normally.
        if (!isNotClearWhenOnPause && isLand) {
            isNotClearWhenOnPause = true;
            isClean = true;
        }
    }

    /**
     * An adapter with empty methods, so the fades in cleanView can override only the start or end
     * callback they need.
     */
    static class AnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }

    /**
     * The order matters. initStyle must set the window before the content view, the Intent extras
     * and user profile must be read before initView uses them, and mLiveRoom must exist before
     * initView builds the beauty panel's proxy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle(savedInstanceState);

        Intent intent = getIntent();
        mPusherId = intent.getStringExtra("pusher_id");
        mPusherLongId = intent.getStringExtra("pusher_long_id");
        mGroupId = intent.getStringExtra("group_id");
        mPusherNickname = intent.getStringExtra("pusher_name");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");
        // Only the exact text "vertical", ignoring case, selects full-screen portrait. Any other
        // value, or a missing extra, gives the framed 16:10 layout.
        isFull = "vertical".equalsIgnoreCase(intent.getStringExtra("orientation"));
        // Long.decode needs both count extras as numeric strings and throws when one is missing or
        // malformed. It also reads a leading "0x" as hex and a leading 0 as octal, so "012"
        // becomes 10.
        mHeartCount = Long.decode((intent.getStringExtra("heart_count")));
        mCurrentAudienceCount = Long.decode((intent.getStringExtra("member_count")));
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");
        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();
        mAvatar = TCUserMgr.getInstance().getAvatar();
        mCoverUrl = intent.getStringExtra("cover_pic");
        // Falls back to the user id when the profile has no nickname. The result is what appears
        // as sender name on the viewer's own messages.
        mNickname = TextUtils.isEmpty(mNickname) ? mUserId : mNickname;
        mCurrentStreamStatus = intent.getStringExtra("stream_status");

        if (getIntent().getIntExtra("is_anti_screen_record", 0) == 1) {
            // FLAG_SECURE 禁止截屏和录屏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The video view manager has to exist before initView because stopLinkMic, onAnchorEnter
        // and onDestroy use it.
        mVideoViewMgr = new TCVideoViewMgr(this, null);
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        initView();

    }

    /**
     * The tracked page address needs the room id, so it stays null until room details have loaded.
     */
    @Override
    public String pageUrl() {
        if (mCurTmpRoomInfo == null) return null;
        return "live_play?room_id=" + mCurTmpRoomInfo.roomId;
    }

    /**
     * Resuming restarts the whole live flow, because onPause exits the room. The input dialog is
     * closed, bullet comments resume, the audience poll starts again, and startLive reloads
     * everything.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mInputTextMsgDialog) {
            mInputTextMsgDialog.dismiss();
        }

        if (null != mDanmuMgr) {
            mDanmuMgr.resume();
        }

        // The poll's first result can start playback through checkLiveStatus.
        mLiveAudienceCountTask.start();
        startLive();
    }

    /**
     * Pausing leaves the room entirely rather than muting. The clean state is saved for the next
     * layout rebuild, queued main-thread work is dropped, the poller stops and any co-host link
     * ends.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Records whether the controls were visible. cleanView and changeHView use it to bring
        // back a clean screen after the rebuild.
        isNotClearWhenOnPause = !isClean;
        if (null != mInputTextMsgDialog) {
            mInputTextMsgDialog.dismiss();
        }
        stopPlay();
        if (mHandler != null) {
            // Removing every callback and message also drops notifyMsg runnables that have not run
            // yet, so messages that arrive just before a pause are not shown. pingRoomStatus loops
            // posted here stop as well.
            mHandler.removeCallbacksAndMessages(null);
        }
        mLiveAudienceCountTask.stop();
        if (null != mDanmuMgr) {
            mDanmuMgr.pause();
        }
        stopLinkMic();
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Tears down everything the activity created: pending handler work, bullet comments, the vote
     * countdown, the poller, room membership, pooled video views, any co-host link and the notice
     * toast. It then reports how long the room was watched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }

        stopCountdown();
        mLiveAudienceCountTask.stop();
        stopPlay();
        mVideoViewMgr.recycleVideoView();
        mVideoViewMgr = null;
        stopLinkMic();

        hideNoticeToast();
        long currentPts = System.currentTimeMillis();
        // Whole seconds since initStyle. For example, 95,400 ms reports as 95.
        long intervalPts = (currentPts - mStartPlayPts) / 1000;

        TCELKReportMgr.getInstance().reportELK("live_play_duration", TCUserMgr.getInstance().getUserId(), intervalPts, "直播播放时长", null);

    }

    /**
     * Joins the room as a viewer. mPlaying only becomes true in showPlayView after enterRoom
     * succeeds, and showStreamError and stopPlay set it back to false so the next status poll can
     * call this again.
     */
    final void startPlay() {
        if (mPlaying) return;


        mLiveRoom.setSelfProfile(mNickname, mAvatar);
        mLiveRoom.setListener(this);
        // The size listener exists only on the concrete room class. A sizeMode other than 1 makes
        // the anchor video fill the screen when the room is in full-screen mode.
        if (mLiveRoom instanceof MLVBLiveRoomImpl) {
            MLVBLiveRoomImpl impl = (MLVBLiveRoomImpl) mLiveRoom;
            impl.setSizeListener(params -> {
                if (params.sizeMode == 1) {
                    Log.i("cxtest", "in horizon");
                } else {
                    Log.i("cxtest","in vertical");
                    if (isFull) {
                        //全屏模式布局
                        RelativeLayout.LayoutParams rtp = (RelativeLayout.LayoutParams) mAnchorVideoViewWrapper.getLayoutParams();
                        rtp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        rtp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        rtp.setMargins(0, 0, 0, 0);
                        mAnchorVideoViewWrapper.setLayoutParams(rtp);
                    }

                }
            });
        }
        // The stream renders into mTXCloudVideoView. A failure is only reported, so the error
        // screen comes from later room errors or status polls.
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -10001, "进入LiveRoom失败", null);

            }

            @Override
            public void onSuccess() {
                // Custom command "2" is the join code that onRecvRoomCustomMsg on other clients
                // routes to handleAudienceJoinMsg.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), 10000, "进入LiveRoom成功", null);
                showPlayView();
            }

        });

    }

    @Override
    public void onAudienceEnter(AudienceInfo audience) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audience) {

    }

    /**
     * Handles a co-host joining. Anchors with a missing id, or arriving when no pooled video view
     * is free, are ignored. The anchor is added to mPusherList once and its stream is started in
     * the pooled view.
     */
    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userId == null) {
            return;
        }

        final TCVideoView videoView = mVideoViewMgr.applyVideoView(anchorInfo.userId);
        if (videoView == null) {
            return;
        }

        // Deduplicates by user id, ignoring case, so a repeated enter callback does not add a
        // second entry.
        if (mPusherList != null) {
            boolean isExisted = false;
            for (AnchorInfo info :
                    mPusherList) {
                if (anchorInfo.userId.equalsIgnoreCase(info.userId)) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                mPusherList.add(anchorInfo);
            }
        }
        videoView.startLoading();
        // If the remote stream fails, the view stops loading and onDoAnchorExit removes the anchor
        // and returns its view to the pool. Player events go to report for logging.
        mLiveRoom.startRemoteView(anchorInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(false);
            }

            @Override
            public void onError(final int errCode, final String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(anchorInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {
                report(event);
            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo anchor) {
        onDoAnchorExit(anchor);
    }

    /**
     * Removes the first matching anchor from mPusherList, stops its stream and recycles its video
     * view. Both the anchor-exit callback and a failed remote stream use this path.
     */
    private void onDoAnchorExit(AnchorInfo anchor) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> iter = mPusherList.iterator();
            while (iter.hasNext()) {
                AnchorInfo info = iter.next();
                if (anchor.userId.equalsIgnoreCase(info.userId)) {
                    iter.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(anchor);
        mVideoViewMgr.recycleVideoView(anchor.userId);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchor, String reason) {

    }

    /**
     * The anchor removed this viewer from the co-host link. stopLinkMic tears down the local
     * preview and the viewer's video view.
     */
    @Override
    public void onKickoutJoinAnchor() {
        Toast.makeText(getApplicationContext(), "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();
        stopLinkMic();
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchor) {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo host) {

    }

    /**
     * Error -7 is ignored. Error -2301 reopens this room through the app's own link and closes
     * this screen. Any other error shows the error screen, with the network variant when the
     * device is offline.
     */
    @Override
    public void onError(int errCode, final String errInfo, Bundle extraInfo) {
        switch (errCode) {
            case -7:
                break;
            case -2301:
                LinkUtil.openLinkFromApp("minute://page/live_play?room_id=" + mGroupId);

                finish();
                break;
            default:
                if (NetworkUtil.isNetworkAvailable()) {
                    showStreamError("主播开小差去了，稍等片刻", false);
                } else {
                    showStreamError("您的网络不太顺畅", true);
                }
                break;
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }

    @Override
    public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String textMsg) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        handleTextMsg(userInfo, textMsg);
    }

    /**
     * Every custom message is JSON whose cmd field holds a numeric code. Integer.valueOf throws if
     * that field is not numeric, and unknown codes are dropped. The codes match what this class
     * sends itself: 2 join, 3 quit, 4 like and 5 bullet comment.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String cmd) {
        MLVBLiveRoomImpl.CustomMessage msg = new Gson().fromJson(cmd, MLVBLiveRoomImpl.CustomMessage.class);
        String name = msg.userName;
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, name, msg.userAvatar);

        switch (Integer.valueOf(msg.cmd)) {
            case 1:
                handleTextMsg(userInfo, msg.msg);
                break;
            case 2:
                handleAudienceJoinMsg(userInfo);
                break;
            case 3:
                handleAudienceQuitMsg(userInfo);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 5:
                handleDanmuMsg(userInfo, msg.msg);
                break;
            case 6:
                handleTopTextMsg(userInfo, msg.msg, msg.styleConfig);
                break;
            case 9:
                handleVoteMsg(msg.event, msg.voteId, msg.seconds);
                break;
            default:
                break;

        }

    }

    /**
     * Room-end callback. The co-host link is dropped, then the server is asked for the current
     * status, and the viewer moves to the finish page only when the room is "close" or "expired".
     */
    @Override
    public void onRoomDestroy(String roomId) {
        stopLinkMic();

        PlayRoomUtils.getInstance().refreshRoomStatus(TCAudienceActivity.this, roomId, roomInfo -> {
            if ("close".equals(roomInfo.getRoomStatus()) || "expired".equals(roomInfo.getRoomStatus())) {
                // 结束直播，跳转finish页面
                stopPlay();
                TCVideoInfo liveData = PlayRoomUtils.getInstance().transRoomToLive(roomInfo);
                PlayRoomUtils.getInstance().toFinishRoom(TCAudienceActivity.this, liveData, roomInfo);
                finish();
            }

        });
    }

    /**
     * Called by the input dialog and by the landscape send button. Tracking fires before
     * validation, so empty or rejected sends are tracked too.
     */
    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        TrackingHelper.trackClick("submit_comment", "SUBMIT", "BUTTON", "", "", "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");

        if (msg.length() == 0) return;
        if (!checkNetwork()) return;
        try {
            // The limit is 160 UTF-8 bytes, not characters. That allows 160 ASCII letters but only
            // 53 CJK characters at 3 bytes each (53 × 3 = 159).
            int length = msg.getBytes("utf8").length;
            if (length > 160) {
                Toast.makeText(TCAudienceActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(mNickname);
        entity.setContent(msg);
        entity.setType(0);

        // The message is added to the local chat at once, before the server confirms it. A send
        // error is only logged and the line stays.
        notifyMsg(entity);

        // With bullets on, the text is also shown as a local bullet comment and sent as custom
        // command 5, which other clients render both as chat and as a bullet. Otherwise it goes
        // out as a plain room text message.
        if (danmuOpen) {
            if (null != mDanmuMgr) {
                mDanmuMgr.addDanmu(mAvatar, mNickname, msg);
            }
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    Log.e(TAG, "sendRoomDanmuMsg error: " + errorMessage);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomDanmuMsg success");
                }
            });
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }

    /**
     * Wraps incoming text as a type-0 chat entity. notifyMsg adds it to the main chat list and to
     * the per-room cache.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String msg) {
        String name = userInfo.nickname;
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * Type 6 marks the pinned message. notifyMsg replaces the current pin with it and keeps its
     * style settings for the adapter.
     */
    public void handleTopTextMsg(TCSimpleUserInfo userInfo, String msg, List<MLVBLiveRoomImpl.StyleConfig> styleConfig) {
        String name = userInfo.nickname;
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(msg);
        entity.setType(6);
        entity.setStyleConfigs(styleConfig);
        notifyMsg(entity);
    }

    /**
     * A bullet comment also appears as an ordinary chat line, and is drawn on screen only while
     * the bullet manager still exists.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String msg) {
        handleTextMsg(userInfo, msg);
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, userInfo.nickname, msg);
        }
    }

    /**
     * The avatar adapter decides whether this user is added. When addItem returns false, no entry
     * notice is posted. The notice is a type-1 entity, so it goes to the entry list.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        if (!mAvatarListAdapter.addItem(userInfo)) return;
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        entity.setSenderName((userInfo.nickname != null && userInfo.nickname.length() > 0) ? userInfo.nickname : userInfo.userid);
        entity.setAvatar(userInfo.avatar);
        entity.setType(1);
        notifyMsg(entity);

    }

    /**
     * Lowers the local audience count, never below zero, and removes the user's avatar from the
     * strip.
     */
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        if (mCurrentAudienceCount > 0) {
            mCurrentAudienceCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        mAvatarListAdapter.removeItem(userInfo.userid);
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        entity.setContent((userInfo.nickname != null && userInfo.nickname.length() > 0) ? userInfo.nickname + "退出直播" : userInfo.userid + "退出直播");
        entity.setType(2);
        notifyMsg(entity);
    }

    /**
     * A floating heart is added and counted only while both the heart layer and the controls are
     * visible, so likes received in clean mode are not counted here.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        entity.setContent((userInfo.nickname != null && userInfo.nickname.length() > 0) ? userInfo.nickname + "点了个赞" : userInfo.userid + "点了个赞");
        if (mHeartLayout != null && mHeartLayout.getVisibility() == View.VISIBLE && mControlLayer.getVisibility() == View.VISIBLE) {
            mHeartLayout.addFavor();
            mHeartCount++;
        }
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * Vote events from room messages and from replayed history. "start" shows the vote icon and
     * stores the id, "countdown" restarts the timer with the given seconds, and "end" or "offline"
     * hides everything.
     */
    public void handleVoteMsg(String event, int voteId, int seconds) {
        if ("start".equals(event)) {
            iv_vote.setVisibility(View.VISIBLE);
            mVoteId = voteId;
        }
        if ("countdown".equals(event)) {
            startCountdown(seconds);
        }
        if ("end".equals(event) || "offline".equals(event)) {
            endOrOfflineVote(event);
        }
    }

    /**
     * The single entry point for showing a message. It posts to the main thread and routes by
     * type: 0 to chat and the room cache, 1 to the entry list, 6 to the pinned row. Every message,
     * whatever its type, triggers a delayed re-measure.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Bounds memory. When the list passes 1000 entries it drops the oldest down to
                // 900, so 1001 entries become 900 before the new one is added.
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                // Types other than 0, 1 and 6 are not added to any list.
                if (entity.getType() == 0) {
                    mArrayListChatEntity.add(entity);
                    TempMsgList.getInstance().addMessage(mGroupId, entity);
                    mChatMsgListAdapter.notifyDataSetChanged();
                } else if (entity.getType() == 1) {
                    mArrayListChatEnterEntity.add(entity);
                    mChatEnterMsgListAdapter.notifyDataSetChanged();
                } else if (6 == entity.getType()) {
                    // Storing the entity here as well lets getTopChatListHeight measure the new
                    // pin.
                    mTopChatEntity = entity;
                    mTopChatList.clear();
                    mTopChatList.add(entity);
                    mTopChatListAdapter.notifyDataSetChanged();
                }
                resetMsgListAndTopListHeightDelay(250);
            }
        });
    }

    /**
     * Splits the chat container's height between the pinned row and the chat list. The pinned row
     * gets its measured height, and the chat list gets what remains but no more than its content
     * needs.
     */
    private void resetMsgListAndTopListHeight() {
        // Read before the posts, so the split uses the container height as it is when this runs.
        // That is why callers wait 250 ms after changing margins.
        int msgListViewHeight = v_message_list_container.getHeight();
        // The nested posts run after layout passes already queued on both lists, so freshly added
        // rows exist when sizes are computed.
        mLvTopChat.post(new Runnable() {
            @Override
            public void run() {
                mListViewMsg.post(new Runnable() {
                    @Override
                    public void run() {
                        int topChatListHeight = getTopChatListHeight();
                        ViewGroup.LayoutParams layoutParams = mLvTopChat.getLayoutParams();
                        layoutParams.height = topChatListHeight;
                        mLvTopChat.setLayoutParams(layoutParams);


                        // Space left for chat after the pinned row. For example, a 600 px
                        // container with an 80 px pin leaves 520 px, and content measuring 300 px
                        // gives the list 300 px.
                        int chatListMsgHeight = msgListViewHeight - topChatListHeight;
                        int chatListAllContentHeight = getListViewHeight(mListViewMsg, chatListMsgHeight);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListViewMsg.getLayoutParams();
                        params.height = Math.min(chatListMsgHeight, chatListAllContentHeight);
                        mListViewMsg.setLayoutParams(params);
                    }
                });

            }
        });
    }

    /**
     * Defers the re-measure by the given milliseconds on the main thread. Callers pass 250 so
     * margin changes from the keyboard, dialog or orientation have settled.
     */
    private void resetMsgListAndTopListHeightDelay(int delay) {
        ThreadUtil.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                resetMsgListAndTopListHeight();
            }
        }, delay);
    }


    /**
     * Predicts the pinned row's height by laying out a hidden TextView styled like the row. It
     * uses 14sp text, 7dp extra line spacing, 10dp by 5dp padding, and the prefix and sender name
     * before the content, at the container's exact width. The list's own vertical padding is then
     * added.
     */
    private int getTopChatListHeight() {
        if (mTopChatEntity == null) {
            return 0;
        }

        TextView tv = new TextView(this);
        int width = v_message_list_container.getWidth() - v_message_list_container.getPaddingLeft() - v_message_list_container.getPaddingRight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        String msg = mTopChatEntity.getContent();
        // Measures at most the first 30 characters of the pin, so long pins are sized as if cut to
        // that length.
        msg = msg.length() > 30 ? msg.substring(0, 30) : msg;
        tv.setText("置顶" + mTopChatEntity.getSenderName() + "：" + msg);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv.setLineSpacing(DeviceManager.dpToPx(7), 1);
        tv.setPadding((int) DeviceManager.dpToPx(10), (int) DeviceManager.dpToPx(5), (int) DeviceManager.dpToPx(10), (int) DeviceManager.dpToPx(5));
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(v_message_list_container.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(widthMeasureSpec, heightMeasureSpec);
        int height = tv.getMeasuredHeight();
        int allHeight = height + mLvTopChat.getPaddingTop();
        allHeight += mLvTopChat.getPaddingBottom();
        return allHeight;
    }

    /**
     * 获取ListView的高度
     */
    public int getListViewHeight(ListView listView, int maxHeight) {
        // Adds up the measured height of every row of a chat adapter, creating a fresh view per
        // row at up to 290dp wide. The work grows with the list, which can hold up to 1000 rows. A
        // list with no adapter counts as 0.
        TCChatMsgListAdapter listViewAdapter = (TCChatMsgListAdapter) listView.getAdapter();
        if (listViewAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(UiUtil.dp2px(290), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listViewAdapter.getCount(); i++) {
            View listItem = listViewAdapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * Toggles between portrait and forced landscape, fixing the window's full-screen flag and
     * rebuilding the layout for the new side.
     */
    public void changeSize() {
        if (isLand) {
            isLand = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN));
            changeHView();
        } else {
            isLand = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            changeVView();
        }
    }

    /**
     * Rebuilds the portrait layout. Full-screen rooms stretch the video over the whole screen.
     * Other rooms frame it as a 16:10 strip 100dp from the top. Chat and page heights come from
     * the space below the video, and the overlay and vote icon are reset.
     */
    private void changeHView() {
        showBarHack();
        showView(R.id.btn_change_size).goneView(R.id.v_change_size_land).showView(R.id.v_close);
        bindClicker(R.id.btn_change_size, this);
        bindClicker(R.id.v_close, this);
        mViewPage.setCanScroll(true);
        RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) v_message_list_container.getLayoutParams();
        msgLayoutParams.width = UiUtil.dp2px(290);
        msgLayoutParams.bottomMargin = MSG_MARGIN_BOTTOM;
        LinearLayout.LayoutParams msgListParams = (LinearLayout.LayoutParams) mTextMessageInputWrapper.getLayoutParams();
        msgListParams.width = UiUtil.dp2px(290);
        mTextMessageInputWrapper.setLayoutParams(msgListParams);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAnchorVideoViewWrapper.getLayoutParams();
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) mTXCloudVideoView.getLayoutParams();
        RelativeLayout.LayoutParams vpLayoutParams = (RelativeLayout.LayoutParams) mVpContainer.getLayoutParams();

        int screenWidth = DeviceManager.getScreenWidth(this);
        int screenHeight = DeviceManager.getScreenHeight(this);

        // Uses the shorter side as the width, so the result is the same even when the screen still
        // reports landscape dimensions.
        screenWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        float width = screenWidth * 0.625f;
        // Full-screen rooms drop the status-bar spacer and push the anchor info bar down by the
        // status-bar height so it stays below the bar.
        if (isFull) {
            //全屏模式布局
            hideBarHack();
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;

            videoLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            videoLayoutParams.width = screenWidth;

            goneView(R.id.btn_change_size);
            RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) v_pusher_info.getLayoutParams();
            infoLayoutParams.topMargin = UiUtil.getStatusBarHeight();
            v_pusher_info.setLayoutParams(infoLayoutParams);
            mTXCloudVideoView.setLayoutParams(videoLayoutParams);
            mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            mTXCloudVideoView.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            // In full-screen mode the vote icon sits halfway down the screen.
            setVoteIconLayout(UiUtil.getScreenHeight() / 2);

        } else {
            // 非全屏模式布局
            videoLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            videoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DeviceManager.dip2px(this, 100);
            // 16:10 height from the width. For example, a 1080 px width gives 675 px.
            layoutParams.height = (int) width;

            showView(R.id.btn_change_size);
            mTXCloudVideoView.setLayoutParams(videoLayoutParams);
            mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            mTXCloudVideoView.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            int topMargin = layoutParams.topMargin + layoutParams.height;
            // Places the vote icon 10dp below the framed video. At density 3 that is 300 + 675 +
            // 30 = 1005 px from the top.
            setVoteIconLayout(topMargin + UiUtil.dp2px(10));
        }
        v_pusher_info.setPadding(DeviceManager.dip2px(this, 20), 0, 0, 0);
        // Uses the sizes cached in initView. The chat container ends 240dp above the video's
        // bottom share of the screen; at 1080 × 2340 and density 3 that is 2340 − 675 − 720 = 945
        // px.
        msgLayoutParams.height = (int) (mScreenHeight - mScreenWidth * 0.625f - DeviceManager.dip2px(this, 240));
        vpLayoutParams.height = (int) (mScreenHeight - mScreenWidth * 0.625f - DeviceManager.dip2px(this, 160));

        mVpContainer.setLayoutParams(vpLayoutParams);
        v_message_list_container.setLayoutParams(msgLayoutParams);
        mAnchorVideoViewWrapper.setLayoutParams(layoutParams);

        //竖屏模式布局
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) mControlLayer.getLayoutParams();
        bottomLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mControlLayer.setLayoutParams(bottomLayoutParams);
        RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) v_pusher_info.getLayoutParams();
        infoLayoutParams.leftMargin = 0;
        v_pusher_info.setLayoutParams(infoLayoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_change_size_land.getLayoutParams();
        params.rightMargin = DeviceManager.dip2px(this, 15);
        v_change_size_land.setLayoutParams(params);

        // Controls are forced visible after a layout change, unless the pause snapshot says the
        // screen was clean, in which case cleanView hides them.
        isClean = false;
        cleanView(true);
        toggleVote(false);
        // When the screen was clean at pause, the flags are synced to match the hidden controls.
        if (!isNotClearWhenOnPause) {
            isNotClearWhenOnPause = true;
            isClean = true;
        }
        resetMsgListAndTopListHeightDelay(250);
    }

    /**
     * Rebuilds for forced landscape. The pager is locked, the close button moves to the size
     * toggle, the chat container is fixed at 290 × 200dp, and the video and controls are sized
     * 16:9 from the reported width.
     */
    private void changeVView() {
        hideBarHack();
        showView(R.id.v_change_size_land).goneView(R.id.btn_change_size).goneView(R.id.v_close);
        // Paging is disabled in landscape, so the description page can't be reached while this
        // layout is active.
        mViewPage.setCanScroll(false);
        bindClicker(R.id.v_change_size_land, this);
        bindClicker(R.id.btn_message_send, this);


        RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) v_message_list_container.getLayoutParams();
        msgLayoutParams.width = UiUtil.dp2px(290);
        msgLayoutParams.height = DeviceManager.dip2px(this, 200);
        msgLayoutParams.bottomMargin = MSG_MARGIN_BOTTOM;
        v_message_list_container.setLayoutParams(msgLayoutParams);
        LinearLayout.LayoutParams msgListParams = (LinearLayout.LayoutParams) mTextMessageInputWrapper.getLayoutParams();
        msgListParams.width = UiUtil.dp2px(290);
        mTextMessageInputWrapper.setLayoutParams(msgListParams);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAnchorVideoViewWrapper.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        // 16:9 width from the reported width. Integer division runs first, so 1080 / 9 × 16 = 1920
        // and 1081 also gives 1920.
        layoutParams.width = DeviceManager.getScreenWidth(this) / 9 * 16;
        layoutParams.topMargin = 0;
        mAnchorVideoViewWrapper.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams vpLayoutParams = (RelativeLayout.LayoutParams) mVpContainer.getLayoutParams();
        vpLayoutParams.height = DeviceManager.dip2px(this, 300);
        mVpContainer.setLayoutParams(vpLayoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) mControlLayer.getLayoutParams();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_change_size_land.getLayoutParams();
        bottomLayoutParams.width = DeviceManager.getScreenWidth(this) / 9 * 16;
        mControlLayer.setLayoutParams(bottomLayoutParams);
        params.rightMargin = DeviceManager.dip2px(this, 15);
        v_change_size_land.setLayoutParams(params);

        v_pusher_info.setPadding(DeviceManager.dip2px(this, 10), 0, 0, 0);
        mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXCloudVideoView.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
        isClean = false;
        cleanView(true);
        resetMsgListAndTopListHeightDelay(250);

        // Moves the pager back to the controls page 200 ms later, after the layout pass, because
        // swiping back is disabled in landscape.
        ThreadUtil.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPage.setCurrentItem(1);
            }
        }, 200);

        // A top margin of twice the screen height places the vote icon off screen in landscape.
        setVoteIconLayout(UiUtil.getScreenHeight() * 2);

    }

    /**
     * Marks playback as running, which stops checkLiveStatus from calling startPlay again, and
     * removes the error screen.
     */
    protected void showPlayView() {
        mPlaying = true;
        findViewById(R.id.ll_net_error_ui).setVisibility(View.GONE);
    }

    /**
     * Shows the error screen with a no-network or anchor-away picture and stops the player.
     * Clearing mPlaying lets the next status poll that reports online and live restart play by
     * itself.
     */
    protected void showStreamError(String errMsg, boolean isNetworkError) {
        mPlaying = false;

        TextView retryTV = (TextView) findViewById(R.id.tv_dialog_net_error_retry);
        TextView retryLabelTV = (TextView) findViewById(R.id.tv_dialog_net_error_retry_label);
        EyepetizerApplication.getInstance().getTypefaceManager().applyFont(retryTV, TypefaceManager.FontType.HS_REGULAR);
        EyepetizerApplication.getInstance().getTypefaceManager().applyFont(retryLabelTV, TypefaceManager.FontType.HS_REGULAR);
        if (isNetworkError) {
            ((ImageView) findViewById(R.id.iv_dialog_net_error)).setImageResource(R.drawable.bg_no_network);
        } else {
            ((ImageView) findViewById(R.id.iv_dialog_net_error)).setImageResource(R.drawable.bg_icon_live_error);
        }


        retryTV.setText(errMsg);
        retryLabelTV.setText("重新加载");
        // Only the concrete room class exposes stopPlay, so other implementations keep playing
        // behind the error screen.
        if (mLiveRoom instanceof MLVBLiveRoomImpl) {
            ((MLVBLiveRoomImpl) mLiveRoom).stopPlay();
        }

        // Retry fetches room details. A closed stream or room leads to the finish page. Anything
        // else hides the error and rejoins. A failure shows the error again, with status -1
        // counting as a network problem.
        retryLabelTV.setOnClickListener(v -> {
            if (!checkNetwork("请稍后重试")) return;
            ApiManager.getLiveRoomApi().getLiveRoomInfo(mGroupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                        @Override
                        public void onSuccess(NewApiResult<RoomInfo> result) {
                            if ("close".equals(result.getResult().getStreamStatus()) || "close".equals(result.getResult().getRoomStatus())) {
                                stopPlay();
                                finish();
                                TCVideoInfo info = PlayRoomUtils.getInstance().transRoomToLive(result.getResult());

                                PlayRoomUtils.getInstance().toFinishRoom(TCAudienceActivity.this, info, result.getResult());
                            } else {
                                goneView(R.id.ll_net_error_ui);
                                startPlay();
                            }
                        }

                        @Override
                        public void onError(int status, String msg) {
                            showStreamError(status == -1 ? "您的网络不太顺畅" : "主播开小差去了，稍等片刻", status == -1);
                        }
                    });
        });

        findViewById(R.id.ll_net_error_ui).setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the player's on-screen debug info, the button image and the logs of the pooled video
     * views together.
     */
    private void showLog() {
        mShowLog = !mShowLog;

        TXCloudVideoView txCloudVideoView = mTXCloudVideoView;

        if (txCloudVideoView != null)
            txCloudVideoView.showLog(mShowLog);

        ImageView showLogBtn = (ImageView) findViewById(R.id.btn_log);

        if (mShowLog) {
            if (showLogBtn != null)
                showLogBtn.setBackgroundResource(R.drawable.xml_prev);
        } else {
            if (showLogBtn != null)
                showLogBtn.setBackgroundResource(R.drawable.xml_next);
        }

        mVideoViewMgr.showLog(mShowLog);
    }

    /**
     * Tells others the viewer left with custom command 3 (the quit code), exits the room and
     * detaches this listener so no further callbacks arrive. mPlaying is cleared at once, without
     * waiting for the exit result.
     */
    private void stopPlay() {
        if (null != mLiveRoom) {
            // The quit notice is sent before exitRoom, while the viewer is still in the room.
            mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    TXLog.w(TAG, "exit room error : " + errorMsg);
                }

                @Override
                public void onSuccess() {
                    TXLog.d(TAG, "exit room success ");
                }
            });
            mPlaying = false;
            mLiveRoom.setListener(null);
        }
    }

    /**
     * Hides the bottom-right buttons and opens the input dialog at full display width. The resize
     * soft-input mode lets the keyboard callback move the chat. The dismiss listener restores the
     * buttons and portrait margins.
     */
    private void showInputMsgDialog(boolean showEmojiKeyboard) {
        goneView(R.id.bottom_right_layout);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.show(showEmojiKeyboard);

        // The listener is set again on every open. A dismissal where dismissNow is false is
        // tracked as a cancelled comment.
        mInputTextMsgDialog.setInputDismissListener((dialog, dismissNow) -> {
            if (!dismissNow) {
                TrackingHelper.trackClick("cancel_comment", "CANCEL", "SCREEN", "", "", "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
            }
            showView(R.id.bottom_right_layout);
            if (!isLand) {
                v_message_list_container.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) v_message_list_container.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVpContainer.getLayoutParams();
                msgLayoutParams.bottomMargin = MSG_MARGIN_BOTTOM;
                int distance = (int) (DeviceManager.getScreenHeight(this) - DeviceManager.getScreenWidth(this) * 0.625f - DeviceManager.dip2px(this, 160));
                layoutParams.height = distance;
                v_message_list_container.setLayoutParams(msgLayoutParams);
                mVpContainer.setLayoutParams(layoutParams);
            }
            resetMsgListAndTopListHeightDelay(250);
        });

        resetMsgListAndTopListHeightDelay(250);
    }

    /**
     * Used by the landscape send button. The text is always sent as plain chat, never as a bullet
     * comment.
     */
    private void sendMessage() {
        Editable editable = v_message_input.getText();
        if (editable != null) {
            onTextSend(editable.toString(), false);
            v_message_view.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats one long toast every 3 seconds from a Timer thread, starting immediately, until
     * hideNoticeToast cancels it. The toast and timer are reused across calls.
     */
    private void showNoticeToast(String notice) {
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_LONG);
        }
        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }
        mNoticeToast.setText(notice);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mNoticeToast.show();
            }
        }, 0, 3000);
    }

    /**
     * Cancels the visible toast and the repeating timer. Nulling both makes the next
     * showNoticeToast create fresh ones.
     */
    private void hideNoticeToast() {

        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    /**
     * Runs on every resume and on offline retry. It starts the four server requests in parallel
     * and gives the beauty panel a proxy for the current room object. Playback starts only when
     * the last known stream status is "online"; otherwise the anchor-away error shows until a poll
     * reports otherwise.
     */
    private void startLive() {
        refreshRoomDetail(0);
        requestRoomMessages();
        requestTopsMessages();
        requestAuthorFollow();
        LiveRoomBeautyKit liveRoomBeautyKit = new LiveRoomBeautyKit(mLiveRoom);
        mBeautyControl.setProxy(liveRoomBeautyKit);
        if (!"online".equals(mCurrentStreamStatus)) {
            showStreamError("主播开小差去了，稍等片刻", false);
        } else {
            startPlay();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether the viewer follows the anchor. A Boolean "ret" in a map result sets the flag.
     * Any other value, or an error, counts as not followed. The follow icon is refreshed except
     * when the result is not a map.
     */
    protected void requestAuthorFollow() {
        ApiManager.getLiveRoomApi().isFollowAuthor(mUserId, mPusherLongId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<Object>>() {
                    @Override
                    public void onSuccess(NewApiResult<Object> result) {
                        result.getResult();
                        if (result.getResult() instanceof Map) {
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
                    public void onError(int status, String msg) {
                        isFollowed = false;
                        changeFollow();
                    }
                });
    }

    /**
     * Loads room details, retrying immediately on error. Starting from 0, a chain of failures
     * calls it with 1, 2 and 3, so at most four requests are made. Success stores mCurTmpRoomInfo,
     * fills the description and reapplies the portrait layout for the server's orientation.
     */
    protected void refreshRoomDetail(final int counter) {

        ApiManager.getLiveRoomApi().getLiveRoomInfo(mGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                    @Override
                    public void onSuccess(NewApiResult<RoomInfo> result) {
                        mCurTmpRoomInfo = result.getResult();
                        // The page-start and page-show events are sent once per activity instance,
                        // on the first success, because mCurTmpRoomInfo is needed for their
                        // parameters.
                        if (!isSendPageShow) {
                            isSendPageShow = true;
                            logPageStart();
                            logPageShow(getPageShowParams(mCurTmpRoomInfo, 1));
                        }
                        mDescTv.setText(mCurTmpRoomInfo.intro);
                        isFull = "vertical".equalsIgnoreCase(mCurTmpRoomInfo.orientation);
                        if (!isLand) {
                            changeHView();
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                        int counterPlus = counter + 1;
                        // retry up to three times
                        if (counterPlus <= 3) {
                            refreshRoomDetail(counterPlus);
                        }
                    }
                });
    }

    /**
     * Replaces the chat list with server history. Type-9 vote entries are replayed through
     * handleVoteMsg instead of being shown. If no "start" or "countdown" vote event appears, the
     * vote entry is hidden.
     */
    protected void requestRoomMessages() {

        ApiManager.getLiveRoomApi().getHistoryMessages(mGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<TCChatEntityWrapper>>() {
                    @Override
                    public void onSuccess(NewApiResult<TCChatEntityWrapper> result) {
                        String voteEvent = null;
                        if (result.getResult() != null) {
                            if (result.getResult().itemList != null) {
                                mArrayListChatEntity.clear();
                                for (TCChatEntity entity : result.getResult().itemList) {
                                    // History is replayed in order, so the last vote event decides
                                    // the final vote state.
                                    if (entity.getType() == 9) {
                                        MLVBLiveRoomImpl.CustomMessage msg = new Gson().fromJson(entity.getContent(), MLVBLiveRoomImpl.CustomMessage.class);
                                        if ("start".equals(msg.event) || "countdown".equals(msg.event)) {
                                            voteEvent = msg.event;
                                        }
                                        mVoteId = msg.voteId;
                                        handleVoteMsg(msg.event, mVoteId, msg.seconds);
                                    } else {
                                        mArrayListChatEntity.add(entity);
                                    }
                                }
                                mChatMsgListAdapter.notifyDataSetChanged();
                                resetMsgListAndTopListHeightDelay(250);
                            }
                        }
                        // no running vote in the history: hide the vote entry
                        if (TextUtils.isEmpty(voteEvent)) {
                            endOrOfflineVote(voteEvent);
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                    }
                });
    }

    /**
     * Takes the newest pinned message (the last item) from the server list. It is passed through
     * notifyMsg, which shows it in the pinned row when its type is 6.
     */
    protected void requestTopsMessages() {
        ApiManager.getLiveRoomApi().geTopHistoryMessages(mGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<TCChatEntityWrapper>>() {
                    @Override
                    public void onSuccess(NewApiResult<TCChatEntityWrapper> result) {
                        if (result.getResult() != null) {
                            if (result.getResult().itemList != null && !result.getResult().itemList.isEmpty()) {
                                ArrayList<TCChatEntity> items = result.getResult().itemList;
                                TCChatEntity entity = items.get(items.size() - 1);
                                mTopChatEntity = entity;
                                notifyMsg(entity);
                                resetMsgListAndTopListHeightDelay(250);
                            }
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                    }
                });
    }

    /**
     * Flips clean mode, fading the overlay and the vote icon together.
     */
    private void toggleClean(boolean isAnim) {
        isClean = !isClean;
        cleanView(isAnim);
        toggleVote(isClean);
    }

    /**
     * Fades the vote icon and countdown without changing visibility, so a hidden vote stays
     * hidden.
     */
    private void toggleVote(boolean isClean) {
        if (iv_vote.getVisibility() == View.VISIBLE) {
            if (!isClean) {
                iv_vote.animate().setDuration(350).alpha(1).start();
                tv_countdown.animate().setDuration(350).alpha(1).start();
            } else {
                iv_vote.animate().setDuration(350).alpha(0).start();
                tv_countdown.animate().setDuration(350).alpha(0).start();
            }
        }
    }

    /**
     * Maps player events to report codes: 0 for the first key frame and −1 to −6 for the listed
     * failures. Other events are not reported.
     */
    private void report(int event) {

        switch (event) {
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), 0, "视频播放成功", null);
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -1, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放", null);
                break;
            case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -2, "获取加速拉流地址失败", null);
                break;
            case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -3, "播放文件不存在", null);
                break;
            case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL:
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -4, "H265解码失败", null);
                break;
            case TXLiveConstants.PLAY_ERR_HLS_KEY:
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -5, "HLS解码Key获取失败", null);
                break;
            case TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL:
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -6, "获取点播文件信息失败", null);
                break;
            default:
                break;
        }

    }

    /**
     * The spacer takes the status-bar height so content starts below the bar. hideBarHack sets it
     * to 0 for full-screen layouts.
     */
    private void showBarHack() {
        ViewGroup.LayoutParams layoutParams = mBarHeight.getLayoutParams();
        layoutParams.height = UiUtil.getStatusBarHeight();
        mBarHeight.setLayoutParams(layoutParams);
    }

    private void hideBarHack() {
        ViewGroup.LayoutParams layoutParams = mBarHeight.getLayoutParams();
        layoutParams.height = 0;
        mBarHeight.setLayoutParams(layoutParams);
    }

    /**
     * Leaves the room and sets result code 100 with the message, then shows a dialog that can't be
     * cancelled. commitAllowingStateLoss lets this run even after the state has been saved.
     */
    private void showErrorAndQuit(String errorMsg) {
        stopPlay();
        Intent intent = new Intent();
        intent.putExtra("activity_result", errorMsg);
        setResult(100, intent);
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(bundle);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(mErrDlgFragment, "loading");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Single and double taps on the like button both send one like, limited by the frequency
     * control.
     */
    private class OnHeartViewClickListener implements HeartAnimationView.OnClickListener {
        @Override
        public void onDoubleTapClick() {
            postLike();
        }

        @Override
        public void onTapClick() {
            postLike();
        }
    }

    /**
     * Sends a like. Tracking fires even offline. Then the phone vibrates for 500 ms, and only when
     * the frequency control allows is the local count raised, the room's "praise" field
     * incremented and custom command 4 broadcast.
     */
    private void postLike() {
        TrackingHelper.trackClick("like_live_room", "LIKE", "BUTTON", "live_room", "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");

        if (!checkNetwork()) return;
        DeviceManager.vibrate(EyepetizerApplication.getInstance(), 500, true);
        if (mLikeFrequeControl == null) {
            mLikeFrequeControl = new TCFrequeControl();
            mLikeFrequeControl.init(2, 1);
        }
        if (mLikeFrequeControl.canTrigger()) {
            mHeartCount++;
            mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.INC, "praise", 1, null);
            mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
        }
    }

    /**
     * Opens the share dialog for this room. It needs network and loaded room details. The
     * selection argument differs between landscape (6) and portrait (5).
     */
    protected void toShare() {
        if (!checkNetwork()) return;
        TrackingHelper.trackClick("share_live_room", "SHARE", "BUTTON", "live_room", "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
        if (mCurTmpRoomInfo == null) return;
        GlobalShareDialogWrapper textDialog = new GlobalShareDialogWrapper(this, mCurTmpRoomInfo.roomId, "live");
        textDialog.setSelection(isLand ? 6 : 5);
        textDialog.show();
    }

    /**
     * Fills the in-page share view with two rows of item codes for the current room and shows it.
     * The view adapts to landscape through setLiveMode.
     */
    private void showShare() {
        if (!checkNetwork()) return;
        v_share_view.setShareObject(mCurTmpRoomInfo);
        ArrayList<List<String>> shareSource = new ArrayList<>();
        ArrayList<String> firstLineMenuItem = new ArrayList<>();
        firstLineMenuItem.add("0"); // WEIXIN_CHAT
        firstLineMenuItem.add("1"); // WEIXIN_MOMENTS
        firstLineMenuItem.add("2"); // QQ
        firstLineMenuItem.add("4"); // POSTER
        firstLineMenuItem.add("6"); // WEIBO
        ArrayList<String> secondLineMenuItem = new ArrayList<>();
        secondLineMenuItem.add("8"); // COPY_LINK
        secondLineMenuItem.add("3"); // QQZONE
        shareSource.add(firstLineMenuItem);
        shareSource.add(secondLineMenuItem);


        v_share_view.setLiveMode(isLand);
        v_share_view.setShareItems(shareSource, true);
        showView(v_share_view);
    }

    /**
     * Opens the profile through the base class, then records the redirect with the room context.
     */
    @Override
    protected void gotoProfilePage(String uid) {
        super.gotoProfilePage(uid);
        TrackingHelper.trackClick("redirect_user_profile", "REDIRECT", "AVATAR", "user", "", uid, mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
    }

    /**
     * Applies one status poll. Each check is independent. A stream that is not "online" shows the
     * error and stops playback. An online stream in a "live" room restarts play if stopped. A
     * "close" or "expired" room leaves for the finish page built from mCurTmpRoomInfo.
     */
    protected void checkLiveStatus(String roomStatus, String streamStatus) {
        mCurrentStreamStatus = streamStatus;
        if (!"online".equals(streamStatus)) {
            showStreamError("主播开小差去了，稍等片刻", false);
        }

        if ("online".equals(streamStatus) && "live".equals(roomStatus)) {
            if (!mPlaying) {
                startPlay();
            }
        }

        // Runs after the checks above, so a closed room first shows the error screen and then goes
        // to the finish page.
        if ("close".equals(roomStatus) || "expired".equals(roomStatus)) {
            stopPlay();
            finish();
            TCVideoInfo info = PlayRoomUtils.getInstance().transRoomToLive(mCurTmpRoomInfo);

            PlayRoomUtils.getInstance().toFinishRoom(this, info, mCurTmpRoomInfo);
        }

    }

    /**
     * Polls room details every 5 seconds. Each response, success or error, schedules the next one.
     * Posting through mHandler means onPause and onDestroy end the loop.
     */
    protected void pingRoomStatus() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiManager.getLiveRoomApi().getLiveRoomInfo(mGroupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                            @Override
                            public void onError(int status, String msg) {
                                pingRoomStatus();
                            }

                            @Override
                            public void onSuccess(NewApiResult<RoomInfo> result) {
                                pingRoomStatus();
                            }
                        });
            }
        }, 5000);
    }

    /**
     * A followed anchor shows the followed icon and loses its click handler, so following can't be
     * triggered twice.
     */
    private void changeFollow() {
        if (isFollowed) {
            v_follow.setImageResource(R.drawable.icon_followed);
            v_follow.setOnClickListener(null);
        } else {
            v_follow.setOnClickListener(this);
            v_follow.setImageResource(R.drawable.icon_follow_video_detail);
        }
    }

    /**
     * Follows the anchor once. isRequestFollow blocks taps while a request is in flight. Error
     * code −3 is handled like success. Any other error shows the server message and leaves the
     * button active.
     */
    private void toggleFollow() {
        if (isFollowed) return;
        if (isRequestFollow) return;
        isRequestFollow = true;
        CardAPIUtil.getInstance().follow(mPusherLongId, "pgc", new CardAPIUtil.CardAPIUtilListener() {
            @Override
            public void doFollowSuccess(String authorId, String nickname) {
                TrackingHelper.trackClick("follow_user", "FOLLOW", "BUTTON", "user", "", mPusherLongId, mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");
                UiUtil.showToastRes(R.string.follow_success);
                isFollowed = true;
                isRequestFollow = false;
                changeFollow();
            }

            @Override
            public void doFollowError(int errorCode, String msg) {
                isRequestFollow = false;
                if (errorCode == -3) {
                    UiUtil.showToastRes(R.string.follow_success);
                    isFollowed = true;
                    changeFollow();

                } else {
                    UiUtil.showToast(msg);
                    isFollowed = false;
                }
            }

            @Override
            public void doUnfollowSuccess() {

            }

            @Override
            public void doUnfollowError(int errorCode, String msg) {

            }
        });
    }

    /**
     * When offline, hides the controls and video and shows the retry screen. Retry restarts the
     * live flow and checks the room: closed goes to the finish page, open restores the info bar
     * and close button, and an error runs this check again. Returns whether the network was
     * available.
     */
    protected boolean checkRoomNetWork() {

        boolean isAvailable = NetworkUtil.isNetworkAvailable();
        if (!isAvailable) {
            mBgImageView.setOnClickListener(null);
            mControlLayer.setVisibility(View.GONE);
            if (v_live_desc != null) {
                v_live_desc.setVisibility(View.GONE);
            }

            TextView retryTV = (TextView) findViewById(R.id.tv_dialog_net_error_retry);
            TextView retryLabelTV = (TextView) findViewById(R.id.tv_dialog_net_error_retry_label);
            EyepetizerApplication.getInstance().getTypefaceManager().applyFont(retryTV, TypefaceManager.FontType.HS_REGULAR);
            EyepetizerApplication.getInstance().getTypefaceManager().applyFont(retryLabelTV, TypefaceManager.FontType.HS_REGULAR);
            ((ImageView) findViewById(R.id.iv_dialog_net_error)).setImageResource(R.drawable.bg_no_network);

            retryTV.setText("您的网络不太顺畅");
            retryLabelTV.setText("重新加载");

            if (mLiveRoom instanceof MLVBLiveRoomImpl) {
                ((MLVBLiveRoomImpl) mLiveRoom).stopPlay();
            }

            retryLabelTV.setOnClickListener(v -> {
                if (!checkNetwork("请稍后重试")) return;

                startLive();
                ApiManager.getLiveRoomApi().getLiveRoomInfo(mGroupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                            @Override
                            public void onSuccess(NewApiResult<RoomInfo> result) {
                                if ("close".equals(result.getResult().getStreamStatus()) || "close".equals(result.getResult().getRoomStatus())) {
                                    stopPlay();
                                    finish();
                                    PlayRoomUtils.getInstance();
                                    TCVideoInfo info = PlayRoomUtils.transRoomToLive(result.getResult());

                                    PlayRoomUtils.getInstance().toFinishRoom(TCAudienceActivity.this, info, result.getResult());
                                } else {
                                    findViewById(R.id.ll_net_error_ui).setVisibility(View.GONE);
                                    if (!v_pusher_info.isShown()) {
                                        v_pusher_info.setVisibility(View.VISIBLE);
                                    }
                                    if (isLand) {
                                        goneView(vClose);
                                    } else {
                                        showView(vClose);
                                    }
                                }
                            }

                            @Override
                            public void onError(int status, String msg) {
                                // A failed room check shows the offline screen again if the device
                                // is still offline, or does nothing if it has come back online.
                                checkRoomNetWork();
                            }
                        });
            });

            findViewById(R.id.ll_net_error_ui).setVisibility(View.VISIBLE);
            mTXCloudVideoView.setVisibility(View.GONE);
        }

        return isAvailable;
    }

    /**
     * Shows the tip when offline and returns current availability, so callers can return early.
     */
    protected boolean checkNetwork(String tip) {
        if (!NetworkUtil.isNetworkAvailable()) {
            UiUtil.showTip(tip);
        }
        return NetworkUtil.isNetworkAvailable();
    }

    protected boolean checkNetwork() {
        return checkNetwork("网络异常，稍后重试");
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    private void startLinkMic() {
        if (mIsBeingLinkMic) {
            return;
        }
        mBtnLinkMic.setEnabled(false);
        mBtnLinkMic.setBackgroundResource(R.drawable.ic_video_loading);
        showNoticeToast("等待主播接受......");
        mLiveRoom.requestJoinAnchor("", new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                hideNoticeToast();
                Toast.makeText(TCAudienceActivity.this, "主播接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT).show();
                joinPusher();
            }

            @Override
            public void onReject(final String reason) {
                mBtnLinkMic.setEnabled(true);
                hideNoticeToast();
                Toast.makeText(TCAudienceActivity.this, reason, Toast.LENGTH_SHORT).show();
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.ic_live_link);
            }

            @Override
            public void onTimeOut() {
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.ic_live_link);
                hideNoticeToast();
                Toast.makeText(TCAudienceActivity.this, "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, final String errorMsg) {
                Toast.makeText(TCAudienceActivity.this, "连麦请求发生错误，" + errorMsg, Toast.LENGTH_SHORT).show();
                hideNoticeToast();
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.ic_live_link);
            }
        });
    }

    /**
     * Called once the anchor accepts the co-host request. It claims the first room view for the
     * viewer's own camera, starts the preview with default beauty settings, then joins the anchor.
     * mIsBeingLinkMic is set only when joinAnchor succeeds.
     */
    private void joinPusher() {
        TCVideoView videoView = mVideoViewMgr.getFirstRoomView();
        videoView.setUsed(true);
        videoView.userID = mUserId;
        mLiveRoom.startLocalPreview(true, videoView.videoView);
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));
        BeautyParams params = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        mLiveRoom.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        mLiveRoom.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        mLiveRoom.getBeautyManager().setRuddyLevel(params.mRuddyLevel);

        // On failure the link is torn down and the button restored. stopLinkMic returns early here
        // because the flag is not yet set, so the flag and button are also reset directly.
        mLiveRoom.joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int errorCode, final String errorMsg) {
                stopLinkMic();
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.ic_live_link);
                Toast.makeText(TCAudienceActivity.this, "连麦失败：" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = true;
                if (mBtnSwitchCamera != null) {
                    mBtnSwitchCamera.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Ends a co-host link: resets the button, hides camera switching, stops the preview, quits the
     * anchor link, frees the viewer's video view and forgets all remote anchors. Returns at once
     * when no link is active.
     */
    private void stopLinkMic() {
        if (!mIsBeingLinkMic) {
            return;
        }
        mIsBeingLinkMic = false;
        if (mBtnLinkMic != null) {
            mBtnLinkMic.setEnabled(true);
            mBtnLinkMic.setBackgroundResource(R.drawable.ic_live_link);
        }

        if (mBtnSwitchCamera != null) {
            mBtnSwitchCamera.setVisibility(View.INVISIBLE);
        }
        mLiveRoom.stopLocalPreview();
        mLiveRoom.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onError(int errorCode, final String errorMsg) {

            }

            @Override
            public void onSuccess() {

            }
        });

        // Clearing mPusherList drops every remote anchor entry, not just the viewer's own.
        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView(mUserId);
            mPusherList.clear();
        }
    }

    /**
     * Moves the vote icon vertically by changing only its top margin.
     */
    private void setVoteIconLayout(int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_vote.getLayoutParams();
        layoutParams.topMargin = topMargin;
        iv_vote.setLayoutParams(layoutParams);
    }

    /**
     * Hides the vote icon and countdown, clears mVoteId to 0 and closes the vote dialog. The ended
     * or offline toast appears only when the dialog was open.
     */
    private void endOrOfflineVote(String event) {
        if (mLiveVoteManager.isShow()) {
            UiUtil.showToast("end".equals(event) ? "投票已结束" : "投票已下线");
        }
        stopCountdown();
        iv_vote.setVisibility(View.GONE);
        mVoteId = 0;
        mLiveVoteManager.hide();
    }

    /**
     * Cancels any running countdown before starting a new one, then runs the first tick right away
     * so the full time is shown at once.
     */
    private void startCountdown(int seconds) {
        ThreadUtil.removeFromMain(voteCountdownRunnable);
        mCountdownTime = seconds;
        tv_countdown.setVisibility(View.VISIBLE);
        ThreadUtil.runOnMainThread(voteCountdownRunnable);
    }

    /**
     * Hides the timer text and removes the pending tick, which ends the chain.
     */
    private void stopCountdown() {
        tv_countdown.setVisibility(View.GONE);
        ThreadUtil.removeFromMain(voteCountdownRunnable);
    }

    /**
     * The leave confirmation is keyed by account uid and room id. Both confirm and cancel
     * clear the key, so it appears at most once per account and room.
     */
    @Override
    public void onBackPressed() {
        // The close is tracked before the confirmation, so it is recorded even if the viewer
        // cancels.
        TrackingHelper.trackClickWithStatus("close_live_room", "CLOSE", "BUTTON", "", "", "", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "", "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "", 1);
        String account = AccountManager2.getInstance().getUserId();
        if (PrefUtil.getBoolean("isShowTip_" + account + "_" + mGroupId, true)) {
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .maxWidth(UiUtil.dp2px(300))
                    .asConfirm("", "确定要离开当前直播间？", "取消", "确定", () -> {
                        PrefUtil.putBoolean("isShowTip_" + account + "_" + mGroupId, false);
                        exitLiveRoom();
                    }, () -> PrefUtil.putBoolean("isShowTip_" + account + "_" + mGroupId, false), false, R.layout.layout_tip_dialog)
                    .show();
        } else {
            exitLiveRoom();
        }
    }

    /**
     * Returns result code 0 with the updated counts and anchor id so the caller can refresh its
     * list, then leaves the room before finishing.
     */
    private void exitLiveRoom() {
        Intent intent = new Intent();
        // Takes this viewer off the count, clamped at zero; for example, 0 gives −1 and is
        // reported as 0.
        long memberCount = mCurrentAudienceCount - 1;
        intent.putExtra("member_count", memberCount < 0 ? 0 : memberCount);
        intent.putExtra("heart_count", mHeartCount);
        intent.putExtra("pusher_id", mPusherId);
        setResult(0, intent);
        stopPlay();
        super.onBackPressed();
    }
}
