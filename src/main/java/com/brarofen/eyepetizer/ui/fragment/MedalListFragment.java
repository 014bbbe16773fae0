/*
 * Shows a user's medals as a video list loaded from the medal endpoint for a given uid. The
 * toolbar title and the tracking page name depend on whether that uid belongs to the logged-in
 * user. newInstance packs the list URL and the uid into the arguments. onCreateView reads the uid,
 * sets the static self-profile flag, then adds a back button and a help link to the toolbar from
 * the parent's view. The list container comes from the error view stub when it is bound, and from
 * the pull layout otherwise.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.UiUtils;

public class MedalListFragment extends VideoListFragment {
  /**
   * The uid is appended directly; for example, uid 123 ends the URL with medals?uid=123.
   */
  static final String medalUrlBase = ApiConfig.BASE_URL + "/medal/tag/medals?uid=";
  /**
   * Static, so all instances share it: the value set by the latest onCreateView decides pageUrl
   * for every instance.
   */
  private static boolean isSelfProfile;

  @BindView(R.id.view_network_error_stub) protected ViewStub networkErrorViewStub;

  public static MedalListFragment newInstance(String uid) {
    MedalListFragment medalListFragment = new MedalListFragment();
    Bundle args = new Bundle();
    // The DataListHelper stored under argu_data_list_helper gives the parent list the list type
    // and the full URL.
    args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, medalUrlBase + uid));
    args.putString("uid", uid);
    medalListFragment.setArguments(args);
    return medalListFragment;
  }

  @Override protected PlaceholderView getListContainerView() {
    // Inflating the stub replaces it in the hierarchy. Without a stub, the pull layout is found in
    // the current view. Either result is cast to PlaceholderView, so it must be one.
    View inflatedView = networkErrorViewStub != null ? networkErrorViewStub.inflate() : getView().findViewById(R.id.pulllayout_id);
    inflatedView.setBackgroundColor(getResources().getColor(R.color.color_F5F5F5));
    return (PlaceholderView) inflatedView;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    String uid = getArguments().getString("uid");
    // An empty or missing uid never counts as the user's own profile.
    if (!TextUtils.isEmpty(uid) && uid.equals(AccountManager2.getInstance().getUserId())) {
      isSelfProfile = true;
    } else {
      isSelfProfile = false;
    }
    // The parent builds the view, and the toolbar is then looked up inside it.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ToolbarView toolbarView = view.findViewById(R.id.toolbar);
    if (isSelfProfile) {
      toolbarView.setCenterText(getString(R.string.my_medal_center));
    } else {
      toolbarView.setCenterText(getString(R.string.others_medal_center));
    }
    toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbarView.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Activity activity = UiUtils.getActivity(v);
        if (activity != null) {
          activity.onBackPressed();
        }
      }
    });
    // The right text opens the growth-system help page in a web view and logs the redirect.
    toolbarView.setRightText("如何获取？");
    toolbarView.setRightAreaOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String url = "https://www.help-center.example/guide/growth-system.html";
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT, SensorsLogConst.ClickAction.REDIRECT, "如何获取", url);
        WebViewActivity.start(getActivity(), "成长体系说明", url);
      }
    });
    toolbarView.setVisibility(View.VISIBLE);
    return view;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.medal_list_fragment;
  }

  @Override
  public String pageUrl() {
    // Tracking page name based on the shared self-profile flag.
    return isSelfProfile ? "medal?title=我的" : "medal?title=他人";
  }
}
