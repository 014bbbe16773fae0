/*
 * Switches the video editor between its two panels when a tab is chosen. The left tab shows the
 * left panel bound to the current edit info, shows the cover image and pauses playback. The right
 * tab shows the right panel, hides the cover and resumes playback.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.editor.manager.TabSwitcher;

class VideoEditorListener implements TabSwitcher.TabListener {

  final VideoEditorFragment fragment;

  VideoEditorListener(VideoEditorFragment videoEditorFragment) {
    fragment = videoEditorFragment;
  }

  @Override
  public void onLeftSelected() {
    VideoEditorFragment.switchPanel(fragment, fragment.leftPanel);
    // Rebound on each left selection, so the panel reflects editInfo as it is now.
    fragment.leftPanel.bind(fragment.editInfo);

    fragment.ivCover.setVisibility(View.VISIBLE);
    // player can be null, and pause or resume is skipped then.
    if (fragment.player != null) {
      fragment.player.pause();
    }
  }

  @Override
  public void onRightSelected() {
    VideoEditorFragment.switchPanel(fragment, fragment.rightPanel);
    fragment.ivCover.setVisibility(View.GONE);
    if (fragment.player != null) {
      fragment.player.resume();
    }
  }
}
