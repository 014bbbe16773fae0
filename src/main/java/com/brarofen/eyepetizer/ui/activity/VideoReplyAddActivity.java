/*
 * Runs the screen where a logged-in user writes a comment on a video or a reply to an existing
 * comment, with an optional travel mode. Static launchers pack their arguments into a Bundle,
 * check login and phone binding, then start this activity for a result. onCreate reads the Bundle,
 * sets up the views and listeners, and restores a matching draft from AppPrefs. sendComment posts
 * the text through the global comment API, either as a new comment or as a reply to a parent
 * comment. Hiding the keyboard while nothing is being sent saves a draft and closes the page, so
 * the fields sending, keyboardOpen and resultOk tie the keyboard callbacks, the send flow and
 * finish together.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.mvp.model.DraftModel;
import com.brarofen.eyepetizer.mvp.model.PosterTravelModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.ui.view.KeyboardDetectorRelativeLayout;
import com.brarofen.eyepetizer.ui.view.NoTouchRelativeLayout;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.google.gson.Gson;

import common.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The container reports keyboard changes through KeyboardListener, and those callbacks decide when
 * the editor fades in and when the page closes.
 */
public class VideoReplyAddActivity extends BaseActivity implements KeyboardDetectorRelativeLayout.KeyboardListener {

