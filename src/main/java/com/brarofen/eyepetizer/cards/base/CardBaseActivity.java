package com.brarofen.eyepetizer.cards.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.ui.activity.BaseActivity;

/**
 * Activity of a card page: it shows the layout s() names, attaches the presenter r() builds to
 * itself and starts it, and detaches it when the page is destroyed.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class CardBaseActivity extends BaseActivity implements CardMVPView {
  protected CardPresenter presenter;
  private boolean destroyed;

  @LayoutRes
  protected abstract int s();

  protected abstract CardPresenter r();

  public abstract String getPageName();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(s());
    presenter = r();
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
