package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.LightTopicModel;

/**
 * The header of a light topic: its header picture, its brief as the title line and its text below.
 */
public class LightTopicHeaderPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof LightTopicModel)) {
      return;
    }
    LightTopicModel topic = (LightTopicModel) model;
    ImageView cover = (ImageView) view().findViewById(R.id.cover);
    if (cover != null) {
      ImageLoader.loadAnimatedImage(cover, topic.getHeaderImage(), false);
    }
    setText(R.id.title, topic.getBrief());
    setText(R.id.description, topic.getText());
  }

  private void setText(int id, CharSequence text) {
    TextView textView = (TextView) view().findViewById(id);
    if (textView == null) {
      return;
    }
    textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    textView.setText(text);
  }
}
