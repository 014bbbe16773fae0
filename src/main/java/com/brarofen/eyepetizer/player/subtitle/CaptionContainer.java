package com.brarofen.eyepetizer.player.subtitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.net.HttpClientProvider;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the subtitles of the playing video over the player. The first caption file the video
 * lists is downloaded and read as SRT (cues of "start --> end" times and text lines, milliseconds
 * after a comma or a dot), and the cue covering the current position is shown. Nothing shows
 * while the "show_caption" setting is off or the video has no captions.
 */
public class CaptionContainer extends FrameLayout {
  private static final Pattern TIME_LINE = Pattern.compile(
      "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})");

  private final TextView captionText;
  private List<Cue> cues = new ArrayList<>();
  private String captionUrl;
  /** Bumped for every new video, so a download for an older one is dropped. */
  private int generation;

  public CaptionContainer(Context context) {
    this(context, null);
  }

  public CaptionContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CaptionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    captionText = new TextView(context);
    captionText.setGravity(Gravity.CENTER);
    captionText.setTextColor(0xFFFFFFFF);
    captionText.setShadowLayer(2f, 1f, 1f, 0xFF000000);
    addView(captionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    captionText.setVisibility(GONE);
  }

  public void setController(VideoPlayerController controller) {
    controller.getDispatcher().addProgressListener(
        (model, timeMs, durationMs, bufferRatio) -> onProgress(model, timeMs));
  }

  /**
   * Loads the captions when the video changes, then shows the cue at the position.
   */
  protected void onProgress(VideoModel model, long timeMs) {
    String url = firstCaptionUrl(model);
    if (!TextUtils.equals(url, captionUrl)) {
      captionUrl = url;
      load(url);
    }
    showAt(timeMs);
  }

  private static String firstCaptionUrl(VideoModel model) {
    if (model == null || model.getCaptions() == null) {
      return null;
    }
    for (VideoModel.Caption caption : model.getCaptions()) {
      if (caption != null && !TextUtils.isEmpty(caption.getUrl())) {
        return caption.getUrl();
      }
    }
    return null;
  }

  private void load(final String url) {
    final int token = ++generation;
    cues = new ArrayList<>();
    captionText.setVisibility(GONE);
    if (url == null) {
      return;
    }
    ThreadHelper.execute(() -> {
      List<Cue> loaded;
      try (Response response = HttpClientProvider.getClient()
          .newCall(new Request.Builder().url(url).build()).execute()) {
        if (!response.isSuccessful() || response.body() == null) {
          return;
        }
        loaded = parse(response.body().string());
      } catch (IOException | IllegalArgumentException e) {
        return;
      }
      ThreadHelper.runOnMainThread(() -> {
        if (token == generation) {
          cues = loaded;
        }
      });
    });
  }

  static List<Cue> parse(String text) {
    List<Cue> result = new ArrayList<>();
    Cue current = null;
    for (String line : text.replace("\r", "").split("\n")) {
      Matcher matcher = TIME_LINE.matcher(line);
      if (matcher.find()) {
        current = new Cue(toMillis(matcher, 1), toMillis(matcher, 5));
        result.add(current);
      } else if (line.trim().isEmpty()) {
        current = null;
      } else if (current != null) {
        current.text = current.text.isEmpty() ? line.trim() : current.text + "\n" + line.trim();
      }
    }
    return result;
  }

  private static long toMillis(Matcher matcher, int group) {
    return Long.parseLong(matcher.group(group)) * 3600000L
        + Long.parseLong(matcher.group(group + 1)) * 60000L
        + Long.parseLong(matcher.group(group + 2)) * 1000L
        + Long.parseLong(matcher.group(group + 3));
  }

  private void showAt(long timeMs) {
    if (!AppPrefs.getBoolean("show_caption", true)) {
      captionText.setVisibility(GONE);
      return;
    }
    for (Cue cue : cues) {
      if (timeMs >= cue.start && timeMs < cue.end) {
        captionText.setText(cue.text);
        captionText.setVisibility(VISIBLE);
        return;
      }
    }
    captionText.setVisibility(GONE);
  }

  /**
   * Drops the captions; a download still running is ignored when it ends.
   */
  public void release() {
    generation++;
    captionUrl = null;
    cues = new ArrayList<>();
    captionText.setVisibility(GONE);
  }

  static final class Cue {
    final long start;
    final long end;
    String text = "";

    Cue(long start, long end) {
      this.start = start;
      this.end = end;
    }
  }
}
