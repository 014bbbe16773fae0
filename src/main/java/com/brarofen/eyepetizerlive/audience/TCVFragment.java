/*
 * Builds the audience's live-room screen on top of the TCHFragment fields. onCreateView inflates
 * the layout, and initView binds the views. initView then fills the chat list from cached group
 * messages and sets up the like animation, danmaku view, avatar list and swipe controller. After
 * that it starts a polling task whose results feed the member count and checkRoomStatus. Last, it
 * either starts playback or shows an error, depending on the "stream_status" argument. Text from
 * both the inline reply bar and the input dialog ends up in onTextSend.
 */
package com.brarofen.eyepetizerlive.audience;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import danmaku.engine.controller.view.DanmakuView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizerlive.common.msg.TCChatEnterMsgListAdapter;
import com.brarofen.eyepetizerlive.common.msg.TCChatEntity;
import com.brarofen.eyepetizerlive.common.msg.TCChatMsgListAdapter;
import com.brarofen.eyepetizerlive.common.tasks.LiveAudienceCountTask;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;
import com.brarofen.eyepetizerlive.common.widget.TCInputTextMsgDialog;
import com.brarofen.eyepetizerlive.common.widget.TCSwipeAnimationController;
import com.brarofen.eyepetizerlive.common.widget.TCUserAvatarListAdapter;
import com.brarofen.eyepetizerlive.common.widget.beauty.LiveRoomBeautyKit;
import com.brarofen.eyepetizerlive.common.widget.danmaku.TCDanmuMgr;
import com.brarofen.eyepetizerlive.common.widget.like.TCHeartLayout;
import com.brarofen.eyepetizerlive.common.widget.video.TCVideoViewMgr;
import com.brarofen.eyepetizerlive.liveroom.MLVBLiveRoom;
import com.brarofen.eyepetizerlive.login.TCUserMgr;
import com.brarofen.eyepetizerlive.model.TempMsgList;

import java.util.List;
import java.util.Optional;

public class TCVFragment extends TCHFragment {
    public TCVFragment() {
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework attaches the view to container. The
        // root is kept in mRootView and also returned.
        this.mRootView = inflater.inflate(2131623991, container, false);
        return this.mRootView;
    }

