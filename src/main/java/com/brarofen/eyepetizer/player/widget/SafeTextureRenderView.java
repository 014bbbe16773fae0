/*
 * Draws video onto a TextureView for an IMediaPlayer and sizes the view through MeasureHelper,
 * using the video size, the sample aspect and the chosen aspect ratio. TextureListener follows the
 * SurfaceTexture's lifecycle and size, and passes each event to every registered IRenderCallback
 * with a new SurfaceHolder. A callback binds its player through that holder, which wraps the
 * current texture in one shared Surface created on the first bind. The texture, its size and the
 * Surface are the state shared by the listener and the holders.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;
import tv.danmaku.ijk.media.example.widget.media.MeasureHelper;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A TextureView the video is drawn on. Its surface is handed to the player bound through a
 * callback's holder; a callback added after the surface exists hears of it at once. The surface is
 * released only when the texture goes, so a player can be bound again later.
 */
public class SafeTextureRenderView extends TextureView implements IRenderView {
  private final MeasureHelper measureHelper;
  /**
   * Used as a concurrent set, with each callback stored as its own value. This lets the texture
   * events iterate it while callbacks are added or removed.
   */
  private final Map<IRenderCallback, Object> callbacks = new ConcurrentHashMap<>();
  /**
   * Non-null only between the texture becoming available and its destruction. addRenderCallback
   * and bindToMediaPlayer read it to decide whether a surface exists.
   */
  private SurfaceTexture surfaceTexture;
  /**
   * Created lazily on the first bind and shared by every holder until the texture is destroyed.
   */
  private Surface surface;
  private int surfaceWidth;
  private int surfaceHeight;

  public SafeTextureRenderView(Context context) {
    this(context, null);
  }

  public SafeTextureRenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    measureHelper = new MeasureHelper(this);
    setSurfaceTextureListener(new TextureListener());
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void addRenderCallback(IRenderCallback callback) {
    callbacks.put(callback, callback);
    // A callback added after the texture exists gets the created and changed events straight away,
    // with the cached size and format 0. This matches what the texture events would have sent.
    if (surfaceTexture != null) {
      SurfaceHolder holder = new SurfaceHolder();
      callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
      callback.onSurfaceChanged(holder, 0, surfaceWidth, surfaceHeight);
    }
  }

  @Override
  public void removeRenderCallback(IRenderCallback callback) {
    callbacks.remove(callback);
  }

  @Override
  public void setAspectRatio(int aspectRatio) {
    measureHelper.setAspectRatio(aspectRatio);
    requestLayout();
  }

  @Override
  public void setVideoRotation(int degree) {
    setRotation(degree);
  }

  @Override
  public void setVideoSampleAspectRatio(int num, int den) {
    // Non-positive ratios are ignored, so the measure helper keeps its previous sample aspect.
    if (num > 0 && den > 0) {
      measureHelper.setVideoSampleAspectRatio(num, den);
      requestLayout();
    }
  }

  /**
   * A texture scales to any size, so the player need not wait for a resize.
   */
  @Override
  public boolean shouldWaitForResize() {
    return false;
  }

  @Override
  public void setVideoSize(int width, int height) {
    if (width > 0 && height > 0) {
      measureHelper.setVideoSize(width, height);
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // MeasureHelper computes the size from the video size, the sample aspect and the aspect ratio
    // set above, within the parent's measure specs.
    measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
  }

  private final class TextureListener implements SurfaceTextureListener {
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
      surfaceTexture = texture;
      surfaceWidth = width;
      surfaceHeight = height;
      SurfaceHolder holder = new SurfaceHolder();
      for (IRenderCallback callback : callbacks.keySet()) {
        callback.onSurfaceCreated(holder, width, height);
      }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
      surfaceWidth = width;
      surfaceHeight = height;
      SurfaceHolder holder = new SurfaceHolder();
      for (IRenderCallback callback : callbacks.keySet()) {
        callback.onSurfaceChanged(holder, 0, width, height);
      }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
      SurfaceHolder holder = new SurfaceHolder();
      for (IRenderCallback callback : callbacks.keySet()) {
        callback.onSurfaceDestroyed(holder);
      }
      // The Surface is released and cleared before the texture reference goes. The next bind on a
      // new texture then builds a new Surface instead of reusing the dead one.
      if (surface != null) {
        surface.release();
        surface = null;
      }
      surfaceTexture = null;
      // Returning true lets TextureView release the SurfaceTexture itself once this method
      // returns.
      return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
  }

  private final class SurfaceHolder implements ISurfaceHolder {
    @Override
    public void bindToMediaPlayer(IMediaPlayer mediaPlayer) {
      if (mediaPlayer == null) {
        return;
      }
      // With no texture, the player is bound to no surface.
      if (surfaceTexture == null) {
        mediaPlayer.setSurface(null);
        return;
      }
      // Reuses the existing Surface, so later binds on the same texture share a single wrapper.
      if (surface == null) {
        surface = new Surface(surfaceTexture);
      }
      mediaPlayer.setSurface(surface);
    }

    @NonNull
    @Override
    public IRenderView getRenderView() {
      return SafeTextureRenderView.this;
    }
  }
}
