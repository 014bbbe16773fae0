package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.videolist.VideoReplyListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class UserReplyActivity extends BaseLoggerTabActivity {

  @BindView(R.id.view_pager) CustomViewPager viewPager;
  @BindView(R.id.sliding_tab_layout) SlidingTabLayout slidingTabLayout;
  @BindView(R.id.tool_bar) ToolbarView toolBar;
  long userId;
  String[] titles;

  /**
   * The id is added to the link unchanged, so onCreate must be able to parse it as a long.
   */
  public static void startReplies(Context context, String userId) {
    DeepLinkHandler.openLink(context, "eyepetizer://userReplies/" + userId);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_anim_pick_channel_in, R.anim.close_slide_out_to_bottom);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri uri = getIntent().getData();
    setContentView(R.layout.activity_user_reply);
    ButterKnife.bind(this);
    // A last path segment that is not a decimal number makes Long.parseLong throw; a parsed 0
    // closes the screen.
    userId = Long.parseLong(uri.getLastPathSegment());
    if (userId == 0) {
      finish();
      return;
    }
    // The titles array sets the tab count and labels, so it must be loaded before the adapter is
    // attached.
    titles = getResources().getStringArray(R.array.user_reply_titles);
    // Shows the "my replies" title when the signed-in uid equals the id in decimal form, for
    // example 42 and "42".
    toolBar.setCenterText(getResources().getText(
        (!TextUtils.isEmpty(AccountManager2.getInstance().getUserId()) && AccountManager2.getInstance().getUserId().equals(String.valueOf(userId))) ? R.string.user_my_reply : R.string.user_reply
    ));
    toolBar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolBar.setLeftOnClickListener(new UserReplyBackClickListener(this));
    // Creating the adapter also builds both reply fragments, so userId must already be set.
    ReplyPagerAdapter adapter = new ReplyPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    SlidingTabFooterStrip tabStripView = new SlidingTabFooterStrip(this);
    slidingTabLayout.setTabStrip(tabStripView);
    slidingTabLayout.setTabViewRes(R.layout.base_layout_sliding_tab_text_view_item,  R.id.text1);
    // The tab strip and tab view resource are set before the pager is attached.
    slidingTabLayout.setViewPager(viewPager, false);
  }

  /**
   * For example, strategy "date" and uid 42 give baseUrl + "/replies/user?uid=42&strategy=date";
   * the activity argument is not read.
   */
  static String buildReplyUrl(UserReplyActivity activity, String strategy, long userId) {
    return ApiConfig.baseUrl + "/replies/user?uid=" + userId + "&strategy=" + strategy;

  }

  @Override
  protected CustomViewPager getPager() {
    return viewPager;
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_anim_weekend_slide_from_toright, R.anim.slide_anim_pick_channel_out);
  }

  /**
   * Keeps both tab fragments for the adapter's lifetime and returns the same instance for each
   * position.
   */
  private class ReplyPagerAdapter extends FragmentPagerAdapter {
    private VideoReplyListFragment dateFragment = VideoReplyListFragment
        .newInstance(buildReplyUrl(UserReplyActivity.this, "date", userId));
    private VideoReplyListFragment likeCountFragment = VideoReplyListFragment
        .newInstance(buildReplyUrl(UserReplyActivity.this, "likeCount", userId));

    ReplyPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    /**
     * Position 0 is sorted by date and position 1 by like count.
     */
    @Override public Fragment getItem(int position) {
      if (position == 0) {
        return dateFragment;
      } else if (1 == position) {
        return likeCountFragment;
      } else {
        throw new IllegalArgumentException("position is invalid " + position);
      }
    }

    /**
     * getItem serves only positions 0 and 1, so a titles array with more than two entries would
     * reach its exception.
     */
    @Override public int getCount() {
      return titles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }
}
