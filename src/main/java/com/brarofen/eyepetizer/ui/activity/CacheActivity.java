package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.CacheFragment;

/**
 * The offline cache page: the list of cached videos (CACHED, which reads the video downloads of
 * the download manager), with its own toolbar and edit mode. Like the history page it has no
 * layout of its own; the list fragment goes directly into android.R.id.content.
 */
public class CacheActivity extends BaseActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, CacheActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated activity gets its fragment back from the saved state.
    if (savedInstanceState != null) {
      return;
    }
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment cacheFragment = new CacheFragment();
    Bundle args = new Bundle();
    args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.CACHED));
    cacheFragment.setArguments(args);
    transaction.replace(android.R.id.content, cacheFragment, null);
    transaction.commit();
  }

  @Override
  public String pageUrl() {
    return "cache";
  }
}
