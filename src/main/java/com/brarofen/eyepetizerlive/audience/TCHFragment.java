/*
 * Runs the audience side of a live room: it reads room and viewer details from the fragment
 * arguments, builds the chat, entry-notice, avatar, danmaku and like widgets, and plays the anchor
 * stream through the shared MLVBLiveRoom instance. Room events arrive through the
 * IMLVBLiveRoomListener callbacks, and custom messages are parsed from JSON and routed by command
 * number to the handle methods. Those handlers all end in notifyMsg, which changes the list data
 * on the main thread. The mPlaying flag gates startPlay and stopPlay so a room is not entered or
 * left twice, and showStreamError clears it so a later status poll or reload can restart playback.
 * The audience-count polling task, the reload button and the fragment lifecycle decide when
 * playback starts, pauses and ends; onDestroy tears down the task, playback, link-mic state and
 * notice toast, then reports how long the viewer watched.
 */
package com.brarofen.eyepetizerlive.audience;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import danmaku.ui.widget.view.DanmakuView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.common.msg.TCChatEnterMsgListAdapter;
import com.brarofen.eyepetizerlive.common.msg.TCChatEntity;
import com.brarofen.eyepetizerlive.common.msg.TCChatMsgListAdapter;
import com.brarofen.eyepetizerlive.common.msg.TCSimpleUserInfo;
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
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 观众主要功能界面
 * <p>
 * 包括text聊天、弹幕、点赞、连麦功能、分享
 * 其中text聊天、弹幕、点赞在 TCHFragment 中实现
 */
public class TCHFragment extends Fragment implements IMLVBLiveRoomListener, View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener {
    protected static final String TAG = TCHFragment.class.getSimpleName();
    protected static final long LINK_MIC_INTERVAL = 3000; // ms
    protected TCSwipeAnimationController mTCSwipeAnimationController;
    protected BeautyPanel mBeautyControl;

    // sdk
    protected MLVBLiveRoom mLiveRoom;
    /**
     * True only after joinAnchor succeeds in joinPusher, and reset by joinPusher's error path and
     * stopLinkMic. The switch-camera button and stopLinkMic do nothing while it is false.
     */
    protected boolean mIsBeingLinkMic;
    protected TXCloudVideoView mTXCloudVideoView;
    protected TCVideoViewMgr mVideoViewMgr;

    // ui
    protected View mRootView;
    /**
     * Created on demand by showNoticeToast and cancelled and nulled by hideNoticeToast, so the
     * next notice builds a fresh timer and toast.
     */
    protected Timer mNoticeTimer;
    protected Toast mNoticeToast;
    protected boolean mShowLog;                          //是否显示log统计信息

    protected DanmakuView mDanmuView;                    //弹幕
    protected TCDanmuMgr mDanmuMgr;

    protected ListView mListViewMsg;                   //消息列表
    protected TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Backing list shared with mChatMsgListAdapter. initView seeds it with messages cached for
     * this group, and notifyMsg appends to it and trims it.
     */
    protected ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();

    protected RecyclerView mUserAvatarList;                  //头像列表
    protected TCUserAvatarListAdapter mAvatarListAdapter;

    protected ListView mListViewEnterMsg;                   //进出消息列表
    protected TCChatEnterMsgListAdapter mChatEnterMsgListAdapter;
    /**
     * Backing list for the entry and like notices (type 1). Its ListView is hidden in initView,
     * but notifyMsg still fills it.
     */
    protected ArrayList<TCChatEntity> mArrayListChatEnterEntity = new ArrayList<>();


    protected TextView mTvPusherName;

    protected TextView mMemberCount;
    protected ImageView mBtnLike;

    protected ImageView mBgImageView;
    protected View mAnchorVideoViewWrapper;


    protected Button mBtnSwitchCamera;

    protected Button mBtnLinkMic;
    protected TCHeartLayout mHeartLayout;
    /**
     * Bound to the main looper so notifyMsg can be called from room callbacks on any thread and
     * still change adapter data on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected TCInputTextMsgDialog mInputTextMsgDialog;
    protected ImageView mIvAvatar;

    /**
     * Null until refreshRoomDetail's first successful response. toShare serializes whatever value
     * is here at tap time.
     */
    protected RoomInfo mCurTmpRoomInfo;

    protected boolean isLand = false;
    /**
     * Set as soon as startPlay calls enterRoom, and cleared by stopPlay and showStreamError.
     * checkRoomStatus and startPlay use it to avoid entering the room a second time.
     */
    protected boolean mPlaying = false;

    protected String mGroupId = "";
    protected String mUserId = "";

    protected String mNickname = "";
    protected String mAvatar = "";
    protected String mFileId = "";
    protected String mTimeStamp = "";
    protected String mCoverUrl = "";
    protected String mTitle = "";

