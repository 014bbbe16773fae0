/*
 * Shows the state of an upload in a panel: starting, progress, failure with cancel and retry
 * buttons, and a publish success that hides the panel and then either opens the published link or
 * a poster screen. Every constructor inflates the layout once, and the display methods null-check
 * each child view before touching it. Cancel and retry go to an optional controller and fall back
 * to the shared upload manager when none is set. A poster model supplied beforehand is filled with
 * the share data on success.
 */
package com.brarofen.eyepetizer.upload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.logger.Logger;
import compat.outline.shared.util.StringUtil;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.PosterUGCModel;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.ui.activity.PosterUgcActivity;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class UploadView extends RelativeLayout implements UploadViewCallback {

    /**
     * Inflated layout root; the hide animation runs on it and the background lookup searches it.
     */
    private View rootView;
    private TextView statusText;
    private TextView progressText;
    private TextView cancelButton;
    private TextView retryButton;
    private ImageView coverImage;
    private LinearLayout actionLayout;
    private TextView titleText;
    private TextView hintText;

    /**
     * Stays null unless setPosterModel received a PosterUGCModel; it is handed to the poster
     * screen as it stands.
     */
    private PosterUGCModel posterModel;

    public UploadView(Context context) {
        super(context);
        initViews();
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout's own root params are not applied; the addView
        // call below sets match-parent in both directions instead.
        View child = RelativeLayout.inflate(getContext(), R.layout.view_publish_upload, null);
        statusText = child.findViewById(R.id.status_text);
        progressText = child.findViewById(R.id.progress_text);
        cancelButton = child.findViewById(R.id.cancel_button);
        retryButton = child.findViewById(R.id.retry_button);
        coverImage = child.findViewById(R.id.cover_image);
        actionLayout = child.findViewById(R.id.action_layout);
        titleText = child.findViewById(R.id.title_text);
        hintText = child.findViewById(R.id.hint_text);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static helper reads the view's controller at click time, not when this
                // listener was created.
                cancelUpload(UploadView.this);
            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryUpload(UploadView.this);
            }
        });
        rootView = child;
        addView(rootView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes over cancel and retry handling; passing null restores the fallback to the shared
     * upload manager.
     */
    public void setUpload(final UploadController controller) {
        this.controller = controller;
    }

    /**
     * The argument is a color resource id resolved through the context, not a packed ARGB value;
     * it recolors the layout_content child.
     */
    public void setBgColor(int color) {
        View layout = rootView.findViewById(R.id.layout_content);
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }
    public void loadCover(String coverUrl) {
        if (coverImage != null) {
            CenterCrop cropTransform = new CenterCrop();
            EyepetizerApplication.getInstance();
            // Applied after the center crop, so the image is first cropped to the view's bounds
            // and then passed through this transform with the argument 10.
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(10);

            // The memory cache stays in use while nothing goes to the disk cache, so a cover not
            // held in memory is fetched again.
            com.bumptech.glide.Glide.with(getContext())
                    .asDrawable()
                    .load(coverUrl)
                    .skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .transform(cropTransform, glideRoundTransform).into(coverImage);
        }
    }

    public void showProgress(int progress, float fileSize) {
        if (statusText != null) {
            statusText.setText("正在上传");
        }
        if (progressText != null) {
            // The size part uses one decimal and the default locale, so 12.34f gives 12.3M, or
            // 12,3M where the locale uses a comma.
            progressText.setText(StringUtil.newStringBuilder(" - ", progress, "% / ")
                    .append(String.format("%.1fM", fileSize)).toString());
        }
    }

    /**
     * Turns both texts red and reveals the two buttons; show() later restores grey text and hides
     * them again.
     */
    public void showFailure(UploadInfoModel.TYPE type, float fileSize) {
        type.name();
        if (statusText != null) {
            statusText.setTextColor(Color.parseColor("#FE2851"));
            statusText.setText("上传失败");
        }
        if (progressText != null) {
            progressText.setTextColor(Color.parseColor("#FE2851"));
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(VISIBLE);
        }
        if (retryButton != null) {
            retryButton.setVisibility(VISIBLE);
        }
    }

    public void showPublishSuccess(PublishResult.ShareInfo info) {
        info.getLink();
        boolean showPosterUGCSwitch = true;
        // The panel is hidden first, whichever branch below runs.
        hideAnimated(true);
        CommonInitBean.CommonInit commonInit = null;
        try {
            // Reads a cached JSON setting; if parsing throws or yields null, the poster switch
            // keeps its default of true.
            String commonInitControlStr = ManagerUtils.getStringSetting("pre_common_init_control_list", "");
            commonInit = EyepetizerApplication.getInstance().getGson()
                    .fromJson(commonInitControlStr, CommonInitBean.CommonInit.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if(commonInit != null){
            showPosterUGCSwitch = commonInit.showIssuePosterPage;
        }
        // With the switch off, the published link is opened directly and the poster model is left
        // untouched.
        if(!showPosterUGCSwitch){
            DeepLinkHandler.openLinkFromApp(info.getLink());
        }else{
            CommonUtils.showToast("已发布成功，分享给更多好友~");
            RxBus.getInstance().post(new RxEvent(1008));

            if (posterModel != null) {
                posterModel.setShareLinkUrl(info.getDetailWebUrl());
                posterModel.setId(info.getContentId());
                posterModel.setPushJumpURLSchema(info.getLink());
                String contentType = info.getContentType();
                // Only text posts with share info take the share image as header, and only when
                // that URL is non-empty; other types keep their header image.
                if ("ugc_text".equals(contentType) && info.getShare()!=null) {
                    String headerImage = info.getShare().imageUrl;
                    if(!TextUtils.isEmpty(headerImage)){
                        posterModel.setHeaderImage(headerImage);
                    }
                }
            }
            // Delayed one second; the current activity is looked up when the task runs, so if none
            // is current then, the poster screen is skipped.
            ManagerUtils.postToExecutorDelayed(new Runnable() {
                @Override
                public void run() {
                    if (EyepetizerApplication.getCurrentActivity() != null) {
                        PosterUgcActivity.start(EyepetizerApplication.getCurrentActivity(), posterModel);
                    }
                }
            }, 1000L);
        }


    }

    public void hide() {
        hideAnimated(true);
    }

    public void setPosterModel(PosterModel posterModel) {
        // The instanceof check alone already rejects null; any other model type is ignored and the
        // previous poster model is kept.
        if (posterModel == null || !(posterModel instanceof PosterUGCModel)) {
            return;
        }
        this.posterModel = (PosterUGCModel) posterModel;
    }

    /**
     * Resets the panel to its starting state and undoes showFailure: the buttons become invisible
     * but keep their space, the action row leaves the layout, and both texts go back to grey.
     */
    public void show() {
        Logger.debug("Morgan","uploadview show");
        setVisibility(VISIBLE);
        if (cancelButton != null) {
            cancelButton.setVisibility(INVISIBLE);
        }
        if (retryButton != null) {
            retryButton.setVisibility(INVISIBLE);
        }
        if(actionLayout != null){
            actionLayout.setVisibility(GONE);
        }
        if (statusText != null) {
            statusText.setTextColor(Color.parseColor("#333333"));
            statusText.setText("开始上传");
        }
        if (progressText != null) {
            progressText.setTextColor(Color.parseColor("#333333"));
            progressText.setText("");
        }
    }

    public void hideAnimated(boolean animate) {
        Log.i("cxtest", "UploadViewHide!!!");
        Logger.debug("Morgan","uploadview hide"+rootView.getHeight());
        // Without animation the view is gone at once, even if it was not visible.
        if (!animate) {
            setVisibility(GONE);
            return ;
        }
        // With animation requested, a view that is not visible is left as it is.
        if (getVisibility() == VISIBLE) {
            Rect temp = new Rect();
            rootView.getLocalVisibleRect(temp);
            // A visible rect whose right edge is 0 means no part of the root is on screen, so it
            // is hidden without animating.
            if(temp.right == 0){
                setVisibility(GONE);
            }else{
                // Slides the root down by its own height (y goes from 0 to 1 relative to itself)
                // over 300 ms; the outer view becomes gone only when the animation ends.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(300);
                animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }
                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(GONE);
                    }
                });
                rootView.startAnimation(animation);
            }
        }

    }

    static void cancelUpload(UploadView view) {
        final UploadController controller = view.controller;
        // Without a controller, the shared manager hides the upload; otherwise cancelling is left
        // entirely to the controller.
        if (controller == null) {
            UploadManager2.getInstance().hide();
        } else {
            controller.cancel();
        }
        if (UploadInfoModel.TYPE.IMAGE == null) {
            EventBuilder eventBuilder = StringUtil.newEventBuilder("image");
            eventBuilder.setElementId(0);
            eventBuilder.setTaskAction("upload_end");
            eventBuilder.setTaskResult("CANCEL");
            eventBuilder.setTaskStatus(0.0F);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, eventBuilder.toJson());
        } else if (UploadInfoModel.TYPE.VIDEO == null) {
            EventBuilder eventBuilder = StringUtil.newEventBuilder("video");
            eventBuilder.setElementId(0);
            eventBuilder.setTaskAction("upload_end");
            eventBuilder.setTaskResult("CANCEL");
            eventBuilder.setTaskStatus(0.0F);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, eventBuilder.toJson());
        }
    }

    static void retryUpload(UploadView view) {
        final UploadController controller = view.controller;
        // Same fallback as cancelUpload: the shared manager retries unless a controller was set.
        if (controller == null) {
            UploadManager2.getInstance().retryUpload();
        } else {
            controller.retry();
        }
    }


    /**
     * Implemented by an owner that handles the panel's cancel and retry buttons itself; it is set
     * through setUpload.
     */
    public static interface UploadController {

        public void cancel();

        public void retry();
    }


    /**
     * Null until setUpload is called; read on each button click.
     */
    private UploadController controller;
}
