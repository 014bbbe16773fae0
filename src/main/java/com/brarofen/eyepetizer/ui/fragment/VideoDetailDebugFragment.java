/*
 * Debug dialog that shows one line of the video's numbers and closes when its root view is tapped.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import generated.outline.text.util.StringConcat;

import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class VideoDetailDebugFragment extends BaseLoggerDialogFragment {

  static final String TAG = "VideoDetailDebugFragment";

  private VideoModel videoModel;

  public VideoDetailDebugFragment() {
    // The style is set in the constructor so that it is in place before the dialog is built.
    setStyle(STYLE_NORMAL, com.brarofen.eyepetizer.R.style.DebugDialog);
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and outside touches do not close the dialog, so the root click listener is the
    // only way to dismiss it in this code.
    setCancelable(false);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(com.brarofen.eyepetizer.R.layout.video_debug_layout, container, false);
    // Without a model or consumption data, the text view keeps whatever text the layout gives it.
    if (videoModel != null && videoModel.getConsumption() != null) {
      TextView tv = (TextView) root.findViewById(R.id.text);
      tv.setText(StringConcat.newBuilder("playcount:")
          .append(videoModel.getConsumption().getReplyCount()).toString());
    }
    root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VideoDetailDebugFragment.this.dismiss();
      }
    });
    return root;
  }
}
