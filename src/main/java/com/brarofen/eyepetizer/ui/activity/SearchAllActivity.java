/*
 * Lists all users, authors or themes matching a search. It is opened through an Intent whose data
 * string carries a type marker and query parameters. onCreate picks a toolbar title from the
 * marker, appends everything after the first ampersand to a fixed endpoint, and hands the
 * resulting URL to a SearchAllFragment in the content frame.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.SearchAllFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

import shared.outline.util.common.StringUtil;

public class SearchAllActivity
    extends BaseActivity
{
  /**
   * Built once per instance from ApiConfig.baseUrl and ending in "?", so the appended parameters
   * form the query string.
   */
  private String searchAllUrl = StringUtil.concat(new StringBuilder(), ApiConfig.baseUrl, "/search/showAllUserOrAuthor?");
  private String title;
  @BindView(R.id.toolbar)
  ToolbarView toolbar;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_all);
    ButterKnife.bind(this);
    if (getIntent() == null)
    {
      finish();
      return;
    }
    String str = getIntent().getData().toString();
    // The markers are checked in the order PGC, NORMAL, TAG, and the first one found picks the
    // title. With none, the title is empty and the toolbar is left as it is.
    if (str.contains("PGC")) {
      title = "全部搜索的作者";
    } else if (str.contains("NORMAL")) {
      title = "全部搜索的用户";
    } else if (str.contains("TAG")) {
      title = "全部搜索的主题";
    } else {
      title = "";
    }
    if (!TextUtils.isEmpty(title))
    {
      String centerText = title;
      toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
      toolbar.setLeftOnClickListener(new SearchAllBackClickListener(this));
      toolbar.setCenterText(centerText);
    }
    int i = str.indexOf("&");
    // With no ampersand, or one only at index 0, no fragment is added and the content frame stays
    // empty.
    if (i > 0)
    {
      // Searching from i finds the same ampersand, so j is i + 1. For "x?t=PGC&q=cat", i is 7, j
      // is 8 and the appended query is "q=cat".
      int j = str.indexOf("&", i) + 1;
      if (j > 0)
      {
        String query = str.substring(j, str.length());
        searchAllUrl = StringUtil.concat(new StringBuilder(), searchAllUrl, query);
        Fragment fragment = new SearchAllFragment();
        Bundle arguments = new Bundle();
        // The fragment takes its list source from this DataListHelper under the
        // "argu_data_list_helper" key.
        arguments.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, searchAllUrl));
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame_layout, fragment, null);
        transaction.commit();
      }
    }
  }
}
