/*
 * Provides the base for card pages that inflate a layout, bind its views with ButterKnife and pair
 * with a presenter of type P. Android lifecycle callbacks drive the order: onCreate reads
 * arguments, onCreateView inflates and binds, onViewCreated creates the presenter once and
 * attaches it before the onViewInitialized hook, and onDestroy detaches it. When the page turns
 * visible, a page that needs lazy loading reuses onNetworkRecovered to start loading, and the
 * presenter hears every visibility change. Pages also get nav-bar icons whose default click
 * behaviour depends on the nav label.
 */
package com.brarofen.eyepetizercard.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;
import com.brarofen.eyepetizer.ui.fragment.NetworkAwareFragment;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.IconView;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;

public abstract class BaseCardFragment<P extends BasePresenter2> extends NetworkAwareFragment
    implements CardView {

  /**
   * Simple name of the runtime subclass, not of this base class.
   */
  public final String tag = getClass().getSimpleName();

  protected View rootView;

  protected GlobalShareDialogWrapper globalShare;

  protected P presenter;

  protected FragmentActionListener actionListener;

  public boolean needsLazyLoad() {
    return false;
  }

  public boolean supportsRefresh() {
    return false;
  }

  public void onRefresh() {
  }

  /**
   * A back press the host passes to this page; true when the page used it. Pages handle it in
   * supportsRefresh, e.g. by collapsing their top cards first.
   */
  public boolean onBackPressed() {
    // The default just mirrors supportsRefresh(), which returns false here, so the host treats the
    // press as unused unless a subclass overrides one of the two methods.
    return supportsRefresh();
  }

  public void initArguments() {
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initArguments runs only when arguments were supplied, so overrides can read getArguments()
    // without a null check.
    if (getArguments() != null) {
      initArguments();
    }
  }

  protected abstract @LayoutRes int getLayoutId();

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    rootView = inflater.inflate(getLayoutId(), container, false);

    // Fields bound here are ready before onViewCreated, and so before the presenter attaches and
    // onViewInitialized runs.
    ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Pairs with the attach in onViewCreated; the presenter may still be null if no view was ever
    // created.
    if (this.presenter != null) {
      this.presenter.detach();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The presenter lives in a field that survives view recreation, so it is built only once,
    // while attach runs on every new view.
    if (presenter == null) {
      presenter = createPresenter();
    }

    // createPresenter may return null for pages without a presenter.
    if (presenter != null) {
      presenter.attach(this);
    }

    // Runs last, so subclasses see bound views and an attached presenter.
    onViewInitialized();
  }

  protected abstract P createPresenter();

  public void onViewInitialized() {

  }

  @Override public Context context() {
    return getContext();
  }

  @Override public FragmentActivity activity() {
    return getActivity();
  }

  public void setActionListener(FragmentActionListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * The view must already have layout params. Params are reassigned only when the height really
   * differs, which avoids an extra layout pass; the result tells the caller whether anything
   * changed.
   */
  protected boolean setHeightIfChanged(View view, int value) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    boolean hasChanged = false;

    if (lp.height != value) {
      lp.height = value;
      view.setLayoutParams(lp);

      hasChanged = true;
    }

    return hasChanged;
  }

  protected P getPresenter() {
    if (this.presenter == null) {
      createPresenter();
    }
    return this.presenter;
  }

  protected IconView createNavIcon(NavInfo.Nav nav, ViewGroup.MarginLayoutParams params) {
    return createNavIconWithListener(nav, params, null);
  }

  public void dismissShare() {
    if (globalShare != null) {
      globalShare.hide();
    }
  }

  /**
   * A listener passed in by the caller always wins; otherwise the label picks a default. The
   * "back" case sets no default, so with a null listener its icon does nothing on click.
   */
  protected IconView createNavIconWithListener(NavInfo.Nav nav, ViewGroup.MarginLayoutParams params,
      View.OnClickListener listener) {
    IconView iconView = new IconView(getContext());

    iconView.setLayoutParams(params);

    // TextUtils.isEmpty also covers null. Switching on a null String throws NullPointerException,
    // so the label is forced to "", which falls through to the default case.
    if (TextUtils.isEmpty(nav.getLabel())) {
      nav.setLabel("");
    }

    iconView.setTag(nav.getLabel());
    iconView.setKey(nav.getLabel());

    switch (nav.getLabel()) {
      case "notice": {

        if (listener == null) {
          listener = view -> {

            // A pending reply count is cleared first; only when the count is zero and the reply
            // alert is still shown is the message alert hidden.
            if (AlertHelper.getInstance().getAlertCount(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY) > 0) {
              AlertHelper.getInstance().clearAlertCount(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY);
            } else {
              if (AlertHelper.getInstance().isAlertShown(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY)) {
                AlertHelper.getInstance().hideAlert(AlertHelper.ViewType.MAIN_MENU_MESSAGE);
              }
            }

            // Opening the link and tracking sit in separate try blocks, so a failing link still
            // records the click, and missing tracking data (a NullPointerException on
            // tracking.click) is caught without stopping navigation.
            try {
              DeepLinkHandler.openLinkFromApp(nav.getLink());
            } catch (Exception e) {
              e.printStackTrace();
            }

            try {
              Tracking tracking = nav.getTrackingData();
              TrackingManager.getInstance().trackClick(getContext(), tracking.click);
            } catch (Exception e) {
              e.printStackTrace();
            }
          };
        }
        iconView.setIcon(2131755060);
      }
      break;
      case "search": {
        if (listener == null) {
          listener = view -> SearchActivity.start(getActivity());
        }
        iconView.setIcon(2131231630);
      }
      break;
      case "back": {
        iconView.setIcon(2131755027);
      }
      break;
      default:
        if (listener == null) {
          listener = view -> DeepLinkHandler.openLinkFromApp(nav.getLink());
        }
        iconView.setIcon(nav.getIcon());
        break;
    }

    iconView.setOnClickListener(listener);
    return iconView;
  }

  @Override public void onVisibilityChanged(boolean visible) {
    super.onVisibilityChanged(visible);

    // Becoming visible starts the lazy load through the same hook used when the network comes
    // back; hiding never triggers it.
    if (visible && this.needsLazyLoad()) {
      onNetworkRecovered();
    }
    // The presenter gets the visibility change whether or not lazy loading applies.
    if (getPresenter() != null) {
      getPresenter().onFrontChanged(visible);
    }
  }
}
