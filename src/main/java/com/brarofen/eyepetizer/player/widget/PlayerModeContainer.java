package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;

/**
 * The definition switch of the player: a label with the definition playing now and, when tapped, a
 * list of the video's other definitions (high, normal, low). Picking one stores it as the user's
 * preference and replays the video in it. The label hides when the video has one definition only.
 */
public class PlayerModeContainer extends LinearLayout {
  VideoPlayerController controller;
  VideoModel.PlayInfo.Definition currentDefinition;
  View definitionList;
  private TextView definitionIcon;
  private TextView highItem;
  private TextView normalItem;
  private TextView lowItem;

  public PlayerModeContainer(Context context) {
    super(context);
    init(context);
  }

  public PlayerModeContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PlayerModeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.player_mode_container, this, true);
    definitionIcon = findViewById(R.id.tv_play_clarity_select);
    definitionList = findViewById(R.id.definition_list);
    highItem = findViewById(R.id.play_high_mode);
    normalItem = findViewById(R.id.play_normal_mode);
    lowItem = findViewById(R.id.play_low_mode);
    definitionIcon.setOnClickListener(new DefinitionIconClickListener(this));
    highItem.setOnClickListener(new HighDefinitionClickListener(this));
    normalItem.setOnClickListener(new NormalDefinitionClickListener(this));
    lowItem.setOnClickListener(new LowDefinitionClickListener(this));
    definitionList.setVisibility(GONE);
  }

  public void setController(VideoPlayerController controller) {
    this.controller = controller;
    refresh();
  }

  /**
   * Shows the definition of the bound video and offers only the definitions it has.
   */
  public void refresh() {
    VideoModel video = controller == null ? null : controller.getVideo();
    VideoModel.PlayInfo playing = video == null ? null : video.getSuitablePlayInfo();
    if (playing == null || video.getPlayInfo() == null || video.getPlayInfo().size() <= 1) {
      currentDefinition = playing == null ? null : playing.getType();
      setVisibility(GONE);
      hideDefinitionList();
      return;
    }
    setVisibility(VISIBLE);
    currentDefinition = playing.getType();
    definitionIcon.setText(playing.getName());
    bindItem(highItem, video.getHighPlayInfo(), VideoModel.PlayInfo.Definition.HIGH);
    bindItem(normalItem, video.getNormalPlayInfo(), VideoModel.PlayInfo.Definition.NORMAL);
    bindItem(lowItem, video.getLowPlayInfo(), VideoModel.PlayInfo.Definition.LOW);
  }

  private void bindItem(TextView item, VideoModel.PlayInfo info, VideoModel.PlayInfo.Definition type) {
    // A missing entry, or one standing in for another type, is not offered.
    if (info == null || info.getType() != type) {
      item.setVisibility(GONE);
      return;
    }
    item.setVisibility(VISIBLE);
    item.setText(info.getName());
    item.setSelected(type == currentDefinition);
  }

  public void hideDefinitionList() {
    definitionList.setVisibility(GONE);
  }
}
