/*
 * Shows one start-page ad body, either as a video in an APlayer or as an image loaded with Glide,
 * and opens its link on click. The body comes from the constructor or, for a restored page, from
 * the arguments in onCreate. From the body the page derives whether it is a video, its starting
 * mute state and the URL used for both kinds. The host drives playback from outside through
 * onShown, pauseVideo and setMuted, and a click finishes the hosting activity after opening the
 * link.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.eyepetizer.aplayer.APlayer;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

public class GravityAdvPageFragment extends BaseTrackingFragment {
    @BindView(R.id.v_aplayer_container)
    View v_aplayer_container;
    @BindView(R.id.aPlayer)
    APlayer aPlayer;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.v_ad_clicker)
    ADClickerInfoView v_ad_clicker;
    private Unbinder unbinder;
    private ConfigsBean.Body adBody;
    private boolean isVideoAd;
    private String videoUrl;
    /**
     * Starts muted; the body's default-sound flag overrides this in both paths that read the body.
     */
    private boolean muted = true;

    /**
     * The fragment manager rebuilds a restored page with this one; onCreate reads the body back from
     * the arguments.
     */
    public GravityAdvPageFragment() {
    }

    /**
     * The body is read right away, so a null body throws here. A body without default sound makes
     * the page start muted. The body is kept in the arguments too, for a restored page.
     */
    public GravityAdvPageFragment(ConfigsBean.Body adBody) {
        this.adBody = adBody;
        this.isVideoAd = "video".equals(adBody.getType());
        this.muted = !adBody.isDefaultSound();
        this.videoUrl = AdCacheHelper.getAdaptiveVideoUrl(adBody);
        Bundle args = new Bundle();
        args.putSerializable("argu_ad_body", adBody);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the body constructor already ran, so the derived fields are filled from the
        // arguments only after a restore.
        if (adBody == null) {
            adBody = (ConfigsBean.Body) getArguments().getSerializable("argu_ad_body");
            isVideoAd = "video".equals(adBody.getType());
            muted = !adBody.isDefaultSound();
            videoUrl = AdCacheHelper.getAdaptiveVideoUrl(adBody);
        }
    }

    /**
     * Does nothing without a link. Otherwise it opens the link, finishes the host activity only if
     * this fragment is still alive, reports the body's click tracking list when present, and logs
     * the click with the link.
     */
    private void onAdClicked(View view) {
        if (adBody == null || TextUtils.isEmpty(adBody.getLink())) return;
        String link = adBody.getLink();
        DeepLinkHandler.prepareLaunch(getActivity(), false);
        DeepLinkHandler.openLink(view.getContext(), link);
        if (ManagerUtils.isFragmentAlive(GravityAdvPageFragment.this))
            getActivity().finish();
        if (adBody.getTrackingData() != null)
            AdTrackerHelper.getInstance().trackConfigClickList(adBody.getTrackingData().getClick());
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.OPEN, null, link);
    }

    public void pauseVideo() {
        if (isVideoAd && aPlayer != null) {
            aPlayer.pause();
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isVideo() {
        return isVideoAd;
    }

    /**
     * Reads the click info without checks, so callers must make sure it and its link exist, as
     * onClickInfoClick does.
     */
    public void openClickLink(View v) {
        DeepLinkHandler.openLink(v.getContext(), adBody.getClickInfo().link);
    }

    /**
     * Takes the same steps as onAdClicked but uses the link from the body's click info; it is
     * wired only when that info is present.
     */
    public void onClickInfoClick(View view) {
        if (adBody == null || adBody.getClickInfo() == null) return;
        if (TextUtils.isEmpty(adBody.getClickInfo().link)) return;
        DeepLinkHandler.prepareLaunch(getActivity(), false);
        openClickLink(view);
        if (ManagerUtils.isFragmentAlive(GravityAdvPageFragment.this))
            getActivity().finish();
        if (adBody.getTrackingData() != null)
            AdTrackerHelper.getInstance().trackConfigClickList(adBody.getTrackingData().getClick());
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.OPEN, null,
                adBody.getClickInfo().getLink());
    }

    /**
     * With no player yet, the value is only stored; onShown applies it as volume 0 or 1 when the
     * video starts.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (aPlayer != null) {
            aPlayer.setVolume(muted ? 0.f : 1.f);
        }

    }

    /**
     * The show tracking list is reported only when select is true, so a page shown without a user
     * selection starts playing with no impression report.
     */
    public void onShown(String from, boolean select) {
        if (adBody.getTrackingData() != null) {
            if (select) {
                adBody.getLink();
                AdTrackerHelper.getInstance().trackConfigViewList(adBody.getTrackingData().getShow());
            }
        }
        if (isVideoAd && aPlayer != null) {
            aPlayer.setVolume(muted ? 0.f : 1.f);
            aPlayer.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131624218, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is set in onCreateView, so this relies on the view having been created.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For an image body, the same adaptive URL is handed to Glide and center-cropped to fill
        // the view.
        if (isVideoAd) {
            v_aplayer_container.setVisibility(View.VISIBLE);
            aPlayer.setUrl(videoUrl);
        } else {
            iv_ad.setVisibility(View.VISIBLE);
            Glide.with(iv_ad)
                    .load(videoUrl)
                    .centerCrop()
                    .into(iv_ad);
        }
        // With click info, only the clicker widget opens a link; without it, the whole media area
        // does.
        if (adBody.getClickInfo() != null) {
            v_ad_clicker.setClickerInfo(adBody.getClickInfo());
            v_ad_clicker.setClicker(this::onClickInfoClick);
        } else {
            v_aplayer_container.setOnClickListener(this::onAdClicked);
            iv_ad.setOnClickListener(this::onAdClicked);
        }
    }
}
