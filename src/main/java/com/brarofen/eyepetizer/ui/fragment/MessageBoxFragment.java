/*
 * Shows the message-box list as a VideoListFragment page, with a back-button toolbar and a
 * placeholder for network errors. newInstance stores a DataListHelper of type MESSAGE_BOX,
 * pointing at the messages endpoint, in the arguments under "argu_data_list_helper". Each
 * successful CLEAR load also sends a MessageRequest, but only while the account manager reports a
 * logged-in user.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.data.request.post.MessageRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.UiUtils;

public class MessageBoxFragment extends VideoListFragment {
  /**
   * Endpoint for this list, built from the shared API base URL.
   */
  static final String MESSAGES_URL = ApiConfig.BASE_URL + "/messages";
  @BindView(R.id.network_error_view_stub)
  protected ViewStub networkErrorViewStub;

  /**
   * Factory to use instead of the constructor, so the list type and URL always travel in the
   * arguments bundle.
   */
  public static MessageBoxFragment newInstance() {
    MessageBoxFragment messageBoxFragment = new MessageBoxFragment();
    Bundle args = new Bundle();
    args.putParcelable("argu_data_list_helper",
        new DataListHelper(VideoListType.MESSAGE_BOX, MESSAGES_URL));
    messageBoxFragment.setArguments(args);
    return messageBoxFragment;
  }

  @Override
  protected PlaceholderView createPlaceholderView() {
    // A ViewStub can only be inflated once; when the stub field is null, the view with id
    // layout_view inside the fragment's root is used instead.
    View view;
    if (networkErrorViewStub != null) {
      view = networkErrorViewStub.inflate();
    } else {
      view = getView().findViewById(R.id.layout_view);
    }
    // Applied to whichever view was chosen; the cast below requires that view to implement
    // PlaceholderView.
    view.setBackgroundColor(getResources().getColor(R.color.background_main_light));
    return (PlaceholderView) view;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_message_box;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, viewGroup, savedInstanceState);
    // The layout returned by getLayoutResId must contain a ToolbarView with id toolbar, or this
    // cast or the calls below fail.
    ToolbarView toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
    toolbar.setCenterText(getString(R.string.message_box));
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The activity is resolved from the clicked view and may be null, hence the check before
        // going back.
        Activity activity = UiUtils.getActivity(v);
        if(activity != null){
          activity.onBackPressed();
        }
      }
    });
    return view;
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult data) {
    super.onLoadingSuccess(op, data);
    // Only the CLEAR operation sends the request, so other load operations never repeat it.
    if (op == DataLoadListener.Op.CLEAR) {
      if(AccountManager2.getInstance().isLoggedIn()) {
        // No response is handled here; both send arguments are null.
        new MessageRequest("message").send(null, null);
      }
    }
  }
}