    @BindView(R.id.container)
    KeyboardDetectorRelativeLayout container;
    @BindView(R.id.action_send)
    ImageView actionSend;
    @BindView(R.id.action_close)
    ImageView actionClose;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.blur_background)
    SimpleDraweeView blurBackground;
    @BindView(R.id.alert_background)
    ImageView alertBackground;
    @BindView(R.id.info_text)
    TextView infoText;
    @BindView(R.id.info_cover)
    NoTouchRelativeLayout infoCover;
    @BindView(R.id.edit_container)
    RelativeLayout editContainer;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.image_add)
    CustomFontTextView imageAdd;
    @BindView(R.id.image_preview)
    ImageView imagePreview;
    @BindView(R.id.rl_comment_image)
    RelativeLayout rlCommentImage;
    @BindView(R.id.rl_comment_bottom)
    RelativeLayout rlCommentBottom;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rg_top)
    RadioGroup rgTop;

    /**
     * Selects the editor mode: "travel_type" is rewritten to "topic" in onCreate, "topic" enables
     * the image picker, and pageUrl falls back to "video" when this is empty.
     */
    String resourceType;

    private ReplyModel replyModel;
    private String backgroundUrl;
    String imagePath;
    String imageUrl;// 草稿缓存
    /**
     * Set to true in sendComment before the request goes out, so a keyboard hide during sending
     * neither saves a draft nor finishes the page.
     */
    boolean sending = false;
    int keyboardHeight;
    /**
     * True while the keyboard is considered open; onKeyboardShown only fades in the editor on a
     * closed-to-open change.
     */
    private boolean keyboardOpen = false;
    boolean keyboardWasShown;
    /**
     * Stops a second alert flash from starting while one is already running in showInfo.
     */
    boolean alertShowing = false;
    /**
     * finish reports RESULT_OK to the caller only when this is true.
     */
    boolean resultOk = false;
    PosterTravelModel travelModel;
    /**
     * These two fields identify the target sent to the comment API; sendComment maps a
     * resourceType2 of "video" to "pgc_video".
     */
    private String resourceId;
    private String resourceType2;
    /**
     * -1 means no target video was found in the extras, and onCreate finishes at once in that
     * case.
     */
    long videoId = -1;
    int maxLength;
    /**
     * Prepended to the typed text in travel mode; with the empty default, the text is sent
     * unchanged.
     */
    String travelReasonPrefix = "";
    String defaultTravelReason = "想去";

    public static void startForVideo(Activity activity, long videoId, String backgroundUrl, String resourceId, String resourceType) {
        launchReplyPage(activity, null, backgroundUrl, null, videoId, null, resourceId, resourceType);
    }

    public static void startForVideoWithType(Activity activity, long videoId, String backgroundUrl, String resourceType, String resourceId, String resourceType2) {
        launchReplyPage(activity, null, backgroundUrl, resourceType, videoId, null, resourceId, resourceType2);
    }

    /**
     * Passes videoId 0, which launchReplyPage leaves out of the Bundle, so onCreate takes the
     * video id from the reply model instead.
     */
    public static void startForReply(Activity activity, ReplyModel replyModel, String backgroundUrl, String resourceType, String resourceId, String resourceType2) {
        launchReplyPage(activity, replyModel, backgroundUrl, resourceType, 0, null, resourceId, resourceType2);
    }

    public static void startForTravel(Activity activity, long videoId, String backgroundUrl, PosterTravelModel travelModel, String resourceId, String resourceType) {
        launchReplyPage(activity, null, backgroundUrl, "travel_type", videoId, travelModel, resourceId, resourceType);
    }

    /**
     * Ignores taps closer together than 500 ms. A logged-out user only gets a login dialog and
     * nothing is started. Otherwise only non-null values and a positive video id go into the
     * Bundle. When the mobile status requires binding (bindMobile == 1) and no telephone is
     * stored, the Bundle is handed to the account activity instead of opening this page directly.
     */
    private static void launchReplyPage(Activity activity, ReplyModel replyModel, String url, String resourceType, long videoId, PosterTravelModel travelModel, String resourceId, String resourceType2) {
        if (!ClickableUtil.checkClickable(500)) {
            return;
        }
        final boolean logged = AccountManager2.getInstance().isLoggedIn();
        if (!logged) {
            AccountHelper.showLoginDialog(activity, -1);
        } else {
            final Bundle bundle = new Bundle();
            if (replyModel != null) {
                bundle.putSerializable("argu_reply_model", replyModel);
            }
            if (url != null) {
                bundle.putString("argu_background_url", url);
            }
            if (resourceType != null) {
                bundle.putString("argu_ugc_resource_type", resourceType);
            }
            // A zero or negative id is left out, so onCreate sees no "argu_video_id" and falls
            // back to the reply model.
            if (videoId > 0) {
                bundle.putLong("argu_video_id", videoId);
            }
            if (travelModel != null) {
                bundle.putSerializable("travel_model", travelModel);
            }
            // resourceId, resourceType
            bundle.putString("bundle_extra_key_real_resource_id", resourceId);
            bundle.putString("bundle_extra_key_real_resource_type", resourceType2);
            if (ConfigsManager.getInstance().getMobileStatus() != null &&
                    ConfigsManager.getInstance().getMobileStatus().bindMobile == 1 &&
                    TextUtils.isEmpty(AccountManager2.getInstance().getTelephone())) {
                AccountHelper.startAccountActivity(activity, true, "reply", bundle, null);
            } else {
                startActivityWithBundle(activity, bundle, resourceId, resourceType2);
            }
        }
    }

    /**
     * Writes the two resource keys into the Bundle again before starting, so they are present
     * whatever filled the Bundle. The page starts with request code 4 and no animation; finish
     * also suppresses the closing transition.
     */
    public static void startActivityWithBundle(Activity activity, Bundle bundle, String resourceId, String resourceType2) {
        Intent intent = new Intent(activity, VideoReplyAddActivity.class);
        // 重新 put 一下
        bundle.putString("bundle_extra_key_real_resource_id", resourceId);
        bundle.putString("bundle_extra_key_real_resource_type", resourceType2);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * Keeps one draft slot per kind, and each save overwrites it: reply drafts go under
     * "draft_cache_reply" with the comment id and video id, while plain comments go under
     * "draft_cache_comment" with the video id only. The message is trimmed, and the toast appears
     * only when some text remains.
     */
    final void saveDraft() {
        String message = editText.getText().toString().trim();
        DraftModel draftModel = new DraftModel();
        if (replyModel != null) {// 评论评论
            draftModel.setCommentid(replyModel.getModelIdString());
            draftModel.setVideoid(videoId);
            draftModel.setMessage(message);
            draftModel.setImagePath(imagePath);
            draftModel.setImageUrl(imageUrl);
            draftModel.setType(1);
            AppPrefs.putString("draft_cache_reply", new Gson().toJson(draftModel));
        } else {// 普通评论
            draftModel.setVideoid(videoId);
            draftModel.setMessage(message);
            draftModel.setImagePath(imagePath);
            draftModel.setImageUrl(imageUrl);
            draftModel.setType(0);
            AppPrefs.putString("draft_cache_comment", new Gson().toJson(draftModel));
        }
        if (!TextUtils.isEmpty(message))
            CommonUtils.showToast(getString(2131952673));
    }

    /**
     * In travel mode no empty check is made: with text "beach" the request sends prefix + "beach",
     * while the travel model stores just "beach". Outside travel mode, empty text shows a long
     * alert and nothing is sent.
     */
    static void sendComment(VideoReplyAddActivity activity) {
        final String param;
        if (activity.travelModel != null) {
            param = activity.travelReasonPrefix + activity.editText.getText().toString();
            activity.travelModel.setTravelReson(activity.editText.getText().toString());
        } else {
            param = activity.editText.getText().toString();
            int length = param.length();
            if (length == 0) {
                String alert = activity.getResources().getString(2131952663);
                activity.showInfo(alert, true);
                return;
            }
        }

        // Must be set before the request so that onKeyboardHidden does not save and close while
        // the request is in flight.
        activity.sending = true;

        // A short info message has no auto-hide, so the cover stays visible until something else
        // hides it.
        activity.showInfo(activity.getResources().getString(2131952665), false);

        // 不需要登录，已经在外面判断了
        AddCommentSubscriber subscriber = new AddCommentSubscriber(activity);
        // An empty parentId selects a new comment; a reply model makes it a reply whose parent is
        // that model's id.
        String parentId = "";
        if(activity.replyModel != null){
            parentId += activity.replyModel.getModelIdString();
        }
        if(activity.resourceType2.equals("video")){
            activity.resourceType2 = "pgc_video";
        }
        if (TextUtils.isEmpty(parentId)) {
            ApiManager.getGlobalCommentApi().sendComment(activity.resourceId, activity.resourceType2, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            ApiManager.getGlobalCommentApi().replyComment(activity.resourceId, activity.resourceType2, parentId, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * Does nothing when no image path is set; the post flag is handed on to the upload callback.
     */
    static void uploadImage(VideoReplyAddActivity activity, boolean post) {
        if (!TextUtils.isEmpty(activity.imagePath)) {
            PublishManager.getInstance().uploadImage(AccountManager2.getInstance().getUserId(), activity.imagePath, new ReplyPublishCallback(activity, post));
        }
    }

    private Runnable hideInfoRunnable = new Runnable() {
        @Override
        public void run() {
            infoCover.setVisibility(View.GONE);
        }
    };

    /**
     * Cancels any pending hide first, so an older timer cannot hide a newer message. A long
     * message flashes the alert background from alpha 0 to 0.15 and back, 500 ms each way, chained
     * through the listeners, and hides the cover after 1000 ms.
     */
    final void showInfo(String info, boolean longToast) {
        infoText.setText(info);
        infoCover.setVisibility(View.VISIBLE);
        infoCover.removeCallbacks(hideInfoRunnable);
        if (longToast) {
            if (!alertShowing) {
                alertShowing = true;
                long duration = 500;
                Animation anim1 = new AlphaAnimation(0, 0.15f);
                Animation anim2 = new AlphaAnimation(0.15f, 0);
                anim1.setDuration(duration);
                anim2.setDuration(duration);

                anim1.setAnimationListener(new AlertBackgroundAnimationListener(this, anim2));
                anim2.setAnimationListener(new AlertBackgroundHideListener(this));
                alertBackground.setVisibility(View.VISIBLE);
                alertBackground.startAnimation(anim1);
            }
            infoCover.postDelayed(hideInfoRunnable, 1000);
        }
    }

    @Override
    public void onKeyboardShown(int i) {
        keyboardWasShown = true;
        if (!keyboardOpen) {
            editContainer.setVisibility(View.VISIBLE);
            AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            mAlphaAnimation.setDuration(500);
            mAlphaAnimation.setFillAfter(true);
            editContainer.startAnimation(mAlphaAnimation);

        }
        keyboardOpen = true;
    }

    /**
     * Closing the keyboard counts as leaving the page: it needs the keyboard to have been open and
     * shown and no send running, then it saves the draft and finishes.
     */
    @Override
    public void onKeyboardHidden() {
        if (keyboardOpen) {
            if (!sending) {
                if (keyboardWasShown) {
                    Logger.debug("Rowan", "keyboard hide");
                    keyboardOpen = false;
                    saveDraft();
                    // 退出的时候保存评论草稿
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        // setResult must come before super.finish so the caller receives RESULT_OK.
        if (resultOk) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
        // Pairs with FLAG_ACTIVITY_NO_ANIMATION on start, so the page also closes without a
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void setStatusBar() {
        CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(2131099700), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624078);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            backgroundUrl = (String) bundle.get("argu_background_url");
            resourceType = bundle.getString("argu_ugc_resource_type");
            travelModel = (PosterTravelModel) bundle.getSerializable("travel_model");
            resourceId = bundle.getString("bundle_extra_key_real_resource_id");
            resourceType2 = bundle.getString("bundle_extra_key_real_resource_type");
            // The video id is read first; the reply model is read only when no id was passed,
            // which happens with startForReply.
            Long vid = (Long) bundle.get("argu_video_id");
            if (vid != null) {
                videoId = vid;
            } else {
                replyModel = (ReplyModel) bundle.getSerializable("argu_reply_model");
                if (replyModel != null) {
                    videoId = replyModel.getVideoId();
                }
            }
        }
        // Without a video id from either source the page cannot target anything, so it closes
        // before any views are set up.
        if (videoId == -1) {
            finish();
            return;
        }

        container.setKeyboardListener(this);
        if (TextUtils.isEmpty(backgroundUrl)) {
            mask.setBackgroundResource(2131099902);
        } else {
            ImageLoader.loadAnimatedImage(blurBackground, backgroundUrl, false);
        }
        // The counter starts at 500 characters left; the length filter and text watcher take over
        // from here.
        textCount.setText(String.valueOf(500));
        if (replyModel != null) {
            String t = "@";
            if (replyModel.getUser() != null) {
                t += replyModel.getUser().getNickname();
            }
            title.setText(t);
            subtitle.setText(replyModel.getMessage());
            subtitle.setVisibility(View.VISIBLE);
        }
        // Travel mode shows the radio group, checks "want to go" by default, then switches
        // resourceType to "topic" so the image section below is enabled.
        if ("travel_type".equals(resourceType)) {// trival回答,显示切换视图
            llTop.setVisibility(View.GONE);
            rgTop.setVisibility(View.VISIBLE);
            rgTop.setOnCheckedChangeListener(new TravelStateCheckListener(this));
            rgTop.check(R.id.rb_wantgo);
            editText.setHint(2131952945);
            resourceType = "topic";
        }
        if ("topic".equals(resourceType)) {// 可添加图片的评论
            imageAdd.setVisibility(View.VISIBLE);
            imageAdd.setOnClickListener(new VideoReplyImagePickClickListener(this));
            rlCommentImage.setOnClickListener(new ReplyImageClearListener(this));
        } else {
            imageAdd.setVisibility(View.GONE);
            rlCommentImage.setVisibility(View.GONE);
        }
        actionClose.setOnClickListener(new ReplyCancelClickListener(this));
        actionSend.setOnClickListener(new ReplySubmitClickListener(this));

        InputFilter[] filters = {new VideoReplyLengthFilter(this)};
        editText.setFilters(filters);
        CommentTextWatcher watcher = new CommentTextWatcher(this);
        editText.addTextChangedListener(watcher);
        editText.requestFocus();
        // 尝试加载草稿缓存
        try {
            Gson gson = new Gson();
            if (replyModel != null) {// 评论评论
                String draftCache = AppPrefs.getString("draft_cache_reply");
                if (!TextUtils.isEmpty(draftCache)) {
                    DraftModel cache = gson.fromJson(draftCache, DraftModel.class);
                    if (cache != null && videoId == cache.getVideoid() && cache.getCommentid().equals(replyModel.getModelIdString()) && !TextUtils.isEmpty(cache.getMessage())) {
                        editText.setText(cache.getMessage());
                        editText.setSelection(cache.getMessage().length());// 设置光标为文本尾部
                        imagePath = cache.getImagePath();
                        imageUrl = cache.getImageUrl();
                    }
                }
            } else {// 普通评论
                String draftCache = AppPrefs.getString("draft_cache_comment");
                if (!TextUtils.isEmpty(draftCache)) {
                    DraftModel cache = gson.fromJson(draftCache, DraftModel.class);
                    if (cache != null && videoId == cache.getVideoid() && !TextUtils.isEmpty(cache.getMessage())) {
                        editText.setText(cache.getMessage());
                        editText.setSelection(cache.getMessage().length());// 设置光标为文本尾部
                        imagePath = cache.getImagePath();
                        imageUrl = cache.getImageUrl();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("Rowan", e);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("Rowan", "==ccc==");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("Rowan", "visibleHeight:onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("Rowan", "visibleHeight:onResume");
    }

    /**
     * Also writes "video" into resourceType when it is empty. For example, videoId 42 with no type
     * gives "reply_add?id=42&resourceType=video"; a travel page reports "topic" because onCreate
     * rewrote the type.
     */
    @Override
    public String pageUrl() {
        if (TextUtils.isEmpty(resourceType)) {
            resourceType = "video";
        }
        String id = videoId == -1 ? "null" : String.valueOf(videoId);
        return "reply_add?id=" + id + "&resourceType=" + resourceType;
    }
}
