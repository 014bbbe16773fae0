package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.MsgPgcModel;

/**
 * A video shared into a chat: its cover, title and subtitle; a tap runs the message action. The
 * subtitle line is hidden when there is none.
 */
public class MsgPGCPresenter extends MsgChatBasePresenter {

  @Override
  protected void bind(Model model) {
    super.bind(model);
    if (!(model instanceof MsgPgcModel)) {
      return;
    }
    MsgPgcModel shared = (MsgPgcModel) model;
    ImageView cover = (ImageView) view().findViewById(R.id.item_share_chat_img_cover);
    if (cover != null) {
      ImageLoader.loadAnimatedImage(cover, shared.getCoverUrl(), false);
    }
    TextView title = (TextView) view().findViewById(R.id.item_share_chat_txt_title);
    if (title != null) {
      title.setText(shared.getTitle());
    }
    TextView subtitle = (TextView) view().findViewById(R.id.item_share_chat_tv_3);
    if (subtitle != null) {
      if (TextUtils.isEmpty(shared.getSubtitle())) {
        subtitle.setVisibility(View.GONE);
      } else {
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(shared.getSubtitle());
      }
    }
  }
}
