/*
 * An overlay showing the target time and direction while the user drags horizontally to seek,
 * fading in on each update and out after a timeout. updateSeek turns the drag offset into a
 * clamped position through calculatePosition, formats it and the duration with formatTime, and
 * calls show. Timing runs through SeekHandler: showFor posts a delayed message 3, whose handling
 * fades the view out with hide(true). The visible, fadingOut and animator fields carry state
 * between show, hide and the handler.
 */
package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import internal.SeekFadeListener;
import internal.ViewInflater;

public class MediaSeekContainer extends RelativeLayout {

  /**
   * Drag offset from the previous updateSeek call, used only to choose the direction arrow; it
   * starts at 0.
   */
  private float lastX;

  private TextView timesView;
  private TextView durationView;
  private TextView directionView;

  /**
   * Created at construction, so showFor and hide can post and remove messages as soon as the view
   * exists.
   */
  private Handler handler = new SeekHandler(this);

  private ViewPropertyAnimator animator;
  private boolean visible;
  private boolean fadingOut;

  public static boolean isFadingOut(MediaSeekContainer container) {
    return container.fadingOut;
  }

  public static boolean setFadingOut(MediaSeekContainer container, boolean fadingOut) {
    container.fadingOut = fadingOut;
    return fadingOut;
  }

  public MediaSeekContainer(Context context) {
    this(context, null, 0);
  }

  public MediaSeekContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaSeekContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public static MediaSeekContainer inflate(Context context) {
    return (MediaSeekContainer) ViewInflater.inflate(context,
        R.layout.view_media_seek_container);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    timesView = (TextView) findViewById(R.id.video_player_seek_times);
    durationView = (TextView) findViewById(R.id.video_player_seek_duration);
    directionView = (TextView) findViewById(R.id.video_player_seek_direction);

    setVisibility(GONE);
  }

  public void updateSeek(float x, int duration, int currentPosition) {
    int pos = calculatePosition(x, duration, currentPosition);
    show();
    // An x larger than last time shows ">>"; a smaller or unchanged x shows "<<".
    if (x - lastX > 0) {
      directionView.setText(">>");
    } else {
      directionView.setText("<<");
    }
    durationView.setText("  /  " + formatTime(duration));
    timesView.setText("  " + formatTime(pos));
    lastX = x;
  }

  /**
   * A full screen width of drag moves a third of the duration, added to the current position and
   * clamped to 0..duration. Example: screen 1080, x 360, duration 600000, position 100000 gives
   * 360/3/1080*600000+100000 = 166666; x -4000 with the same values gives a negative sum and
   * returns 0.
   */
  public static int calculatePosition(float x, int duration, int currentPosition) {
    int pos = 0;
    float pointPos =
        (x / 3 / EyepetizerApplication.getInstance().getScreenWidth())
            * duration + currentPosition;
    if (pointPos >= 0 && pointPos <= duration) {
      pos = (int) pointPos;
    } else if (pointPos < 0) {
      pos = 0;
    } else if (pointPos > duration) {
      pos = duration;
    }
    return pos;
  }

  /**
   * Truncates to whole seconds and drops the hour field under one hour: 65000 ms gives "01:05",
   * 3725000 ms gives "1:02:05". A new builder and formatter are made per call, using the default
   * locale.
   */
  private static String formatTime(int timeMs) {
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    int totalSeconds = timeMs / 1000;

    int seconds = totalSeconds % 60;
    int minutes = (totalSeconds / 60) % 60;
    int hours = totalSeconds / 3600;

    formatBuilder.setLength(0);
    if (hours > 0) {
      return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    } else {
      return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
  }

  public void show() {
    showFor(5000);
  }

  private void showFor(int timeout) {
    if (!visible) {
      if (animator != null) {
        fadingOut = true;
        animator.cancel();
      }
      setAlpha(0);
      setVisibility(VISIBLE);
      animate().alpha(1f).setDuration(500).start();
      visible = true;
    }
    // Message 4 is cleared and sent again on every show; message 3, the delayed hide, is cleared
    // before reposting so only the latest timeout counts.
    handler.removeMessages(4);
    handler.sendEmptyMessage(4);
    Message msg = handler.obtainMessage(3);
    // With timeout 0 nothing new is scheduled, and a message 3 already in the queue is left there.
    if (timeout != 0) {
      handler.removeMessages(3);
      handler.sendMessageDelayed(msg, timeout);
    }
  }

  public void hide(boolean fade) {
    try {
      // Pending message 4 is dropped on every hide; a pending message 3 is left queued.
      handler.removeMessages(4);
      if (fade) {
        // The fade path keeps its animator for a later cancel in showFor; the other path sets GONE
        // immediately.
        fadingOut = false;
        animator = animate().alpha(0f)
            .setDuration(500)
            .setListener(new SeekFadeListener(this));
        animator.start();
      } else {
        setVisibility(GONE);
      }
    } catch (IllegalArgumentException e) {
    }
    // Cleared even when the animation setup throws IllegalArgumentException, so the next showFor
    // fades in again.
    visible = false;
  }

  static class SeekHandler extends Handler {
    /**
     * The weak reference lets the view be collected while messages are still queued; messages
     * handled after that are ignored.
     */
    private final WeakReference<MediaSeekContainer> containerRef;

    SeekHandler(MediaSeekContainer mediaSeekContainer) {
      containerRef = new WeakReference<MediaSeekContainer>(mediaSeekContainer);
    }

    @Override public void handleMessage(Message msg) {
      MediaSeekContainer container = containerRef.get();
      if (container == null) {
        return;
      }
      switch (msg.what) {
        case 3:
          container.hide(true);
          break;
        case 4:
          if (container.visible) {
            obtainMessage(4);
          }
          break;
      }
    }
  }
}
