/*
 * Shows a waiting screen for a room whose broadcast has not started, filled from intent extras: a
 * blurred cover, the shortened pusher name, the room title, the avatar and a follow button. Each
 * onResume asks the live-room API whether the current user follows the pusher. Both that check and
 * the follow request write isFollowed, and changeFollow turns the flag into the button's text,
 * click handler and visibility. isRequestFollow keeps at most one follow request in flight.
 */
package com.brarofen.eyepetizerlive.audience;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.LiveToastUtils;
import com.brarofen.eyepetizerlive.LiveBaseActivity;
import com.brarofen.eyepetizerlive.api.model.ApiResult;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveWaitingActivity extends LiveBaseActivity {
    private TextView mTvPusherName;
    private ImageView mIvAvatar;
    private ImageView mBgImageView;
    /**
     * Read from the "pusher_id" extra; used for the profile link and the follow check, and parsed
     * as an int for the follow call.
     */
    private String mPusherId;
    /**
     * Last known follow state; changeFollow reads it to set up the button.
     */
    private boolean isFollowed;
    private TextView mFollowView;
    /**
     * Set before a follow request starts and cleared in both callbacks, so taps made while it is
     * pending are ignored.
     */
    private boolean isRequestFollow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_waiting);
        findViewById(R.id.img_share).setVisibility(View.GONE);
        mFollowView = findViewById(R.id.tv_follow);
        Intent intent = getIntent();
        String coverPic = intent.getStringExtra("cover_pic");
        String pusherName = intent.getStringExtra("pusher_name");
        String pusherAvatar = intent.getStringExtra("pusher_avatar");
        String roomTitle = intent.getStringExtra("room_title");
        mPusherId = intent.getStringExtra("pusher_id");
        mBgImageView = findViewById(R.id.living_preview);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover picture is blurred into the full-screen background, with a drawable used as a
        // fallback.
        TCUtils.blurBgPic(this, mBgImageView, coverPic, R.drawable.bg_shape_black_round);
        mTvPusherName = findViewById(R.id.tv_name);
        // Pusher name is capped at 10 characters by getLimitString.
        mTvPusherName.setText(TCUtils.getLimitString(pusherName, 10));
        TextView mTvRoomTitle = findViewById(R.id.tv_room_title);
        EyepetizerApplication.getApp().getTypefaceManager().applyFont(mTvRoomTitle, TypefaceManager.FontType.BOLD);
        mTvRoomTitle.setText(roomTitle);

        TextView mTvLiveStatus = findViewById(R.id.tv_live_status);
        EyepetizerApplication.getApp().getTypefaceManager().applyFont(mTvLiveStatus, TypefaceManager.FontType.BOLD);
        mTvLiveStatus.setText("直播未开始");

        mIvAvatar = findViewById(R.id.iv_avatar);
        TCUtils.showBorderPicWithUrl(this, mIvAvatar, pusherAvatar, R.drawable.live_head_default);
        // The listener reads mPusherId when tapped, not when it is set.
        mIvAvatar.setOnClickListener(view -> gotoProfilePage(mPusherId));
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the button matches the server each time the screen
        // returns to the foreground.
        requestAuthorFollow();
    }

    protected void requestAuthorFollow() {
        // The request runs on the io scheduler, and callbacks come back on the main thread because
        // they touch views.
        ApiManager.getLiveRoomApi()
                  .isFollowAuthor(AccountManager2.getInstance().getUserId(), mPusherId)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new BaseSubscriber<ApiResult<Object>>() {
                      @Override
                      public void onError(int errorCode, String message) {
                          // Any failure is treated as not following, so the button is shown and
                          // can be tapped.
                          isFollowed = false;
                          changeFollow();
                      }

                      @Override
                      public void onSuccess(ApiResult<Object> response) {
                          Object result = response.getResult();
                          // The result is expected to be a map holding a Boolean under "ret"; a
                          // missing or non-Boolean value counts as not followed. If the result is
                          // not a map, neither the flag nor the button changes.
                          if (response.getResult() instanceof Map) {
                              Map m = (Map) response.getResult();
                              Object ret = m.get("ret");
                              if (ret instanceof Boolean) {
                                  isFollowed = (Boolean) ret;
                              } else {
                                  isFollowed = false;
                              }
                              changeFollow();
                          }
                      }
                  });
    }

    private void changeFollow() {
        // When followed, the button is hidden and its handler removed; otherwise it is shown and
        // taps go to toggleFollow.
        if (isFollowed) {
            mFollowView.setText("已关注");
            mFollowView.setOnClickListener(null);
            mFollowView.setTextColor(Color.BLACK);
            mFollowView.setVisibility(View.GONE);
        } else {
            mFollowView.setText("关注");
            mFollowView.setOnClickListener(v -> toggleFollow());
            mFollowView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleFollow() {
        // Ignore taps if already following or if a request is still pending.
        if (isFollowed) return;
        if (isRequestFollow) return;
        isRequestFollow = true;
        ApiManager.getShieldApi()
                  .doFollow("author", Integer.parseInt(mPusherId))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(new ApiResultSubscriber<Void>() {
                      @Override
                      public void onError(int code, String errorMsg) {
                          isRequestFollow = false;
                          // Code -3 is handled like success: it shows the same toast, sets the
                          // flag and hides the button. Other errors show the server message and
                          // clear the flag without calling changeFollow, so the button stays as it
                          // was.
                          if (code == -3) {
                              LiveToastUtils.showToastResource(R.string.action_follow_already);
                              isFollowed = true;
                              changeFollow();
                          } else {
                              LiveToastUtils.showToast(errorMsg);
                              isFollowed = false;
                          }
                      }

                      @Override
                      public void onSuccess(String s) {
                          // Clears the pending flag, then marks the user as following, which hides
                          // the button.
                          isRequestFollow = false;
                          LiveToastUtils.showToastResource(R.string.action_follow_already);
                          isFollowed = true;
                          changeFollow();
                      }
                  });

    }
}
