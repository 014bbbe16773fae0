/*
 * Shows the videos of one category. newInstance packs the category, its title and the CATEGORY
 * list type into the fragment arguments, and parseArguments reads the category back, points the
 * category fetcher at it and refreshes.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.model.Video;

import java.util.List;

import core.CategoryFetcher;
import core.CategoryUtil;

public class VideoCategoryListFragment
    extends VideoListFragment<List<Video>> {

  public static Fragment newInstance(String category){
    Fragment fragment = new VideoCategoryListFragment();
    Bundle arguments = new Bundle();
    arguments.putString("argu_cate", category);
    arguments.putString("argu_title", CategoryUtil.getTitle(category));
    arguments.putString("argu_type", VideoListType.CATEGORY.name());
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected void parseArguments(Bundle arguments) {
    // The key must match the one written in newInstance. The category is set before refresh so the
    // reload already uses it, and a null or empty value throws IllegalArgumentException.
    String category = arguments.getString("argu_cate");
    if(!TextUtils.isEmpty(category)){
      ((CategoryFetcher)dataList.getHelper().getFetcher()).setCategory(category);
      dataList.getHelper().refresh();
    } else {
      throw new IllegalArgumentException("can get category name from intent!");
    }
  }

}
