package com.brarofen.eyepetizer.ui.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.PosterPGCModel;
import com.brarofen.eyepetizer.mvp.model.PosterTopicCommentModel;
import com.brarofen.eyepetizer.mvp.model.PosterTopicModel;
import com.brarofen.eyepetizer.mvp.model.PosterTravelModel;
import com.brarofen.eyepetizer.mvp.model.PosterUGCModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageLoadCallback;

/**
 * Builds the content of a share poster from its PosterModel into a poster layout: the header
 * picture, the name and description, the lines of the model's own kind, and the QR code picture
 * the server made for the share link. The poster is ready for its snapshot once the header picture
 * has loaded (at once when it has none); then onReady, when given, runs on the main thread.
 */
class PosterBinder {

  private final ViewGroup poster;
  private final Runnable onReady;

  PosterBinder(ViewGroup poster, Runnable onReady) {
    this.poster = poster;
    this.onReady = onReady;
  }

  void bind(PosterModel model) {
    LinearLayout content = new LinearLayout(poster.getContext());
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundColor(Color.WHITE);
    poster.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    if (model == null) {
      postReady();
      return;
    }

    ImageView header = new ImageView(poster.getContext());
    header.setScaleType(ImageView.ScaleType.CENTER_CROP);
    header.setAdjustViewBounds(true);
    // The header keeps its room while the picture loads, so a snapshot taken before then still
    // has a size.
    header.setMinimumHeight(CommonUtils.dpToPx(200));
    content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    addText(content, model.getName(), 18, true);
    if (model instanceof PosterTopicCommentModel) {
      PosterTopicCommentModel comment = (PosterTopicCommentModel) model;
      addText(content, comment.getNickname(), 14, true);
      addText(content, comment.getCommentContent(), 15, false);
      addText(content, comment.getJoinCount() + " 人参与 · " + comment.getViewCount() + " 次浏览", 12, false);
    } else if (model instanceof PosterTopicModel) {
      PosterTopicModel topic = (PosterTopicModel) model;
      addText(content, topic.getJoinCount() + " 人参与 · " + topic.getViewCount() + " 次浏览", 12, false);
    } else if (model instanceof PosterPGCModel) {
      PosterPGCModel pgc = (PosterPGCModel) model;
      addText(content, pgc.getVideoTitle(), 16, true);
      addText(content, pgc.getTagAndDuration(), 12, false);
    } else if (model instanceof PosterUGCModel) {
      String tagName = ((PosterUGCModel) model).getTagName();
      addText(content, TextUtils.isEmpty(tagName) ? null : "#" + tagName, 13, false);
    } else if (model instanceof PosterTravelModel) {
      PosterTravelModel travel = (PosterTravelModel) model;
      addText(content, travel.getTitle(), 16, true);
      addText(content, travel.getTravelState(), 14, false);
      addText(content, travel.getTravelReson(), 14, false);
      addText(content, travel.getDate(), 12, false);
    }
    addText(content, model.getDescription(), 14, false);

    if (!TextUtils.isEmpty(model.getQrcodeLink())) {
      ImageView qrCode = new ImageView(poster.getContext());
      int size = CommonUtils.dpToPx(72);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      params.gravity = Gravity.END;
      int margin = CommonUtils.dpToPx(16);
      params.setMargins(margin, margin, margin, margin);
      content.addView(qrCode, params);
      loadInto(qrCode, model.getQrcodeLink(), null);
    }

    if (TextUtils.isEmpty(model.getHeaderImage())) {
      header.setVisibility(ImageView.GONE);
      postReady();
    } else {
      loadInto(header, model.getHeaderImage(), onReady);
    }
  }

  private void postReady() {
    if (onReady != null) {
      poster.post(onReady);
    }
  }

  private void addText(LinearLayout content, CharSequence text, int sizeSp, boolean bold) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    TextView textView = new TextView(poster.getContext());
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    textView.setTextColor(bold ? Color.BLACK : Color.DKGRAY);
    if (bold) {
      textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
    int padding = CommonUtils.dpToPx(16);
    textView.setPadding(padding, CommonUtils.dpToPx(8), padding, 0);
    content.addView(textView);
  }

  /**
   * A failed load leaves the view empty; onLoaded (may be null) runs only on success.
   */
  private static void loadInto(final ImageView view, String url, final Runnable onLoaded) {
    CommonUtils.prefetchDecodedImage(url, true, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String key, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        if (onLoaded != null) {
          onLoaded.run();
        }
      }

      @Override
      public void onLoadFail(String key, Throwable throwable) {
      }
    });
  }
}
