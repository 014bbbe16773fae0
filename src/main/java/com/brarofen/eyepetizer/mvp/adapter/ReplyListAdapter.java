package com.brarofen.eyepetizer.mvp.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.data.request.post.DeleteReplyRequest;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Adapter of a reply list. It carries the background image of the page the replies belong to, and
 * an edit mode in which each reply shows a remove button.
 */
public class ReplyListAdapter extends BaseListAdapter<Object, Model> {
  private String backgroundUrl;
  private boolean editMode;

  @SuppressWarnings("unchecked")
  public ReplyListAdapter(DataList dataList) {
    super(dataList);
  }

  public String getBackgroundUrl() {
    return backgroundUrl;
  }

  public void setBackgroundUrl(String backgroundUrl) {
    this.backgroundUrl = backgroundUrl;
  }

  public boolean isEditMode() {
    return editMode;
  }

  /**
   * Switching the mode rebinds every reply, so the remove buttons appear or go.
   */
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  /**
   * Takes the reply out of the list at once and deletes it on the server; a failed delete is shown
   * as a toast. Replies are matched by object, since their id is a string.
   */
  public void remove(ReplyModel reply) {
    getDataList().getItems().remove(reply);
    syncAll();
    new DeleteReplyRequest(Long.parseLong(reply.getModelIdString())).execute(new Response.Listener<ErrorBean>() {
      @Override
      public void onResponse(ErrorBean response) {
        // The row is already gone; a successful delete has nothing left to change.
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        CommonUtils.showToast(error.getMessage());
      }
    });
  }
}
