/*
 * Shows the video list for one tag and lets the user start a post under that tag from a create
 * button. newInstance copies the tag id, tag name and date from the URL's query string into the
 * arguments. onActivityCreated reads them back and falls back to fixed defaults when the name or
 * id is empty. Tapping create adds the tag as a brief card to the inherited briefCards list. It
 * then asks PublishHelper to check login and publish, passing a callback that saves a draft.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.util.PublishHelper;

import common.logger.Logger;

public class TagVideoListFragment extends TagDraftFragment {

  private String tagName;
  private String tagId;
  String date;

  /**
   * Example: a URL whose query has tagId=7 and no date stores tag_id "7" and a null date.
   */
  public static TagVideoListFragment newInstance(String webUrl) {
    TagVideoListFragment fragment = new TagVideoListFragment();
    Bundle args = new Bundle();
    DataListHelper dataListHelper = new DataListHelper(VideoListType.COMMON, webUrl);
    args.putParcelable("argu_data_list_helper", dataListHelper);
    Uri url = Uri.parse(webUrl);
    args.putString("date",url.getQueryParameter("date"));
    args.putString("tag_id",url.getQueryParameter("tagId"));
    args.putString("tag_name",url.getQueryParameter("tagName"));
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Returns null until onActivityCreated has read the arguments.
   */
  public String getDate(){
    return date;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = getArguments();
    tagName = args.getString("tag_name");
    tagId = args.getString("tag_id");
    date = args.getString("date");
    // The fixed defaults apply when the query had no tag name or id, or when they were empty.
    if(TextUtils.isEmpty(tagName)){
      tagName = "旅行";
    }
    if(TextUtils.isEmpty(tagId)){
      tagId = "10";
    }
    ImageView createImageView = getView().findViewById(R.id.iv_create);
    createImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          // A tag id that is not a number throws here. Then nothing is added, published or
          // click-logged, and the error is only logged.
          int id = Integer.parseInt(tagId);
          BriefCardModel briefCardModel = new BriefCardModel();
          briefCardModel.setTitle(tagName);
          briefCardModel.setId(id);
          // The card is already in briefCards when checkLoginAndPublish runs, and so whenever its
          // callback fires.
          briefCards.add(briefCardModel);
          PublishHelper.checkLoginAndPublish(
              EyepetizerApplication.getCurrentActivity(),
              () -> TagDraftFragment.triggerSaveDraft(TagVideoListFragment.this));
          // The click is logged after the publish request, with the same brief card attached.
          ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CREATE, "立即参与", null, briefCardModel);
        }catch (Exception e){
          Logger.d("Morgan", e);
        }
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Set before super.onCreateView so the base class builds the view with this list type.
    listType = 1;
    View view = super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_tag_video_list_layout;
  }

  @Override
  protected boolean isFlagEnabled() {
    // Returns false for the flag that the TagDraftFragment base class checks.
    return false;
  }
}
