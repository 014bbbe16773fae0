/*
 * Tracks playback control for one list item's auto-play video ad: how many automatic plays are
 * left, which source path to play, the start position and the mute flag. The played count is
 * stored in AppPrefs under a key built from metro.metroId, so the limit outlives the model.
 * canPlayByCount decides whether a play may start, and addPlayCount records each play.
 */
package com.brarofen.eyepetizer.cards.viewholder.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.model.Metro;

public class PlayControlModel {
  public int playedCount = 0;
  public Metro metro;
  boolean mIsMute = true; //默认为静音
  int mPlayStartPosition = 0;

  public PlayControlModel(@NonNull Metro metro) {
    this.metro = metro;
    this.mPlayStartPosition = metro.playStartPosition;
  }

  /**
   * 可播放次数
   */
  private int getPlayCount() {
    // 当前计数为0时需要从缓存中取已播放次数
    if (playedCount == 0) {
      // Loads the stored count only while the in-memory count is 0. For example, autoplayTimes 3
      // with a stored 1 gives 2 remaining, so canPlayByCount returns true.
      playedCount = AppPrefs.getInt("list_auto_play_video_ad_play_info_" + metro.metroId, 0);
    }
    // 通过总播放次数减去已播放次数
    return metro.metroData.playCtrl.autoplayTimes - playedCount;
  }

  public void addPlayCount() {
    // 0表示不需要限制播放次数
    if (metro.metroData.playCtrl.autoplayTimes == 0) { return; }
    playedCount ++;
    AppPrefs.putInt("list_auto_play_video_ad_play_info_" + metro.metroId, playedCount);
  }

  public boolean canPlayByCount() {
    // 0表示不需要限制播放次数
    if (metro.metroData.playCtrl.autoplayTimes == 0) { return true; }
    // 可播放次数大于0.才可继续播放
    return getPlayCount() > 0;
  }

  public String getOffsetPath() {
    if (!TextUtils.isEmpty(metro.playOffsetPath)) {
      return metro.playOffsetPath;
    }
    // Only a readable cached file is remembered in metro.playOffsetPath. Falling back to playUrl
    // leaves that field empty, so later calls check the cache again.
    String result = AdCacheHelper.getAdVideoPathById(metro.metroData.videoId());
    if (!AdCacheHelper.isFileReadable(result)) {
      return metro.metroData.playUrl;
    } else {
      metro.playOffsetPath =result;
      return result;
    }
  }

  public int getPlayStartPosition() {
    return this.mPlayStartPosition;
  }
  public boolean isMute() {
    return this.mIsMute;
  }

  public void setPlayStartPosition(int startPosition) {
    this.mPlayStartPosition = startPosition;
    // Also written to metro because the constructor copies metro.playStartPosition, so a new model
    // for the same metro resumes from here.
    this.metro.playStartPosition = startPosition;
  }

  public void toggleMute() {
    this.mIsMute = !mIsMute;
  }

}
