/*
 * Generic list screen driven by title, url and page_url. These are read from the launch URI's
 * query or, when it has none, from the intent extras. A URI containing "common/tab" shows a
 * CommonTabFragment and hides the activity toolbar. Otherwise a BaseListFragment loads url through
 * a DataListHelper, and the toolbar is built from title. Subclasses can change the list type,
 * title font and list fragment through the protected hooks. onCreate and onNewIntent run the same
 * parse-then-show sequence, replacing whatever fragment the container holds.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.helper.ToolbarHelper;
import com.brarofen.eyepetizer.ui.fragment.BaseListFragment;
import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class CommonActivity extends BaseActivity {

  protected BaseListFragment listFragment;
  protected String title;
  protected String pageUrl;
  protected String url;
  protected ToolbarHelper toolbarHelper;
  /**
   * This is only ever set to true, so after a tab URI has been handled, later intents to this
   * instance also show tabs.
   */
  private boolean isTabPage = false;

  private void showTabFragment() {
    ToolbarView toolbar;
    toolbar = (ToolbarView) findViewById(2131429452);
    toolbar.setVisibility(View.GONE);
    CommonTabFragment f;
    f = CommonTabFragment.newInstance(url, title);
    FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
    ts.replace(2131428142, f, null);
    ts.commit();
  }

  private void showListFragment() {
    listFragment = createListFragment(url);
    FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
    ts.replace(2131428142, listFragment, null);
    ts.commit();
    listFragment.setUserVisibleHint(true);
    ToolbarView toolbar;
    toolbar = (ToolbarView) findViewById(2131429452);
    setupToolbar(toolbar);
  }

  /**
   * Passes parameters in the URI, so parseIntent reads them from its query.
   */
  public static void start(Context context, String url) {
    Intent intent = new Intent(context, CommonActivity.class);
    intent.setData(Uri.parse(url));
    context.startActivity(intent);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
  }

  /**
   * Passes parameters as extras instead. parseIntent uses them only when the intent has no URI
   * query.
   */
  public static void startWithTitle(Context context, String url, String title, String pageUrl) {
    Intent intent = new Intent(context, CommonActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("url", url);
    bundle.putString("page_url", pageUrl);
    intent.putExtras(bundle);
    context.startActivity(intent);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
  }

  /**
   * An explicit page_url wins. Otherwise, for example, an empty title and url "/v1/x" give
   * "common?title=/v1/x".
   */
  @Override
  public String pageUrl() {
    if (!TextUtils.isEmpty(pageUrl))
      return pageUrl;
    return "common" + "?title=" + (TextUtils.isEmpty(title) ? url : title);
  }

  /**
   * The list type comes from getListType, so a subclass can change the content type without
   * overriding this method.
   */
  protected BaseListFragment createListFragment(String url) {
    VideoListType type = getListType();
    BaseListFragment fragment = new BaseListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(type, url));
    fragment.setArguments(bundle);
    return fragment;
  }

  protected String getTitleTextType() {
    return ToolbarView.CenterTextType.NORMAL.name();
  }

  protected VideoListType getListType() {
    return VideoListType.COMMON;
  }

  /**
   * URI query parameters take priority over extras, and the two sources are never mixed. When a
   * URI is present and title is still empty, title is read from the URI again and falls back to an
   * empty string.
   */
  protected void parseIntent(Intent intent) {
    Uri uri = intent.getData();
    Bundle bundle = intent.getExtras();
    if (uri != null && uri.getQuery() != null) {
      title = uri.getQueryParameter("title");
      url = uri.getQueryParameter("url");
      pageUrl = uri.getQueryParameter("page_url");
    } else if (bundle != null) {
      title = bundle.getString("title");
      url = bundle.getString("url");
      pageUrl = bundle.getString("page_url");
    }
    if (uri != null) {
      String urlString = uri.toString();
      if (uri.toString().contains("common/tab")) {
        isTabPage = true;
      }
      if (TextUtils.isEmpty(urlString)) {
        finish();
        return;
      }
      if (TextUtils.isEmpty(title)) {
        title = Uri.parse(urlString).getQueryParameter("title");
        if (title == null) {
          title = "";
        }
      }
    }
  }

  /**
   * Hands title and font to ToolbarHelper in a bundle. A null toolbar leaves toolbarHelper unset.
   */
  protected void setupToolbar(ToolbarView toolbar) {
    if (toolbar == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("argu_title", title);
    bundle.putString("argu_title_font", getTitleTextType());
    toolbarHelper = new ToolbarHelper();
    toolbarHelper.setup(this, bundle, toolbar, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Parsing runs before choosing a fragment, so isTabPage is already known.
    parseIntent(getIntent());
    setContentView(2131624030);
    if (isTabPage) {
      showTabFragment();
    } else {
      showListFragment();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent runs first so that getIntent hands the new intent to parseIntent.
    setIntent(intent);
    parseIntent(getIntent());
    if (isTabPage) {
      showTabFragment();
    } else {
      showListFragment();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume after creation skips logPageShow while fromCreate is set; every later
    // resume logs the page.
    if (!fromCreate) {
      logPageShow();
    }
    fromCreate = false;
  }
}
