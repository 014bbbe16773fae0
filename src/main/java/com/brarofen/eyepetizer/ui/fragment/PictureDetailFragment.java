/*
 * Shows the pictures of a UGC picture post, either in one zoomable PhotoView or in a swipeable
 * pager with an "n/total" label, and hosts a detail child fragment on top. onActivityCreated takes
 * the post from its arguments, may draw a first image at once, then calls requestVideo. The
 * response creates UgcDetailDownloadFragment and, when multiPicture is set, draws the pictures
 * from the fetched model. currentIndex is shared by the pager listener, the tap handler and the
 * child fragment, which learns it through setUrlIndex. onDestroyView cancels the request and
 * dismisses the loading dialog.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.PhotoViewPager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

import common.logger.Logger;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PictureDetailFragment extends BaseTrackingFragment {
  static final String TAG = PictureDetailFragment.class.getSimpleName();
  @BindView(R.id.pictrue_detail) PhotoView pictureView;
  @BindView(R.id.index) TextView tvIndex;
  @BindView(R.id.container) RelativeLayout rlContainer;

  @BindView(R.id.viewpager_pictures) PhotoViewPager viewPager;
  /**
   * Null until the request succeeds; until then the pager listener and tap handler leave the child
   * alone.
   */
  UgcDetailDownloadFragment detailFragment;
  PictureAdapter pagerAdapter;
  /**
   * When true, the success handler draws the pictures; false means they were already drawn from
   * the arguments.
   */
  private boolean multiPicture;
  /**
   * Zero-based page shown; showPictures resets it to 0 when it is out of range.
   */
  private int currentIndex;
  Dialog loadingDialog;
  private VideoModel videoModel;
  private int followCardPos;
  /**
   * Set in onCreateView and used only to log elapsed times.
   */
  private long startTime;
  private Subscription videoSubscription;

  /**
   * Installs a fresh adapter for urls and moves to currentIndex. Example: currentIndex 4 with 3
   * urls is out of range, so it becomes 0 and the label reads 1/3.
   */
  private void showPictures(final List<String> urls) {
    pagerAdapter = new PictureAdapter(urls, EyepetizerApplication.getInstance());
    viewPager.setAdapter(pagerAdapter);
    // Keeps two pages on each side of the current one alive, so neighbouring pictures stay loaded
    // while swiping.
    viewPager.setOffscreenPageLimit(2);
    if (currentIndex > urls.size() - 1 || currentIndex < 0) {
      currentIndex = 0;
    }
    if (detailFragment != null) {
      detailFragment.setUrlIndex(currentIndex);
    }
    tvIndex.setVisibility(View.VISIBLE);
    tvIndex.setText((currentIndex + 1) + "/" + urls.size());
    viewPager.setCurrentItem(currentIndex);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      // currentIndex always follows the selected page, but the label and child fragment are
      // updated only once the child exists.
      @Override public void onPageSelected(int position) {
        currentIndex = position;
        if (detailFragment != null) {
          detailFragment.setUrlIndex(position);
          tvIndex.setVisibility(View.VISIBLE);
          tvIndex.setText((position + 1) + "/" + urls.size());
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }


  /**
   * Disk caching is turned off while the memory cache stays on, so an image is fetched again
   * unless it is still in memory.
   */
  private void loadImage(String url, ImageView imageView) {
    Glide.with(getContext()).load(Uri.parse(url)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(imageView);
  }

  /**
   * Shows a loading dialog and fetches the post on an io thread, delivering results on the main
   * thread. The subscription is kept so onDestroyView can cancel it. Each callback dismisses the
   * dialog and nulls it, so it is not dismissed twice.
   */
  private void requestVideo(long id) {
    Logger.d("Tamsin", " request start :" + (System.currentTimeMillis() - startTime));
    loadingDialog = UiUtils.createDialog(getActivity(), true);
    loadingDialog.show();
    videoSubscription = ApiManager.getVideoApi()
        .requestSingleVideo(id, "ugc_picture")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new BaseSubscriber() {
          @Override public void onError(int code, String message) {
            Log.e(TAG, "onError: " + message);
            CommonUtils.showToast("该作品已被删除");
            if (loadingDialog != null) {
              loadingDialog.dismiss();
              loadingDialog = null;
            }
          }

          @Override public void onSuccess(Object value) {
            VideoModel videoModel = (VideoModel) value;
            Logger.d("Tamsin", " request cost time :" + (System.currentTimeMillis() - startTime));
            Bundle bundle = new Bundle();
            bundle.putSerializable("argu_ugc_picture_video_detail", videoModel);
            videoModel.setPosition(followCardPos);
            detailFragment = new UgcDetailDownloadFragment();
            detailFragment.setArguments(bundle);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added through the child fragment manager, so the detail fragment is tied to this
            // fragment and placed in a container of its layout.
            transaction.add(2131428147, detailFragment);
            transaction.commit();
            ManagerUtils.logEvent("old_detail?id=" + videoModel.getId()
                + "&element_type=" + videoModel.getResourceType());
            // Only posts whose pictures were not drawn from the arguments are rendered here. More
            // than one url gives the pager. Exactly one url gets the quality and format suffix.
            // With no urls the cover image is used.
            if (multiPicture) {
              if (videoModel.getUrls() != null && videoModel.getUrls().size() > 1) {
                pictureView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                showPictures(videoModel.getUrls());
              } else {
                String url =
                    videoModel.getUrls() != null && videoModel.getUrls().size() == 1
                        ? videoModel.getUrls().get(0) + "?imageView2/0/q/60/format/jpg"
                        : videoModel.getCoverImageUrl();

                pictureView.setVisibility(View.VISIBLE);
                loadImage(url, pictureView);
              }
            }
            if (loadingDialog != null) {
              loadingDialog.dismiss();
              loadingDialog = null;
            }
          }
        });
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(2131624246, container, false);
    // Start point for the elapsed times written by the debug logs.
    this.startTime = System.currentTimeMillis();
    ButterKnife.bind(this, contentView);
    return contentView;
  }

  /**
   * Arguments are tried in a fixed order and only the first source present is used: a VideoModel,
   * then a follow card, then a reply URL with a videoId query parameter, then a resource_id
   * string.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      videoModel = (VideoModel) bundle.getSerializable("argu_ugc_picture_video_detail");
      PictureFollowCardModel followCardModel =
          (PictureFollowCardModel) bundle.getSerializable("argu_picture_follow_card_detail");
      String ARGU_REPLY_MESSAGE_UGC_URL = bundle.getString("ARGU_REPLY_MESSAGE_UGC_URL");
      String resourceId = bundle.getString("resource_id");
      followCardPos = bundle.getInt("argu_ugc_follow_card_pos");

      if (videoModel != null) {
        // A count above 1 or several urls marks a multi-picture post, drawn later from the
        // response; a single picture shows its cover at once.
        if (videoModel.getCount() > 1 || (videoModel.getUrls() != null
            && videoModel.getUrls().size() > 1)) {
          multiPicture = true;
        } else {
          loadImage(videoModel.getCoverImageUrl(), pictureView);
          multiPicture = false;
        }
        requestVideo(videoModel.getId());
      } else if (followCardModel != null) {
        FeedModel.Item item = followCardModel.getContent();
        if (item != null && item.getData() instanceof UgcPictureModel) {
          UgcPictureModel ugcPictureModel = (UgcPictureModel) item.getData();
          // The follow card's picture index picks the starting page. multiPicture is set false so
          // the response does not redraw what is shown here.
          currentIndex = followCardModel.getIndexOfPic();
          if (ugcPictureModel.getUrls() != null && ugcPictureModel.getUrls().size() > 1) {
            pictureView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            showPictures(ugcPictureModel.getUrls());
          } else {
            loadImage(ugcPictureModel.getCoverImageUrl(), pictureView);
          }
          multiPicture = false;
          requestVideo(ugcPictureModel.getId());
        }
      } else if (!TextUtils.isEmpty(ARGU_REPLY_MESSAGE_UGC_URL)) {
        Uri uri = Uri.parse(ARGU_REPLY_MESSAGE_UGC_URL);
        multiPicture = true;
        try {
          // A missing or non-numeric videoId makes parseLong throw NumberFormatException; it is
          // logged and no request is made.
          long videoId = Long.parseLong(uri.getQueryParameter("videoId"));
          requestVideo(videoId);
        } catch (NumberFormatException e) {
          Logger.e(TAG, e);
        }
      } else if (!TextUtils.isEmpty(resourceId)) {
        multiPicture = true;
        try {
          long videoId = Long.parseLong(resourceId);
          requestVideo(videoId);
        } catch (NumberFormatException e) {
          Logger.e(TAG, e);
        }
      }
    }
  }

  @Override public String pageUrl() {
    return null;
  }

  /**
   * The pending request is cancelled first, so its callbacks cannot touch views or add the child
   * fragment after the view is gone.
   */
  @Override public void onDestroyView() {
    if (videoSubscription != null) {
      videoSubscription.unsubscribe();
      videoSubscription = null;
    }
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    super.onDestroyView();
  }

  /**
   * Taps before the response arrives are ignored. With several pages, the label is refreshed from
   * currentIndex and the child gets the index before its header is toggled.
   */
  @OnClick({ R.id.container, R.id.pictrue_detail }) public void onContainerClicked() {
    if (detailFragment != null) {
      if (pagerAdapter != null && pagerAdapter.getCount() > 1) {
        tvIndex.setVisibility(View.VISIBLE);
        tvIndex.setText((currentIndex + 1) + "/" + pagerAdapter.getCount());
        detailFragment.setUrlIndex(currentIndex);
      }
      detailFragment.toggleHeader();
    }
  }

  /**
   * A non-static inner class, so it can use the fragment's loadImage, startTime and
   * onContainerClicked.
   */
  public class PictureAdapter extends PagerAdapter {
    List<String> urls;
    Context context;

    public PictureAdapter(List<String> urls, Context context) {
      this.urls = urls;
      this.context = context;
    }

    /**
     * Pages are keyed by the PhotoView itself, because instantiateItem returns the view it added.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public int getCount() {
      // A null or empty list gives zero pages.
      return urls == null || urls.size() == 0 ? 0 : urls.size();
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    /**
     * Builds a new PhotoView for each page, loading the url with the quality suffix. Taps on it go
     * to onContainerClicked, just like taps on the container.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      String url = urls.get(position);
      PhotoView photoView = new PhotoView(context);
      loadImage(url + "?imageView2/0/q/60/format/jpg", photoView);
      Logger.d("Tamsin", "open cost time :" + (System.currentTimeMillis() - startTime));
      container.addView(photoView);
      photoView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          onContainerClicked();
        }
      });
      return photoView;
    }
  }
}
