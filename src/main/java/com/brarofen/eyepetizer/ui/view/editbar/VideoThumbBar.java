/*
 * Draws on one canvas ten frame thumbnails across the width between two handle-wide margins, dark
 * masks outside the kept range, the two white handles and an optional progress line. loadVideo
 * must come first: it sets duration, begin and end and starts a thread that fills the frames and
 * asks for redraws; until duration is positive, touches are refused. Times map to x through
 * timeToX and back through xToTime. A drag calls the listener in the order pause, seekTo on each
 * move, then onTimelineEdited and start; release stops the animator and frees the extractor.
 */
package com.brarofen.eyepetizer.ui.view.editbar;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Trimming bar of the video crop page: a strip of the video's frames with two handles that mark
 * the kept range (begin and end, in milliseconds), and a line that runs through the range while
 * the preview plays. The range is at most the account's upload limit (getUploadVideoDuration minutes) long.
 * Dragging a handle pauses the preview, seeks it to the handle, and restarts it on release.
 */
public class VideoThumbBar extends View {

  /**
   * Callbacks into the preview player; seekTo receives a time in milliseconds.
   */
  public interface OnThumbChangeListener {
    void seekTo(int progress);

    void pause();

    void onTimelineEdited();

    void start();
  }

  /**
   * Number of cells in the strip; the loader splits the duration and onDraw splits the width by
   * it.
   */
  private static final int FRAME_COUNT = 10;
  /**
   * Smallest range a drag leaves between the handles, in milliseconds.
   */
  private static final int MIN_RANGE_MS = 1000;

  private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Paint maskPaint = new Paint();
  private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int handleWidth = CommonUtils.dpToPx(12);
  /**
   * Written by the loader thread and read by onDraw; a null cell is left empty.
   */
  private final Bitmap[] frames = new Bitmap[FRAME_COUNT];
  private final Rect src = new Rect();
  private final RectF dst = new RectF();

  private VideoFrameExtractor extractor;
  /**
   * Volatile because the loader thread checks it between frames to stop early.
   */
  private volatile boolean released;
  private OnThumbChangeListener listener;
  private int duration;
  private int beginTime;
  private int endTime;
  /**
   * -1 hides the progress line.
   */
  private int progressTime = -1;
  private ValueAnimator progressAnimator;
  private boolean draggingBegin;
  private boolean draggingEnd;

  public VideoThumbBar(Context context) {
    super(context);
    init();
  }