    /**
     * The bundle given here is read back in initView through getArguments(), and its
     * "stream_status" entry decides whether playback starts.
     */
    public static TCVFragment newInstance(Bundle bundle) {
        TCVFragment fragment = new TCVFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The action row and the inline message bar swap places. Each handler below hides one of them
     * and shows the other.
     */
    private View v_action_container;
    private View v_message_view;
    private View btn_reply;
    private EditText v_message_input;
    private View v_message_send;
    private View v_user_avatar;

    /**
     * Text is sent only when getText returns non-null, and then the bar closes back to the action
     * row. On null nothing is sent and the bar stays open.
     */
    private void sendMessage() {
        Editable text = v_message_input.getText();
        if (text != null) {
            onTextSend(text.toString(), true);
            v_message_view.setVisibility(View.GONE);
            v_action_container.setVisibility(View.VISIBLE);
        }
    }

    protected void initView() {
        // Each of these seven ids sends its clicks to this fragment's own click handler.
        this.bindClicker(2131429828, this).bindClicker(2131427684, this).bindClicker(2131427652, this).bindClicker(2131427797, this).bindClicker(2131428913, this).bindClicker(2131428965, this).bindClicker(2131429823, this);

        // Any exception from the setup steps below is printed and the remaining steps are skipped.
        // A failure partway through can leave later views unbound and the count task or playback
        // not started.
        try {
            // The lambda reads mTCSwipeAnimationController when a touch arrives, not now. That is
            // why it still works even though the controller is only assigned further down.
            this.findViewById(2131427512).setOnTouchListener((view, event) -> {
                return this.mTCSwipeAnimationController.processEvent(event);
            });
            v_action_container = this.findViewById(2131429785);
            v_message_view = this.findViewById(2131429926);
            v_user_avatar = this.findViewById(2131430014);
            v_message_send = this.findViewById(2131429925);
            v_message_input = (EditText) this.findViewById(2131429923);
            v_message_view.setOnClickListener(view -> {
                v_message_view.setVisibility(View.GONE);
                v_action_container.setVisibility(View.VISIBLE);
            });
            btn_reply = findViewById(2131427666);
            // Opens the inline input bar in place of the action row and raises the soft keyboard
            // on the input field.
            btn_reply.setOnClickListener(view -> {
                v_action_container.setVisibility(View.GONE);
                v_message_view.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyBoard(v_message_input);
            });
            v_message_send.setOnClickListener(view -> {
                sendMessage();
            });
            this.mControlLayer = (RelativeLayout)this.findViewById(2131427476);
            this.mTCSwipeAnimationController = new TCSwipeAnimationController(this.getContext());
            this.mTCSwipeAnimationController.setAnimationView(this.mControlLayer);
            this.mTXCloudVideoView = (TXCloudVideoView)this.findViewById(2131427482);
            this.mListViewMsg = (ListView)this.findViewById(2131428245);
            this.mListViewMsg.setVisibility(View.VISIBLE);

            // Only the chat list is shown. The list for enter messages gets an adapter but stays
            // hidden.
            this.mListViewEnterMsg = (ListView)this.findViewById(2131428244);
            this.mListViewEnterMsg.setVisibility(View.GONE);

            this.mHeartLayout = (TCHeartLayout)this.findViewById(2131428207);
            this.mTvPusherName = (TextView)this.findViewById(2131427478);
            // The pusher's nickname is passed through getLimitString with a limit of 10 before it
            // is shown.
            this.mTvPusherName.setText(TCUtils.getLimitString(this.mPusherNickname, 10));
            this.findViewById(2131427468).setVisibility(View.GONE);
            this.mUserAvatarList = (RecyclerView)this.findViewById(2131427477);
            this.mUserAvatarList.setVisibility(View.VISIBLE);
            this.mAvatarListAdapter = new TCUserAvatarListAdapter(this.getContext(), this.mPusherId);
            this.mUserAvatarList.setAdapter(this.mAvatarListAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
            // Avatars scroll sideways.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.mUserAvatarList.setLayoutManager(layoutManager);
            // The dialog reports back to this fragment as well, so dialog input and inline input
            // reach the same onTextSend.
            this.mInputTextMsgDialog = new TCInputTextMsgDialog(this.getContext(), 2132017464, this.mAvatar);
            this.mInputTextMsgDialog.setOnTextSendListener(this);
            this.mIvAvatar = (ImageView)this.findViewById(2131427467);
            TCUtils.showBorderPicWithUrl(this.getContext(), this.mIvAvatar, this.mPusherAvatar, 2131231182);
            this.mMemberCount = (TextView)this.findViewById(2131427480);
            EyepetizerApplication.getInstance().getTypefaceManager().applyFont(this.mMemberCount, TypefaceManager.FontType.HS_REGULAR);
            EyepetizerApplication.getInstance().getTypefaceManager().applyFont(this.mTvPusherName, TypefaceManager.FontType.HS_MEDIUM);
            this.mBtnLike = (ImageView)this.findViewById(2131427650);
            this.mBtnLike.setOnClickListener(this);
            // Scales from 1.0 to 1.2 on both axes. Pivots RELATIVE_TO_SELF at 0.5, so it
            // grows about its centre. fillAfter keeps the enlarged size after the 200 ms run.
            this.mBtnLikeAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            this.mBtnLikeAnimation.setDuration(200L);
            this.mBtnLikeAnimation.setFillAfter(true);
            this.mMemberCount.setVisibility(View.VISIBLE);
            // Cached messages for this group are added before the adapter is built, so the first
            // render already shows them. A null list from the cache is skipped by the Optional.
            List<TCChatEntity> messages = TempMsgList.getInstance().getMessages(this.mGroupId);
            Optional.ofNullable(messages).ifPresent(tcChatEntities -> this.mArrayListChatEntity.addAll(tcChatEntities));
            this.mChatMsgListAdapter = new TCChatMsgListAdapter(this.getContext(), this.mListViewMsg, this.mArrayListChatEntity);
            this.mListViewMsg.setAdapter(this.mChatMsgListAdapter);
            this.mChatEnterMsgListAdapter = new TCChatEnterMsgListAdapter(this.getContext(), this.mListViewEnterMsg, this.mArrayListChatEnterEntity);
            this.mListViewEnterMsg.setAdapter(this.mChatEnterMsgListAdapter);
            this.mDanmuView = (DanmakuView)this.findViewById(2131427466);
            this.mDanmuView.setVisibility(View.VISIBLE);
            this.mDanmuMgr = new TCDanmuMgr(this.getContext());
            TCDanmuMgr danmuMgr = this.mDanmuMgr;
            danmuMgr.setDanmakuView(this.mDanmuView);
            this.mBgImageView = (ImageView)this.findViewById(2131427507);
            this.mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageView btnFollow = (ImageView)this.findViewById(2131427656);
            btnFollow.setOnClickListener(this);
            TCUtils.showBorderPicWithUrl(this.getContext(), btnFollow, TCUserMgr.getInstance().getAvatar(), 2131231182);
            this.mBtnLinkMic = (Button)this.findViewById(2131427508);
            this.mBtnSwitchCamera = (Button)this.findViewById(2131427510);
            this.mBtnSwitchCamera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The camera is switched only while mIsBeingLinkMic is true. Otherwise the tap
                    // does nothing.
                    if (TCVFragment.this.mIsBeingLinkMic) {
                        TCVFragment.this.mLiveRoom.switchCamera();
                    }

                }
            });
            this.mBeautyControl = (BeautyPanel)this.findViewById(2131427551);
            Glide.with(this).load(this.mCoverUrl).into(this.mBgImageView);
            // The poll interval comes from the "request_interval" intent extra and defaults to 1
            // when the extra is absent. Each result updates the member count and passes both
            // statuses to checkRoomStatus. A failure shows a network error with the flag set to
            // true.
            this.mLiveAudienceCountTask = (LiveAudienceCountTask)(new LiveAudienceCountTask(this.mGroupId, this.getActivity().getIntent().getIntExtra("request_interval", 1), result -> {
                this.mMemberCount.setText(result.getOnlineAudienceCountText());
                checkRoomStatus(result.getRoomStatus(), result.getStreamStatus());
            }, () -> {
                showStreamError("您的网络不太顺畅", true);
            })).start();

            refreshRoomDetail(0);
            this.mAnchorVideoViewWrapper = this.findViewById(2131427483);
            int screenWidth = ManagerUtils.getScreenWidth(this.getContext());
            ViewGroup.LayoutParams layoutParams = this.mAnchorVideoViewWrapper.getLayoutParams();
            // The wrapper height is set to 0.625 of the screen width, so the box is 16:10. For
            // example, a width of 1080 gives 675, and the int cast drops any fraction.
            layoutParams.height = (int) ((float)screenWidth * 0.625F);
            this.mAnchorVideoViewWrapper.setLayoutParams(layoutParams);
            this.mAnchorVideoViewWrapper.setVisibility(View.VISIBLE);
            this.mVideoViewMgr = new TCVideoViewMgr(this.getActivity(), null);
            this.mLiveRoom = MLVBLiveRoom.sharedInstance(this.getContext());
            // The beauty panel controls the shared MLVBLiveRoom instance through this
            // LiveRoomBeautyKit.
            LiveRoomBeautyKit proxy = new LiveRoomBeautyKit(this.mLiveRoom);
            this.mBeautyControl.setProxy(proxy);
            String streamStatus = getArguments().getString("stream_status");
            // A missing "stream_status" argument is null, which is not "online", so it also takes
            // the error path with the flag false.
            if (!"online".equals(streamStatus)) {
                showStreamError("主播开小差去了，稍等片刻", false);
            } else {
                startPlay();
            }
            try {
                // Blocks the calling thread for 500 ms after playback or the error is set up. An
                // interruption is printed and setup ends normally.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
