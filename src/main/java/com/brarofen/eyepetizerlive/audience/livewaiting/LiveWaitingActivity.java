/*
 * Shows a waiting screen for a live room that has not started yet. It reads the room id from the
 * intent, then asks a LiveWaitingPresenter for room info, follow state, reservation state, the
 * countdown and a card list. The ILiveWaitingView callbacks store those results, and updateView
 * redraws only once both mRoomInfo and mReserveBean are set. A main-thread runnable ticks the
 * countdown once a second and opens the live room when it ends. A preview video, if present, plays
 * in APlayer with controls that hide themselves, and follow state is also synced from EventBus
 * messages.
 */
package com.brarofen.eyepetizerlive.audience.livewaiting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.cards.CardAdapter;
import com.brarofen.eyepetizer.cards.tracking.ClickTracker;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.AccountActivity;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.font.TypefaceWrapper;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DateUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.ExpendTextViewV2;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.brarofen.eyepetizerlive.LiveBaseActivity;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AnchorInfo;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.model.ReserveBean;
import com.brarofen.eyepetizerlive.utils.CalendarReminderUtils;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;
import com.xiaomi.R;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveWaitingActivity extends LiveBaseActivity implements ILiveWaitingView {

    private TextView tv_duration;

    private String mRoomId;

    private LiveWaitingPresenter mPresenter;

    private TextView tv_share, tv_reserve;

    private ImageView iv_play_action, iv_play_cover;

    private AvatarView avatar_view;

    /**
     * isRequestFollow blocks a second doFollow while one is pending and is cleared in
     * doFollowSuccess and doFollowError; isSendPageShow makes updateView log the page show only
     * once.
     */
    private boolean isFollowed, isRequestFollow, isSendPageShow;

    /**
     * Replaced wholesale by requestRoomInfoSuccess and checkCountdownSuccess; mRunnable also
     * decrements its reserveCountdown in place every second.
     */
    private RoomInfo mRoomInfo;

    private ImageView iv_follow;

    private TextView tv_play_tips, tv_play_room_title;

    private ExpendTextViewV2 tv_description;

    private TextView tv_author;

    private RecyclerView rv_card;

    private CardAdapter mCardListAdapter;

    private TextView tv_countdown_tips;

    /**
     * Set by checkReserveRoomSuccess; updateView does nothing while this is still null.
     */
    private ReserveBean mReserveBean;

    private APlayer v_aplayer;

    private BlurView blurView;

    private ViewGroup video_container;

    private SeekBar seekbar;

    /**
     * Tracks whether the play controls are meant to be shown; taps on the player flip it and
     * setPlayControllersVisibility overwrites it.
     */
    private boolean isShowPlayController = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail_view);
        // The check keeps register from being called twice for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The room id arrives as the "group_id" extra; without it the screen finishes before any
        // presenter or view setup.
        mRoomId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(mRoomId)) {
            finish();
            return;
        }

        ImmersionBar.with(this).init();

        // Order matters: initView must find the views before initAction attaches listeners to
        // them, and the room request comes last so its callbacks find a ready UI.
        mPresenter = new LiveWaitingPresenter();
        mPresenter.attach(this);
        initView();
        initAction();
        requestRoomInfo();
    }

    private final Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Each tick renders the current remaining seconds as millis and then decrements, so a
            // reserveCountdown of 90 shows 90000 ms and leaves 89. The next tick is posted before
            // rendering, so the removeFromMain in generateCountdownTime cancels that tick when
            // time is up.
            long millis = mRoomInfo.reserveCountdown * 1000L;
            mRoomInfo.reserveCountdown = mRoomInfo.reserveCountdown - 1;
            ThreadHelper.postToMainDelayed(this, 1000);
            generateCountdownTime(millis);
        }
    };

    private final Runnable playControllerVisibilityRunnable = new Runnable() {

        @Override
        public void run() {
            // Delayed hide may fire after the screen is closing, so it does nothing then.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            setPlayControllersVisibility(false);
        }
    };

    @Override
    public void notifyPageChange() {
        // Single entry point for a full redraw; updateView itself waits until both room and
        // reservation data are present.
        updateView();
    }

    private void checkCountdown() {
        mPresenter.checkCountdown(mRoomId);
    }

    private void changeFollow() {
        // Once followed, the icon loses its click listener, so this screen offers no unfollow.
        if (isFollowed) {
            iv_follow.setImageResource(R.drawable.new_follow);
            iv_follow.setOnClickListener(null);
        } else {
            iv_follow.setImageResource(R.drawable.new_unfollow);
            iv_follow.setOnClickListener(v -> toggleFollow());
        }
    }

    private void toggleFollow() {
        // Guards run in order: no creator uid, not logged in (opens the account screen), already
        // followed, or a request in flight; only then is a follow sent.
        if (mRoomInfo == null || TextUtils.isEmpty(mRoomInfo.roomCreatorUid)) {
            return;
        }
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.startAccountActivity(this, false, null, null, null);
            return;
        }
        if (isFollowed) {
            return;
        }
        if (isRequestFollow) {
            return;
        }
        isRequestFollow = true;
        mPresenter.doFollow(mRoomInfo.roomCreatorUid);
    }

    private void initAction() {
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        tv_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reserving is allowed only when the room reports isReserve equal to 1.
                if (mRoomInfo == null || mRoomInfo.isReserve != 1) {
                    return;
                }
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    // Login uses request code 101 so onActivityResult can re-check the reservation
                    // after a successful login instead of reserving directly.
                    Intent intent = new Intent(LiveWaitingActivity.this, AccountActivity.class);
                    intent.putExtra("bind_phone", false);
                    startActivityForResult(intent, 101);
                } else {
                    ClickTracker.trackClick("reserve_live",
                            "SUBMIT", "BUTTON",
                            "", "",
                            "", mRoomId,
                            "live_room", mRoomInfo != null ? mRoomInfo.roomName : "");
                    mPresenter.reserveRoom(mRoomId);
                }
            }
        });
        // The blurred panel is the tap target for the creator's profile link.
        blurView.setOnClickListener(v -> {
            //打开主播主页
            if (mRoomInfo != null && !TextUtils.isEmpty(mRoomInfo.roomCreatorProfileLink)) {
                DeepLinkHandler.openLinkFromApp(mRoomInfo.roomCreatorProfileLink);
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires login; otherwise the account screen opens instead of the share
                // dialog.
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    AccountHelper.startAccountActivity(LiveWaitingActivity.this, false, null, null, null);
                } else {
                    new GlobalShareDialogWrapper(LiveWaitingActivity.this, mRoomId, "live").show();
                }
            }
        });
    }

    private void requestRoomInfo() {
        mPresenter.requestRoomInfo(mRoomId);
    }

    private void initView() {
        blurView = findViewById(R.id.blurView);
        video_container = findViewById(R.id.video_container);
        avatar_view = findViewById(R.id.avatar_view);
        tv_author = findViewById(R.id.tv_author);
        iv_follow = findViewById(R.id.iv_follow);
        tv_play_room_title = findViewById(R.id.tv_play_room_title);
        tv_description = findViewById(R.id.tv_description);
        tv_play_tips = findViewById(R.id.tv_play_tips);
        tv_countdown_tips = findViewById(R.id.tv_countdown_tips);
        tv_share = findViewById(R.id.tv_share);
        tv_reserve = findViewById(R.id.tv_reserve);
        iv_play_cover = findViewById(R.id.iv_play_cover);
        iv_play_action = findViewById(R.id.iv_play_action);
        tv_duration = findViewById(R.id.tv_duration);
        v_aplayer = findViewById(R.id.v_aplayer);
        seekbar = findViewById(R.id.seekbar);
        rv_card = findViewById(R.id.rv_card);
        rv_card.setLayoutManager(new LinearLayoutManager(this));
        mCardListAdapter = new CardAdapter(false);
        rv_card.setAdapter(mCardListAdapter);

        // The blur view blurs whatever video_container draws, at radius 25, and auto-update keeps
        // the blur following the playing video frames.
        final RenderScriptBlur renderScriptBlur = new RenderScriptBlur(LiveWaitingActivity.this);
        BlurViewFacade blurViewFacade = blurView.setupWith(video_container);
        blurViewFacade.setBlurAlgorithm(renderScriptBlur);
        blurViewFacade.setBlurRadius(25);
        blurViewFacade.setBlurAutoUpdate(true);
        blurViewFacade.setHasFixedTransformationMatrix(true);
    }

    private void generateCountdownTime(long millis) {
        // Element 0 of the parts is compared with "true" to detect the end of the countdown;
        // element 1 is the text shown and is expected to contain the day, hour, minute and second
        // markers.
        String[] strings = DateUtils.formatDurationParts(millis);
        String originTips = strings[1];
        SpannableString spannableString = new SpannableString(originTips);
        setSpan(spannableString, originTips, "天", "时", "分", "秒");
        tv_countdown_tips.setText(spannableString);
        if ("true".equals(strings[0])) {
            //时间结束
            ThreadHelper.removeFromMain(mRunnable);
            toLiveRoom();
        }
    }

    private void setSpan(SpannableString spannableString, String originTips, String... strings) {
        // For each unit marker, the text between the previous marker and this one gets 30dp size,
        // black and the AG_Light typeface, while the marker characters keep their default style.
        // For "1天2时3分4秒", i=0 covers 0..1 ("1"), and i=1 starts at indexOf("天")+1=2 and ends at
        // indexOf("时")=3 ("2").
        for (int i = 0; i < strings.length; i++) {
            int startIndex = 0;
            if (i == 0) {
                startIndex = 0;
            } else {
                // Adding 1 skips the previous marker because each marker is one character; only
                // its first occurrence is used, and every marker must appear after the previous
                // one or indexOf gives a range setSpan rejects.
                startIndex = originTips.indexOf(strings[i - 1]) + 1;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(30)),
                    startIndex, originTips.indexOf(strings[i]),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                    startIndex, originTips.indexOf(strings[i]),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            TypefaceManager typefaceManager = EyepetizerApplication.getInstance().getTypefaceManager();
            spannableString.setSpan(new TypefaceWrapper(typefaceManager
                            .getTypeface(TypefaceManager.FontType.AG_Light)),
                    startIndex, originTips.indexOf(strings[i]),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void checkReserveRoomSuccess(ReserveBean bean, boolean isNotify) {
        // The bean is stored even when null or when isNotify is false; only the button update
        // depends on them.
        mReserveBean = bean;
        if (!isNotify || bean == null) {
            return;
        } else {
            changeReserve(mReserveBean.scalar);
        }
    }

    @Override
    public void checkCountdownSuccess(RoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        // Removing before running means repeated countdown checks (one per onResume) restart a
        // single ticker instead of stacking several.
        ThreadHelper.removeFromMain(mRunnable);
        ThreadHelper.runOnMainThread(mRunnable);
    }

    private void changeReserve(boolean scalar) {
        // A reserved state disables the button, greys it and shows "已预约"; otherwise it is enabled,
        // black and shows "预约".
        if (scalar) {
            tv_reserve.setEnabled(false);
            tv_reserve.setText("已预约");
            tv_reserve.setBackgroundColor(Color.parseColor("#BDBDBD"));
        } else {
            tv_reserve.setEnabled(true);
            tv_reserve.setText("预约");
            tv_reserve.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void requestAuthorFollowSuccess(NewApiResult<Object> result) {
        // Expects a Map whose "ret" entry is a Boolean; a non-Boolean "ret" counts as not
        // followed, and a non-Map result leaves the follow state and icon untouched.
        if (result.getResult() instanceof Map) {
            Map map = (Map) result.getResult();
            Object isFollowed = map.get("ret");
            if (isFollowed instanceof Boolean) {
                this.isFollowed = (boolean) isFollowed;
            } else {
                this.isFollowed = false;
            }
            changeFollow();
        }
    }

    @Override
    public void requestAuthorFollowError(int errorCode, String errorMsg) {
        isFollowed = false;
        changeFollow();
    }

    @Override
    public void reserveRoomSuccess(ReserveBean bean) {
        // Only a bean with scalar true counts as reserved; then the button locks, a toast shows,
        // and a calendar reminder is attempted.
        if (bean != null && bean.scalar) {
            changeReserve(true);
            CommonUtils.showToast("预约成功，开播时会提醒你喔");
            joinCalendar();
        }
    }

    @Override
    public void reserveRoomError(int errorCode, String errorMsg) {
        CommonUtils.showToast("预约失败");
    }

    @Override
    public void doFollowSuccess(String userId) {
        // Clears the in-flight flag first so the follow button works again after this call.
        isRequestFollow = false;
        CommonUtils.showToastRes(R.string.follow_success);
        isFollowed = true;
        changeFollow();
    }

    @Override
    public String pageUrl() {
        // Null until room info has arrived; for roomId 123 the result is "live_play?room_id=123".
        if (mRoomInfo == null) {
            return null;
        }
        return new StringBuilder("live_play?room_id=").append(mRoomInfo.roomId).toString();
    }

    @Override
    public void requestRoomInfoSuccess(RoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        // Does not redraw here; follow state is fetched, and replay cards are requested only when
        // isShowReplayList is 1.
        requestAuthorFollow();
        if (mRoomInfo.isShowReplayList == 1) {
            mPresenter.requestCardData(generatePageLabelUrl(mRoomInfo.reservePageLabel));
        }
    }

    private void updateView() {
        // Both the room and the reservation bean are needed because the countdown and the reserve
        // button read them below.
        if (mRoomInfo == null || mReserveBean == null) {
            return;
        }
        changeRoomType();
        List<AnchorInfo> pushers = mRoomInfo.pushers;
        if (pushers != null && ManagerUtils.isNotEmpty(pushers)) {
            AnchorInfo anchorInfo = pushers.get(0);
            avatar_view.setAvatar(anchorInfo.userAvatar, "");
            tv_author.setText(anchorInfo.userName);
        }
        if (!isSendPageShow) {
            isSendPageShow = true;
            logPageStart();
            logPageShow(getPageShowParams(mRoomInfo, 0));
        }
        tv_play_room_title.setText(mRoomInfo.roomName);
        tv_description.setTextAndExpend(mRoomInfo.intro, false);
        tv_description.setMaxLines(3);
        // If the planned start date fails to parse, the tips view keeps its previous text and the
        // rest of the redraw continues.
        try {
            tv_play_tips.setText(String.format(Locale.CHINA, "距%s开播还有",
                    DateUtils.formatMonthDayTime(DateUtils.parseDateTime(mRoomInfo.livePlanStartDate))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mRoomInfo.isReserve == 1) {
            tv_reserve.setVisibility(View.VISIBLE);
        } else {
            tv_reserve.setVisibility(View.GONE);
        }
        // Renders the countdown at once instead of waiting for the first tick; if it is already
        // over, generateCountdownTime moves straight to the live room from here.
        generateCountdownTime(mRoomInfo.reserveCountdown * 1000L);
        changeReserve(mReserveBean.scalar);
    }

    private void changeRoomType() {
        if (mRoomInfo == null) {
            return;
        }
        // Three cases: an empty resourceType shows the cover image, "picture" shows
        // resourceData.url as an image, and any other value is treated as a video.
        if (TextUtils.isEmpty(mRoomInfo.resourceType)) {
            iv_play_cover.setVisibility(View.VISIBLE);
            v_aplayer.setVisibility(View.GONE);
            iv_play_action.setVisibility(View.GONE);
            tv_duration.setVisibility(View.GONE);
            seekbar.setVisibility(View.GONE);
            if (mRoomInfo.cover != null) {
                Glide.with(this).load(mRoomInfo.cover.getDetail()).into(iv_play_cover);
            }
        } else {
            if ("picture".equals(mRoomInfo.resourceType)) {
                iv_play_cover.setVisibility(View.VISIBLE);
                v_aplayer.setVisibility(View.GONE);
                iv_play_action.setVisibility(View.GONE);
                tv_duration.setVisibility(View.GONE);
                seekbar.setVisibility(View.GONE);
                if (mRoomInfo.resourceData != null) {
                    Glide.with(this).load(mRoomInfo.resourceData.url).into(iv_play_cover);
                }
            } else {
                //video
                iv_play_cover.setVisibility(View.GONE);
                v_aplayer.setVisibility(View.VISIBLE);
                iv_play_action.setVisibility(View.VISIBLE);
                tv_duration.setVisibility(View.VISIBLE);
                seekbar.setVisibility(View.VISIBLE);


                // Video controls, sizing and playback are set up only when resourceData exists;
                // each updateView call re-runs this, re-setting the URL and restarting playback.
                if (mRoomInfo.resourceData != null) {

                    String time = mRoomInfo.resourceData.time;
                    tv_duration.setText(new StringBuilder("00:00 / ").append(time).toString());
                    // The seekbar works in whole seconds: progress is set from
                    // currentPosition/1000 and seekTo multiplies by 1000, so duration is used as
                    // seconds here.
                    seekbar.setMax((int) mRoomInfo.resourceData.duration);

                    seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Progress 125 gives minute 2 and second 5, shown as "02:05 / " plus
                            // the total time text.
                            int minute = progress / 60;
                            int second = progress % 60;
                            String timeText = String.format(Locale.CHINA, "%02d:%02d / %s", minute, second, mRoomInfo.resourceData.time);
                            tv_duration.setText(timeText);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // Playback pauses while dragging and the pending auto-hide is
                            // cancelled so the controls stay up.
                            if (v_aplayer.isPlaying()) {
                                v_aplayer.pause();
                            }
                            //拖动时，定时隐藏取消掉
                            ThreadHelper.removeFromMain(playControllerVisibilityRunnable);
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // Seeks to the dragged second in milliseconds, resumes, and arms a 5 s
                            // auto-hide again.
                            v_aplayer.seekTo(seekBar.getProgress() * 1000);
                            if (!v_aplayer.isPlaying()) {
                                v_aplayer.resume();
                            }
                            ThreadHelper.postToMainDelayed(playControllerVisibilityRunnable, 5000);
                        }
                    });

                    iv_play_action.setOnClickListener(v -> {
                        if (v_aplayer.isPlaying()) {
                            v_aplayer.pause();
                        } else {
                            v_aplayer.resume();
                        }
                        //点击播放暂停，定时隐藏取消掉
                        ThreadHelper.removeFromMain(playControllerVisibilityRunnable);
                        ThreadHelper.postToMainDelayed(playControllerVisibilityRunnable, 5000);
                    });

                    RoomInfo.VideoInfo info = mRoomInfo.resourceData.info;
                    // Only the player width changes, and only when scale is positive. With screen
                    // width 1080, height 1920 and scale 1.5, width is 1080/1920*1080*1.5 = 911;
                    // with scale at most 1 and video width 720, width is 1080/720*1080 = 1620.
                    if (info != null && info.scale > 0) {
                        //设置比例
                        float screenWidth = CommonUtils.getScreenWidth() * 1f;
                        float videoWidth = CommonUtils.getScreenWidth() * 1f;

                        float scale = mRoomInfo.resourceData.info.scale;
                        float height = mRoomInfo.resourceData.info.height;
                        float width = mRoomInfo.resourceData.info.width;
                        ViewGroup.LayoutParams params = v_aplayer.getLayoutParams();
                        if (scale > 1) {
                            params.width = (int) ((screenWidth / height) * screenWidth * scale);//设置宽度
                        } else {
                            params.width = (int) ((videoWidth / width) * videoWidth);//设置宽度
                        }


                        //设置视频大小
                        v_aplayer.setLayoutParams(params);

                    }
                    v_aplayer.setUrl(mRoomInfo.resourceData.url);
                    // Repeat-all makes the preview loop instead of stopping at the end.
                    v_aplayer.getSimpleExoPlayer().setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);
                    v_aplayer.setVolume(1F);
                    v_aplayer.start();
                    // Keeps the play/pause icon and seekbar position in step with the player's own
                    // state.
                    v_aplayer.setListener(new PlaybackListenerAdapter() {

                        @Override
                        public void onPause() {
                            super.onPause();
                            iv_play_action.setImageResource(R.drawable.ic_play_action_play_v2);
                        }

                        @Override
                        public void onPlaying() {
                            super.onPlaying();
                            iv_play_action.setImageResource(R.drawable.ic_play_action_pause_v2);
                        }

                        @Override
                        public void onProgress(long currentPosition) {
                            super.onProgress(currentPosition);
                            seekbar.setProgress((int) (currentPosition / 1000));
                        }
                    });

                    v_aplayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap flips the controls, and the 5 s hide timer restarts after
                            // it.
                            isShowPlayController = !isShowPlayController;
                            setPlayControllersVisibility(isShowPlayController);
                           //点击屏幕后，定时隐藏取消掉
                            ThreadHelper.removeFromMain(playControllerVisibilityRunnable);
                            ThreadHelper.postToMainDelayed(playControllerVisibilityRunnable, 5000);
                        }
                    });

                    // The first auto-hide waits 6 s after setup; later interactions use 5 s.
                    ThreadHelper.postToMainDelayed(playControllerVisibilityRunnable, 6000);

                }
            }
        }
    }

    /**
     * 设置播放控件的介时间显示控制
     */
    private void setPlayControllersVisibility(boolean isVisibility) {
        // The flag changes right away, but the views' visibility flips only when the 300 ms fade
        // ends; one animation object drives all three controls so they fade together.
        AlphaAnimation alphaAnimation;
        if (isVisibility) {
            isShowPlayController = true;
            alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnded(Animation animation) {
                    super.onAnimationEnded(animation);
                    iv_play_action.setVisibility(View.VISIBLE);
                    tv_duration.setVisibility(View.VISIBLE);
                    seekbar.setVisibility(View.VISIBLE);
                }
            });
        } else {
            isShowPlayController = false;
            alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnded(Animation animation) {
                    super.onAnimationEnded(animation);
                    iv_play_action.setVisibility(View.GONE);
                    tv_duration.setVisibility(View.GONE);
                    seekbar.setVisibility(View.GONE);
                }
            });
        }

        iv_play_action.setAnimation(alphaAnimation);
        tv_duration.setAnimation(alphaAnimation);
        seekbar.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    @Override
    public void requestRoomInfoError(int errorCode, String errorMsg) {

    }

    @Override
    public void notifyCardDataSuccess(List<Card> cardList) {
        mCardListAdapter.setCards(cardList, 1);
        mCardListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyCardDataError() {

    }

    @Override
    public void doFollowError(int errorCode, String errorMsg) {
        isRequestFollow = false;
        // Error code -3 is handled like a success: it shows the follow toast and marks the creator
        // as followed; any other code shows the server message and clears the flag.
        if (errorCode == -3) {
            CommonUtils.showToastRes(R.string.follow_success);
            isFollowed = true;
            changeFollow();
        } else {
            CommonUtils.showToast(errorMsg);
            isFollowed = false;
        }
    }

    protected void requestAuthorFollow() {
        // Runs after room info arrives and again on every onResume, so follow state is refreshed
        // when returning to the screen.
        if (mRoomInfo == null || TextUtils.isEmpty(mRoomInfo.roomCreatorUid)) {
            return;
        }
        mPresenter.requestAuthorFollow(mRoomInfo.roomCreatorUid);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public FragmentActivity activity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 1 carries a HashMap with followItemId and followStatus; it applies only when the
        // item is this room's creator, and "1" means followed.
        switch (event.getCode()) {
            case 1:
                HashMap<String, String> map = (HashMap<String, String>) event.getObject();
                if (map == null) {
                    return;
                }
                String followItemId = map.get("followItemId");
                String followStatus = map.get("followStatus");
                if (mRoomInfo != null && mRoomInfo.roomCreatorUid != null
                        && mRoomInfo.roomCreatorUid.equals(followItemId)) {
                    isFollowed = "1".equals(followStatus);
                    changeFollow();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the login dialog in toLiveRoom, so entry into the room is retried;
        // code 101 comes from the reserve button, so the reservation state is re-checked.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                toLiveRoom();
            } else if (requestCode == 101) {
                mPresenter.checkReserveRoom(mRoomId);
            }
        }
    }

    private void joinCalendar() {
        // Uses the reminder directly when both calendar permissions are held; otherwise it asks
        // for them without a settings redirect, and a denial simply skips the reminder.
        if (PermissionXUtil.hasPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            joinCalendarInner();
        } else {
            PermissionXUtil xUtil = new PermissionXUtil();
            xUtil.fromActivity(this);
            xUtil.setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            xUtil.allowSettingsRedirect(false);
            xUtil.requestWithAgreement((allGranted, deniedList, permanentDeniedList) -> {
                if (allGranted) {
                    joinCalendarInner();
                }
            });
        }
    }

    private void joinCalendarInner() {
        // The event title is the room name plus the app name, it links to roomLink.app and spans
        // the planned start to end times in epoch millis. Any failure, including a date that won't
        // parse, is caught, so the reservation still stands without a reminder.
        try {
            CalendarReminderUtils.addCalendarEvent(this, mRoomInfo.roomName + "-" + getString(R.string.app_name), mRoomInfo.roomLink.app,
                    DateUtils.parseDateTime(mRoomInfo.livePlanStartDate).getTime(), DateUtils.parseDateTime(mRoomInfo.livePlanEndDate).getTime(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refreshes follow state and the countdown, and
        // checkCountdownSuccess restarts the ticker.
        requestAuthorFollow();
        checkCountdown();
        if (v_aplayer != null) {
            v_aplayer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (v_aplayer != null) {
            // The preview pauses when the screen is no longer visible and resumes in onResume.
            v_aplayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables are removed so neither touches views after destroy; the player is
        // released and nulled so the lifecycle null checks skip it.
        ThreadHelper.removeFromMain(mRunnable);
        ThreadHelper.removeFromMain(playControllerVisibilityRunnable);
        if (v_aplayer != null) {
            v_aplayer.stop();
            v_aplayer.release();
            v_aplayer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close is logged after super, with empty id and name when room info never arrived.
        ClickTracker.trackClickWithStatus("close_live_room",
                "CLOSE", "BUTTON",
                "", "",
                "",
                mRoomInfo != null ? mRoomInfo.roomId : "",
                "live_room",
                mRoomInfo != null ? mRoomInfo.roomName : "", 0);
    }

    private void toLiveRoom() {
        // Without login, a login dialog opens with request code 100; with login, the play room
        // opens and this screen finishes.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(this, 100);
        } else {
            PlayRoomUtils.toPlayRoom(this, PlayRoomUtils.transRoomToLive(mRoomInfo), mRoomInfo);
            finish();
        }

    }
}
