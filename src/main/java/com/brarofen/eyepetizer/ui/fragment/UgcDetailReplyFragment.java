/*
 * Shows the reply list for a UGC picture or video and lets the user open the reply composer. The
 * static factories build a DataListHelper for the comment list and put it, the model and a
 * resource type into the arguments. onViewCreated reads these back before any click can arrive,
 * and jumpToAdd picks the composer call from the resource type. Loaded totals are copied into the
 * model's reply count, and onDestroyView posts that count with the model's position on RxBus.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.NewDetailApiBuilder;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Pair2;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.TypedVideoList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;

public class UgcDetailReplyFragment extends VideoDetailEmbeddedListFragment {
  @BindView(R.id.iv_mask) ImageView mask;
  @BindView(R.id.view_avatar) AccountAvatarView avatar;

  @BindView(R.id.view_stub_network_error) ViewStub viewStubNetworkError;

  private VideoModel videoModel;
  private UgcPictureModel pictureModel;
  private String resourceType;

  /**
   * The comment list is requested for the picture's model id as ugc_picture. The picture model is
   * stored in the arguments so onViewCreated can read it back.
   */
  public static UgcDetailReplyFragment newPictureInstance(UgcPictureModel model) {
    DataListHelper ugcReplyListHelper =
        new DataListHelper(VideoListType.VIDEO_REPLY, NewDetailApiBuilder.buildCommentList(model.getModelId() + "", "ugc_picture", null));
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", ugcReplyListHelper);
    bundle.putSerializable("argu_video_model", model);
    bundle.putString("argu_ugc_resource_type", "ugc_picture");

    UgcDetailReplyFragment fragment = new UgcDetailReplyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public static UgcDetailReplyFragment newVideoInstance(VideoModel videoModel) {
    DataListHelper ugcReplyListHelper =
        new DataListHelper(VideoListType.VIDEO_REPLY, NewDetailApiBuilder.buildCommentList(videoModel.getModelId() + "", "ugc_video", null));
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", ugcReplyListHelper);
    bundle.putSerializable("argu_video_model", videoModel);
    bundle.putString("argu_ugc_resource_type", "ugc_video");

    UgcDetailReplyFragment fragment = new UgcDetailReplyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * type only selects the comment list. The stored resource type is always ugc_video, so
   * onViewCreated reads the model as a VideoModel and then takes the model's own type.
   */
  public static UgcDetailReplyFragment newInstance(VideoModel videoModel, String type) {
    DataListHelper ugcReplyListHelper =
        new DataListHelper(VideoListType.VIDEO_REPLY, NewDetailApiBuilder.buildCommentList(videoModel.getModelId() + "", type, null));
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", ugcReplyListHelper);
    bundle.putSerializable("argu_video_model", videoModel);
    bundle.putString("argu_ugc_resource_type", "ugc_video");

    UgcDetailReplyFragment fragment = new UgcDetailReplyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Becomes false when the model's own type differs from the ugc_video type in the arguments.
   * jumpToAdd then uses the model's type and data.
   */
  private boolean sameResourceType = true;

  @Override protected int getLayoutResId() {
    return R.layout.fragment_ugc_detail_reply;
  }

  @OnClick(R.id.btn_add)
  void jumpToAdd() {
    // Example: arguments say ugc_video but the model's type is ugc_picture. resourceType becomes
    // ugc_picture and sameResourceType becomes false, so the second branch opens the composer with
    // the video model's id, blurred cover and type.
    if (resourceType.equals("ugc_video") && sameResourceType) {
      if (videoModel != null) {
        VideoReplyAddActivity
            .startForVideoWithType(getActivity(), videoModel.getModelId(),
                (videoModel.getCover() != null) ? videoModel.getCover().getBlurred() : "",
                "ugc_video",
                videoModel.getResourceId(), videoModel.getResourceType());
      }
    } else if (resourceType.equals("ugc_picture")) {
      if (!sameResourceType) {
        VideoReplyAddActivity
            .startForVideoWithType(getActivity(), videoModel.getModelId(),
                (videoModel.getCover() != null) ? videoModel.getCover().getBlurred() : "",
                "ugc_picture",
                videoModel.getResourceId(), videoModel.getResourceType());
      } else {
        if (pictureModel != null) {
          VideoReplyAddActivity
              .startForVideoWithType(getActivity(), pictureModel.getModelId(), "",
                  "ugc_picture",
                  pictureModel.getResourceId(), pictureModel.getResourceType());
        }
      }
    } else if (resourceType.equals("video")) {
      if (videoModel != null) {
        VideoReplyAddActivity
            .startForVideoWithType(getActivity(), videoModel.getModelId(),
                (videoModel.getCover() != null) ? videoModel.getCover().getBlurred() : "",
                "video",
                videoModel.getResourceId(), videoModel.getResourceType());
      }
    }
    // The click is logged whatever branch ran, even when no composer opened.
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, "Add", null);
  }

  /**
   * Reports the latest reply count and list position back through an RxEvent with code 112. Both
   * stay -1 when no model has consumption data, and the picture model's values take precedence.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    VideoModel vm = videoModel;
    int replyCount = -1;
    int position = -1;
    if (vm != null && vm.getConsumption() != null) {
      replyCount = vm.getConsumption().getReplyCount();
      position = vm.getPosition();
    }
    if (pictureModel != null && pictureModel.getConsumption() != null) {
      replyCount = pictureModel.getConsumption().getReplyCount();
      position = pictureModel.getPosition();
    }
    RxBus.getInstance().post(new RxEvent(112, new Pair2(position, replyCount)));
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult result) {
    super.onLoadingSuccess(op, result);
    if (dataListHelper != null
        && dataListHelper.getDataList() != null
        && dataListHelper.getDataList() instanceof TypedVideoList) {
      TypedVideoList rList = (TypedVideoList) dataListHelper.getDataList();
      if (rList.getPage(0) != null) {
        // The total of the first loaded page is taken as the reply count. A total of 0 leaves the
        // stored count unchanged.
        int replyCount = rList.getPage(0).getTotal();
        if (replyCount != 0) {
          VideoModel vm = videoModel;
          if (vm != null && vm.getConsumption() != null) {
            vm.getConsumption().setReplyCount(replyCount);
          }
          if (pictureModel != null && pictureModel.getConsumption() != null) {
            pictureModel.getConsumption().setReplyCount(replyCount);
          }
        }
      }
    }
  }

  @Override
  public String pageUrl() {
    // For a picture instance videoModel is null, giving e.g.
    // "reply_list?id=null&reply_type=ugc_picture".
    return "reply_list" + "?id=" + (videoModel == null ? "null" : videoModel.getId()) + "&reply_type=" + resourceType;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    resourceType = bundle.getString("argu_ugc_resource_type");

    // Only ugc_video arguments are read as a VideoModel; any other type is read as a
    // UgcPictureModel.
    if (resourceType.equals("ugc_video")) {
      videoModel = (VideoModel) bundle.getSerializable("argu_video_model");
      String modelResourceType = videoModel.getResourceType();
      if (!resourceType.equals(modelResourceType)) {
        sameResourceType = false;
        resourceType = modelResourceType;
      }
    } else {
      pictureModel = ((UgcPictureModel) bundle.getSerializable("argu_video_model"));
    }

    AccountHelper.loadAvatar(new AccountManager2.LoginCallback() {
      @Override
      public void onSuccess(Object data) {
        // The avatar loads asynchronously and unbind nulls the field, so the view may be gone when
        // the callback arrives.
        if (avatar != null) {
          avatar.setAvatarBitmap((Bitmap) data);
        }
      }

      @Override
      public void onFail(String errMsg) {
        if (avatar != null) {
          BitmapDrawable drawable = (BitmapDrawable) EyepetizerApplication.getInstance().getResources().getDrawable(R.mipmap.account_head_default);
          avatar.setAvatarBitmap(drawable.getBitmap());
        }
      }
    });
  }
}
