/*
 * Shows the video results for a search text and, once data has loaded, a label with the result
 * count. The search text comes from the "argu_search_text" argument. On each successful load, the
 * label is filled from the first data page's total and the search text, shortened when long. A
 * loading animation plays at most once before the first data arrives, and pageUrl reports the word
 * that was searched.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;

import outline.common.text.util.StringUtil;

public class SearchResultListFragment extends VideoListFragment {
  private String searchText;
  private boolean loadingShown;
  @BindView(R.id.result_num_tv)
  TextView textView;
  @BindView(R.id.error_progress_bar)
  EyeLoadingView loadingView;

  @Override
  protected CharSequence getEmptyTipText() {
    Resources resources = this.getResources();
    return Html.fromHtml(resources.getString(R.string.empty_result));
  }

  @Override
  protected void hideLoadingView() {
    loadingView.stopLoading();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_search_result_list;
  }

  @Override
  protected void parseArguments(Bundle args) {
    // Assumes args is non-null; a missing key leaves searchText null, and both users below check
    // for that.
    searchText = args.getString("argu_search_text");
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult res) {
    super.onLoadingSuccess(op, res);
    // Nothing is loaded yet, so the count label is left unchanged.
    if (!isDataLoaded()) {
      return;
    }

    textView.setVisibility(View.VISIBLE);
    CommonVideoListModel videoListModel = (CommonVideoListModel) dataAdapter.getDataList().getPage(0);
    // A missing first page counts as 0 results.
    int total = videoListModel != null ? videoListModel.getTotal() : 0;

    if (searchText == null) {
      searchText = "";
    }

    // Text longer than five characters is cut through substringWithEllipsis with a "..." suffix.
    // The field itself is overwritten, so later labels and pageUrl use the shortened text.
    if (searchText.length() > 5) {
      StringBuilder stringBuilder = new StringBuilder();
      searchText = StringUtil.substringWithEllipsis(searchText, 0, 5, stringBuilder, "...");
    }

    Resources resources = this.getResources();
    String result_desc = resources.getString(R.string.result_desc);
    // result_desc is formatted with the text first and the count second.
    textView.setText(String.format(result_desc, searchText, total));
  }

  @Override
  public String pageUrl() {
    StringBuilder pageUrlBuilder = StringUtil.startBuilder("search", "?word=");
    String searchText = this.searchText;
    // A null text is written as the literal word, giving a URL that ends in "?word=null".
    if (searchText == null) searchText = "null";
    pageUrlBuilder.append(searchText);
    return pageUrlBuilder.toString();
  }

  @Override
  protected void showLoadingView() {
    // Starts only before any data is loaded, and only once for each instance.
    if (!loadingShown && !isDataLoaded()) {
      loadingView.startLoading();
      loadingShown = true;
    }
  }
}
