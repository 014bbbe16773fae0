/*
 * Shows a share panel for one tag. start passes the tag id as an extra. onCreate finishes at once
 * when there is no intent or the id is missing or negative. Dismissing the panel goes through
 * onBackPressed, so it closes the same way as the back key.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class TagVideoListShareActivity extends BaseActivity {

  public static void start(Context context, long tagId) {
    Intent intent = new Intent();
    intent.setClass(context, TagVideoListShareActivity.class);
    intent.putExtra("tag_id", tagId);
    context.startActivity(intent);
  }

  @BindView(R.id.share_view)
  ShareView shareView;

  private long tagId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tag_video_list_share);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    // A missing extra reads as -1, so 0 is accepted and any negative id ends the screen.
    tagId = intent.getLongExtra("tag_id", -1L);
    if (tagId < 0) {
      finish();
      return;
    }

    shareView.setShareObject(tagId);

    shareView.setShareViewListener(new ShareView.ShareViewListener() {
      @Override
      public void onShared() {
      }

      @Override
      public void onDismissed() {
        TagVideoListShareActivity.this.onBackPressed();
      }
    });
  }

  @Override
  public String pageUrl() {
    return "tag_video_list";
  }
}
