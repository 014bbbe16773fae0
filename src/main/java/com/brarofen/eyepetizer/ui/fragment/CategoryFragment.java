/*
 * Shows video categories in a two-column grid with spacing between items. onCreateView creates the
 * presenter, builds the adapter and layout manager, and then asks the presenter for categories.
 * showCategories puts results into the adapter. Resume and pause are passed on to the presenter.
 * onReload asks for the categories again after the base class has handled the reload, and
 * loadIfEmpty fetches only when the adapter has no items.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.CategoryModel;

import java.util.List;

import unnamed.CategoryAdapter;
import unnamed.CategoryPresenter;
import unnamed.CategoryPresenterImpl;
import unnamed.NetworkErrorView;

public class CategoryFragment extends BaseNetworkErrorFragment {

  @BindView(R.id.list_view_category)
  RecyclerView listViewCategory;

  private CategoryAdapter adapter;

  private CategoryPresenter presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_category, container, false);
    ButterKnife.bind(this, view);
    // The presenter gets this fragment and is created before the adapter. Even so, loadCategories
    // runs only after the adapter exists, so showCategories has somewhere to put data.
    presenter = new CategoryPresenterImpl(this);
    initAdapter();
    initLayoutManager();
    presenter.loadCategories();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.pause();
  }

  public void showCategories(List<CategoryModel> categories) {
    adapter.setData(categories);
  }

  private void initAdapter() {
    adapter = new CategoryAdapter(getActivity());
    listViewCategory.setAdapter(adapter);
  }

  private void initLayoutManager() {
    // Two columns per row, despite the variable name.
    GridLayoutManager linearLayoutManager = new GridLayoutManager(
        getActivity(), 2);
    listViewCategory.setLayoutManager(linearLayoutManager);
    // The item margin is read as a whole number of pixels from a dimension resource and used by
    // the spacing decoration.
    int margin = getResources().getDimensionPixelSize(
        R.dimen.category_list_item_margin);
    listViewCategory.addItemDecoration(new CategoryAdapter.SpacingDecoration(margin));
  }

  private boolean hasData() {
      // A missing adapter counts as having no data, so loadIfEmpty fetches in that case.
      return adapter != null && adapter.getItemCount() > 0;
  }

  public void loadIfEmpty() {
      if (!hasData()) {
          fetchData();
      }
  }

  public void retryLoad() {
    reloadData();
  }

  @Override
  protected NetworkErrorView getNetworkErrorView() {
    // Looked up on each call from getView(), which is null before the view is created or after it
    // is destroyed.
    return (NetworkErrorView)getView().findViewById(R.id.view_network_error);
  }

  @Override
  public void onReload() {
    super.onReload();
    // The presenter is created only in onCreateView, so a reload before that skips the request.
    if (presenter != null) {
      presenter.loadCategories();
    }
  }

  @Override
  public String getPageName() {
    return EyepetizerLogger.PageName.CATEGORY;
  }

}
