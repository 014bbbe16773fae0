/*
 * Serializable description of one clip that editor screens pass around, with trim bounds, frame
 * metrics and the chosen filter and thumbnail indices; hasChanged decides whether the clip differs
 * from its source.
 */
package com.brarofen.eyepetizer.editor.model;

import common.logger.Logger;

import java.io.Serializable;

public class MediaInfo implements Serializable {

  public String configPath;
  public String filterName;
  public int filterIndex;
  public int thumbIndex;
  public String title;
  public boolean isDraft;
  public String filePath;
  public String thumbnailPath;
  public long startTime;
  public long endTime;
  public int rotation;
  public int type;
  public long realDuration;
  public int frameWidth;
  public int frameHeight;
  public int id;
  public long addTime;
  public int frameRate;
  public String mimeType;
  public long originalBitrate;
  public boolean isSquare;

  public int getDuration() {
    // Trim length taken from the two bounds and narrowed to int; start 1000 and end 5000 give
    // 4000.
    return (int) (endTime - startTime);
  }

  public boolean hasChanged() {
    Logger.log("EditorDebug", "readDuration:"+realDuration +" getDuration:"+ getDuration() + " filterIndex:"+ filterIndex);
    // True when any filter other than index 0 is chosen, the trim length differs from
    // realDuration, or the original bitrate is above 3000.
    return filterIndex != 0 || realDuration != getDuration() || needCompress();
  }

  private boolean needCompress() {
    return originalBitrate >  3000L;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof MediaInfo) {
      MediaInfo info = (MediaInfo) obj;
      // Two infos are equal when their ids match, whatever their other fields hold.
      return this.id == info.id;
    }
    return false;
  }

}
