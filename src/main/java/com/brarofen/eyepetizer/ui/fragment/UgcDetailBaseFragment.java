/*
 * Base fragment for a UGC detail screen. It loads one item, turns it into a VideoModel, stores it
 * and swaps in the matching child control fragment. requestDetail and requestDetailAsync either
 * reuse a cached VideoModel or fetch the item detail on an IO thread and deliver the result on the
 * main thread. Each result then goes through one of the three add methods. These hide the progress
 * bar, record the model in modelMap and videoList and call the matching abstract hook, or show the
 * deleted-work toast and finish the activity when nothing usable arrived. The show methods build
 * the argument bundle, hide the old control's footer and replace the control container after a 300
 * ms delay.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class UgcDetailBaseFragment
    extends BaseTrackingFragment {

  protected ProgressBar progressBar;
  /**
   * Created by the first successful add and appended to on every successful add; each model added
   * is given position 0.
   */
  protected List<VideoModel> videoList;

  /**
   * Parsed as an integer in addVideo; a value that is not a number is ignored.
   */
  protected String pictureIndex;
  protected String resourceId;

  protected String resourceType;
  protected int currentIndex = 0;
  protected AutoPlayUgcDetailListItem listItem;

  /**
   * The control fragment currently chosen; each show call hides its footer and then replaces it.
   */
  UgcDetailControlFragment controlFragment;

  /**
   * When this holds a VideoModel, both request methods use it directly and make no network call.
   */
  @Nullable
  protected Object cachedModel;
  /**
   * Keyed by the model's id, so a second model with the same id replaces the first here while
   * videoList keeps both.
   */
  protected Map<Integer, VideoModel> modelMap = new HashMap<>();

  protected abstract void onVideoAdded(@NonNull VideoModel model);

  protected abstract void onVideoAddedFromMap(@NonNull VideoModel model);

  protected abstract void onVideoAddedForPlay(@NonNull VideoModel model);

  private void showControlFragment(
      @NonNull final UgcDetailControlFragment fragment) {
    // The transaction begins now but is filled and committed 300 ms later on the main thread.
    // commitAllowingStateLoss lets the commit go through even if the state has been saved in the
    // meantime.
    final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    ThreadHelper.postToMainDelayed(
        new Runnable() {
          @Override public void run() {
            transaction.replace(R.id.play_control_container, fragment, null);
            transaction.commitAllowingStateLoss();
          }
        }, 300);
  }

  protected void showDetailFragment(@Nullable VideoModel videoModel) {
    Bundle args = new Bundle();
    args.putSerializable("argu_ugc_picture_video_detail", videoModel);
    // The previous control's footer is hidden before the new one replaces it.
    if (controlFragment != null) {
      controlFragment.hideFooter();
    }
    UgcDetailDownloadFragment fragment = new UgcDetailDownloadFragment();
    fragment.setArguments(args);
    // controlFragment points to the new fragment at once, even though the on-screen swap happens
    // only after the delay.
    controlFragment = fragment;
    showControlFragment(fragment);
  }

  protected void showPictureFragment(@Nullable VideoModel videoModel) {
    Bundle args = new Bundle();
    args.putSerializable("argu_ugc_picture_video_detail", videoModel);
    if (controlFragment != null) {
      controlFragment.hideFooter();
    }

    UgcDetailLikeSyncFragment fragment = new UgcDetailLikeSyncFragment();
    fragment.setArguments(args);
    controlFragment = fragment;
    showControlFragment(fragment);
  }

  protected void showPlayFragment(@NonNull VideoModel videoModel) {
    Bundle args = new Bundle();
    args.putSerializable("argu_ugc_picture_video_detail", videoModel);
    if (controlFragment != null) {
      controlFragment.hideFooter();
    }

    UgcDetailPlayFragment playFragment = new UgcDetailPlayFragment();
    playFragment.setArguments(args);
    controlFragment = playFragment;
    // Only the play control receives the list item, which it uses to attach player controls.
    playFragment.setListItem(listItem);
    showControlFragment(controlFragment);
  }

  protected void addVideo(@Nullable VideoModel videoModel) {
    hideProgress();

    if (videoModel != null) {
      videoModel.setPosition(0);
      try {
        // A picture index such as "3" becomes 3. A value that is not a number throws and is
        // skipped, leaving the model's picture index as it was.
        if (pictureIndex != null) {
          videoModel.setIndexOfPic(Integer.parseInt(pictureIndex));
        }
      } catch (Exception e) {
        // ignore
      }

      modelMap.put(videoModel.getId(), videoModel);
      if (videoList == null) {
        videoList = new ArrayList<>();
      }
      videoList.add(videoModel);

      onVideoAdded(videoModel);
    } else {
      // A null model, which the network error path passes, shows the deleted-work toast and
      // finishes the activity if it is still attached.
      CommonUtils.showToast("该作品已删除");

      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  }

  protected void addVideoFromMap(HashMap<String, Object> data) {
    hideProgress();

    // A null or empty map is handled as a deleted work.
    if (data != null && !data.isEmpty()) {
      final String resourceId = this.resourceId;
      final String resourceType = this.resourceType;
      VideoModel.Owner owner = null;
      VideoModel.Consumption consumption = null;

      VideoModel videoModel = data.isEmpty() ? null : new VideoModel();
      if (videoModel != null) {
        String avatar = (String) data.get("authorAvatar");
        String authorUid = (String) data.get("authorUid");
        String nickname = (String) data.get("authorNick");
        String publishTime = (String) data.get("publishTime");
        String likeCount = (String) data.get("likeCount");
        String collectCount = (String) data.get("collectCount");
        String commentCount = (String) data.get("commentCount");
        String description = (String) data.get("text");
        // The boolean and double entries are unboxed from the map, so they must be present with
        // those types; the string entries may be missing and just give null.
        boolean followed = (boolean) data.get("followed");
        String actionUrl = (String) data.get("link");
        String actionPrivateUrl = (String) data.get("privateMsgLink");
        String area = (String) data.get("area");
        String city = (String) data.get("city");
        double longitude = (double) data.get("longitude");
        double latitude = (double) data.get("latitude");
        boolean isLiked = (boolean) data.get("isLike");
        boolean isCollected = (boolean) data.get("isCollect");
        final String address = (String) data.get("realLocation");
        owner = new VideoModel.Owner();
        consumption = new VideoModel.Consumption();
        // construct video owner and consumption
        owner.setAvatar(avatar);
        owner.setNickname(nickname);
        videoModel.setPublishTime(publishTime);
        videoModel.setArea(area);
        videoModel.setCity(city);
        videoModel.setLongitude(longitude);
        videoModel.setLatitude(latitude);
        videoModel.setRealLocation(address);
        // The four numbers are parsed in order inside one try, so one bad value skips the rest.
        // For example, likeCount "abc" leaves the uid set but none of the three counts.
        try {
          owner.setUid(Integer.parseInt(authorUid));
          consumption.setCollectionCount(Integer.parseInt(likeCount));
          consumption.setReplyCount(Integer.parseInt(commentCount));
          consumption.setRealCollectionCount(Integer.parseInt(collectCount));
        } catch (Exception e) {
          e.printStackTrace();
        }
        videoModel.setDescription(description);
        owner.setFollowed(followed);
        owner.setActionUrl(actionUrl);
        videoModel.setPrivateMessageActionUrl(actionPrivateUrl);
        videoModel.setResourceId(resourceId);
        videoModel.setResourceType(resourceType);
        videoModel.setOwner(owner);
        videoModel.setConsumption(consumption);
        // likeCount and isLike feed the collection count and collected flag, while collectCount
        // and isCollect feed the real collection count and real flag.
        videoModel.setCollected(isLiked);
        videoModel.setReallyCollected(isCollected);
      }

      // The owner was set above whenever the model exists, so this path always stores, appends and
      // calls onVideoAddedFromMap.
      if (videoModel != null) {
        modelMap.put(videoModel.getId(), videoModel);
        if (videoModel.getOwner() != null) {
          videoModel.setPosition(0);
          if (videoList == null) {
            videoList = new ArrayList<>();
          }
          videoList.add(videoModel);
          onVideoAddedFromMap(videoModel);
        }
      }

      hideProgress();
    } else {
      CommonUtils.showToast("该作品已删除");

      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  }

  protected void addVideoForPlay(VideoModel videoModel) {
    hideProgress();
    // Unlike addVideo, a model without an owner is also handled as deleted.
    if (videoModel != null && videoModel.getOwner() != null) {
      modelMap.put(videoModel.getId(), videoModel);
      videoModel.setPosition(0);
      if (videoList == null) {
        videoList = new ArrayList<>();
      }
      videoList.add(videoModel);
      onVideoAddedForPlay(videoModel);
    } else {
      CommonUtils.showToast("该作品已删除");

      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  }

  protected void hideProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  protected void requestDetail(String dataId) {
    if (cachedModel != null && cachedModel instanceof VideoModel) {
      addVideo((VideoModel) cachedModel);
    } else {
      // The request runs on the IO scheduler and results are observed on the main thread, so the
      // add methods update views on the UI thread.
      ApiManager
          .getCardApi()
          .getItemDetail(resourceId, dataId)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<NetResult<Metro.MetroData>>() {
            @Override public void onCompleted() {

            }

            // On failure addVideo gets null, so the deleted-work path is taken here.
            @Override public void onError(Throwable e) {
              VideoModel model = null;
              addVideo(model);
            }

            @Override public void onNext(NetResult<Metro.MetroData> data) {
              // Both request variants send a successful response through addVideoFromMap, so the
              // async variant's own hook runs only for a cached model or an error.
              addVideoFromMap(data.getResult().getUgcDetailInfo());
            }
          });
    }
  }

  protected void requestDetailAsync(String dataId) {
    if (cachedModel != null && cachedModel instanceof VideoModel) {
      addVideoForPlay((VideoModel) cachedModel);
    } else {
      ApiManager
          .getCardApi()
          .getItemDetail(resourceId, dataId)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<NetResult<Metro.MetroData>>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
              // A blank model is passed on error; addVideoForPlay takes the deleted path unless
              // that model has an owner.
              VideoModel model = new VideoModel();
              addVideoForPlay(model);
            }

            @Override public void onNext(NetResult<Metro.MetroData> data) {
              addVideoFromMap(data.getResult().getUgcDetailInfo());
            }
          });
    }
  }
}
