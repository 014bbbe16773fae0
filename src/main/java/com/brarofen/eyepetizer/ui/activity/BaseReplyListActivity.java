/*
 * Full-screen reply list for one piece of content. Subclasses read contentId, coverUrl and title
 * from the intent in parseIntent, and onCreate then fills the header and background and places a
 * ReplyListFragment for that id in the container. Closing the screen slides it out to the bottom.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.ReplyListFragment;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.util.CommonUtils;

public abstract class BaseReplyListActivity extends BaseActivity {

  @BindView(R.id.background) SimpleDraweeView background;
  @BindView(R.id.mask) View mask;
  @BindView(R.id.video_title) TextView videoTitle;
  @BindView(R.id.action_finish) ImageView actionFinish;
  private ReplyListFragment replyFragment;
  protected String contentId;
  protected String coverUrl;
  protected String title;


  /**
   * The exit animation is set after super.finish(), so it applies to every path that finishes this
   * activity, including the early exit in onCreate.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.slide_out_to_bottom);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reply_list);
    ButterKnife.bind(this);
    parseIntent(getIntent());
    // Without a content id no fragment is created, and the early return leaves the header views
    // unfilled.
    if (TextUtils.isEmpty(contentId)) {
        finish();
        return;
    }
    videoTitle.setText(title);
    // With no cover URL the mask turns white instead of an image loading behind it.
    if (TextUtils.isEmpty(coverUrl)) {
      mask.setBackgroundResource(R.color.white);
    } else {
      ImageLoader.loadAnimatedImage(background, coverUrl, false);
    }
    replyFragment = ReplyListFragment.newInstance(contentId);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.container, replyFragment, null);
    transaction.commit();
    actionFinish.setOnClickListener(new BaseReplyCloseClickListener(this));
  }

  @Override protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.black_light),0);
  }

  /**
   * Package-private and abstract, so subclasses must live in this package; it has to set
   * contentId, because an empty one closes the screen.
   */
  abstract void parseIntent(Intent intent);
}
