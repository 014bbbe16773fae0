/*
 * Event addressed to the video feed list of one VideoListType and carrying a Video; its only
 * status type is scrolling to the top.
 */
package com.brarofen.eyepetizer.event;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.model.Video;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class VideoFeedListStatusEvent {

  public enum EventType {
    SCROLL_TO_TOP
  }

  private EventType eventType;
  private VideoListType videoType;
  private Video video;

}
