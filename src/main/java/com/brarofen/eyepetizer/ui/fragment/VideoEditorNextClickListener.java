/*
 * Next button handler of VideoEditorFragment: an edited video goes through export, while an
 * unchanged one opens MediaInfoEditorActivity with its current thumbnail, file and duration;
 * either way a next click is logged.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;

class VideoEditorNextClickListener implements View.OnClickListener {

  final VideoEditorFragment fragment;

  VideoEditorNextClickListener(VideoEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // ClickableUtil gates repeated taps, and a rejected click neither proceeds nor logs.
    if (!ClickableUtil.checkClickable()) {
      return;
    }
    if (fragment.videoInfo.hasChanged()) {
      VideoEditorFragment.startExport(fragment);
    } else {
      MediaInfoEditorActivity.startVideoEditor(fragment.getActivity(), null,
          "video", fragment.thumbnailInfo, fragment.videoInfo.thumbnailPath, fragment.videoInfo.filePath,
          (int) fragment.videoInfo.realDuration, true);
    }
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.NEXT,
        "下一步", "");
  }

}
