/*
 * Shows the tag square screen. onCreate sets up a toolbar whose back icon finishes the activity
 * and whose search icon logs the click and opens SearchTagActivity, then puts a TagSquareFragment
 * in the container. A new intent replaces that fragment with a fresh one, and finishing plays a
 * slide-down exit.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.fragment.CommunityFragment;
import com.brarofen.eyepetizer.ui.fragment.TagSquareFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * 主题广场
 */
public class SquareTagActivity extends BaseActivity {

  @Override
  public void finish() {
    super.finish();
    // Set right after super.finish, so this transition applies to this activity's close.
    overridePendingTransition(R.anim.activity_no_up_anime, R.anim.activity_bottom_down_anime);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tag_square);
    ButterKnife.bind(this);

    ToolbarView toolbarView = (ToolbarView) findViewById(R.id.toolbar_view);
    toolbarView.setRightType(ToolbarView.RightIconType.SEARCH);
    toolbarView.setCenterText("主题广场");
    toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbarView.setLeftOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        SquareTagActivity.this.finish();
      }
    });
    toolbarView.getRightIcon().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH,
                "搜索",null);
        SearchTagActivity.launch(SquareTagActivity.this);
      }
    });

    getIntent();

    addTagSquareFragment();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When an intent reaches the existing instance, the square is rebuilt with a fresh fragment.
    addTagSquareFragment();
  }

  private void addTagSquareFragment() {
    CommunityFragment communityFragment = TagSquareFragment.newInstance();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.container, communityFragment, null);
    transaction.commit();
    // commit only queues the transaction, so the new fragment is marked user-visible directly.
    communityFragment.setUserVisibleHint(true);
  }
}
