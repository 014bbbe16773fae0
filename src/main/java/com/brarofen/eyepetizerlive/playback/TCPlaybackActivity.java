/*
 * Plays back a recorded live room as on-demand video through TXVodPlayer and replays the room's
 * chat in step with the playback position. onCreate reads room and pusher details from the
 * launching Intent, binds the views, lays them out through changeSize, starts the player 300 ms
 * later, and requests history messages, pinned messages and room info. History messages are merged
 * into allHistMsg, keyed by send time. While playing, each seek bar change looks up the bucket at
 * mStartTime plus the progress and pushes its entries through notifyMsg onto the main-thread
 * Handler, and it fetches more history when the position nears mLastMessageTime. changeSize
 * switches between a portrait layout (changeHView) and a landscape layout (changeVView); both
 * resize the video, message area and controls, then re-measure the two chat list heights after 250
 * ms.
 */
package com.brarofen.eyepetizerlive.playback;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.cards.tracking.ClickTracker;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.view.share.LiveShareViewWithViewPager;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;
import com.brarofen.eyepetizerlive.LiveBaseActivity;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.api.model.TCChatEntityWrapper;
import com.brarofen.eyepetizerlive.audience.TCAudienceActivity;
import com.brarofen.eyepetizerlive.common.msg.TCChatEntity;
import com.brarofen.eyepetizerlive.common.msg.TCChatMsgListAdapterNew;
import com.brarofen.eyepetizerlive.common.msg.TCTopChatMsgListAdapter;
import com.brarofen.eyepetizerlive.common.report.TCELKReportMgr;
import com.brarofen.eyepetizerlive.common.ui.ErrorDialogFragment;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;
import com.brarofen.eyepetizerlive.common.widget.TCSwipeAnimationController;
import com.brarofen.eyepetizerlive.common.widget.TCUserAvatarListAdapter;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.login.TCUserMgr;
import com.brarofen.eyepetizerlive.model.TempMsgList;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for every view passed to bindClicker and as the TXVodPlayer event
 * listener, so onClick and onPlayEvent are the two entry points besides the lifecycle callbacks
 * and network callbacks.
 */
public class TCPlaybackActivity extends LiveBaseActivity implements View.OnClickListener, ITXVodPlayListener {

    private static final String TAG = TCAudienceActivity.class.getSimpleName();

    private TXVodPlayer mTXVodPlayer;

    private View anchor_video_view_wrapper;
    private View v_message_list_container;
    private View anchor_rl_controllLayer;
    private View layout_live_pusher_info_wrapper;
    private View v_change_size_land;
    private ImageView mBgImageView;
    private ImageView v_follow;
    private ImageView iv_share;
    private View mBarHeight;
    private View seek_bar_wrapper, seekbar, play_btn_wrapper, progress_time;

    /**
     * Set in initView to 70 dp in pixels and used by changeHView as the message container's bottom
     * margin, so initView has to run before the first changeSize.
     */
    private int MSG_MARGIN_BOTTOM;


    /**
     * Becomes true only when startPlay gets 0 from the player, and is cleared by stopPlay and by a
     * network disconnect; onProgressChanged ignores the bar while it is false, and onClick uses it
     * to choose between start and pause/resume.
     */
    private boolean mPlaying;
    /**
     * User pause toggle, flipped by the play button and reset at play end; onResume resumes the
     * player only when this is false, so a user pause survives leaving and returning.
     */
    private boolean mVideoPause;

    private RelativeLayout mControlLayer;
    private TextView mTvPusherName;
    private ImageView mIvAvatar;
    private TextView mTvViewed;
    private RecyclerView mRvAvatarList;
    private TCUserAvatarListAdapter mAvatarListAdapter;

    private TXVodPlayConfig mTXConfig;
    private TXCloudVideoView mTXCloudVideoView;
    private TextView mTvProgress;
    private ImageView mIvPlay;
    private SeekBar mSbProgress;
    private ImageView mIvCover;

    /**
     * Base of the message timeline: the real_start_time extra divided by 1000. Adding the seek bar
     * progress gives the send-time key looked up in allHistMsg; for example an extra of 5,000,000
     * gives 5000, and progress 65 gives key 5065.
     */
    private long mStartTime = 0L;
    /**
     * 0 hides the control layer and both chat lists and leaves mTCSwipeAnimationController null;
     * any other value shows them and creates the controller.
     */
    private int mShowComment = 0;
    /**
     * Position just past the last history request (request time + 8). onProgressChanged fetches
     * again once the current position comes within 5 of it: a request at 100 sets 108, at position
     * 104 the gap is 4, so a new request at 104 moves it to 112.
     */
    private long mLastMessageTime = 0L;
    private String mTitle = "";
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    private boolean mShowLog;
    private String mPlayUrl = "";
    private String mPusherId;
    private String mPusherLongId;
    private String mPusherAvatar;
    private String mPusherNickname;
    private long mViewedCount;
    private String mFileId = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mGroupId;

    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    /**
     * True for the "vertical" orientation extra; the portrait layout then fills the screen with
     * the video and hides the size toggle, and showCover never shows the cover.
     */
    private boolean isFull = false;// 竖构图为 true

    /**
     * Main-looper handler that notifyMsg and the pinned-message reset post to, so list data and
     * adapters change only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Rows of the ordinary (type 0) chat list, trimmed by notifyMsg once it exceeds 1000 entries.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private ArrayList<TCChatEntity> mArrayListChatEnterEntity = new ArrayList<>();
    /**
     * Holds the pinned row on screen, at most one entry; mTopChatAllList below holds every pinned
     * message from requestTopsMessages and is filtered by send time during playback.
     */
    private ArrayList<TCChatEntity> mTopChatList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTopChatAllList = new ArrayList<>();

    ListView mListViewMsg;
    ListView mLvTopChat;

    private TCChatMsgListAdapterNew mChatMsgListAdapter;
    private TCChatMsgListAdapterNew mChatEnterMsgListAdapter;
    private TCTopChatMsgListAdapter mTopChatListAdapter;

    private long mStartPlayPts;

    /**
     * Starts true so the changeSize call in onCreate flips it and selects the portrait layout
     * first.
     */
    private boolean isLand = true;

    /**
     * Chat history bucketed by send time and kept sorted by TreeMap; requestRoomHistoryMessages
     * adds to it with duplicate msgIds skipped, and onProgressChanged reads only the exact key for
     * the current second.
     */
    TreeMap<Long, ArrayList<TCChatEntity>> allHistMsg = new TreeMap<Long, ArrayList<TCChatEntity>>();

    /**
     * Null until refreshRoomDetail succeeds, so tracking, pageUrl and sharing all check it before
     * reading roomId or roomName.
     */
    private RoomInfo mCurTmpRoomInfo;

    private PhoneStateListener mPhoneListener = null;

