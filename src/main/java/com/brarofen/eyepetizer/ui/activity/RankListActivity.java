/*
 * Shows the ranking tabs in a CommonTabFragment loaded from the rankList endpoint. The starting
 * tab comes from the intent URI's query. The fragment is created and placed once; later intents
 * only move its default tab. getPager exposes the fragment's pager to the base class.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ApiConfig;

public class RankListActivity extends BaseLoggerTabActivity {

  private CommonTabFragment tabFragment;
  /**
   * Persists across intents, so an intent whose URI has neither parameter keeps the previous tab.
   */
  private int tabIndex = 0;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleIntent(getIntent());
  }

  /**
   * A missing intent or data URI finishes the activity, including when it arrives through
   * onNewIntent.
   */
  private void handleIntent(Intent intent) {
    if (intent == null) {
      finish();
      return;
    }
    Uri uri = intent.getData();
    if (uri == null) {
      finish();
      return;
    }
    // "type" sets the tab first ("Weekly" to 0, "Monthly" to 1), then a non-blank "tabIndex"
    // overrides it. For example, "?type=Monthly&tabIndex=0" ends on tab 0. A non-numeric tabIndex
    // throws NumberFormatException from parseInt.
    String index = uri.getQueryParameter("tabIndex");
    String type = uri.getQueryParameter("type");
    if (!TextUtils.isEmpty(type)) {
      if ("Monthly".equals(type)) {
        tabIndex = 1;
      }else if ("Weekly".equals(type)) {
        tabIndex = 0;
      }
    }
    if (index != null) {
      index = index.trim();
    }
    if (!TextUtils.isEmpty(index)) {
      tabIndex = Integer.parseInt(index);
    }

    // Once the fragment exists, only its default index changes, so no second fragment is added.
    if (tabFragment != null) {
      tabFragment.setDefaultIndex(tabIndex);
      return;
    }

    tabFragment = CommonTabFragment.newInstance(ApiConfig.BASE_URL + "/rankList", null);
    tabFragment.setDefaultIndex(tabIndex);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace on android.R.id.content makes the fragment the whole screen content.
    transaction.replace(android.R.id.content, tabFragment, null);
    transaction.commit();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  /**
   * Returns null until the fragment exists and has created its pager.
   */
  @Override protected CustomViewPager getPager() {
    if (tabFragment != null && tabFragment.getViewPager() != null) {
      return (CustomViewPager) tabFragment.getViewPager();
    }
    return null;
  }

  /**
   * Constant page identifier "rank" returned to the base class.
   */
  @Override public String pageUrl() {
    return "rank";
  }
}
