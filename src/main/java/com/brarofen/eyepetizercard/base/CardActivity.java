package com.brarofen.eyepetizercard.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.util.NetworkWatcher;

/**
 * A screen driven by one BasePresenter2. onCreate sets the layout, binds the views, runs initView,
 * then creates and attaches the presenter and loads through refresh(), so initView may read the
 * intent before the presenter is built. When the network comes back after being lost, refresh()
 * reloads.
 */
public abstract class CardActivity<P extends BasePresenter2> extends BaseActivity
    implements CardView, NetworkWatcher.NetworkChangeListener {

  protected P presenter;

  private int networkType;

  /**
   * The layout of the screen; by default the content layout.
   */
  protected int getLayoutId() {
    return getContentLayoutId();
  }

  /**
   * The layout for screens that take it from a shared base; 0 when getLayoutId is given instead.
   */
  protected int getContentLayoutId() {
    return 0;
  }

  protected abstract void initView();

  /**
   * Loads the screen's data; refresh() runs it by default. Nothing by default: a screen that
   * overrides refresh() with its own load needs none.
   */
  protected void initData() {
  }

  /**
   * The screen's presenter; null for screens that load without one.
   */
  protected P createPresenter() {
    return null;
  }

  /**
   * Loads the screen's data: once when the screen is created and again when the network comes
   * back. A screen that prepares its request here (e.g. from the intent) calls super.refresh()
   * afterwards.
   */
  protected void refresh() {
    initData();
  }

  @SuppressWarnings("unchecked")
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int layoutId = getLayoutId();
    if (layoutId != 0) {
      setContentView(layoutId);
      ButterKnife.bind(this);
    }
    initView();
    if (isFinishing()) {
      return;
    }
    presenter = createPresenter();
    if (presenter != null) {
      presenter.attach(this);
    }
    refresh();
    networkType = NetworkUtil.getNetworkType();
    EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);
  }

  @Override public void onNetworkTypeChanged(int type) {
    // Only a change from offline (-1) to a connection reloads.
    if (type != -1 && networkType == -1) {
      refresh();
    }
    networkType = type;
  }

  @Override protected void onResume() {
    super.onResume();
    if (presenter != null) {
      presenter.onResume();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (presenter != null) {
      presenter.onPause();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
    if (presenter != null) {
      presenter.onDestroy();
      presenter.detach();
    }
  }

  @Override public Context context() {
    return this;
  }

  @Override public FragmentActivity activity() {
    return this;
  }
}
