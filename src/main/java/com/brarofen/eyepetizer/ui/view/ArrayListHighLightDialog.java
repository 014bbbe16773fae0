package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;

import com.brarofen.eyepetizer.player.VideoPlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * Play speed menu: one row per speed, the player's current speed highlighted. Picking a row sets
 * that speed on the player and closes the menu.
 */
public class ArrayListHighLightDialog extends ArrayListDialog {

  private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

  public ArrayListHighLightDialog(Activity activity, final VideoPlayerController player) {
    super(activity);
    backdrop.setOnClickListener(new ArrayListHighLightDismissClick(this));
    negativeButton.setOnClickListener(new ArrayListHighLightCancelClick(this));
    positiveButton.setOnClickListener(new ArrayListHighLightConfirmClick(this));

    List<String> labels = new ArrayList<>();
    int current = -1;
    for (int i = 0; i < SPEEDS.length; i++) {
      labels.add(SPEEDS[i] + "X");
      if (SPEEDS[i] == player.getSpeed()) {
        current = i;
      }
    }
    setCheckedPositions(new int[] {current});
    setItems(labels, (parent, view, position, id) -> {
      player.setSpeed(SPEEDS[position]);
      dismissDialog();
    });
  }

  /**
   * The line under the title.
   */
  public void setTipText(CharSequence tip) {
    setMessage(tip);
  }
}
