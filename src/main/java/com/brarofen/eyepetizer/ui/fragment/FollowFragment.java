/*
 * Follow feed fragment built on CommonVideoListFragment. It keeps a user-account listener
 * registered between onActivityCreated and onDestroy. When created with arguments while logged
 * out, it adds a clickable header. After a clearing load while logged in, it sends a mark-read
 * request for "follow" and sets the alert count to zero.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ViewUtils;
import com.brarofen.eyepetizer.account.UserAccount;
import com.brarofen.eyepetizer.account.UserListener;
import com.brarofen.eyepetizer.data.request.post.MarkReadRequest;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.nirvana.framework.ui.ViewPresenter;
import com.brarofen.nirvana.framework.ui.recycler.HeaderFooterAdapter;

public class FollowFragment extends CommonVideoListFragment {

  static final String TAG3 = FollowFragment.class.getSimpleName();

  /**
   * Held in a field so the same instance is added in onActivityCreated and removed in onDestroy.
   */
  final UserListener userListener = new FollowUserListener(this);

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    UserAccount.getInstance()
        .addListener(userListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    UserAccount.getInstance()
        .removeListener(userListener);
  }

  /**
   * Stays null unless onCreateView added it.
   */
  FollowHeader header;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The header needs both arguments and a logged-out user. It is added only at view creation,
    // and nothing in this class removes it after a later login.
    if (getArguments() != null && !UserAccount.getInstance()
        .isLogin()) {
      header = new FollowHeader();
      adapter.addHeader(header);
    }
    pullToRefreshView.setRefreshStyle(0);
    return view;
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    // Only a CLEAR load while logged in marks the feed read; other ops and logged-out users leave
    // the alert count unchanged.
    if (op == DataLoadListener.Op.CLEAR && UserAccount.getInstance()
        .isLogin()) {
      MarkReadRequest request = new MarkReadRequest("follow");
      request.send(null, null);
      AlertHelper.getInstance()
          .setAlertCount(0);
    }
  }

  @Override
  protected String getLogTag() {
    return TAG3;
  }


  /**
   * Header whose view is inflated each time the adapter asks for a presenter. headerView holds the
   * latest inflated view, and clicks on it go to a FollowHeaderClickListener built with this
   * header.
   */
  class FollowHeader extends HeaderFooterAdapter.Header {

    View headerView;

    FollowHeader() {
      super(true);
    }

    @Override
    public ViewPresenter createPresenter(ViewGroup parent) {
      headerView = ViewUtils.inflate(parent, 2131558625);
      headerView.setOnClickListener(new FollowHeaderClickListener(this));
      return new ViewPresenter(headerView, null);
    }
  }
}
