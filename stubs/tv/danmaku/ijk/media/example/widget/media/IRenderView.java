// Stand-in for the ijkplayer example widgets (tv.danmaku.ijk.media.example.widget.media), which no
// registry here serves: written from the app's callers.
package tv.danmaku.ijk.media.example.widget.media;

import android.view.View;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view a video is drawn on. addRenderCallback adds a callback told about the view's drawing
 * surface, removeRenderCallback takes one away.
 */
public interface IRenderView {

    View getView();

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    /** One of MeasureHelper's aspect ratio modes. */
    void setAspectRatio(int aspectRatio);

    void setVideoRotation(int degree);

    void setVideoSampleAspectRatio(int num, int den);

    boolean shouldWaitForResize();

    void setVideoSize(int width, int height);

    /** The drawing surface of a render view, as handed to callbacks. */
    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mediaPlayer);

        @NonNull
        IRenderView getRenderView();
    }

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }
}
