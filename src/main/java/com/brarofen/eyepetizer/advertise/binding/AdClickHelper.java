/*
 * Binds an ad config body to its views and sends every tap down one shared open path. bindAdClick
 * loads the animated preview into the image view if one is given, then puts the click handler on
 * the clicker info view when the body has click info, or on the image view otherwise. openAdLink
 * runs the caller's runnable, opens the main detail page and then the link, finishes the activity
 * while the fragment counts as alive, and then records tracking and a click log for the same link.
 */
package com.brarofen.eyepetizer.advertise.binding;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

import org.jetbrains.annotations.NotNull;

public class AdClickHelper {

    /**
     * adClickerInfoView must be non-null whenever the body has click info. imageView may be null:
     * that skips the preview, and without click info it leaves the ad with no click handler.
     */
    public static void bindAdClick(@NotNull Activity activity, @NotNull Fragment fragment, @NotNull ConfigsBean.Body body,
                                   ADClickerInfoView adClickerInfoView, ImageView imageView, Runnable _runnable) {
        if (imageView != null) {
            ImageLoader.loadAnimatedImage(imageView, AdCacheHelper.getAdaptiveVideoUrl(body), false);
        }
        if (body.getClickInfo() != null) {
            adClickerInfoView.setClickerInfo(body.getClickInfo());
            adClickerInfoView.setClicker(view -> {
                // Click info is read again at tap time, and a null value or an empty link makes
                // the tap do nothing.
                if (body.getClickInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(body.getClickInfo().link)) {
                    return;
                }
                openAdLink(activity, fragment, body, _runnable);
            });
        } else {
            if (imageView != null) {
                imageView.setOnClickListener(view -> {
                    if (TextUtils.isEmpty(body.link)) {
                        return;
                    }
                    openAdLink(activity, fragment, body, _runnable);
                });
            }
        }
    }

    /**
     * Adds to the existing top margin rather than replacing it, so a 8 px margin with a 24 px
     * status bar becomes 32, and a second call adds 24 again.
     */
    public static void applyStatusBarTopMargin(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int topMargin = layoutParams.topMargin + CommonUtils.getStatusBarHeight();
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 统一的链接解析
     */
    public static void openAdLink(@NotNull Activity ac, @NotNull Fragment fragment, ConfigsBean.Body body, Runnable runnable) {
        // Picks the link the same way bindAdClick does: the click-info link if present, else
        // body.link. The runnable runs first in both branches and must not be null.
        if (body.getClickInfo() != null) {
            runnable.run();
            DeepLinkHandler.openMainDetailPage(ac, false);
            DeepLinkHandler.openLink(ac, body.getClickInfo().link);
            if (ManagerUtils.isFragmentAlive(fragment)) {
                ac.finish();
            }
            // Click tracking is skipped when trackingData or its click list is null.
            if (body.trackingData != null && body.trackingData.click != null) {
                AdTrackerHelper.getInstance().trackConfigClickList(body.trackingData.click);
            }
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.OPEN, null, body.getClickInfo().link);
        } else {
            runnable.run();
            DeepLinkHandler.openMainDetailPage(ac, false);
            DeepLinkHandler.openLink(ac, body.link);
            if (ManagerUtils.isFragmentAlive(fragment)) {
                ac.finish();
            }
            if (body.trackingData != null && body.trackingData.click != null) {
                AdTrackerHelper.getInstance().trackConfigClickList(body.trackingData.click);
            }
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.OPEN, null, body.link);
        }

    }
}
