/*
 * Collects listeners for playback state, progress, video load and change, keys, orientation,
 * control visibility, casting, readiness and stop, and passes each event to the matching set. Most
 * notify methods post their loop to a Handler, so listeners run later, in posted order, on the
 * thread that built the dispatcher. notifyStop, notifyOrientation, notifyCast and notifyReady
 * instead call their listeners at once on the caller's thread. State changes first pass through
 * priority-ordered filters that can swallow them. The package-private constructor and most notify
 * methods keep event raising inside this package, while the public add methods let any code
 * subscribe.
 */
package com.brarofen.eyepetizer.player;

import android.os.Handler;
import android.view.KeyEvent;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.cast.listener.CastPlayerListener;
import com.brarofen.eyepetizer.player.cast.listener.CastStateListener;

import common.logger.Logger;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class PlayerEventDispatcher {

  /**
   * Listener sets are HashSets, so adding the same listener twice registers it once, and the order
   * in which listeners are called is not defined.
   */
  private Set<PlayerStateListener> stateListeners = new HashSet<>();
  private Set<TimeListener> timeListeners = new HashSet<>();
  private Set<ProgressListener> progressListeners = new HashSet<>();
  private Set<VideoChangeListener> videoChangeListeners = new HashSet<>();
  private Set<VideoLoadListener> videoLoadListeners = new HashSet<>();
  private Set<KeyEventListener> keyListeners = new HashSet<>();
  private Set<OrientationListener> orientationListeners = new HashSet<>();
  private Set<ControlsVisibilityListener> visibilityListeners = new HashSet<>();
  private Set<CastPlayerListener> castListeners = new HashSet<>();
  private Set<ReadyListener> readyListeners = new HashSet<>();
  private Set<StopListener> stopListeners = new HashSet<>();
  /**
   * Only stored and returned through getPlayer; no event in this class is sent to it.
   */
  private CastStateListener player;
  /**
   * Filters are ordered by the ordinal of their priority, lowest first. Two filters with the same
   * priority compare as equal, so the TreeSet keeps only the first one added and a later one with
   * that priority is dropped by addStateFilter.
   */
  private TreeSet<IPlayerStateFilter> stateFilters = new TreeSet<>(new Comparator() {
    @Override
    public int compare(Object o1, Object o2) {
      IPlayerStateFilter filter2 = (IPlayerStateFilter) o1;
      IPlayerStateFilter filter3 = (IPlayerStateFilter) o2;
      return filter2.getPriority().ordinal() - filter3.getPriority().ordinal();
    }
  });
  /**
   * Built with no Looper argument, it binds to the looper of the constructing thread, so the
   * dispatcher must be created on a thread that has one; every posted notification runs there.
   */
  private final Handler handler = new Handler();

  PlayerEventDispatcher() {}

  void notifyVideoLoad(final VideoModel model) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        Iterator it = videoLoadListeners.iterator();
        while (it.hasNext()) {
          VideoLoadListener listener = (VideoLoadListener)it.next();
          listener.onVideoLoaded(model);
        }
      }
    });
  }

  void notifyProgress(VideoModel model, long timeMs, long durationMs, float bufferRatio) {
    // Both loops run in one posted task, so progress listeners, which also get the model, and time
    // listeners see the same update together.
    handler.post(() -> {
      for (ProgressListener listener : progressListeners) {
        listener.onProgress(model, timeMs, durationMs, bufferRatio);
      }
      for (TimeListener listener : timeListeners) {
        listener.onTimeUpdate(timeMs, durationMs, bufferRatio);
      }
    });

  }

  void notifyStateChanged(final int state) {
    Logger.debug("Robin", "player state :" + state);
    handler.post(new Runnable() {
      @Override
      public void run() {
        // A filter returning true consumes the state: the loop stops and no state listener hears
        // it. Example: with filters of priority ordinals 0 and 2, if the first returns true the
        // second is never asked.
        boolean shouldForward = true;
        for (IPlayerStateFilter filter : stateFilters) {
          shouldForward = shouldForward && !filter.onStateChanged(state);
          if (!shouldForward)
            break;
        }
        if (shouldForward) {
          for (PlayerStateListener listener : stateListeners) {
            listener.onStateChanged(state);
          }
        }
      }
    });
  }

  public void addCastListener(CastPlayerListener listener) {
    castListeners.add(listener);
  }

  public void addKeyListener(KeyEventListener listener) {
    keyListeners.add(listener);
  }

  public void addProgressListener(ProgressListener listener) {
    progressListeners.add(listener);
  }

  public void addReadyListener(ReadyListener listener) {
    readyListeners.add(listener);
  }

  public void addOrientationListener(OrientationListener listener) {
    orientationListeners.add(listener);
  }

  public void addStopListener(StopListener listener) {
    stopListeners.add(listener);
  }

  public void addStateFilter(IPlayerStateFilter filter) {
    stateFilters.add(filter);
  }

  public void addVisibilityListener(ControlsVisibilityListener listener) {
    visibilityListeners.add(listener);
  }

  public void addVideoChangeListener(VideoChangeListener listener) {
    videoChangeListeners.add(listener);
  }

  public void addStateListener(PlayerStateListener listener) {
    stateListeners.add(listener);
  }

  public void addTimeListener(TimeListener listener) {
    timeListeners.add(listener);
  }

  public void setPlayer(CastStateListener player) {
    this.player = player;
  }

  public void removeStateListener(PlayerStateListener listener) {
    stateListeners.remove(listener);
  }

  public void clearListeners() {
    // Dropping every pending callback first means no notification posted earlier can reach a
    // listener after the sets are emptied.
    handler.removeCallbacksAndMessages(null);
    stateListeners.clear();
    timeListeners.clear();
    videoChangeListeners.clear();
    keyListeners.clear();
    stateFilters.clear();
    orientationListeners.clear();
    visibilityListeners.clear();
    readyListeners.clear();
  }

  public CastStateListener getPlayer() {
    return player;
  }

  public void notifyStop() {
    for (StopListener listener : stopListeners) {
      listener.onStop();
    }
  }

  /**
   * Unlike the posted events, orientation listeners are told synchronously, before the
   * controller's onConfigurationChanged goes on to resize the player container.
   */
  void notifyOrientation(boolean fullscreen) {
    for (OrientationListener listener : orientationListeners) {
      listener.onOrientationChanged(fullscreen);
    }
  }

  void notifyKeyEvent(final KeyEvent keyEvent) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        Iterator it = keyListeners.iterator();
        while (it.hasNext()) {
          KeyEventListener listener = (KeyEventListener)it.next();
          listener.dispatchKeyEvent(keyEvent);
        }
      }
    });
  }

  /**
   * Runs synchronously. Status 1 starts media playback on the cast SDK with info, then passes info
   * to each cast listener; status 2 reports a disconnect to each; any other status does nothing.
   */
  public void notifyCast(int status, LelinkPlayerInfo info) {
    switch (status) {
      case 1:
        LelinkSourceSDK.getInstance().startPlayMedia(info);
        Iterator it = castListeners.iterator();
        while (it.hasNext()) {
          CastPlayerListener listener = (CastPlayerListener)it.next();
          listener.onPlayerInfoUpdate(info);
        }
        break;
      case 2:
        it = castListeners.iterator();
        while (it.hasNext()) {
          CastPlayerListener listener = (CastPlayerListener)it.next();
          listener.onPlayerDisconnected();
        }
        break;
    }
  }

  void notifyVisibility(final boolean visible) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        Iterator it = visibilityListeners.iterator();
        while (it.hasNext()) {
          ControlsVisibilityListener listener = (ControlsVisibilityListener)it.next();
          listener.onVisibilityChanged(visible);
        }
      }
    });
  }

  void notifyVideoChanged(VideoModel model) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        Iterator it = videoChangeListeners.iterator();
        while (it.hasNext()) {
          VideoChangeListener listener = (VideoChangeListener)it.next();
          listener.onVideoChanged(model);
        }
      }
    });
  }

  /**
   * Called directly rather than through the Handler, so every ready listener has run before this
   * returns.
   */
  public void notifyReady() {
    for (ReadyListener listener : readyListeners) {
      listener.onReady();
    }
  }

  /**
   * A fullscreen speed or definition dialog closed. The ready listeners are told again, as the
   * speed or definition they show may have changed.
   */
  public void onFunctionDialogClosed() {
    notifyReady();
  }

  public interface ControlsVisibilityListener {
    void onVisibilityChanged(boolean visible);
  }

  public interface OrientationListener {
    void onOrientationChanged(boolean fullscreen);
  }

  public interface KeyEventListener {
    void dispatchKeyEvent(KeyEvent keyEvent);
  }

  public interface PlayerStateListener {
    void onStateChanged(int state);
  }

  /**
   * The controller sends bufferRatio as 1.0 for a downloaded video, otherwise the buffer
   * percentage divided by 100, so 45 percent arrives as 0.45.
   */
  public interface ProgressListener {
    void onProgress(VideoModel model, long timeMs, long durationMs, float bufferRatio);
  }

  public interface TimeListener {
    void onTimeUpdate(long timeMs, long durationMs, float bufferRatio);
  }

  public interface VideoChangeListener {
    void onVideoChanged(VideoModel model);
  }

  public interface VideoLoadListener {
    void onVideoLoaded(VideoModel model);
  }

  public interface CompletionInterceptor {
    boolean onComplete();
  }

  public interface ReadyListener {
    void onReady();
  }

  public interface StopListener {
    void onStop();
  }
}
