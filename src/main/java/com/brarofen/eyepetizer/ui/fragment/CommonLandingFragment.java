/*
 * Runs the launch landing screen: on view creation it shows today's date, works out from three
 * stored timestamps whether the feed needs a refresh, cancels expired pushes and shows a source
 * icon for the install channel if a matching drawable exists. The background is either a
 * configured start-page image, loaded with a listener that receives this fragment, or the bundled
 * splash, in which case the logo fade starts at once. A scale animation runs on the background,
 * and its listener also receives this fragment. finishLaunch opens the main page and closes the
 * hosting activity.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraValidator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.service.RegularPushManager;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TextFormatUtils;

public class CommonLandingFragment extends BaseTrackingFragment {

    @BindView(R.id.image_icon_white)
    ImageView imageIconWhite;
    @BindView(R.id.source_icon)
    ImageView sourceIcon;
    @BindView(R.id.text_view_date)
    TextView textViewDate;
    @BindView(R.id.text_view_description_cn)
    TextView textViewDescriptionCn;
    @BindView(R.id.text_view_description_en)
    TextView textViewDescriptionEn;
    @BindView(R.id.for_today_text)
    View forTodayText;
    @BindView(R.id.for_today_description_container)
    LinearLayout forTodayDescriptionContainer;
    @BindView(R.id.image_background)
    ImageView imageBackground;
    View rootView;
    /**
     * Set in onCreateView: true when a publish time has passed since the latest update, or when no
     * next publish time was ever stored.
     */
    boolean needsRefresh = false;

    /**
     * The detail page opens only if the caller asks for it and the config's first-launch flag
     * allows it. For example, a request of true with no configs loaded becomes false.
     */
    static void finishLaunch(CommonLandingFragment landingFragment, boolean openDetailPage) {
        ConfigsBean configsBean = ConfigsManager.getConfigs();
        ConfigsBean.FirstLaunch firstLaunch;
        boolean showFirstDetail;
        if (configsBean != null && (firstLaunch = configsBean.getFirstLaunch()) != null) {
            showFirstDetail = firstLaunch.isShowFirstDetail();
        } else {
            showFirstDetail = false;
        }
        openDetailPage = openDetailPage && showFirstDetail;
        DeepLinkHandler.openMainDetailPage(landingFragment.getActivity(), openDetailPage);
        // The main page is opened in every case, but the activity is finished only while
        // isFragmentAlive holds for the fragment.
        if (ManagerUtils.isFragmentAlive(landingFragment)) {
            landingFragment.getActivity().finish();
        }
    }

    /**
     * Plays the alpha animation resource on the white logo. onViewCreated sets the logo's alpha to
     * zero after onCreateView has started the animation, and the start callback puts it back to 1
     * so the animation controls what is visible.
     */
    final void startIconAnimation() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.start_icon_alpha);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CommonLandingFragment.this.imageIconWhite.setAlpha(1.0F);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.imageIconWhite.startAnimation(alphaAnimation);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_landing_common, container, false);
        ButterKnife.bind(this, this.rootView);
        this.textViewDate.setText(TextFormatUtils.formatSlashDate(System.currentTimeMillis()));
        long latestUpdateTime = AppPrefs.getLong("LATEST_UPDATE_DATE", 0L);
        long lastPublishTime = AppPrefs.getLong("LAST_PUBLISH_DATE", 0L);
        long nextPublishTime = AppPrefs.getLong("NEXT_PUBLISH_DATE", 0L);
        // Because && binds tighter than ||, the test is: (update older than publish and publish
        // already past) or no next publish stored. For example, update 100, publish 200 and now
        // 300 give true; a stored next publish of 0 gives true whatever the other values are.
        this.needsRefresh = latestUpdateTime < lastPublishTime && System.currentTimeMillis() > lastPublishTime || nextPublishTime == 0L;
        AppPrefs.putLong("VIDEO_FEED_LATEST_DATE", System.currentTimeMillis());
        RegularPushManager.cancelExpired();
        // The channel is lower-cased to build the drawable name "landing_source_" plus the
        // channel. getIdentifier returns 0 when there is no such drawable, so the icon then stays
        // in its layout default state.
        String channel = AppPrefs.getChannel().toLowerCase();
        if (!TextUtils.isEmpty(channel)) {
            String source = "landing_source_" + channel;
            int resId = this.getResources().getIdentifier(source, "drawable", this.getActivity().getPackageName());
            if (resId > 0) {
                this.sourceIcon.setImageResource(resId);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.sourceIcon.getLayoutParams();
                int marginStart = CameraValidator.dpToPx(this.getActivity(), 20.0F);
                int marginTop = CameraValidator.dpToPx(this.getActivity(), 5.0F);
                // The top margin adds the status bar height to 5dp so the icon sits below the
                // status bar, with a 20dp start margin.
                layoutParams.setMargins(marginStart, CommonUtils.getStatusBarHeight() + marginTop, 0, 0);
                this.sourceIcon.setVisibility(View.VISIBLE);
            }
        }

        ConfigsBean configsBean = ConfigsManager.getConfigs();
        String imageUrl = null;
        if (configsBean != null && configsBean.getStartPage() != null) {
            imageUrl = configsBean.getStartPage().getImageUrl();
        }

        // With no configs, no start page or an empty URL, the bundled splash is loaded through a
        // res-scheme URI built from its resource id, and the logo fade starts right away. A
        // configured image is handed to its load listener instead.
        if (TextUtils.isEmpty(imageUrl)) {
            Uri uri = (new Uri.Builder()).scheme("res").path(String.valueOf(R.drawable.splash_default)).build();
            ImageLoader.loadAnimatedImage(this.imageBackground, uri.toString(), false);
            this.startIconAnimation();
        } else {
            ImageLoader.loadImageInternal(this.imageBackground, imageUrl, 0, false, true, false, new CommonLandingLoadListener(this));
        }

        Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.splash_background_scale);
        this.imageBackground.startAnimation(animation);
        // The background is drawn on a hardware layer while it scales.
        this.imageBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animation.setAnimationListener(new CommonLandingAnimationListener(this));
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the logo until its alpha animation starts and sets it back to 1.
        this.imageIconWhite.setAlpha(0.0F);
    }

    @Override
    public String pageUrl() {
        return "landing/common";
    }
}
