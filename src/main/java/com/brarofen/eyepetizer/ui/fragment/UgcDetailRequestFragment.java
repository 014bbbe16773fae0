/*
 * Abstract base for UGC detail pages that fetch single items and swap in the matching control
 * fragment. requestPictureVideo and requestVideo ask the video API for one item as "ugc_picture"
 * or "ugc_video" and hand the result, with its position, to PictureVideoObserver or VideoObserver.
 * Subclasses implement onPictureLoaded and onVideoLoaded. showPictureControl and showVideoControl
 * hide the current control's footer, build and prepare a new control fragment for the model, and
 * post a ShowControlTask that runs 300 ms later with a transaction begun on the child fragment
 * manager.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;
import com.brarofen.eyepetizer.util.HandlerUtils;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class UgcDetailRequestFragment extends BaseLoggerFragment {

  protected AutoPlayUgcDetailListItem autoPlayItem;

  protected List<VideoModel> videoList;
  protected Map<Integer, VideoModel> videoMap = new HashMap<>();
  /**
   * Starts at -1, before any position is stored.
   */
  protected int currentPosition = -1;

  Dialog loadingDialog;
  UgcDetailControlFragment controlFragment;

  protected abstract void onPictureLoaded(VideoModel videoModel);

  protected abstract void onVideoLoaded(VideoModel videoModel);

  protected void requestPictureVideo(long videoId, final int position) {
    // In RxJava 1, subscribeOn applies wherever it sits in the chain, so the request runs on the
    // io scheduler and results arrive on the main thread.
    ApiManager.getVideoApi().requestSingleVideo(videoId, "ugc_picture")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new PictureVideoObserver(this, position));
  }

  protected void requestVideo(long videoId, int position) {
    ApiManager.getVideoApi().requestSingleVideo(videoId, "ugc_video")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new VideoObserver(this, position));
  }

  protected void showPictureControl(VideoModel videoModel) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_ugc_picture_video_detail", videoModel);

    // The old control's footer is hidden before controlFragment is pointed at the new instance,
    // because afterwards the old one is no longer reachable here.
    if (controlFragment != null) {
      controlFragment.hideFooter();
    }

    controlFragment = new UgcDetailPictureControlFragment();
    controlFragment.setArguments(bundle);
    // Arguments are set before prepare is called, and prepare runs before the fragment is handed
    // to the delayed show task.
    controlFragment.prepare();//准备数据

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

    // The transaction is begun now, but nothing in this method commits it; it goes to
    // ShowControlTask with the new fragment after 300 ms.
    HandlerUtils.postDelayed(new ShowControlTask(this, transaction, controlFragment), 300);
  }

  protected void showVideoControl(VideoModel videoModel) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_ugc_picture_video_detail", videoModel);

    if (controlFragment != null) {
      controlFragment.hideFooter();
    }

    controlFragment = new UgcDetailVideoControlFragment();
    controlFragment.setArguments(bundle);
    ((UgcDetailVideoControlFragment)controlFragment).setListItem(autoPlayItem);
    controlFragment.prepare();//准备数据

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

    HandlerUtils.postDelayed(new ShowControlTask(this, transaction, controlFragment), 300);
  }

  /**
   * Result of the item-detail request of a UGC detail page: the detail map builds its item. A
   * failed request gets null, as requestDetail does, so the deleted-work path is taken.
   */
  public static class UgcDetailRequestSubscriber extends Subscriber<NetResult<Metro.MetroData>> {
    final UgcDetailBaseFragment fragment;

    public UgcDetailRequestSubscriber(UgcDetailBaseFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {
      fragment.addVideo(null);
    }

    @Override public void onNext(NetResult<Metro.MetroData> data) {
      // A successful result builds the item from the detail map in the result's UGC detail info.
      fragment.addVideoFromMap(data.getResult().getUgcDetailInfo());
    }
  }
}