    /**
     * True while the user drags the seek bar; it makes onPlayEvent skip progress updates and stops
     * onProgressChanged from prefetching history for every drag step.
     */
    private boolean mStartSeek;
    /**
     * Time of the last seek release or the last applied progress event; onPlayEvent drops progress
     * events that arrive within 500 ms of it.
     */
    private long mTrackingTouchTS;
    /**
     * Pinned message currently shown; when null, getTopChatListHeight returns 0 and the pinned
     * list collapses.
     */
    private TCChatEntity mTopChatEntity;
    private LiveShareViewWithViewPager land_share_view;

    private TCSwipeAnimationController mTCSwipeAnimationController;

    /**
     * Makes the page-start and page-show logging run only for the first successful room info
     * response.
     */
    private boolean isSendPageShow;

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("cxtest", "in play back");
        // Start of the viewing time that onDestroy reports in whole seconds.
        mStartPlayPts = System.currentTimeMillis();
        CommonUtils.setTransparentStatusBar(this);
        setTheme(R.style.TcStyleActionDark);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        setContentView(R.layout.activity_live_play);

        Intent intent = getIntent();

        mPusherId = intent.getStringExtra("pusher_id");
        mPusherLongId = intent.getStringExtra("pusher_long_id");
        mPlayUrl = intent.getStringExtra("play_url");
        mPusherNickname = intent.getStringExtra("pusher_name");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");
        // Long.decode also accepts hex ("0x1F" gives 31) and a leading zero means octal ("010"
        // gives 8); a missing extra (null) or non-numeric text throws here and onCreate does not
        // complete.
        mViewedCount = Long.decode(intent.getStringExtra("member_count"));
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");
        mGroupId = intent.getStringExtra("group_id");
        mCoverUrl = getIntent().getStringExtra("cover_pic");
        isFull = "vertical".equals(getIntent().getStringExtra("orientation"));
        mVideoWidth = getIntent().getIntExtra("video_width", 0);
        mVideoHeight = getIntent().getIntExtra("video_height", 0);
        // The extra is divided by 1000 to give the base that playback seconds are added to when
        // looking up messages.
        mStartTime = getIntent().getLongExtra("real_start_time", 0) / 1000;
        mShowComment = getIntent().getIntExtra("is_show_comment", 0);
        int antiScreenRecord = getIntent().getIntExtra("is_anti_screen_record", 0);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        if (antiScreenRecord == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The player has to exist before initPhoneListener, which wraps this instance, and before
        // the delayed startPlay.
        mTXVodPlayer = new TXVodPlayer(this);
        anchor_video_view_wrapper = findViewById(R.id.anchor_video_view_wrapper);
        v_message_list_container = findViewById(R.id.v_message_list_container);
        anchor_rl_controllLayer = findViewById(R.id.anchor_rl_controllLayer);
        layout_live_pusher_info_wrapper = findViewById(R.id.layout_live_pusher_info_wrapper);
        v_change_size_land = findViewById(R.id.v_change_size_land);
        mLvTopChat = findViewById(R.id.lv_top_chat);
        mBgImageView = findViewById(R.id.iv_bg);
        // A tap on the blurred background toggles clean mode, which hides or shows the overlay
        // controls.
        bindClicker(R.id.iv_bg, this);
        bindClicker(R.id.v_change_size_port, this);

        TCUtils.blurBgPic(getActivity(), mBgImageView, mCoverUrl, R.drawable.account_guide_icon);

        ((RelativeLayout)findViewById(R.id.layout_live_play_root)).setOnTouchListener(
                (View v, MotionEvent ev) -> mTCSwipeAnimationController != null
                        && mTCSwipeAnimationController.processEvent(ev));
        // The touch listener set on the root passes events to mTCSwipeAnimationController when it
        // exists; when the controller is null it returns false, so the root's click binding still
        // receives the event.
        bindClicker(R.id.layout_live_play_root, this);

        v_follow = findViewById(R.id.v_follow);
        iv_share = findViewById(R.id.iv_share);
        mBarHeight = findViewById(R.id.v_bar_height);
        // Sizes the status-bar spacer to the bar height for the portrait layout that changeSize
        // selects below.
        showBarHack();
        seek_bar_wrapper = findViewById(R.id.seek_bar_wrapper);
        seekbar = findViewById(R.id.sb_progress);
        play_btn_wrapper = findViewById(R.id.play_btn_wrapper);
        progress_time = findViewById(R.id.tv_play_progress);
        bindClicker(R.id.iv_share, this);
        bindClicker(R.id.v_back, this);
        bindClicker(R.id.play_btn_wrapper, this);
        mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);

        mControlLayer = (RelativeLayout) findViewById(R.id.control_layer);

