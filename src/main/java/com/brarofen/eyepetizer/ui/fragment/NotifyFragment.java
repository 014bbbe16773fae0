/*
 * Shows the logged-in user's message list, or a login prompt when no one is logged in. newInstance
 * attaches the shared message DataListHelper only for a logged-in user, and onViewCreated picks
 * whether the list container or the account view is visible. An account listener is registered in
 * onActivityCreated and removed in onDestroy. On login it switches to the list and starts loading;
 * on an account change it goes back to the prompt. A successful CLEAR load sends a message
 * request, and the progress view is stopped after both successful and failed loads.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountListenerAdapter;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.data.request.post.MessageRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

public class NotifyFragment extends VideoListFragment {

  /**
   * One helper instance is shared by every NotifyFragment in the process, whether it arrives
   * through arguments or through setDataListHelper on login.
   */
  static final String messageUrl = ApiConfig.BASE_URL + "/discovery/myMessage";
  static final DataListHelper MESSAGE_LIST_HELPER = new DataListHelper(VideoListType.COMMON, messageUrl);

  @BindView(com.brarofen.base.R.id.container) View mContainer;
  @BindView(R.id.account_view) View mAccountView;
  @BindView(R.id.show_progress) EyeLoadingView mProgress;

  public static NotifyFragment newInstance() {
    NotifyFragment fragment = new NotifyFragment();
    AccountManager2 manager2 = AccountManager2.getInstance();
    // When logged out, no arguments are set, so the fragment starts without a data list helper
    // until onLoginSuccess supplies one.
    if (manager2.isLoggedIn()) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("argu_data_list_helper", MESSAGE_LIST_HELPER);
      fragment.setArguments(bundle);
    }

    return fragment;
  }

  @Override protected int getLayoutResId() {
    return 2131624242;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registering here and removing in onDestroy ties the listener to the fragment's lifetime.
    AccountManager2.getInstance().addAccountListener(accountListener);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AccountManager2.getInstance().removeAccountListener(accountListener);
  }

  @Override public void onLoadingError(Exception ex) {
    super.onLoadingError(ex);
    mProgress.stopLoading();
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    mProgress.stopLoading();
    // Only a CLEAR result sends the request; loads with any other op do not.
    if (op == DataLoadListener.Op.CLEAR)
      new MessageRequest("replyMessage").execute(null, null);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ToolbarView toolbar = view.findViewById(R.id.toolbar);
    toolbar.setRightType(ToolbarView.RightIconType.SEARCH);
    toolbar.setRightAreaOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH,
                "search", null);
        SearchActivity.start(getActivity());
      }
    });

    toolbar.setCenterTextWithType(getString(2131952931), ToolbarView.CenterTextType.APP_NAME);

    AccountManager2 manager2 = AccountManager2.getInstance();
    // The login state at view creation decides the first layout. Logged in shows the container and
    // starts the spinner for the load; logged out shows the account view and stops the spinner.
    if (manager2.isLoggedIn()) {
      mContainer.setVisibility(View.VISIBLE);
      mAccountView.setVisibility(View.GONE);
      mProgress.startLoading();
    } else {
      mContainer.setVisibility(View.GONE);
      mAccountView.setVisibility(View.VISIBLE);
      mProgress.stopLoading();

    }
  }

  final AccountListener accountListener = new
      AccountListenerAdapter() {

        @Override
        public void onLoginSuccess(AccountBean bean) {
          // The callback can arrive while the activity is finishing or already destroyed, and in
          // that case the view updates are skipped.
          if (getActivity() != null && !getActivity().isFinishing()
                  && !getActivity().isDestroyed()) {
            mContainer.setVisibility(View.VISIBLE);
            mAccountView.setVisibility(View.GONE);
            // The shared helper is set only if none came from the arguments. The list is then set
            // up and refreshed, so messages load without recreating the fragment.
            if (getDataListHelper() == null)
              setDataListHelper(MESSAGE_LIST_HELPER);
            mProgress.startLoading();
            setupList();
            refreshData();
          }

        }

        @Override
        public void onAccountChanged(boolean isForced) {
          if (getActivity() != null && !getActivity().isFinishing()
                  && !getActivity().isDestroyed()) {
            // An account change only swaps back to the login view; the list data is not cleared
            // here.
            mContainer.setVisibility(View.GONE);
            mAccountView.setVisibility(View.VISIBLE);
          }
        }


      };
}