    // struct
    protected long mStartPlayPts;
    /**
     * Seeded from the heart_count argument. It grows for every received praise message and for
     * each like of this viewer that the frequency control lets through, and it is returned to the
     * caller when the viewer closes the room.
     */
    protected long mHeartCount;
    /**
     * Seeded from the member_count argument and lowered by quit messages, never below zero on that
     * path. The close button hands back one less than this value to account for the viewer
     * leaving.
     */
    protected long mCurrentAudienceCount;

    protected String mPusherId;
    protected String mPusherAvatar;
    protected String mPusherNickname;
    /**
     * Anchors currently shown in remote views. onAnchorEnter adds each userId only once, comparing
     * case-insensitively; onDoAnchorExit removes entries, and stopLinkMic clears the list.
     */
    protected List<AnchorInfo> mPusherList = new ArrayList<>();

    protected Animation mBtnLikeAnimation;
    protected RelativeLayout mControlLayer;

    //tasks
    protected LiveAudienceCountTask mLiveAudienceCountTask;
    protected RoomStatusTask mRoomStatusTask;

    protected ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    /**
     * Built on the first like tap with init(2, 1). From then on only taps it allows update the
     * heart count and are broadcast to the room.
     */
    protected TCFrequeControl mLikeFrequeControl;
    protected long mLastLinkMicTime;

