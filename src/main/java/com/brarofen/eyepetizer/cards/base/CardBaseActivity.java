package com.brarofen.eyepetizer.cards.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.ui.activity.BaseActivity;

/**
 * Activity of a card page: it shows the layout getLayoutId() names, attaches the presenter
 * createPresenter() builds to itself and starts it, and detaches it when the page is destroyed.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class CardBaseActivity extends BaseActivity implements CardMVPView {
  protected CardPresenter presenter;
  private boolean destroyed;

  @LayoutRes
  protected abstract int getLayoutId();

  protected abstract CardPresenter createPresenter();

  public abstract String getPageName();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    presenter = createPresenter();
    presenter.attach(this);
    presenter.start();
  }

  @Override
  protected void onDestroy() {
    destroyed = true;
    if (presenter != null) {
      presenter.detach();
    }
    super.onDestroy();
  }

  @Override
  public Context context() {
    return destroyed ? null : this;
  }
}
