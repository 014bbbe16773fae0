/*
 * Editor callback that acts only on errors: every other hook is a no-op, and the two render hooks
 * return 0.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.aliyun.editor.EditorCallBack;
import com.brarofen.eyepetizer.util.CommonUtils;

class VideoEditorCallback extends EditorCallBack {
  final VideoEditorFragment fragment;

  VideoEditorCallback(final VideoEditorFragment fragment) {
    this.fragment = fragment;
  }

  public void onEnd(int state) {
  }

  public void onPlayProgress(long playTime, long streamTime) {
  }

  public int onTextureRender(int textureId, int width, int height) {
    return 0;
  }

  public int onCustomRender(int textureId, int width, int height) {
    return 0;
  }

  public void onDataReady() {
  }

  public void onError(int errorCode) {
    CommonUtils.showMessage("播放错误，不支持编辑 " + errorCode);
    // Each error shows a message with its code; the three listed codes also finish the host
    // activity.
    switch (errorCode) {
      case -20004002:
        fragment.getActivity().finish();
        break;
      case -20004001:
        fragment.getActivity().finish();
        break;
      case -2000401:
        fragment.getActivity().finish();
        break;
      default:
        break;
    }
    // Runs after the switch, so the editor stops for every error, including those that finished
    // the activity.
    fragment.editor.stop();
  }
}