    public TCHFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle must carry the keys initData reads. heart_count and member_count must parse with
     * Long.decode, or initData throws.
     */
    public static TCHFragment newInstance(Bundle bundle) {
        TCHFragment fragment = new TCHFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resolves the id against mRootView, so it works only after onCreateView. It returns this so
     * bindings can be chained.
     */
    protected TCHFragment bindClicker(@IdRes int id, View.OnClickListener clicker) {
        return bindClicker(findViewById(id), clicker);
    }

    /**
     * A null view is skipped silently, which lets chained bindings tolerate ids missing from the
     * layout.
     */
    protected TCHFragment bindClicker(View v, View.OnClickListener clicker) {
        if (v != null) {
            v.setOnClickListener(clicker);
        }
        return this;
    }

    /**
     * Shows the given caption when the network is down. The return value is a fresh availability
     * check that callers use to abort their action.
     */
    protected boolean checkNetwork(String caption) {
        if (!UrlUtils.isNetworkAvailable()) {
            CommonUtils.showError(caption);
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
     * Called on every audience-count poll. Any stream status other than "online" shows the
     * anchor-away error, which also clears mPlaying. Playback restarts only when the stream is
     * online, the room is "live" and nothing is playing. For example, a poll of ("live",
     * "offline") shows the error; a later poll of ("live", "online") finds mPlaying false and
     * calls startPlay.
     */
    protected void checkRoomStatus(String roomStatus, String streamStatus) {

        if (!"online".equals(streamStatus)) {
            showStreamError("主播开小差去了，稍等片刻", false);
        }

        // 第一次播放，开始播放
        if (("online".equals(streamStatus))
                && ("live".equals(roomStatus)) && !mPlaying) {
            startPlay();
        }
    }

    /**
     * Looks up views in the inflated root and casts them to the caller's expected type, so a wrong
     * type fails at the assignment, not here.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * When the avatar adapter's addItem returns false, no notice is posted. Otherwise the sender
     * name ends up as the nickname, or the userid when the nickname is empty, and the type 1
     * entity goes to the entry-notice list.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        if (!mAvatarListAdapter.addItem(userInfo)) {
            return;
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setSenderName(userInfo.userid);
        } else {
            entity.setSenderName(userInfo.nickname);
        }
        entity.setAvatar(userInfo.avatar);
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * The count is decremented only while it is positive, so repeated quit messages cannot push it
     * below zero. The quitter's avatar is removed whether or not the count changed.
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
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "退出直播");
        } else {
            entity.setContent(userInfo.nickname + "退出直播");
        }
        entity.setType(2);
        notifyMsg(entity);
    }


    /**
     * The text first goes into the chat list like an ordinary message. It is also shown as danmaku
     * unless the manager has already been released in onDestroy.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String text) {
        handleTextMsg(userInfo, text);
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, userInfo.nickname, text);
        }
    }


    /**
     * Each received praise plays one heart animation, adds one to mHeartCount and posts a type 1
     * notice, so it lands in the entry-notice list rather than the chat list.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {

        TCChatEntity praiseEntity = new TCChatEntity();
        praiseEntity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            praiseEntity.setContent(userInfo.userid + "点了个赞");
        } else {
            praiseEntity.setContent(userInfo.nickname + "点了个赞");
        }

        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }

        mHeartCount++;

        praiseEntity.setType(1);
        notifyMsg(praiseEntity);
    }

    /**
     * Type 0 marks a chat message; notifyMsg adds it to the visible chat list and to the per-group
     * TempMsgList cache.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String text) {

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(entity);
    }


    /**
     * Cancels and nulls both objects, so any repeating notice stops and the next showNoticeToast
     * starts over.
     */
    protected void hideNoticeToast() {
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
     * Runs before initView, which depends on the pusher name, avatar, group id and cover URL read
     * here. The viewer's nickname falls back to the user id when empty. Long.decode accepts
     * decimal, hex or octal text, e.g. "12" gives 12, and throws on a missing or non-numeric
     * value.
     */
    protected void initData() {
        mPusherId = getArguments().getString("pusher_id");
        mGroupId = getArguments().getString("group_id");
        mFileId = getArguments().getString("file_id");
        mTitle = getArguments().getString("room_title");

        mAvatar = TCUserMgr.getInstance().getAvatar();
        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();

        mTimeStamp = getArguments().getString("timestamp");
        mCoverUrl = getArguments().getString("cover_pic");
        mNickname = TextUtils.isEmpty(mNickname) ? mUserId : mNickname;

        mPusherNickname = getArguments().getString("pusher_name");
        mPusherAvatar = getArguments().getString("pusher_avatar");
        mHeartCount = Long.decode(getArguments().getString("heart_count"));
        mCurrentAudienceCount = Long.decode(getArguments().getString("member_count"));
    }

    protected void initView() {
        // The lambda reads mTCSwipeAnimationController when a touch arrives, and the controller is
        // assigned a few lines below, so touches reach the swipe animation once initView has
        // finished.
        findViewById(R.id.rootView).setOnTouchListener((v, event) -> mTCSwipeAnimationController.processEvent(event));

        bindClicker(R.id.audience_tv_close, this)
                .bindClicker(R.id.btn_share, this)
                .bindClicker(R.id.btn_log, this)
                .bindClicker(2131427797, this)
                .bindClicker(2131428913, this)
                .bindClicker(2131428965, this)
                .bindClicker(R.id.btn_small, this);

        // The control layer is the view the swipe controller animates, so swiping moves all
        // overlay controls together.
        mControlLayer = findViewById(R.id.public_control_layer);

        mTCSwipeAnimationController = new TCSwipeAnimationController(getContext());
        mTCSwipeAnimationController.setAnimationView(mControlLayer);
        mTXCloudVideoView = findViewById(R.id.cloud_view);

        // Chat messages are shown while entry notices are kept hidden; both lists still get
        // adapters below.
        mListViewMsg = findViewById(R.id.im_msg_listview);
        mListViewMsg.setVisibility(View.VISIBLE);
        mListViewEnterMsg = findViewById(R.id.im_enter_msg_listview);
        mListViewEnterMsg.setVisibility(View.GONE);

        mHeartLayout = findViewById(R.id.heart_layout);
        mTvPusherName = findViewById(R.id.host_nickname_tv);
        // The anchor's name is passed through getLimitString with a limit of 10 before display.
        mTvPusherName.setText(TCUtils.getLimitString(mPusherNickname, 10));

        findViewById(R.id.clv_members).setVisibility(View.GONE);
        mUserAvatarList = findViewById(R.id.user_avator_list);
        mUserAvatarList.setVisibility(View.VISIBLE);
        mAvatarListAdapter = new TCUserAvatarListAdapter(getContext(), mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager llmHList = new LinearLayoutManager(getContext());
        llmHList.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(llmHList);

        mInputTextMsgDialog = new TCInputTextMsgDialog(getContext(), R.style.InputDialog, mAvatar);
        mInputTextMsgDialog.setOnTextSendListener(this);

        mIvAvatar = (ImageView) findViewById(R.id.host_head_pic);
        TCUtils.showBorderPicWithUrl(getContext(), mIvAvatar, mPusherAvatar, R.drawable.bg_user_icon);

        mMemberCount = (TextView) findViewById(R.id.tv_member_counts);
        EyepetizerApplication.getInstance().getTypefaceManager().applyTypeface(mMemberCount, TypefaceManager.FontType.HS_REGULAR);
        EyepetizerApplication.getInstance().getTypefaceManager().applyTypeface(mTvPusherName, TypefaceManager.FontType.HS_MEDIUM);

        mBtnLike = (ImageView) findViewById(R.id.btn_like);
        mBtnLike.setOnClickListener(this);

        // Grows the like button from 1.0 to 1.2 times its size around its centre over 200 ms.
        // fillAfter keeps the enlarged state after the animation ends.
        mBtnLikeAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mBtnLikeAnimation.setDuration(200);
        mBtnLikeAnimation.setFillAfter(true);

        mMemberCount.setVisibility(View.VISIBLE);

        // Restores the chat cached for this group, so reopening the same room shows earlier
        // messages. Only type 0 messages are ever put in that cache, by notifyMsg.
        List<TCChatEntity> chatEntities = TempMsgList.getInstance().getMessages(mGroupId);
        if (chatEntities != null) {
            mArrayListChatEntity.addAll(chatEntities);
        }
        mChatMsgListAdapter = new TCChatMsgListAdapter(getContext(), mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        mChatEnterMsgListAdapter = new TCChatEnterMsgListAdapter(getContext(), mListViewEnterMsg, mArrayListChatEnterEntity);
        mListViewEnterMsg.setAdapter(mChatEnterMsgListAdapter);

        mDanmuView = (DanmakuView) findViewById(R.id.danmaku_view);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(getContext());
        mDanmuMgr.setDanmakuView(mDanmuView);

        mBgImageView = findViewById(R.id.living_background_img);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        ImageView selfPic = findViewById(R.id.living_iv_self_header);
        selfPic.setOnClickListener(this);
        TCUtils.showBorderPicWithUrl(getContext(), selfPic, TCUserMgr.getInstance().getAvatar(), R.drawable.bg_user_icon);

        findViewById(R.id.living_btn_chat_input).setOnClickListener(this);
        TextView sendTextInput = findViewById(R.id.living_btn_chat_input_text);
        sendTextInput.setOnClickListener(this);
        EyepetizerApplication.getInstance().getTypefaceManager().applyTypeface(sendTextInput, TypefaceManager.FontType.HS_MEDIUM);

        mBtnLinkMic = (Button) findViewById(R.id.btn_link_mic);
        mBtnSwitchCamera = (Button) findViewById(R.id.btn_switch_camera);
        mBtnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsBeingLinkMic) {
                    mLiveRoom.switchCamera();
                }
            }
        });

        mBeautyControl = findViewById(R.id.living_beauty_panel);
        Glide.with(this).load(mCoverUrl).into(mBgImageView);

        // get audience count
        mLiveAudienceCountTask = (LiveAudienceCountTask) new LiveAudienceCountTask(mGroupId, getActivity().getIntent().getIntExtra("request_interval", 1),
                result -> {
                    mMemberCount.setText(result.getOnlineAudienceCountText());
                    checkRoomStatus(result.getRoomStatus(), result.getStreamStatus());
                },
                () -> showStreamError("您的网络不太顺畅", true)
        ).start();

        // Starts the room-info fetch at counter 0, which allows up to three retries on failure.
        refreshRoomDetail(0);

        mAnchorVideoViewWrapper = findViewById(R.id.cloud_view_wrapper);

        // Gives the video a 5:8 height-to-width box before the stream reports its real size, e.g.
        // a 1080-pixel-wide screen gives a height of 675.
        int screenWidth = ManagerUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams videoWrapperLayoutParam = mAnchorVideoViewWrapper.getLayoutParams();
        videoWrapperLayoutParam.height = (int) (screenWidth * (5 / 8.0f));
        mAnchorVideoViewWrapper.setLayoutParams(videoWrapperLayoutParam);
        mAnchorVideoViewWrapper.setVisibility(View.VISIBLE);
        mVideoViewMgr = new TCVideoViewMgr(getActivity(), null);

        // The shared room instance is also handed to the beauty panel through a LiveRoomBeautyKit
        // proxy, so the panel's settings act on the same room.
        mLiveRoom = MLVBLiveRoom.sharedInstance(getContext());
        LiveRoomBeautyKit beautyProxy = new LiveRoomBeautyKit(mLiveRoom);
        mBeautyControl.setProxy(beautyProxy);

        // The first play decision uses the stream status passed in the arguments. Later decisions
        // come from the polling task and the reload button.
        if (!("online".equals(getArguments().getString("stream_status")))) {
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
     * Takes the first room view for the viewer's own camera and marks it used, starts the local
     * preview, and applies default beauty settings from a new BeautyParams. joinAnchor's error
     * path restores the link-mic button and state and shows the error; success sets
     * mIsBeingLinkMic and shows the switch-camera button.
     */
    protected void joinPusher() {
        getClass().getSimpleName();

        TCVideoView tcVideoView = mVideoViewMgr.getFirstRoomView();
        tcVideoView.setUsed(true);
        tcVideoView.userID = mUserId;
        mLiveRoom.startLocalPreview(true, tcVideoView.videoView);
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.sdk_avchatroom_camera_close));

        BeautyParams params = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        mLiveRoom.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        mLiveRoom.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        mLiveRoom.getBeautyManager().setRuddyLevel(params.mRuddyLevel);

        mLiveRoom.joinAnchor(new JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                stopLinkMic();
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.sdk_avchatroom_open_mic);
                Toast.makeText(getContext().getApplicationContext(), "连麦失败：" + errInfo, Toast.LENGTH_SHORT).show();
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
     * All list changes are posted to the main thread. Once the chat list passes 1000 items it
     * drops the oldest until 900 remain; for example, at 1001 items, 101 are removed and the new
     * entry makes 901. Type 0 goes to the chat list and cache, type 1 to the entry list, and any
     * other type is not stored.
     */
    protected void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }

                if (entity.getType() == 0) {
                    mArrayListChatEntity.add(entity);
                    TempMsgList.getInstance().addMessage(mGroupId, entity);
                    mChatMsgListAdapter.notifyDataSetChanged();
                } else if (entity.getType() == 1) {
                    mArrayListChatEnterEntity.add(entity);
                    mChatEnterMsgListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns early when the anchor has no userId or the video view manager gives no free view, so
     * such anchors are neither listed nor shown. The remote view shows loading until playback
     * begins. A playback error runs onDoAnchorExit, which undoes the listing and frees the view,
     * and every player event is passed to report.
     */
    @Override
    public void onAnchorEnter(AnchorInfo pusherInfo) {
        getClass().getSimpleName();

        if (pusherInfo == null || pusherInfo.userId == null) {
            return;
        }
        String userId = pusherInfo.userId;
        TCVideoView newTcVideoView = mVideoViewMgr.applyVideoView(userId);
        final TCVideoView tcVideoView = newTcVideoView;
        if (tcVideoView == null) {
            return;
        }
        if (null != mPusherList) {
            boolean isExisted = false;
            for (AnchorInfo pusher : mPusherList) {
                if (pusherInfo.userId.equalsIgnoreCase(pusher.userId)) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                mPusherList.add(pusherInfo);
            }
        }

        tcVideoView.startLoading();
        final AnchorInfo copyInfo = pusherInfo;

        mLiveRoom.startRemoteView(pusherInfo, tcVideoView.videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                tcVideoView.stopLoading(false);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                tcVideoView.stopLoading(false);
                onDoAnchorExit(copyInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {
                report(event);
            }
        });
    }

    /**
     * Called by the room engine when an anchor leaves; it shares the cleanup path used by playback
     * errors.
     */
    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        // Room engine notice some anchor exit
        getClass().getSimpleName();
        onDoAnchorExit(pusherInfo);
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {

    }

    /**
     * Taps on the viewer's avatar, the chat input or its text all open the same input dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.living_iv_self_header:
            case R.id.living_btn_chat_input:
            case R.id.living_btn_chat_input_text:
                showInputMsgDialog();
                break;
            case R.id.btn_like:
                // The heart, vibration and button animation run on every online tap. The count,
                // the "praise" custom field increment and the command 4 broadcast happen only when
                // the frequency control allows.
                if (!checkNetwork()) {
                    return;
                }

                if (mHeartLayout != null) {
                    mHeartLayout.addFavor();
                }
                ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500L, true);
                mBtnLike.startAnimation(mBtnLikeAnimation);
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
            case R.id.btn_share:
                toShare();
                break;
            case R.id.btn_log:
                showLog();
                break;
            case R.id.btn_small://点小窗口，返回到桌面
                // Shrinking to a small window applies only when the host is a TCAudienceActivity;
                // any other host ignores the tap.
                if (getActivity() instanceof TCAudienceActivity) {
                    ((TCAudienceActivity) getActivity()).changeSize();
                }
                break;
            case R.id.audience_tv_close:
                Intent intent2 = new Intent();

                // Hands back the audience count minus this viewer, floored at zero: 5 gives 4 and
                // 0 gives 0. stopPlay runs before finish so the room is left and the quit message
                // is sent.
                long audienceCount = mCurrentAudienceCount;
                audienceCount = --audienceCount < 0 ? 0 : audienceCount;

                intent2.putExtra("member_count", audienceCount);
                intent2.putExtra("heart_count", mHeartCount);
                intent2.putExtra("pusher_id", mPusherId);

                getActivity().setResult(0, intent2);
                stopPlay();
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because every findViewById and bindClicker call looks views up
        // through it.
        mRootView = inflater.inflate(R.layout.fragment_tchfragment, container, false);
        return mRootView;
    }

    @Override
    public void onDebugLog(String line) {
        Log.d(TAG, line);
    }

    /**
     * mDanmuMgr is nulled so later message and lifecycle callbacks skip danmaku. mVideoViewMgr is
     * nulled before stopLinkMic, so stopLinkMic skips its own view-recycling step here. The
     * audience-count task is stopped first, so no poll can restart playback during teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getClass().getSimpleName();

        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }

        mLiveAudienceCountTask.stop();
        stopPlay();
        mVideoViewMgr.recycleVideoView();
        mVideoViewMgr = null;
        stopLinkMic();
        hideNoticeToast();

        long playDuration = (System.currentTimeMillis() - mStartPlayPts) / 1000;
        TCELKReportMgr.getInstance().reportELK("live_play_duration", TCUserMgr.getInstance().getUserId(), playDuration, "直播播放时长", null);
    }

    /**
     * Removes only the first anchor whose userId matches case-insensitively. The remote view is
     * stopped and recycled even if the anchor was not in the list; pusherInfo and its userId must
     * be non-null.
     */
    protected void onDoAnchorExit(AnchorInfo pusherInfo) {
        getClass().getSimpleName();
        // 主播退出
        if (null != mPusherList) {
            Iterator<AnchorInfo> it = mPusherList.iterator();
            while (it.hasNext()) {
                AnchorInfo info = it.next();
                if (pusherInfo.userId.equalsIgnoreCase(info.userId)) {
                    it.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mVideoViewMgr.recycleVideoView(pusherInfo.userId);
    }

    /**
     * Error code -7 shows the kick-out prompt. Any other code shows the stream error, with the
     * network variant when the device is offline.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        if (errCode == -7) {
            TCUtils.showKickOut(getContext());
        } else {
            // check network
            if (UrlUtils.isNetworkAvailable()) {
                showStreamError("主播开小差去了，稍等片刻", false);
            } else {
                showStreamError("您的网络不太顺畅", true);
            }
        }
    }

    /**
     * Hiding the fragment pauses danmaku and leaves the room; showing it again resumes danmaku and
     * reenters through startPlay, which returns early if already playing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getClass().getSimpleName();
        if (hidden) {
            if (mDanmuMgr != null) {
                mDanmuMgr.pause();
            }
            stopPlay();
        } else {
            if (mDanmuMgr != null) {
                mDanmuMgr.resume();
            }
            startPlay();
        }
    }

    /**
     * Shows a notice, then ends link-mic through stopLinkMic, which does nothing unless link-mic
     * is active.
     */
    @Override
    public void onKickoutJoinAnchor() {
        Toast.makeText(getContext().getApplicationContext(), "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();
        stopLinkMic();
    }

    @Override
    public void onPause() {
        super.onPause();
        getClass().getSimpleName();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchor) {

    }

    /**
     * The msg JSON is parsed into a CustomMessage, and cmd must be numeric text or Integer.valueOf
     * throws. Commands 1 to 5 select text, join, quit, praise and danmaku, matching what this
     * class sends (2 on entering, 3 on leaving, 4 on a like, 5 for danmaku). Any other command is
     * ignored.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String msg) {
        MLVBLiveRoomImpl.CustomMessage customMessage = new Gson().fromJson(msg, MLVBLiveRoomImpl.CustomMessage.class);
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, customMessage.userName, customMessage.userAvatar);

        switch (Integer.valueOf(customMessage.cmd)) {
            case 1:
                handleTextMsg(userInfo, customMessage.msg);
                break;
            case 2:
                handleAudienceJoinMsg(userInfo);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 3:
                handleAudienceQuitMsg(userInfo);
                break;
            case 5:
                handleDanmuMsg(userInfo, customMessage.msg);
                break;
        }
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String msg) {
        // Plain room text messages take the same path as custom command 1.
        handleTextMsg(new TCSimpleUserInfo(userID, userName, userAvatar), msg);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchor, String reason) {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchor) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getClass().getSimpleName();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }

    /**
     * Link-mic is ended right away. Playback stops and the finish page opens only if the refreshed
     * room status is "close" or "expired"; any other status leaves the stream as it is.
     */
    @Override
    public void onRoomDestroy(final String roomID) {
        stopLinkMic();
        PlayRoomUtils.getInstance().refreshRoomStatus(getActivity(),
                roomID, (RoomInfo result) -> {
                    if ("close".equals(result.getRoomStatus()) || "expired".equals(result.getRoomStatus())) {
                        stopPlay();
                        TCVideoInfo videoInfo = PlayRoomUtils.getInstance().transRoomToLive(result);
                        PlayRoomUtils.getInstance().toFinishRoom(this, videoInfo, result);
                    }
                });

    }

    /**
     * Messages over 160 UTF-8 bytes are rejected; three-byte Chinese characters allow 53 (159
     * bytes) but not 54 (162 bytes). The message is echoed locally as "我:" before sending, so it
     * appears even if sending fails. With danmaku on, it is shown as local danmaku and broadcast
     * as command 5; otherwise it goes out as a plain room text message.
     */
    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        if (msg.length() == 0) {
            return;
        }
        try {
            if (msg.getBytes("utf8").length > 160) {
                Toast.makeText(getContext().getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);

        if (danmuOpen) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(mAvatar, mNickname, msg);
            }
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.e(TAG, "sendRoomDanmuMsg error: " + errInfo);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomDanmuMsg success");
                }
            });
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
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
     * The start time is taken before setup, and initData must precede initView because the view
     * setup reads the arguments it loads.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStartPlayPts = System.currentTimeMillis();
        initData();
        initView();
    }

    /**
     * Requests run on the IO scheduler and deliver results on the main thread. Each failure
     * retries with counter + 1 while it stays at 3 or below, so counters 0, 1, 2 and 3 give at
     * most four requests. Success stores the room info for sharing.
     */
    protected void refreshRoomDetail(final int counter) {
        ApiManager.getLiveRoomApi().getRoomInfo(mGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
            @Override
            public void onError(int code, String msg) {
                int nextCounter = counter + 1;
                if (nextCounter <= 3) {
                    refreshRoomDetail(nextCounter);
                }
            }

            @Override
            public void onSuccess(NewApiResult<RoomInfo> result) {
                mCurTmpRoomInfo = result.getResult();
            }
        });
    }

    /**
     * Visibility hints pause and resume only the danmaku; playback is left to onHiddenChanged and
     * the other callbacks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getClass().getSimpleName();
        if (isVisibleToUser) {
            if (mDanmuMgr != null) {
                mDanmuMgr.resume();
            }
        } else {
            if (mDanmuMgr != null) {
                mDanmuMgr.pause();
            }
        }
    }

    /**
     * Leaves the room, then finishes the activity with result code 100 and the error text under
     * "activity_result".
     */
    protected void showErrorAndQuit(String errorMsg) {
        stopPlay();
        Intent intent = new Intent();
        intent.putExtra("activity_result", errorMsg);
        getActivity().setResult(100, intent);
        getActivity().finish();
    }

    /**
     * Widens the dialog to the display width, and adjust-resize lets the window resize for the
     * soft keyboard.
     */
    protected void showInputMsgDialog() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.show();
    }

    /**
     * Each call flips the log overlay on both the main video view and the managed views. The
     * button background switches between the log_off and log_on drawables to match the new state.
     */
    protected void showLog() {
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.showLog(mShowLog);
        }

        ImageView logBtn = findViewById(R.id.btn_log);
        if (mShowLog) {
            if (null != logBtn) {
                logBtn.setBackgroundResource(R.drawable.sdk_log_off);
            }
        } else {
            if (null != logBtn) {
                logBtn.setBackgroundResource(R.drawable.sdk_log_on);
            }
        }
        mVideoViewMgr.showLog(mShowLog);
    }

    /**
     * The toast is reused, but every call schedules another task on the timer that shows it at
     * once and then every 3000 ms until hideNoticeToast cancels the timer.
     */
    protected void showNoticeToast(String tips) {
        if (null == mNoticeToast) {
            mNoticeToast = Toast.makeText(getContext().getApplicationContext(), tips, Toast.LENGTH_LONG);
        }
        if (null == mNoticeTimer) {
            mNoticeTimer = new Timer();
        }

        mNoticeToast.setText(tips);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mNoticeToast.show();
            }
        }, 0L, 3000L);
    }

    /**
     * Hides the error tip and shows the video; called once entering the room succeeds.
     */
    protected void showPlayView() {
        findViewById(R.id.play_error_tip).setVisibility(View.GONE);
        mTXCloudVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears mPlaying so a later status poll or reload can call startPlay again. The "重新加载" button
     * checks the network, then fetches fresh room info: "live" with an "online" stream restarts
     * playback, "close" or "expired" opens the finish page, "new" opens the waiting page, and
     * anything else shows a not-ready message. A failed fetch is ignored.
     */
    protected void showStreamError(String message, boolean isNetworkError) {
        mPlaying = false;
        TextView tipText = findViewById(R.id.play_error_tip_text);
        TextView tipMsg = findViewById(R.id.play_error_tip_msg);
        EyepetizerApplication.getInstance().getTypefaceManager().applyTypeface(tipText, TypefaceManager.FontType.HS_REGULAR);
        EyepetizerApplication.getInstance().getTypefaceManager().applyTypeface(tipMsg, TypefaceManager.FontType.HS_REGULAR);

        if (isNetworkError) {
            ((ImageView) findViewById(R.id.error_iv)).setImageResource(R.drawable.ic_connection_error);
        } else {
            ((ImageView) findViewById(R.id.error_iv)).setImageResource(R.drawable.icon_live_end);
        }

        tipText.setText(message);
        tipMsg.setText("重新加载");

        if (mLiveRoom instanceof MLVBLiveRoomImpl) {
            ((MLVBLiveRoomImpl) (mLiveRoom)).stopPlay();
        }
        tipMsg.setOnClickListener(view -> {
            if (!checkNetwork("请稍后重试")) {
                return;
            }
            ApiManager.getLiveRoomApi().getRoomInfo(mGroupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                @Override
                public void onError(int code, String msg) {
                    // do nothing
                }

                @Override
                public void onSuccess(NewApiResult<RoomInfo> result) {
                    RoomInfo roomInfo = result.getResult();


                    if ("live".equals(roomInfo.getRoomStatus()) && "online".equals(roomInfo.getStreamStatus())) {
                        startPlay();
                    } else if ("close".equals(roomInfo.getRoomStatus()) || "expired".equals(roomInfo.getRoomStatus())) {
                        TCVideoInfo videoInfo = PlayRoomUtils.getInstance().transRoomToLive(roomInfo);
                        PlayRoomUtils.getInstance().toFinishRoom(TCHFragment.this, videoInfo, roomInfo);
                    } else if ("new".equals(roomInfo.getRoomStatus())) {
                        TCVideoInfo videoInfo = PlayRoomUtils.getInstance().transRoomToLive(roomInfo);
                        PlayRoomUtils.getInstance().toWaitingRoom(TCHFragment.this, videoInfo, roomInfo);
                    } else {
                        CommonUtils.showError("主播还没准备好");
                    }

                }
            });
        });

        findViewById(R.id.play_error_tip).setVisibility(View.VISIBLE);
        mTXCloudVideoView.setVisibility(View.GONE);
    }

    protected void startLinkMic() {
    }

    /**
     * The profile and listener are set before enterRoom so this fragment receives the room's
     * callbacks, and mPlaying is set as soon as enterRoom is called, so a repeated call returns
     * early. On success it broadcasts command 2 (join) and shows the video; on failure it leaves
     * the screen with the error code.
     */
    protected void startPlay() {
        getClass().getSimpleName();
        if (mPlaying) {
            return;
        }
        mLiveRoom.setSelfProfile(mNickname, mAvatar);
        mLiveRoom.setListener(this);

        if (mLiveRoom instanceof MLVBLiveRoomImpl) {
            ((MLVBLiveRoomImpl) mLiveRoom).setSizeListener(params -> {
            // Size mode 1 scales the wrapper's height to fit the screen width. For example, a
            // 1280x720 stream on a 1080-pixel-wide screen gives a factor of 0.84375 and a height
            // of 607. Any other mode makes the wrapper fill its parent with zero margins.
            if (params.sizeMode == 1) {
                Log.i("cxtest", "in horizon");

                ViewGroup.LayoutParams lp = mAnchorVideoViewWrapper.getLayoutParams();
                float expect = (float)(SystemUtil.getScreenWidth(getContext()) * 1.0 / params.width);
                lp.height = (int) (params.height * expect);
                mAnchorVideoViewWrapper.setLayoutParams(lp);
                mAnchorVideoViewWrapper.setVisibility(View.VISIBLE);

            } else {
                Log.i("cxtest", "in vertical");

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAnchorVideoViewWrapper.getLayoutParams();

                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.setMargins(0, 0, 0, 0);
                mAnchorVideoViewWrapper.setLayoutParams(lp);
                mAnchorVideoViewWrapper.setVisibility(View.VISIBLE);
            }
        });
        }
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                showErrorAndQuit("加入房间失败，Error:" + errCode);
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(),
                        -10001L, "进入LiveRoom失败", null);
            }

            @Override
            public void onSuccess() {
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(),
                        10000L, "进入LiveRoom成功", null);

                showPlayView();
            }
        });
        mPlaying = true;
    }

    /**
     * Does nothing unless link-mic is active, and clears the flag first so repeated calls return
     * at once. The viewer's own video view is recycled and the anchor list cleared only while the
     * video view manager still exists.
     */
    protected void stopLinkMic() {
        if (!mIsBeingLinkMic) {
            return;
        }
        mIsBeingLinkMic = false;
        if (null != mBtnLinkMic) {
            mBtnLinkMic.setEnabled(true);
            mBtnLinkMic.setBackgroundResource(R.drawable.sdk_avchatroom_open_mic);
        }
        if (null != mBtnSwitchCamera) {
            mBtnSwitchCamera.setVisibility(View.INVISIBLE);
        }
        mLiveRoom.stopLocalPreview();
        mLiveRoom.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onError(int i, String s) {
                // do nothing
            }

            @Override
            public void onSuccess() {
                // do nothing
            }
        });
        if (null != mVideoViewMgr) {
            mVideoViewMgr.recycleVideoView(mUserId);
            mPusherList.clear();
        }
    }

    /**
     * Runs only while playing and the room exists. Command 3 (quit) is sent before exitRoom so
     * others see the viewer leave, and the listener is detached so no more room callbacks reach
     * this fragment until startPlay sets it again.
     */
    protected void stopPlay() {
        getClass().getSimpleName();
        if (mPlaying && mLiveRoom != null) {
            mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    TXLog.w(TAG, "exit room error : " + errInfo);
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
     * Turns player event codes from remote views into "live_play" reports with their own result
     * values and messages. Codes not listed are not reported.
     */
    protected void report(int event) {
        switch (event) {
            case 2003: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), 0L, "视频播放成功", null);
                break;
            }
            case -2303: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -3L, "播放文件不存在", null);
                break;
            }
            case -2305: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -5L, "HLS解码Key获取失败", null);
                break;
            }
            case -2302: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -2L, "获取加速拉流地址失败", null);
                break;
            }
            case -2301: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -1L, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放", null);
                break;
            }
            case -2304: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -4L, "H265解码失败", null);
                break;
            }
            case -2306: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -6L, "获取点播文件信息失败", null);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Passes the latest fetched room info, serialized with Gson, to the share screen under
     * "live_json", using request code 5.
     */
    protected void toShare() {
        Intent intent = new Intent(getContext(), LiveShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("live_json", new Gson().toJson(mCurTmpRoomInfo));
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onWarning(int errCode, String errMsg, Bundle extraInfo) {
    }
}
