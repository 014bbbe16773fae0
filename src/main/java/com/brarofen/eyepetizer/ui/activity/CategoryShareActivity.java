/*
 * Share screen for one category. start() packs the category id, a position and the category info
 * into the intent, and onCreate checks the id, then configures the share view with these values
 * and two fixed rows of share items. Dismissing the share view or tapping the surrounding
 * container closes the screen, and transitions are switched off both on opening and on finishing.
 * pageUrl() includes the category id, so BaseActivity logs this screen under that id.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.mvp.model.CategoryVideoListModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.view.share.CategoryShareView;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;
import com.brarofen.eyepetizer.util.CommonUtils;

import shared.util.text.format.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryShareActivity extends BaseActivity {

  static final String TAG = CategoryShareActivity.class.getSimpleName();
  @BindView(R.id.container) FrameLayout frameLayout;
  @BindView(com.brarofen.eyepetizer.R.id.share_view) ShareViewNew shareView;
  private long categoryId;

  /**
   * The context must be an Activity, because it is cast to set the transition; any other context
   * throws ClassCastException after startActivity has already been called.
   */
  public static void start(Context context, long catregoryId, int pos, CategoryVideoListModel.CategoryInfo categoryInfo) {
    Intent intent = new Intent();
    intent.setClass(context, CategoryShareActivity.class);
    intent.putExtra("category_id", catregoryId);
    intent.putExtra("pos", pos);
    intent.putExtra("tag_info", categoryInfo);
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(0, 0);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.brarofen.eyepetizer.R.layout.activity_category_share);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    // A missing id defaults to -1, which the check below turns into an immediate finish; pos
    // defaults to 0.
    categoryId = intent.getLongExtra("category_id", -1);
    int pos = intent.getIntExtra("pos", 0);
    CategoryVideoListModel.CategoryInfo info = (CategoryVideoListModel.CategoryInfo) intent.getSerializableExtra("tag_info");
    Log.i(TAG, StringUtil.newBuilder("category id: ").append(categoryId).toString());
    if (categoryId < 0) {
      finish();
      return;
    }
    ((CategoryShareView) shareView).setPos(pos);
    shareView.setShareObject(categoryId);
    shareView.setShareViewListener(new ShareViewNew.ShareStateListener() {
      @Override public void onDismissed() {
        // Dismissal goes through BaseActivity.onBackPressed, so a share screen that is the task
        // root opens the main page before finishing.
        onBackPressed();
      }

      @Override public void onShared() {

      }
    });

    // The share items form two rows, this list first, each passed as string codes in the order
    // they are added.
    List<String> g1 = new ArrayList<>();
    ShareModel.ShareDetail.SharePlatform weixinChat = ShareModel.ShareDetail.SharePlatform.WEIXIN_CHAT;
    g1.add("0");
    ShareModel.ShareDetail.SharePlatform weixinMoments = ShareModel.ShareDetail.SharePlatform.WEIXIN_MOMENTS;
    g1.add("1");
    ShareModel.ShareDetail.SharePlatform qq = ShareModel.ShareDetail.SharePlatform.QQ;
    g1.add("2");
    ShareModel.ShareDetail.SharePlatform chat = ShareModel.ShareDetail.SharePlatform.CHAT;
    g1.add("5");
    ShareModel.ShareDetail.SharePlatform poster = ShareModel.ShareDetail.SharePlatform.POSTER;
    g1.add("4");

    List<List<String>> shareItems = new ArrayList<>();
    List<String> g2 = new ArrayList<>();
    ShareModel.ShareDetail.SharePlatform weibo = ShareModel.ShareDetail.SharePlatform.WEIBO;
    g2.add("6");
    ShareModel.ShareDetail.SharePlatform qqZone = ShareModel.ShareDetail.SharePlatform.QQZONE;
    g2.add("3");
    shareItems.add(g1);
    shareItems.add(g2);
    shareView.setShareItems(shareItems, false);

    ((CategoryShareView)shareView).setTagInfo(info);
    frameLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * For example, category id 42 gives "category_share?id=42"; because the URL is never null,
   * BaseActivity logs the page show, start and end for this screen.
   */
  @Override public String pageUrl() {
    return StringUtil.newBuilder("category_share?id=").append(categoryId).toString();
  }

  /**
   * Replaces the base status bar with black_light and does not apply the dark-mode setting.
   */
  @Override protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(com.brarofen.eyepetizer.R.color.black_light), 0);
  }
}
