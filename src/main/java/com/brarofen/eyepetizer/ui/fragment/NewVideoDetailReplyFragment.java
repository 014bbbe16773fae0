/*
 * Shows the comment list for one video, embedded in the video detail screen. parseArguments
 * restores the VideoModel and finishes the activity when none is found. The close and reply-entry
 * clicks log the click and then either go back or open the reply editor for this video. After each
 * successful load, the total from the first page is copied into the model's reply count.
 * onViewCreated also loads the account avatar and falls back to a fixed drawable when loading
 * fails.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.TypedVideoList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class NewVideoDetailReplyFragment extends VideoDetailEmbeddedListFragment {
  @BindView(R.id.avatar) AccountAvatarView avatar;
  @BindView(R.id.network_error_view_stub) protected ViewStub networkErrorViewStub;
  private VideoModel videoModel;
  /**
   * Stays null unless it is assigned from outside this class. The empty-tip handler set in
   * onViewCreated forwards to it only when it is present.
   */
  private View.OnClickListener emptyTipClickListener;

  @Override
  @OnClick(R.id.close) void close() {
    getActivity().onBackPressed();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.CLOSE, null, null);
  }

  @OnClick(R.id.reply_enter) void jumpToAdd() {
    // A missing cover is passed as an empty string, so the add screen always receives a non-null
    // blurred cover value.
    VideoReplyAddActivity.startForVideo(getActivity(), videoModel.getModelId(), videoModel.getCover() == null ? "" : videoModel.getCover().getBlurred(), videoModel.getResourceId(), videoModel.getResourceType());
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, "Add", null);
    DeepLinkHandler.openLink(getActivity(), "");
  }

  @Override protected int getLayoutResId() {
    return 2131624283;
  }

  @Override protected void parseArguments(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // videoModel is read only from the saved state bundle, under argu_video_model. A fresh start
      // with a null bundle leaves it null.
      videoModel = (VideoModel) savedInstanceState.getSerializable("argu_video_model");
    }

    // jumpToAdd and onLoadingSuccess use videoModel without a null check, so when there is no
    // model the host activity is finished instead.
    if (videoModel == null) {
      getActivity().finish();
    }
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult result) {
    super.onLoadingSuccess(op, result);
    // Each link of the chain is checked so the cast and getPage(0) below cannot fail. The total is
    // read only when the list is a TypedVideoList.
    if (dataListHelper != null && dataListHelper.getDataList() != null && dataListHelper.getDataList() instanceof TypedVideoList &&
        dataListHelper.getDataList().getPage(0) != null) {
      int count = (((TypedVideoList) dataListHelper.getDataList())).getPage(0).getTotal();
      // A total of 0 is never written, so an earlier nonzero reply count is kept. For example, a
      // first page reporting 12 sets the count to 12, while one reporting 0 leaves it unchanged.
      if (count != 0 && videoModel.getConsumption() != null) {
        videoModel.getConsumption().setReplyCount(count);
      }
    }
  }

  @Override public String pageUrl() {
    return null;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener is installed once and reads emptyTipClickListener at click time, so a listener
    // assigned later still takes effect.
    emptyTip.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (emptyTipClickListener != null)
          emptyTipClickListener.onClick(v);
      }
    });


    AccountHelper.loadAvatar(new AccountManager2.LoginCallback() {
      @Override public void onFail(String s) {
        // The callback can arrive after the view is unbound, so avatar is checked first. On
        // failure, the fallback bitmap is taken from a fixed drawable.
        if (avatar != null) {
          BitmapDrawable bitmapDrawable = (BitmapDrawable) EyepetizerApplication.getInstance().getResources().getDrawable(2131230807);
          Bitmap bt = bitmapDrawable.getBitmap();
          avatar.setAvatarBitmap(bt);
        }
      }

      @Override public void onSuccess(Object data) {
        if (avatar != null) {
          avatar.setAvatarBitmap((Bitmap) data);
        }
      }
    });
  }
}
