package com.brarofen.eyepetizer.mvp.model.interfaces;

import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * What a share needs from the shared item: the cover image and the watermarks drawn on it.
 */
public interface ShareCall {
  String getShareCoverUrl();

  VideoModel.WaterMarks getWaterMarks();
}