        Log.i("cxtest", "show msg list" + mShowComment);
        // 判断是否显示弹幕
        if (mShowComment == 0) {
            mControlLayer.setVisibility(View.GONE);
            mLvTopChat.setVisibility(View.GONE);
            mListViewMsg.setVisibility(View.GONE);
        } else {
            mControlLayer.setVisibility(View.VISIBLE);
            mLvTopChat.setVisibility(View.VISIBLE);
            mListViewMsg.setVisibility(View.VISIBLE);

            // The swipe controller animates mControlLayer and exists only when comments are shown.
            mTCSwipeAnimationController = new TCSwipeAnimationController(this);
            mTCSwipeAnimationController.setAnimationView(mControlLayer);
        }
        mChatMsgListAdapter = new TCChatMsgListAdapterNew(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        mTopChatListAdapter = new TCTopChatMsgListAdapter(this, mListViewMsg, mTopChatList);
        mLvTopChat.setAdapter(mTopChatListAdapter);

        // initView sets mTvPusherName, mTXCloudVideoView, mIvCover and MSG_MARGIN_BOTTOM, all of
        // which changeHView uses, so it must run before changeSize.
        initView();
        // Playback starts 300 ms later on the main thread; until startPlay succeeds, mPlaying is
        // false and seek bar changes are ignored.
        ThreadHelper.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        }, 300);
        initPhoneListener();

        // Because isLand starts true, this first call switches to portrait and builds the portrait
        // layout.
        changeSize();

        // Loads history from 5 seconds before the start base; with mStartTime 5000 it requests
        // 4995 and sets mLastMessageTime to 5003.
        requestRoomHistoryMessages(mStartTime - 5);

        requestTopsMessages();

        refreshRoomDetail();
    }

    /**
     * Replaces mTopChatAllList with the server's pinned messages on the main thread; a null result
     * or an error leaves the previous list unchanged.
     */
    protected void requestTopsMessages() {
        ApiManager.getLiveRoomApi().geTopHistoryMessages(mGroupId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<TCChatEntityWrapper>>() {
                    @Override
                    public void onSuccess(NewApiResult<TCChatEntityWrapper> ret) {

                        if (ret.getResult() != null && ret.getResult().itemList != null) {
                            mTopChatAllList.clear();
                            mTopChatAllList.addAll(ret.getResult().itemList);
                        }

                    }

                    @Override
                    public void onError(int code, String error) {
                    }
                });
    }

    /**
     * Stores the replay room info on the main thread and, on the first success only, logs page
     * start and page show built from it with -1.
     */
    protected void refreshRoomDetail() {

        ApiManager.getLiveRoomApi().getReplayRoomInfo(mGroupId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                    @Override
                    public void onSuccess(NewApiResult<RoomInfo> ret) {

                        // Stored even when null, so a response without a result leaves the
                        // room-dependent features unavailable.
                        mCurTmpRoomInfo = ret.getResult();
                        if (!isSendPageShow) {
                            isSendPageShow = true;
                            logPageStart();
                            logPageShow(getPageShowParams(mCurTmpRoomInfo, -1));
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                    }
                });

    }



    /**
     * Registers for call-state changes on the application-context TelephonyManager so the player
     * is muted during calls.
     */
    private void initPhoneListener() {
        mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * LISTEN_NONE with the same listener instance unregisters it; the field is cleared afterwards.
     */
    private void unInitPhoneListener() {
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mPhoneListener = null;
    }

    /**
     * Stops playback and clears the last frame, drops the player, unregisters the phone listener,
     * and reports whole seconds since onCreate, so 125,400 ms is reported as 125.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay(true);
        mTXVodPlayer = null;
        unInitPhoneListener();

        long duration = (System.currentTimeMillis() - mStartPlayPts) / 1000;

        TCELKReportMgr.getInstance().
                reportELK("vod_play_duration", TCUserMgr.getInstance().getUserId(),
                        duration,
                        "点播播放时长", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on every onPause; onResume decides whether to resume based on the user's own
        // pause state.
        mTXVodPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mVideoPause) {
            mTXVodPlayer.resume();
        }

        // Follow state is fetched again on every resume so a follow made on another screen is
        // shown here.
        requestAuthorFollow();
    }


    /**
     * Each call flips isLand. Portrait clears the fullscreen flag and builds the portrait layout,
     * landscape sets the flag and builds the landscape layout; both leave the overlay views shown.
     */
    public void changeSize() {

        if (isLand) {
            isLand = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
     * Portrait layout: shows the size toggle and back button, narrows the pusher name, and sizes
     * the video and message area from the screen's short and long sides.
     */
    private void changeHView() {
        showBarHack();
        showView(R.id.v_change_size).showView(R.id.v_change_size_port).
                invisible(R.id.v_change_size_land).
                showView(R.id.v_back).showView(R.id.v_portrait_top);
        bindClicker(R.id.v_change_size, this);
        bindClicker(R.id.v_change_size_port, this);
        bindClicker(R.id.v_back, this);
        mTvPusherName.setMaxWidth(ManagerUtils.dpToPx(this, 120));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v_message_list_container.getLayoutParams();
        lp.width = CommonUtils.dpToPx(290);
        lp.bottomMargin = MSG_MARGIN_BOTTOM;

        RelativeLayout.LayoutParams lpTmp = (RelativeLayout.LayoutParams) iv_share.getLayoutParams();
        lpTmp.rightMargin = CommonUtils.dpToPx(25);

        RelativeLayout.LayoutParams lp_video_wrapper = (RelativeLayout.LayoutParams) anchor_video_view_wrapper.getLayoutParams();

        RelativeLayout.LayoutParams lp_cloud_video = (RelativeLayout.LayoutParams) mTXCloudVideoView.getLayoutParams();
        RelativeLayout.LayoutParams lp_seek_all = (RelativeLayout.LayoutParams) seek_bar_wrapper.getLayoutParams();
        int width = ManagerUtils.getScreenWidth(this);
        int height = ManagerUtils.getScreenHeight(this);
        // Swaps the sides so width is always the shorter one, whatever orientation the screen
        // reports at this moment.
        if (width > height) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        // A vertical video fills the whole screen with the size toggle hidden, and the seek bar is
        // pinned 10 dp above the parent's bottom.
        if (isFull) {
            lp_video_wrapper.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp_video_wrapper.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp_video_wrapper.topMargin = 0;

            lp_cloud_video.height = height;
            lp_cloud_video.width = width;
            goneView(R.id.v_change_size).goneView(R.id.v_change_size_port);
            lp.height = ManagerUtils.dpToPx(this, 200);

            // getRules() has one slot per rule verb, so removing every index clears all rules and
            // leaves ALIGN_PARENT_BOTTOM as the only rule.
            for (int i = 0; i < lp_seek_all.getRules().length; i ++) {
                lp_seek_all.removeRule(i);
            }

            lp_seek_all.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp_seek_all.bottomMargin = ManagerUtils.dpToPx(this, 10);

            mTXCloudVideoView.setLayoutParams(lp_cloud_video);

            mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            mTXCloudVideoView.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        } else {
            lp_cloud_video.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp_cloud_video.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // 0.5625 is 9/16, so the wrapper is a 16:9 box across the short side: a width of 1080
            // gives a height of 607 after truncation.
            float width2 = width * 0.5625F;
            lp_video_wrapper.height = (int) width2;
            lp_video_wrapper.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp_video_wrapper.topMargin = ManagerUtils.dpToPx(this, 94);
            showView(R.id.v_change_size).showView(R.id.v_change_size_port);
            // The message area takes what is left below the video minus 200 dp: with sides 1080 by
            // 2340 and 200 dp as 600 px, 2340 - 607.5 - 600 truncates to 1132.
            lp.height = (int) (height - width2 - ManagerUtils.dpToPx(this, 200));
            mTXCloudVideoView.setLayoutParams(lp_cloud_video);

            mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            mTXCloudVideoView.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
        }

        RelativeLayout.LayoutParams lpTmpLayer = (RelativeLayout.LayoutParams) anchor_rl_controllLayer.getLayoutParams();
        lpTmpLayer.width = ViewGroup.LayoutParams.MATCH_PARENT;
        anchor_rl_controllLayer.setLayoutParams(lpTmpLayer);

        iv_share.setLayoutParams(lpTmp);
        // The cover reuses the video view's layout params so it covers exactly the area where the
        // video renders.
        mIvCover.setLayoutParams(mTXCloudVideoView.getLayoutParams());
        v_message_list_container.setLayoutParams(lp);
        anchor_video_view_wrapper.setLayoutParams(lp_video_wrapper);
        anchor_video_view_wrapper.setVisibility(View.VISIBLE);

        // 重新加载适配的封面图
        TCUtils.showOriginPicWithUrl(getActivity(), mIvCover, mCoverUrl, R.drawable.default_room_bg);
        mIvCover.invalidate();

        // A zero inset gives the control layer 15 dp side margins and the pusher info 20 dp left
        // padding.
        resetChangeSizeMargin(0);
        // Heights are re-measured after 250 ms so that the new container sizes have been laid out
        // before they are read.
        resetMsgListAndTopListHeightDelay(250);

        // Clearing isClean before cleanView(false) makes the overlay views visible again after
        // every layout switch.
        isClean = false;
        cleanView(false);
    }

    /**
     * Landscape layout: hides the status-bar spacer and the portrait chrome and makes the video
     * wrapper and control layer a 16:9 width derived from the screen width.
     */
    private void changeVView() {
        hideBarHack();
        showView(R.id.v_change_size_land).goneView(R.id.v_change_size).goneView(R.id.v_back).
                goneView(R.id.v_portrait_top);
        mTvPusherName.setMaxWidth(ManagerUtils.dpToPx(this, 240));
        bindClicker(R.id.v_change_size_land, this);
        bindClicker(R.id.layout_land_header, this);
        bindClicker(R.id.v_land_footer, this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) anchor_video_view_wrapper.getLayoutParams();

        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The cast applies to the quotient before multiplying, so the width is always a multiple
        // of 16: 1085 / 9 = 120.55 becomes 120, giving 1920.
        lp.width = (int)(ManagerUtils.getScreenWidth(this) / 9f) * 16;
        lp.topMargin = 0;
        anchor_video_view_wrapper.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) v_message_list_container.getLayoutParams();
        lp2.height = ManagerUtils.dpToPx(this, 200);
        lp2.bottomMargin = ManagerUtils.dpToPx(this, 50);
        v_message_list_container.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lpTmpLayer = (RelativeLayout.LayoutParams) anchor_rl_controllLayer.getLayoutParams();
        lpTmpLayer.width = (int)(ManagerUtils.getScreenWidth(this) / 9f) * 16;
        anchor_rl_controllLayer.setLayoutParams(lpTmpLayer);


        int realWidth = (int)(ManagerUtils.getScreenWidth(this) / 9f) * 16;
        // Half the difference between the screen height and the 16:9 width, plus 14 dp, becomes
        // the control layer's extra side margin: 2340 and 1920 give 210, and with 14 dp as 42 px
        // the inset is 252.
        int topMargin = (ManagerUtils.getScreenHeight(this) - realWidth ) / 2;

        topMargin = ManagerUtils.dpToPx(this, 14) + topMargin;

        RelativeLayout.LayoutParams lpTmp = (RelativeLayout.LayoutParams) iv_share.getLayoutParams();
        lpTmp.rightMargin = ManagerUtils.dpToPx(this, 10);
        iv_share.setLayoutParams(lpTmp);

        resetChangeSizeMargin(topMargin);
        resetMsgListAndTopListHeightDelay(250);

        isClean = false;
        cleanView(false);

    }

    /**
     * Sets both side margins of the control layer to 15 dp plus the given inset and uses 20 dp
     * left padding for the pusher info when the inset is 0, or 5 dp otherwise.
     */
    private void resetChangeSizeMargin(int topMargin) {
        // 设置控制层的边距
        RelativeLayout.LayoutParams lpTmpControl = (RelativeLayout.LayoutParams) mControlLayer.getLayoutParams();
        lpTmpControl.leftMargin = ManagerUtils.dpToPx(this, 15) + topMargin;
        lpTmpControl.rightMargin = ManagerUtils.dpToPx(this, 15) + topMargin;
        mControlLayer.setLayoutParams(lpTmpControl);

        layout_live_pusher_info_wrapper.setPadding(ManagerUtils.dpToPx(this, (topMargin == 0 ? 20 : 5)),
                0, 0, 0);
    }

    /**
     * Binds the pusher header, avatar list, video view, progress views and cover, and attaches the
     * seek bar listener that drives chat replay.
     */
    private void initView() {

        MSG_MARGIN_BOTTOM = ManagerUtils.dpToPx(this, 70);

        mTvPusherName = (TextView) findViewById(R.id.tv_pusher_name);
        // The nickname is shortened by TCUtils.getLimitString with a limit of 10.
        mTvPusherName.setText(TCUtils.getLimitString(mPusherNickname, 10));

        findViewById(R.id.tv_member_avatar_title).setVisibility(View.GONE);
        mIvAvatar = (ImageView) findViewById(R.id.iv_pusher_avatar);
        TCUtils.showCirclePicWithUrlNoBorder(this, mIvAvatar, mPusherAvatar, R.drawable.default_head_pic);
        bindClicker(R.id.iv_pusher_avatar, this);
        mTvViewed = (TextView) findViewById(R.id.tv_member_count);
        mTvViewed.setText( mViewedCount+ "  观看");

        mRvAvatarList = (RecyclerView) findViewById(R.id.play_avatar_list);
        mRvAvatarList.setVisibility(View.VISIBLE);
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mRvAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAvatarList.setLayoutManager(layoutManager);

        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);

        mTvProgress = (TextView) findViewById(R.id.tv_play_progress);

        mIvPlay = (ImageView) findViewById(R.id.iv_play);


        mSbProgress = (SeekBar) findViewById(R.id.sb_progress);
        // Progress values are seconds of the video, shared by the seek bar, the player's seek call
        // and the message timeline.
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes until playback has started, so neither drags nor player updates
                // replay messages before then.
                if (!mPlaying) return;

                // Maps the bar position to a message key: base 5000 with progress 65 looks up
                // second 5065.
                long curPts = mStartTime + progress;

                // 显示弹幕
                Log.i("cxtestprogress", progress + "");

                // Only the bucket at exactly this second is replayed, so seconds passed over by a
                // larger jump are not shown.
                if (allHistMsg.containsKey(curPts)) {
                    ArrayList<TCChatEntity> tcChatEntityArrayList = allHistMsg.get(curPts);
                    if (tcChatEntityArrayList != null && tcChatEntityArrayList.size() > 0) {
                        for (TCChatEntity entity : tcChatEntityArrayList) {
                            notifyMsg(entity);
                        }
                    }
                }

                // 置顶评论
                if (mTopChatAllList.size() > 0) {
                    ArrayList<TCChatEntity> tmp = new ArrayList<>();
                    for (TCChatEntity entity : mTopChatAllList) {
                        if (entity.getSendTime() < curPts) {
                            tmp.add(entity);
                        }
                    }

                    if (tmp.size() > 0) {
                        mLvTopChat.setVisibility(View.VISIBLE);
                        notifyMsg(tmp.get(tmp.size() - 1));
                    } else {
                        mHandler.post(() -> {
                            mTopChatEntity = null;
                            mTopChatList.clear();
                            mTopChatListAdapter.notifyDataSetChanged();
                            resetMsgListAndTopListHeightDelay(250);
                        });

                    }

                }

                // Prefetches when the position is within 5 of mLastMessageTime, but not while
                // dragging; the release handler requests history for the new position.
                if (mLastMessageTime - curPts < 5 && !mStartSeek) {
                    requestRoomHistoryMessages(curPts);
                }

                if (mTvProgress != null) {
                    // Uses h:m:s when the duration reaches an hour: progress 3725 with max 7200
                    // shows "01:02:05/02:00:00"; otherwise progress 125 with max 600 shows
                    // "02:05/10:00".
                    if (seekBar.getMax() / 3600 > 0) {
                        mTvProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600,
                                (progress % 3600) / 60, (progress % 3600) % 60, seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                    } else {
                        mTvProgress.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                                (progress % 3600) / 60, (progress % 3600) % 60, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks the drag so player progress events stop moving the thumb while the user
                // holds it.
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the released second and stamps the time so progress events in the next
                // 500 ms are dropped and cannot pull the thumb back, then loads history from the
                // new position with the "seekbar" tag.
                mTXVodPlayer.seek(seekBar.getProgress());
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;

                mLvTopChat.setSelection(0);
                requestRoomHistoryMessages(mStartTime + seekBar.getProgress(), "seekbar");

            }
        });
        mIvCover = (ImageView) findViewById(R.id.iv_cover);

        // Initial follow handler; changeFollow replaces or removes it once the follow state is
        // known.
        v_follow.setOnClickListener(v -> toggleFollow());

    }

    /**
     * Blocks a second follow request while one is in flight; isFollowed mirrors the server's
     * answer.
     */
    boolean isRequestFollow = false;
    boolean isFollowed = false;

    /**
     * A followed pusher gets the followed icon and no click handler, so there is no unfollow here;
     * otherwise the follow handler and icon are restored.
     */
    private void changeFollow() {
        if (isFollowed) {
            v_follow.setImageResource(R.drawable.has_follow_user);
            v_follow.setOnClickListener(null);
        } else {
            v_follow.setOnClickListener(v -> toggleFollow());
            v_follow.setImageResource(R.drawable.follow_user);
        }
    }

    /**
     * Does nothing while a request is pending or when already following; success records a click,
     * shows a toast and switches the icon.
     */
    private void toggleFollow() {
        if (isRequestFollow) {
            return;
        }

        if (isFollowed) {
            return;
        }

        isRequestFollow = true;

        CardAPIUtil.getInstance().follow(mPusherLongId, "pgc", new CardAPIUtil.CardAPIUtilListener() {
            @Override
            public void doFollowSuccess(String opType, String userId) {

                ClickTracker.trackClick("follow_user", "FOLLOW", "BUTTON",
                        "user", "", mPusherId, mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomId : "",
                        "live_room", mCurTmpRoomInfo != null ? mCurTmpRoomInfo.roomName : "");

                CommonUtils.showToastRes(R.string.has_follow);
                isFollowed = true;
                isRequestFollow = false;
                changeFollow();
            }

            @Override
            public void doFollowError(int error, String errorMessage) {
                isRequestFollow = false;

                // Error code -3 is treated as already following; any other error shows the server
                // message and keeps the button active.
                if (error == -3) {
                    CommonUtils.showToastRes(R.string.has_follow);
                    isFollowed = true;
                    changeFollow();
                } else {
                    CommonUtils.showToast(errorMessage);
                    isFollowed = false;
                }
            }

        });

    }



    /**
     * Skipped for logged-out users. A Map result with a Boolean "ret" sets the state, any other
     * "ret" counts as not followed, a non-Map result changes nothing, and an error resets to not
     * followed.
     */
    protected void requestAuthorFollow() {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            return;
        }

        ApiManager.getLiveRoomApi().isFollowAuthor(AccountManager2.getInstance().getUserId(),
                mPusherLongId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<Object>>() {
                    @Override
                    public void onSuccess(NewApiResult<Object> ret) {
                        ret.getResult();

                        if (ret.getResult() instanceof Map) {

                            Map followObj = (Map) ret.getResult();
                            Object isFollowedObj = followObj.get("ret");
                            if (isFollowedObj instanceof Boolean) {
                                isFollowed = (boolean)isFollowedObj;
                            } else {
                                isFollowed = false;
                            }
                            changeFollow();
                        }

                    }

                    @Override
                    public void onError(int code, String error) {
                        isFollowed = false;
                        changeFollow();
                    }
                });

    }

    /**
     * Builds the player config only on the first call: a cache folder under the app's external
     * files directory when it exists, at most 3 cache items, render mode and rotation, this
     * listener, and auto play. Later calls through start() only call startPlay again.
     */
    private void startPlay() {
        if (mTXConfig == null) {
            mTXConfig = new TXVodPlayConfig();
            File sdcardDir = getExternalFilesDir(null);
            if (sdcardDir != null) {
                mTXConfig.setCacheFolderPath(sdcardDir.getAbsolutePath() + "/xzbcache");
            }

            mTXConfig.setMaxCacheItems(3);

            mTXVodPlayer.setPlayerView(mTXCloudVideoView);

            mTXVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            mTXVodPlayer.setVodListener(this);
            mTXVodPlayer.setConfig(mTXConfig);
            mTXVodPlayer.setAutoPlay(true);
        }

        int result = mTXVodPlayer.startPlay(mPlayUrl);

        // A nonzero start result stops the player, returns result code 100 with a message to the
        // caller and closes the screen.
        if (result != 0) {
            Intent rstData = new Intent();
            if (-1 == result) {
                Log.d(TAG, "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
                rstData.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            } else {
                Log.d(TAG, "视频流播放失败，Error:");
                rstData.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            }
            stopPlay(true);
            setResult(100, rstData);
            finish();
        } else {
            mPlaying = true;
        }
    }

    /**
     * Stops playback, sets the same result code 100 with the message, and shows a non-cancelable
     * error dialog once, unless it is already added or the activity is finishing;
     * commitAllowingStateLoss lets the transaction go through after state has been saved.
     */
    private void showErrorAndQuit(String errorMsg) {
        stopPlay(true);
        Intent rstData = new Intent();
        rstData.putExtra("activity_result", errorMsg);
        setResult(100, rstData);

        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(mErrDlgFragment, "loading");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Static, and holds the player through a WeakReference, so the telephony registration does not
     * keep the activity or player reachable. It mutes while ringing or during a call and unmutes
     * when the line goes idle.
     */
    private static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) player.setMute(true);
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) player.setMute(true);
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) player.setMute(false);
                    break;
            }
        }
    }

    private void pauseVideo() {

    }

    /**
     * The null check matters after onDestroy drops the player. true clears the last frame; play
     * end passes false so the final frame stays on screen.
     */
    private void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
            mPlaying = false;
            Log.e("cxplay", "stopplay");
        }
    }




    /**
     * Sends an ELK report for the first I-frame (code 0) and for six error events (codes -1 to
     * -6); progress events and any other event are only logged.
     */
    private void report(int event) {
        String desc = "";
        switch (event) {
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                desc = "视频播放成功";
                TCELKReportMgr.getInstance().
                        reportELK("vod_play", TCUserMgr.getInstance().getUserId(),
                                (long) 0, desc, null);
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                desc = "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放";
                TCELKReportMgr.getInstance().
                        reportELK("vod_play", TCUserMgr.getInstance().getUserId(),
                                (long)-1, desc, null);
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                desc = "获取加速拉流地址失败";
                TCELKReportMgr.getInstance().
                        reportELK("vod_play", TCUserMgr.getInstance().getUserId(),
                                (long)-2, desc, null);
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                desc = "播放文件不存在";
                TCELKReportMgr.getInstance().
                        reportELK("vod_play", TCUserMgr.getInstance().getUserId(),
                                (long)-3, desc, null);
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL:
                desc = "H265解码失败";
                TCELKReportMgr.getInstance().
                        reportELK("vod_play", TCUserMgr.getInstance().getUserId(),
                                (long)-4, desc, null);
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            case TXLiveConstants.PLAY_ERR_HLS_KEY:
                desc = "HLS解码Key获取失败";
                TCELKReportMgr.getInstance().
                        reportELK("vod_play", TCUserMgr.getInstance().getUserId(),
                                (long)-5, desc, null);
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            case TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL:
                desc = "获取点播文件信息失败";
                TCELKReportMgr.getInstance().
                        reportELK("vod_play", TCUserMgr.getInstance().getUserId(),
                                (long)-6, desc, null);
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                desc = "正常播放";
                Log.e("cxplay", "vod_play" + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===" + desc + "===");
                break;
            default:
                Log.e("cxplay", event + "===" + TCUserMgr.getInstance().
                        getUserId() + "===" + 0 + "===default===");
                break;

        }
    }

    /**
     * Every event goes to report first; the branches then update the UI for progress, disconnect,
     * play end, first frame and receive lag.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        report(event);

        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Any progress event hides the loading panel that a receive-lag warning showed.
            hideErrorMsg();
            if (mStartSeek) return;
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

            long curTs = System.currentTimeMillis();
            // Throttles UI updates: with events at 1000, 1300 and 1600 ms, the one at 1300 is
            // dropped (300 < 500) and the one at 1600 is applied (600 since the last applied one).
            if (Math.abs(curTs - mTrackingTouchTS) < 500) return;
            mTrackingTouchTS = curTs;

            if (null != mSbProgress) {
                mSbProgress.setProgress(progress);
            }
            if (null != mTvProgress) {
                if (mSbProgress.getMax() / 3600 > 0) {
                    mTvProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600,
                            (progress % 3600) / 60, (progress % 3600) % 60, mSbProgress.getMax() / 3600,
                            (mSbProgress.getMax() % 3600) / 60, (mSbProgress.getMax() % 3600) % 60));
                } else {
                    mTvProgress.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                            (progress % 3600) / 60, (progress % 3600) % 60, (mSbProgress.getMax() % 3600) / 60, (mSbProgress.getMax() % 3600) % 60));
                }
            }
            if (null != mSbProgress) {
                mSbProgress.setMax(duration);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            CommonUtils.showWarning("网络异常，请检查网络，重试！");
            // Clearing mPlaying makes the next play-button tap call start(), which calls startPlay
            // again instead of resuming.
            mPlaying = false;
            pause();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {

            // At the end, progress, icon and both chat lists are reset and the cover is shown;
            // mPlaying is false, so the next tap starts over from the beginning.
            stopPlay(false);
            mVideoPause = false;
            if (null != mTvProgress) {
                if (mSbProgress.getMax() / 3600 > 0) {
                    mTvProgress.setText(String.format(Locale.CHINA, "%s", "00:00:00/00:00:00"));
                } else {
                    mTvProgress.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
                }
            }
            if (null != mSbProgress) {
                mSbProgress.setProgress(0);
            }
            if (mIvPlay != null) {
                mIvPlay.setImageResource(R.drawable.video_play);
            }
            mArrayListChatEntity.clear();
            mChatMsgListAdapter.notifyDataSetChanged();

            mTopChatList.clear();
            mTopChatListAdapter.notifyDataSetChanged();

            mLvTopChat.setVisibility(View.GONE);

            showCover();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // The first decoded frame means video is visible, so the cover is hidden.
            hideCover();
        } else if (event == TXLiveConstants.PLAY_WARNING_RECV_DATA_LAG) {
            showLoading();
        }
    }

    /**
     * The cover is shown only for horizontal videos.
     */
    private void showCover() {
        if (!isFull) {
            mIvCover.setVisibility(View.VISIBLE);
        }
    }

    private void hideCover() {
        mIvCover.setVisibility(View.GONE);
    }

    private void showLoading() {
        showIfHide(R.id.progress_panel);
    }

    private void hideErrorMsg() {
        goneIfShow(R.id.progress_panel);
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Null until room info has loaded; otherwise the replay page path with the room id.
     */
    @Override
    public String pageUrl() {
        if (mCurTmpRoomInfo == null) {
            return null;
        }
        return "live_replay?room_id=" + mCurTmpRoomInfo.roomId;
    }

    /**
     * Sets the pause icon before starting, since a successful start plays automatically.
     */
    public void start() {
        if (mIvPlay != null) {
            mIvPlay.setImageResource(R.drawable.video_pause);
        }
        startPlay();
    }

    public void pause() {
        mTXVodPlayer.pause();

        // 更改按钮样式
        if (mIvPlay != null) {
            mIvPlay.setImageResource(R.drawable.video_play);
        }
    }

    public void resume() {
        mTXVodPlayer.resume();
        if (mIvPlay != null) {
            mIvPlay.setImageResource(R.drawable.video_pause);
        }
    }

    /**
     * Routes clicks by view id; the play button pauses or resumes while playing and starts from
     * scratch otherwise.
     */
    @Override
    public void onClick(View v) {

        Log.i("cxtest", "" + v.getId());

        switch (v.getId()) {
            case R.id.iv_pusher_avatar:
                gotoProfilePage(mPusherLongId);
                break;

            case R.id.v_change_size:
            case R.id.v_change_size_land:
            case R.id.v_change_size_port:
                changeSize();
                break;
            case R.id.iv_play:
            case R.id.play_btn_wrapper:
                // While playing, the icon flips and mVideoPause records the new state: the first
                // tap pauses and sets it true, the next resumes and sets it false.
                if (mPlaying) {
                    if (mVideoPause) {
                        resume();
                    } else {
                        pause();
                    }
                    mVideoPause = !mVideoPause;
                } else {
                    start();
                }
                break;
            case R.id.v_back:
            case R.id.v_close:
                finish();
                break;
            case R.id.iv_bg:
                toggleClean(false);
                break;
            case R.id.iv_share:
                toShare();
                break;
            case R.id.iv_log:
                showLog();
                break;
            default:
                break;

        }
    }


    /**
     * True hides the overlay views; toggled by a background tap and reset to false by each layout
     * switch.
     */
    boolean isClean = false;
    private void toggleClean(boolean isUpdateBar) {
        isClean = !isClean;
        cleanView(isUpdateBar);
    }

    /**
     * Empty listener base so cleanView can override only onAnimationStart.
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
     * Shows or hides the control layer, pusher info, play button, seek bar, progress text and
     * share button according to isClean. With isUpdateBar the change happens when a 350 ms alpha
     * animation starts; every caller shown passes false, so it is applied at once.
     */
    private void cleanView(boolean isUpdateBar) {
        List<View> views = new ArrayList<>(
            Arrays.asList(mControlLayer, layout_live_pusher_info_wrapper, play_btn_wrapper, seekbar,
                progress_time, iv_share));

        for (View item : views) {

            if (isUpdateBar) {
                item.animate().setDuration(350).alpha(1).setListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        if (isClean) {
                            goneView(item);
                        } else {
                            showView(item);
                        }
                    }
                }).start();
            } else {
                if (isClean) {
                    goneView(item);
                } else {
                    showView(item);
                }
            }
        }
    }

    /**
     * Collapses the status-bar spacer for landscape; showBarHack restores it to the status bar
     * height for portrait.
     */
    private void hideBarHack() {
        View view = mBarHeight;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = 0;
        view.setLayoutParams(lp);
    }

    private void showBarHack() {
        View view = mBarHeight;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight();
        view.setLayoutParams(lp);
    }

    /**
     * Returns the summed height of every row, each measured at the message container's exact width
     * with unbounded height; a missing adapter gives 0. The adapter must be a
     * TCChatMsgListAdapterNew or the cast throws.
     */
    public int getListViewHeight(ListView listView, int maxHeight) {
        TCChatMsgListAdapterNew listAdapter = (TCChatMsgListAdapterNew) listView
                .getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(v_message_list_container.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * Estimates the pinned row's height with a throwaway TextView styled like the row (14 sp, 7 dp
     * extra line spacing, 10/5 dp padding, text cut to 30 characters) and measured at the
     * container width, plus the pinned list's own vertical padding.
     */
    final int getTopChatListHeight() {

        if (mTopChatEntity == null) {
            return 0;
        }


        TextView measureTextView = new TextView(this);

        int containerValidWidth = v_message_list_container.getWidth() - v_message_list_container.getPaddingLeft()
                - v_message_list_container.getPaddingRight();

        measureTextView.setLayoutParams(new LinearLayout.LayoutParams(
                containerValidWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        String content = mTopChatEntity.getContent();
        measureTextView.setText(
                new StringBuilder("置顶")
                        .append(mTopChatEntity.getSenderName())
                        .append("：")
                        .append(content.length() > 30 ? content.substring(0, 30) : content)
                        .toString());

        measureTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        measureTextView.setLineSpacing(ManagerUtils.dpToPxFloat(7), 1);
        measureTextView.setPadding((int)ManagerUtils.dpToPxFloat(10), (int)ManagerUtils.dpToPxFloat(5),
                (int)ManagerUtils.dpToPxFloat(10), (int)ManagerUtils.dpToPxFloat(5));
        measureTextView.measure(View.MeasureSpec.makeMeasureSpec(v_message_list_container.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return measureTextView.getMeasuredHeight() + mLvTopChat.getPaddingTop() +
                mLvTopChat.getPaddingBottom();
    }

    /**
     * Orders messages by ascending send time through the difference of the two times.
     */
    private class TcMessageComparator  implements Comparator<TCChatEntity> {

        @Override
        public int compare(TCChatEntity tcChatEntity, TCChatEntity t1) {
            return (int)(tcChatEntity.getSendTime() - t1.getSendTime());
        }
    }

    /**
     * Delays the re-measure so pending layout changes take effect first.
     */
    private void resetMsgListAndTopListHeightDelay(final int delay) {
        ThreadHelper.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                resetMsgListAndTopListHeight();
            }
        }, delay);
    }

    /**
     * Reads the container height when called, then waits for both lists' queues before measuring.
     * The pinned list gets its exact height and the message list gets min(remaining, content): a
     * 600 container with an 80 pinned row allows 520, so content of 300 gives 300 and content of
     * 900 gives 520.
     */
    private void resetMsgListAndTopListHeight() {
        int maxMsgListHeight = v_message_list_container.getHeight();
        mLvTopChat.post(() -> {
            mListViewMsg.post(new Runnable() {
                @Override
                public void run() {
                    int topChatHeight = getTopChatListHeight();
                    ViewGroup.LayoutParams topChatLP = mLvTopChat.getLayoutParams();
                    topChatLP.height = topChatHeight;
                    mLvTopChat.setLayoutParams(topChatLP);

                    int maxMsgHeight = maxMsgListHeight - topChatHeight;
                    int msgListViewHeight = getListViewHeight(mListViewMsg, maxMsgHeight);

                    RelativeLayout.LayoutParams msgListParams = (RelativeLayout.LayoutParams)mListViewMsg.getLayoutParams();
                    msgListParams.height = Math.min(maxMsgHeight, msgListViewHeight);
                    mListViewMsg.setLayoutParams(msgListParams);
                }
            });
        });
    }

    /**
     * Shows the tip as an error when offline and returns the availability; both overloads query
     * the network state twice.
     */
    protected boolean checkNetwork(String tip) {
        if (!UrlUtils.isNetworkAvailable()) {
            CommonUtils.showError(tip);
        }
        return UrlUtils.isNetworkAvailable();
    }

    protected boolean checkNetwork() {
        if (!UrlUtils.isNetworkAvailable()) {
            CommonUtils.showError("网络异常，稍后重试");
        }
        return UrlUtils.isNetworkAvailable();
    }

    /**
     * Records the close click after the default back handling, with an empty room id and name when
     * room info has not loaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        RoomInfo roomInfo = mCurTmpRoomInfo;
        String roomId = roomInfo != null ? roomInfo.roomId : "";
        RoomInfo roomInfo2 = mCurTmpRoomInfo;
        ClickTracker.trackClick("close_live_room", "CLOSE", "BUTTON",
                "", "", "", roomId, "live_room", roomInfo2 != null ? roomInfo2.roomName : "");
    }

    /**
     * Opens the PGC profile deep link for the user on tab index 1, then records the redirect
     * click.
     */
    @Override
    protected void gotoProfilePage(String userId) {
        DeepLinkHandler.openLink(this, "eyepetizer://pgc/detail/" + userId + "/?userType=PGC&tabIndex=1");

        RoomInfo roomInfo = mCurTmpRoomInfo;
        String roomId = roomInfo != null ? roomInfo.roomId : "";
        RoomInfo roomInfo2 = mCurTmpRoomInfo;
        ClickTracker.trackClick("redirect_user_profile", "REDIRECT", "AVATAR",
                "user", "", userId, roomId, "live_room", roomInfo2 != null ? roomInfo2.roomName : "");
    }

    private Activity getActivity() {
        return this;
    }


    /**
     * Same request with an empty source tag used only for logging.
     */
    protected void requestRoomHistoryMessages(long timestamp) {
        requestRoomHistoryMessages(timestamp, "");

    }

    /**
     * Builds a landscape-aware share sheet for the room with seven platforms, each given as a
     * one-element list holding a code string, and opens it as a bottom sheet whose peek height is
     * the screen width plus 10.
     */
    private void showShare() {

        if (!checkNetwork()) {
            return;
        }

        land_share_view = new LiveShareViewWithViewPager(this);
        land_share_view.setBackgroundColor(ContextCompat.getColor(this, R.color.biz_color_bg));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        land_share_view.setLayoutParams(layoutParams);

        land_share_view.setShareObject(mCurTmpRoomInfo);

        List<List<String>> liveShareList = new ArrayList<>();
        List<String> shareWeChat = new ArrayList<>();
        List<String> shareWeChatMoments = new ArrayList<>();
        List<String> shareQQ = new ArrayList<>();
        List<String> shareQzone = new ArrayList<>();
        List<String> shareWeibo = new ArrayList<>();
        List<String> shareCopyLink = new ArrayList<>();
        List<String> sharePoster = new ArrayList<>();

        ShareModel.ShareDetail.SharePlatform shPlat;
        shPlat = ShareModel.ShareDetail.SharePlatform.WEIXIN_CHAT;
        shareWeChat.add("0");

        shPlat = ShareModel.ShareDetail.SharePlatform.WEIXIN_MOMENTS;
        shareWeChatMoments.add("1");

        shPlat = ShareModel.ShareDetail.SharePlatform.QQ;
        shareQQ.add("2");

        shPlat = ShareModel.ShareDetail.SharePlatform.POSTER;
        sharePoster.add("4");

        shPlat = ShareModel.ShareDetail.SharePlatform.WEIBO;
        shareWeibo.add("6");

        shPlat = ShareModel.ShareDetail.SharePlatform.COPY_LINK;
        shareCopyLink.add("8");

        shPlat = ShareModel.ShareDetail.SharePlatform.QQZONE;
        shareQzone.add("3");

        liveShareList.add(shareWeChat);
        liveShareList.add(shareWeChatMoments);
        liveShareList.add(shareQQ);
        liveShareList.add(sharePoster);
        liveShareList.add(shareWeibo);
        liveShareList.add(shareCopyLink);
        liveShareList.add(shareQzone);
        land_share_view.setLand(isLand);
        land_share_view.setShareItems(liveShareList, false);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this,
                R.style.biz_LiveShareBottomSheetDialog);
        bottomSheetDialog.setContentView(land_share_view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) (land_share_view.getParent()));

        mBehavior.setPeekHeight(CommonUtils.getScreenWidth() + 10);

        bottomSheetDialog.show();

    }

    /**
     * Toggles the player's log overlay and swaps the log button's background.
     */
    private void showLog() {
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.showLog(mShowLog);
        }
        int logRes = mShowLog ? R.drawable.log_show : R.drawable.log_close;
        ImageView iv_log = (ImageView) findViewById(R.id.iv_log);
        if (iv_log != null) {
            iv_log.setBackgroundResource(logRes);
        }
    }

    /**
     * Sets mLastMessageTime before the response arrives, so the prefetch check does not fire again
     * on every tick while the request is pending. A failure is ignored, and the next prefetch
     * comes only when the position reaches within 5 of the new mark.
     */
    protected void requestRoomHistoryMessages(long timestamp, String from) {
        mLastMessageTime = timestamp + 8;
        Log.i("cxlog", "form:" + from);
        ApiManager.getLiveRoomApi().getRoomHistoryMsgByTimestamp(mGroupId, String.valueOf(timestamp)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<TCChatEntityWrapper>>() {
                    @Override
                    public void onSuccess(NewApiResult<TCChatEntityWrapper> ret) {

                        if (ret.getResult() != null && ret.getResult().itemList != null) {

                            for (TCChatEntity entity : ret.getResult().itemList) {


                                // For a send time already present, entries without a msgId are
                                // skipped and entries whose msgId is already in the bucket are not
                                // added again; a new send time always starts a bucket, even when
                                // the entry has no msgId.
                                if (allHistMsg.containsKey(entity.getSendTime())) {
                                    if (entity.getMsgId() == null) {
                                        continue;
                                    }

                                    ArrayList<TCChatEntity> tmp = allHistMsg.get(entity.getSendTime());
                                    boolean hasAppend = false;
                                    for (TCChatEntity entity2 : tmp) {
                                        if (entity2.getMsgId() != null &&
                                                entity2.getMsgId().equals(entity.getMsgId())) {
                                            hasAppend = true;
                                            break;
                                        }
                                    }

                                    if (!hasAppend) {
                                        allHistMsg.get(entity.getSendTime()).add(entity);
                                    }

                                } else {
                                    ArrayList<TCChatEntity> tcChatEntityList = new ArrayList<>();
                                    tcChatEntityList.add(entity);
                                    allHistMsg.put(entity.getSendTime(), tcChatEntityList);
                                }
                            }

                        }


                    }

                    @Override
                    public void onError(int code, String error) {
                    }
                });
    }

    /**
     * Runs on the main thread. Type 0 goes to the chat list and TempMsgList, type 1 to the enter
     * list, and type 6 replaces the pinned row; every call schedules a height re-measure.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(() -> {
            // Trims in one batch once the list passes 1000: at 1001 entries the 101 oldest are
            // removed, leaving 900.
            if (mArrayListChatEntity.size() > 1000) {
                while (mArrayListChatEntity.size() > 900) {
                    mArrayListChatEntity.remove(0);
                }
            }

            if (entity.getType() == 0) {
                mArrayListChatEntity.add(entity);
                TempMsgList.getInstance().addMessage("nosence", entity);
                mChatMsgListAdapter.notifyDataSetChanged();

            } else if (entity.getType() == 1) {
                mArrayListChatEnterEntity.add(entity);
                if (mChatEnterMsgListAdapter != null) {
                    mChatEnterMsgListAdapter.notifyDataSetChanged();
                }
            } else if (6 == entity.getType()) {
                mTopChatEntity = entity;
                mTopChatList.clear();
                mTopChatList.add(entity);
                mTopChatListAdapter.notifyDataSetChanged();

            }
            resetMsgListAndTopListHeightDelay(250);
        });
    }

    /**
     * Records the share click first, even without room info, then opens the share dialog only when
     * the room id is known.
     */
    protected void toShare() {
        if (!checkNetwork()) {
            return;
        }

        RoomInfo roomInfo = mCurTmpRoomInfo;
        String roomId = roomInfo != null ? roomInfo.roomId : "";

        RoomInfo roomInfo2 = mCurTmpRoomInfo;
        String roomId2 = roomInfo2 != null ? roomInfo2.roomId : "";

        RoomInfo roomInfo3 = mCurTmpRoomInfo;
        ClickTracker.trackClick("share_live_room", "SHARE", "BUTTON",
                "live_room", "", roomId, roomId2, "live_room",
                roomInfo3 != null ? roomInfo3.roomName: "");

        if (mCurTmpRoomInfo == null) {
            return;
        }
        GlobalShareDialogWrapper titleTextWrapper =
                new GlobalShareDialogWrapper(this, mCurTmpRoomInfo.roomId, "live");
        titleTextWrapper.show();
    }
}
