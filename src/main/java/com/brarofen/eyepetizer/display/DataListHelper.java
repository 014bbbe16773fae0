package com.brarofen.eyepetizer.display;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataListRegistry;

/**
 * Names one data list by its type and key (for most types the request url) and finds it in the
 * registry. Only the type and key travel in a parcel, so the screen that receives the helper works
 * on the same cached list as the screen that sent it.
 */
public class DataListHelper implements Parcelable {
  private final VideoListType videoListType;
  private final String key;

  public DataListHelper(VideoListType videoListType) {
    this(videoListType, null);
  }

  public DataListHelper(VideoListType videoListType, String key) {
    this.videoListType = videoListType;
    this.key = key;
  }

  protected DataListHelper(Parcel in) {
    String typeName = in.readString();
    videoListType = typeName == null ? null : VideoListType.valueOf(typeName);
    key = in.readString();
  }

  public VideoListType getVideoListType() {
    return videoListType;
  }

  public String getKey() {
    return key;
  }

  /**
   * The cached list for this type and key; it is created on first use.
   */
  public DataList getDataList() {
    return DataListRegistry.getDataList(videoListType, key);
  }

  /**
   * Drops the cached list, unless something still observes it.
   */
  public void clearDataList() {
    DataListRegistry.clearDataList(videoListType, key);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(videoListType == null ? null : videoListType.name());
    dest.writeString(key);
  }

  public static final Creator<DataListHelper> CREATOR = new Creator<DataListHelper>() {
    @Override
    public DataListHelper createFromParcel(Parcel source) {
      return new DataListHelper(source);
    }

    @Override
    public DataListHelper[] newArray(int size) {
      return new DataListHelper[size];
    }
  };
}
