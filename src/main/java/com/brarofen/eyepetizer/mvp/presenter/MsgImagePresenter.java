package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.MsgImageModel;

/**
 * An image sent in a chat. The image keeps its aspect ratio inside a box of MAX_SIDE_DP on its
 * longer side; an image of unknown size gets the full box.
 */
public class MsgImagePresenter extends MsgChatBasePresenter {
  private static final float MAX_SIDE_DP = 150f;

  @Override
  protected void bind(Model model) {
    super.bind(model);
    if (!(model instanceof MsgImageModel)) {
      return;
    }
    MsgImageModel image = (MsgImageModel) model;
    View content = view().findViewById(R.id.content);
    if (!(content instanceof ImageView)) {
      return;
    }
    int maxSide = (int) ManagerUtils.dpToPxFloat(MAX_SIDE_DP);
    int width = maxSide;
    int height = maxSide;
    if (image.getWidth() > 0 && image.getHeight() > 0) {
      if (image.getWidth() >= image.getHeight()) {
        height = maxSide * image.getHeight() / image.getWidth();
      } else {
        width = maxSide * image.getWidth() / image.getHeight();
      }
    }
    ViewGroup.LayoutParams params = content.getLayoutParams();
    if (params != null) {
      params.width = width;
      params.height = height;
      content.setLayoutParams(params);
    }
    ImageLoader.loadAnimatedImage((ImageView) content, image.getUrl(), false);
  }
}
