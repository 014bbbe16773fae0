package com.brarofen.eyepetizer.mvp.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

/**
 * Fills one standard card view from the model, chosen by the view's id: title, subtitle and
 * description take the model's texts, cover takes its cover image. An empty text hides its view,
 * so a card without a subtitle does not keep an empty line.
 */
public class CommonPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    View view = view();
    int id = view.getId();
    if (id == R.id.cover) {
      if (view instanceof ImageView) {
        bindImage((ImageView) view, model.getCoverImageUrl());
      }
      return;
    }
    CharSequence text;
    if (id == R.id.title) {
      text = model.getTitle();
    } else if (id == R.id.subtitle) {
      text = model.getSubTitle();
    } else if (id == R.id.description) {
      text = model.getDescription();
    } else {
      return;
    }
    if (view instanceof CustomFontTextView) {
      bindText((CustomFontTextView) view, text, null);
    } else if (view instanceof TextView) {
      bindText((TextView) view, text);
    }
  }

  protected void bindText(TextView textView, CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }

  /**
   * The default text is shown when the model has none; with neither, the view is hidden.
   */
  protected void bindText(CustomFontTextView textView, CharSequence text, String defaultText) {
    CharSequence shown = TextUtils.isEmpty(text) ? defaultText : text;
    if (TextUtils.isEmpty(shown)) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText(shown);
    }
  }

  protected void bindImage(ImageView imageView, String url) {
    ImageLoader.loadAnimatedImage(imageView, url, false);
  }
}
