/*
 * Fills a medal card on each bind. It loads the icon, sets or hides each text line through
 * setText, and sets the click listener from the first button's link or clears it. unbind clears
 * the listener again, so a recycled view does not open an old medal's link.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.MedalCardModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import java.util.List;

/**
 * A medal card: the medal's icon, title, subtitle and description. A tap follows the first button
 * the card offers; a card without buttons is not tappable.
 */
public class MedalCardPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof MedalCardModel)) {
      return;
    }
    MedalCardModel medal = (MedalCardModel) model;
    ImageView icon = (ImageView) view().findViewById(R.id.cover);
    if (icon != null) {
      ImageLoader.loadAnimatedImage(icon, medal.getMedalIcon(), false);
    }
    setText(R.id.title, medal.getTitle());
    setText(R.id.subtitle, medal.getSubTitle());
    setText(R.id.description, medal.getDescription());
    List<MedalCardModel.ButtonListBean> buttons = medal.getButtonList();
    // The link is null when the list is null or empty or its first entry is null; later buttons
    // are never read.
    final String actionUrl = buttons == null || buttons.isEmpty() || buttons.get(0) == null
        ? null : buttons.get(0).getActionUrlX();
    if (TextUtils.isEmpty(actionUrl)) {
      // Clearing matters here because the view may still carry a listener from an earlier medal.
      view().setOnClickListener(null);
      return;
    }
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeepLinkHandler.openLink(v.getContext(), actionUrl);
      }
    });
  }

  private void setText(int id, CharSequence text) {
    TextView textView = (TextView) view().findViewById(id);
    if (textView == null) {
      return;
    }
    // Null and empty text both hide the line; the next bind with text makes it visible again.
    if (TextUtils.isEmpty(text)) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }

  @Override
  public void unbind() {
    view().setOnClickListener(null);
    super.unbind();
  }
}
