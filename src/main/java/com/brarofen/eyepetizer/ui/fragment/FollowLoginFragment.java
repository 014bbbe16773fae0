/*
 * Follow feed that shows a tappable login header above the list while no one is logged in. An
 * account listener, registered in onActivityCreated and removed in onDestroy, resets and reloads
 * the list on account events. It adds a header again after a logout and clears the headers after a
 * login. After a CLEAR load while logged in, the fragment sends a "follow" message request and
 * resets the reply count to zero.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountListenerAdapter;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.data.request.post.MessageRequest;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.HeaderAdapter;

public class FollowLoginFragment extends VideoListFragment {

  private LoginHeader loginHeader;

  final AccountListener accountListener = new AccountListenerAdapter() {
    @Override
    public void onAccountChanged(boolean isSuccess) {
      // Account events can arrive after the screen is gone, so a missing, finishing or destroyed
      // activity ends the handler.
      if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
        return;
      }
      // A null data list means there is nothing to reload, so the event is ignored.
      if (getDataList() == null) {
        return;
      }
      resetDataList();
      refreshData();
      // The check reads the current login state rather than isSuccess; when logged out, a new
      // login header is added.
      if (!AccountManager2.getInstance().isLoggedIn()) {
        loginHeader = new LoginHeader();
        ((NewVideoListAdapter) adapter).addHeader(loginHeader);
      }
    }

    @Override
    public void onLoginSuccess(AccountBean accountBean) {
      if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
        return;
      }
      if (getDataList() == null) {
        return;
      }
      resetDataList();
      refreshData();
      // Clears the adapter's headers so the login prompt goes away after a successful login.
      if (null != adapter) {
        ((NewVideoListAdapter) adapter).clearHeaders();
      }

    }
  };

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AccountManager2.getInstance().addAccountListener(accountListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The header is added only when arguments exist and no account is logged in, so a fragment
    // without arguments starts without it.
    if (getArguments() != null && !(AccountManager2.getInstance().isLoggedIn())) {
      LoginHeader header = new LoginHeader();
      loginHeader = header;
      ((NewVideoListAdapter) adapter).addHeader(header);
    }

    pullToRefreshView.setRefreshStyle(0);

    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AccountManager2.getInstance().removeAccountListener(accountListener);
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    // Only a CLEAR result while logged in sends the request, and the request is sent with null for
    // both arguments.
    if (op == DataLoadListener.Op.CLEAR && AccountManager2.getInstance().isLoggedIn()) {
      MessageRequest request = new MessageRequest("follow");
      request.send(null, null);
      AlertHelper.getInstance().setReplyNum(0);
    }
  }

  private class LoginHeader extends HeaderAdapter.Header {

    View headerView;

    LoginHeader() {
      super(true);
    }

    /**
     * Inflates the not-logged-in layout and makes the whole header open the login dialog; the
     * presenter wraps that view with null as its second argument.
     */
    @Override public GroupPresenter createPresenter(ViewGroup viewGroup) {
      headerView = ManagerUtils.inflateViewInGroup(viewGroup, R.layout.fragment_follow_not_login);
      headerView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Taps after the fragment is detached are ignored, because the login dialog needs an
          // activity.
          if (getActivity() != null) {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.OPEN,
                "点击登陆后可关注主题和作者", null);
            AccountHelper.showLoginDialog(getActivity(), -1);
          }
        }
      });
      return new GroupPresenter(headerView, null);
    }
  }
}