  public VideoThumbBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VideoThumbBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    maskPaint.setColor(0x99000000);
    handlePaint.setColor(Color.WHITE);
    progressPaint.setColor(Color.WHITE);
    progressPaint.setStrokeWidth(CommonUtils.dpToPx(2));
  }

  public void setVideoControl(OnThumbChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Reads the video's length and starts taking the strip's frames in the background. Throws when
   * the file cannot be read as a video.
   */
  public void loadVideo(String path) {
    extractor = new VideoFrameExtractor(path);
    duration = (int) extractor.getDuration();
    beginTime = 0;
    // The upload limit in minutes becomes milliseconds, e.g. 5 gives 300000, so a 10-minute video
    // starts with endTime 300000; a limit of 0 or less keeps the whole video.
    int maxRange = AccountManager2.getInstance().getUploadVideoDuration() * 60 * 1000;
    endTime = maxRange > 0 ? Math.min(duration, maxRange) : duration;
    // The thread keeps this local reference, so release setting extractor to null does not reach
    // it; a call on the released retriever throws and is caught below.
    final VideoFrameExtractor source = extractor;
    Thread frameLoader = new Thread(() -> {
      try {
        for (int i = 0; i < FRAME_COUNT && !released; i++) {
          // Frame i is taken at i tenths of the duration, e.g. 20000 ms gives 0, 2000 … 18000; the
          // long cast keeps duration times i from overflowing int.
          frames[i] = source.getFrameAt((long) duration * i / FRAME_COUNT);
          // postInvalidate because this runs off the UI thread.
          postInvalidate();
        }
      } catch (RuntimeException e) {
        // The extractor was released while a frame was being taken; the strip stays as it is.
        e.printStackTrace();
      }
    }, "VideoThumbBar");
    frameLoader.start();
    invalidate();
  }

  public int getBeginTime() {
    return beginTime;
  }

  public int getEndTime() {
    return endTime;
  }

  /**
   * The whole video's length, not the kept range's.
   */
  public int getDuration() {
    return duration;
  }

  /**
   * Runs the line from begin to end in real time.
   */
  public void startProgress() {
    stopProgress();
    // An empty or inverted range leaves the line hidden, since stopProgress has already cleared
    // it.
    if (endTime <= beginTime) {
      return;
    }
    // Values are milliseconds and the length equals the range, so a 3000 ms range takes 3 s to
    // cross.
    progressAnimator = ValueAnimator.ofInt(beginTime, endTime);
    progressAnimator.setDuration(endTime - beginTime);
    progressAnimator.setInterpolator(new LinearInterpolator());
    progressAnimator.addUpdateListener(animation -> {
      progressTime = (int) animation.getAnimatedValue();
      invalidate();
    });
    progressAnimator.start();
  }

  public void stopProgress() {
    if (progressAnimator != null) {
      progressAnimator.cancel();
      progressAnimator = null;
    }
    progressTime = -1;
    invalidate();
  }

  public void release() {
    // The flag is set before anything is freed so the loader stops at its next frame.
    released = true;
    stopProgress();
    if (extractor != null) {
      extractor.release();
      extractor = null;
    }
  }

  private float timeToX(int time) {
    // Both margins are left out, e.g. width 624 and handleWidth 12 give 600, so time 5000 of 10000
    // maps to x 312.
    float usable = getWidth() - 2 * handleWidth;
    return duration > 0 ? handleWidth + usable * time / duration : handleWidth;
  }

  private int xToTime(float x) {
    float usable = getWidth() - 2 * handleWidth;
    if (usable <= 0 || duration <= 0) {
      return 0;
    }
    // Clamping makes a touch in either margin give 0 or the full duration.
    float fraction = Math.max(0, Math.min(1, (x - handleWidth) / usable));
    return (int) (fraction * duration);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float left = handleWidth;
    float frameWidth = (getWidth() - 2f * handleWidth) / FRAME_COUNT;
    for (Bitmap frame : frames) {
      if (frame != null) {
        // Each frame is cropped from its middle to fill its cell.
        float scale = Math.max(frameWidth / frame.getWidth(), (float) getHeight() / frame.getHeight());
        // E.g. a 60x100 cell and a 320x180 frame: scale is max(0.1875, 0.556), so a 108x180 crop
        // starting at x 106 is stretched over the cell.
        int srcWidth = (int) (frameWidth / scale);
        int srcHeight = (int) (getHeight() / scale);
        int srcLeft = (frame.getWidth() - srcWidth) / 2;
        int srcTop = (frame.getHeight() - srcHeight) / 2;
        src.set(srcLeft, srcTop, srcLeft + srcWidth, srcTop + srcHeight);
        dst.set(left, 0, left + frameWidth, getHeight());
        canvas.drawBitmap(frame, src, dst, framePaint);
      }
      // The position advances even for a missing frame, so later frames stay in their own cells.
      left += frameWidth;
    }
    float beginX = timeToX(beginTime);
    float endX = timeToX(endTime);
    // The masks run from the strip's left edge to the begin handle and from the end handle to the
    // strip's right edge.
    canvas.drawRect(handleWidth, 0, beginX, getHeight(), maskPaint);
    canvas.drawRect(endX, 0, getWidth() - handleWidth, getHeight(), maskPaint);
    // The begin handle sits left of beginX and the end handle right of endX, so both stay outside
    // the kept range.
    canvas.drawRect(beginX - handleWidth, 0, beginX, getHeight(), handlePaint);
    canvas.drawRect(endX, 0, endX + handleWidth, getHeight(), handlePaint);
    if (progressTime >= 0) {
      float x = timeToX(progressTime);
      canvas.drawLine(x, 0, x, getHeight(), progressPaint);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Before loadVideo, or for a video with no duration, touches pass through.
    if (duration <= 0) {
      return false;
    }
    float x = event.getX();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        float beginX = timeToX(beginTime);
        float endX = timeToX(endTime);
        // The nearer handle is taken, if the touch is within two handle widths of it.
        draggingBegin = Math.abs(x - beginX) <= Math.abs(x - endX) && Math.abs(x - beginX) < handleWidth * 2;
        draggingEnd = !draggingBegin && Math.abs(x - endX) < handleWidth * 2;
        if (!draggingBegin && !draggingEnd) {
          return false;
        }
        // Stops a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        stopProgress();
        if (listener != null) {
          listener.pause();
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        int time = xToTime(x);
        // The limit is read again on every move.
        int maxRange = AccountManager2.getInstance().getUploadVideoDuration() * 60 * 1000;
        if (draggingBegin) {
          // E.g. endTime 400000, limit 300000, finger at 50000: begin first becomes 50000, the
          // range of 350000 is too long, so begin is pulled up to 100000.
          beginTime = Math.max(0, Math.min(time, endTime - MIN_RANGE_MS));
          if (maxRange > 0 && endTime - beginTime > maxRange) {
            beginTime = endTime - maxRange;
          }
          if (listener != null) {
            listener.seekTo(beginTime);
          }
        } else if (draggingEnd) {
          // Same rule from the other side: end stays at least MIN_RANGE_MS past begin, not past
          // duration, and at most the limit past begin.
          endTime = Math.min(duration, Math.max(time, beginTime + MIN_RANGE_MS));
          if (maxRange > 0 && endTime - beginTime > maxRange) {
            endTime = beginTime + maxRange;
          }
          if (listener != null) {
            listener.seekTo(endTime);
          }
        }
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Up or cancel only arrives after a down that returned true, that is after a handle was
        // taken, so the player is always restarted after a drag.
        getParent().requestDisallowInterceptTouchEvent(false);
        draggingBegin = false;
        draggingEnd = false;
        if (listener != null) {
          listener.onTimelineEdited();
          listener.start();
        }
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
