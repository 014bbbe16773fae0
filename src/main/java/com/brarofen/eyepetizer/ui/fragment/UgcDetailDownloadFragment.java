/*
 * A UGC detail control page whose download action saves a wallpaper image. The URL is picked from
 * the video model at urlIndex. When its view is destroyed, it posts RxBus event 111 with the
 * video's collection counts, reply count, follow state and position.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageSaver;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Options;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class UgcDetailDownloadFragment extends UgcDetailControlFragment {
    /**
     * Index into the model's URL lists. It stays 0 until setUrlIndex is called, and an index
     * outside the chosen list means nothing is saved.
     */
    private int urlIndex;

    @Override
    protected String getDownloadLabel() {
        return getString(R.string.ugc_download_wallpaper);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void download(VideoModel model) {
        if (model != null) {
            String url = null;
            if (model.isAddWatermark() && model.getUrlsWithWatermark() != null) {
                if (this.urlIndex > -1 && this.urlIndex < model.getUrlsWithWatermark().size()) {
                    url = model.getUrlsWithWatermark().get(this.urlIndex);
                }
            } else if (model.getUrls() != null) {
                if (this.urlIndex > -1 && this.urlIndex < model.getUrls().size()) {
                    url = model.getUrls().get(this.urlIndex);
                }
            } else {
                url = model.getPlayUrl();
                if (TextUtils.isEmpty(url)) {
                    url = model.getUrl();
                }
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ImageSaver.saveImage(url, getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.videoModel != null && this.videoModel.getConsumption() != null) {
            this.videoModel.getId();
            // Posts only when the model and its consumption data exist. Follow state is false when
            // followModel is null.
            RxBus.getInstance().post(new RxEvent(111, new Options(this.videoModel.isCollected(), this.videoModel.getConsumption().getCollectionCount(), this.videoModel.isReallyCollected(), this.videoModel.getConsumption().getRealCollectionCount(), this.videoModel.getConsumption().getReplyCount(), this.followModel != null ? this.followModel.isFollowed() : false, this.videoModel.getPosition())));
        }
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }
}
