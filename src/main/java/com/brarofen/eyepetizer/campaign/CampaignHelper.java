package com.brarofen.eyepetizer.campaign;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * Shows a video's campaign on its detail page: the campaign image in a dialog over the page. A
 * tap on the image is tracked and opens the campaign's link; a tap outside closes it.
 */
public class CampaignHelper {

  private CampaignHelper() {
  }

  public static void showCampaign(Fragment fragment, CampaignModel campaign) {
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || campaign == null
        || TextUtils.isEmpty(campaign.getCoverImageUrl())) {
      return;
    }
    Dialog dialog = new Dialog(fragment.getActivity());
    SimpleDraweeView image = new SimpleDraweeView(fragment.getActivity());
    image.setContentDescription(campaign.getTitle());
    ImageLoader.loadImage(image, campaign.getCoverImageUrl(), 0, null);
    image.setOnClickListener(v -> {
      AdTrackerHelper.getInstance().trackClickList(campaign.getTrackingData());
      dialog.dismiss();
      if (!TextUtils.isEmpty(campaign.getActionUrl())) {
        DeepLinkHandler.openLink(fragment.getActivity(), campaign.getActionUrl());
      }
    });
    dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }
}
