package com.brarofen.eyepetizer.manager;

import android.app.Activity;

import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * The "cache" entry of a card's more-menu.
 */
public class CardCacheHelper {

    /**
     * Downloads the card's video for offline play. A card without video data, or whose videoId
     * is not a number, does nothing.
     */
    public static void cacheVideo(Metro metro, Activity activity) {
        if (metro == null || metro.metroData == null) {
            return;
        }
        VideoModel model = new VideoModel();
        try {
            model.setId(Integer.parseInt(metro.metroData.videoId()));
        } catch (NumberFormatException e) {
            return;
        }
        model.setTitle(metro.metroData.title);
        model.setPlayUrl(metro.metroData.video());
        VideoCacheHelper.downloadVideo(model, activity);
    }
}
