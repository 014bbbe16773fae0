package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoFavoriteListFragment;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

/**
 * The user's own favorites list, under two notice bars about the favorites kept on the device
 * from before there was an account. Logged in, they are sent to the account (sync bar) and the
 * list reloads once they are there; logged out, the info bar says they wait for a login and its
 * button deletes them from the device. Pages opened from here (web pages, light topics) check for
 * this activity below them.
 */
public class FavoriteActivity extends BaseActivity {

  @BindView(R.id.info_wrap_new)
  RelativeLayout mInfoContainer;
  @BindView(R.id.delete_info_btn)
  TextView mInfoBtn;
  @BindView(R.id.info_text_tv)
  TextView mInfoText;
  @BindView(R.id.sync_wrap)
  RelativeLayout mSyncContainer;
  @BindView(R.id.sync_text_tv)
  TextView mSyncText;

  private Unbinder unbinder;
  private VideoFavoriteListFragment listFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favorite);
    unbinder = ButterKnife.bind(this);

    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.favorite_list_container);
    if (fragment instanceof VideoFavoriteListFragment) {
      listFragment = (VideoFavoriteListFragment) fragment;
    } else {
      listFragment = new VideoFavoriteListFragment();
      Bundle args = new Bundle();
      args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.FAVORITES));
      args.putBoolean("isOwn", true);
      listFragment.setArguments(args);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.favorite_list_container, listFragment)
          .commit();
    }

    mInfoBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only a delete that went through hides the bar; otherwise it stays for another try.
        VideoStore.clearFavorites(cleared -> {
          if (cleared && mInfoContainer != null) {
            mInfoContainer.setVisibility(View.GONE);
          }
        });
      }
    });
    mSyncContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        syncDeviceFavorites();
      }
    });
    showDeviceFavorites();
  }

  /**
   * Without device favorites both bars stay hidden.
   */
  private void showDeviceFavorites() {
    mInfoContainer.setVisibility(View.GONE);
    mSyncContainer.setVisibility(View.GONE);
    if (!VideoStore.hasFavorites()) {
      return;
    }
    if (AccountManager2.getInstance().isLoggedIn()) {
      syncDeviceFavorites();
    } else {
      mInfoText.setText(R.string.favorite_device_info);
      mInfoContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The sync bar shows while the device favorites go to the account. Once they are there the bar
   * goes and the list reloads with them; a failed sync leaves the bar, and a tap on it tries
   * again.
   */
  private void syncDeviceFavorites() {
    mSyncText.setText(R.string.favorite_syncing);
    mSyncContainer.setVisibility(View.VISIBLE);
    VideoFavoriteUtils.getInstance().refresh(success -> {
      if (isFinishing() || mSyncContainer == null) {
        return;
      }
      if (success) {
        mSyncContainer.setVisibility(View.GONE);
        listFragment.refresh();
      } else {
        mSyncText.setText(R.string.favorite_sync_failed);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override
  public String pageUrl() {
    return "favorite";
  }
}
