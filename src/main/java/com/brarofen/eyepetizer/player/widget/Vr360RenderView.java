/*
 * GL surface view that renders video through a VR library and fits the ijk render-view interface.
 * init builds the library against the hosting Activity with a callback that receives its output
 * Surface, while SurfaceCallback relays holder events to registered render callbacks. A player
 * bound through RenderHolder and the VR surface meet in the shared player and surface fields, and
 * setSurface runs from whichever side arrives once both exist. The library is resumed, paused and
 * destroyed through onVrResume, onVrPause and onDetachedFromWindow.
 */
package com.brarofen.eyepetizer.player.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.asha.vrlib.MDVRLibrary;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;
import tv.danmaku.ijk.media.example.widget.media.MeasureHelper;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Vr360RenderView extends GLSurfaceView implements IRenderView {

    /**
     * Computes the measured size from the video size, sample aspect ratio and aspect-ratio
     * setting; onMeasure copies its result.
     */
    private MeasureHelper helper;
    /**
     * The constructor context cast to Activity in init; a non-Activity context makes construction
     * throw ClassCastException.
     */
    Activity activity;
    private SurfaceCallback surfaceCallback;

    // vr
    private MDVRLibrary vrLib;
    /**
     * Player last bound through RenderHolder. VrSurfaceListener reads it to attach the VR surface,
     * and it is cleared on detach.
     */
    IMediaPlayer player;
    /**
     * Surface most recently supplied by the VR library; bindToMediaPlayer attaches it to a newly
     * bound player.
     */
    Surface surface;

    public Vr360RenderView(Context context) {
        super(context);
        init(context);
    }

    public Vr360RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors. The surface callback exists before addCallback registers it,
     * and the VR library is built last, on this view, once its listeners exist.
     */
    private void init(Context context) {
        this.activity = (Activity) context;
        this.helper = new MeasureHelper(this);
        this.surfaceCallback = new SurfaceCallback(this);

        SurfaceHolder holder = getHolder();
        holder.addCallback(surfaceCallback);
        //noinspection deprecation
        holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

        // The numeric display and interactive modes are passed through as they are; isPlaying and
        // toggleOrientation compare against the same interactive mode 3.
        MDVRLibrary.Builder builder = MDVRLibrary.with(activity);
        builder.displayMode(101);
        builder.interactiveMode(3);
        // This callback is how the library's output Surface reaches the player and surface fields.
        builder.asVideo(new VrSurfaceListener(this));
        builder.ifNotSupport(new VrIntegerListener(this));
        builder.pinchEnabled(true);
        builder.listenGesture(new VrTouchListener(this));
        vrLib = builder.build(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        // The surface callback replays the current surface state to the new callback at once.
        surfaceCallback.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        surfaceCallback.addRenderCallback(callback);
    }

    /**
     * True only while the library's interactive mode is 3, the mode set in init; after
     * toggleOrientation switches to 2 it returns false.
     */
    public boolean isPlaying() {
        return vrLib.getInteractiveMode() == 3;
    }

    public void passTouchEvent(MotionEvent ev) {
        // Calls the superclass dispatch directly, so the event gets normal GLSurfaceView handling
        // that the dispatchTouchEvent override refuses.
        super.dispatchTouchEvent(ev);
    }

    public void onVrResume(){
        // Forwards to the VR library with the Activity captured in init; nothing in this class
        // calls it, and the same holds for onVrPause.
        vrLib.onResume(activity);
    }

    public void onVrPause(){
        vrLib.onPause(activity);
    }

    public void toggleOrientation(){
        // The mode is read from the library itself rather than a local flag, so the switch follows
        // the library's actual state.
        boolean isVrMode = vrLib.getInteractiveMode() == 3;
        // This flips between the two modes passed to switchInteractiveMode: it goes to 2 when
        // getInteractiveMode() is 3, and to 3 otherwise.
        if (isVrMode)
            vrLib.switchInteractiveMode(activity, 2);
        else
            vrLib.switchInteractiveMode(activity, 3);
    }

    @Override
    public void onConfigurationChanged(Configuration config){
        // Every configuration change is passed on as an orientation change, and the superclass
        // method is not called.
        vrLib.onOrientationChanged(activity);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the VR library and drops the player; the library is built only in init, which
        // runs only from the constructors.
        vrLib.onDestroy();
        player = null;
    }

    // touches reach the view only through passTouchEvent
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        // Both accessibility hooks report this class's name in place of GLSurfaceView's.
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(Vr360RenderView.class.getName());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Vr360RenderView.class.getName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureHelper applies the video size and aspect-ratio rules to the parent's specs, and
        // its result becomes the measured size.
        helper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(helper.getMeasuredWidth(), helper.getMeasuredHeight());
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        helper.setAspectRatio(aspectRatio);
        // The new ratio only takes effect in the next onMeasure, so a layout pass is requested.
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
    }

    @Override
    public void setVideoSampleAspectRatio(int num, int den) {
        // A zero or negative part, such as 0:1, is ignored and the previous sample ratio stays in
        // effect.
        if (num > 0 && den > 0) {
            helper.setVideoSampleAspectRatio(num, den);
            requestLayout();
        }
    }

    @Override
    public boolean shouldWaitForResize() {
        // Returns true in every case; setVideoSize below resizes the holder, so callers are told
        // to wait for that resize.
        return true;
    }

    @Override
    public void setVideoSize(int width, int height) {
        // A zero or negative dimension is ignored. Otherwise the holder buffer is fixed to the
        // video's pixel size, for example 1920 by 1080, while the view size still comes from
        // MeasureHelper.
        if (width > 0 && height > 0) {
            helper.setVideoSize(width, height);
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    // ---------------------
    // SurfaceHolderCallback
    // ---------------------
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        /**
         * Null until a surface exists and again after it is destroyed; addRenderCallback uses it
         * to decide whether a new callback gets onSurfaceCreated.
         */
        private SurfaceHolder holder;
        /**
         * True only from surfaceChanged until the next surfaceCreated or surfaceDestroyed; it
         * gates the onSurfaceChanged replay for late callbacks.
         */
        private boolean surfaceReady;
        /**
         * Used as a set whose key and value are the same callback. The concurrent map lets
         * iteration continue while callbacks are added, without ConcurrentModificationException.
         */
        private Map<IRenderCallback, Object> renderCallbacks = new ConcurrentHashMap<IRenderCallback, Object>();
        /**
         * format, width and height hold the last surfaceChanged values and are reset to 0 by
         * surfaceCreated and surfaceDestroyed.
         */
        private int format;
        private int width;
        private int height;
        private WeakReference<Vr360RenderView> viewRef;

        public SurfaceCallback(@NonNull Vr360RenderView view) {
            this.viewRef = new WeakReference<Vr360RenderView>(view);
        }

        /**
         * Registers the callback, then replays the current state. With a holder present it gets
         * onSurfaceCreated with the stored size, and if surfaceChanged has run it also gets
         * onSurfaceChanged. Adding the same callback twice keeps one entry but replays the state
         * again.
         */
        public void addRenderCallback(@NonNull IRenderCallback callback) {
            renderCallbacks.put(callback, callback);

            RenderHolder renderHolder = null;
            if (holder != null) {
                renderHolder = new RenderHolder(viewRef.get(), holder);
                callback.onSurfaceCreated(renderHolder, width, height);
            }

            if (surfaceReady) {
                // surfaceReady true implies a holder, since surfaceChanged sets both together.
                if (renderHolder == null)
                    renderHolder = new RenderHolder(viewRef.get(), holder);
                callback.onSurfaceChanged(renderHolder, format, width, height);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // State is stored before notifying, so a callback added during the loop replays the
            // same values.
            this.holder = surfaceHolder;
            this.surfaceReady = true;
            this.format = format;
            this.width = width;
            this.height = height;

            RenderHolder renderHolder = new RenderHolder(viewRef.get(), holder);
            for (IRenderCallback renderCallback : renderCallbacks.keySet()) {
                renderCallback.onSurfaceChanged(renderHolder, format, width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            this.holder = surfaceHolder;
            // A new surface has no known format or size yet, so each callback gets
            // onSurfaceCreated with 0 by 0 and waits for surfaceChanged.
            this.surfaceReady = false;
            this.format = 0;
            this.width = 0;
            this.height = 0;

            RenderHolder renderHolder = new RenderHolder(viewRef.get(), holder);
            for (IRenderCallback renderCallback : renderCallbacks.keySet()) {
                renderCallback.onSurfaceCreated(renderHolder, 0, 0);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The holder is cleared first, so each onSurfaceDestroyed receives a RenderHolder
            // built with a null holder.
            this.holder = null;
            this.surfaceReady = false;
            this.format = 0;
            this.width = 0;
            this.height = 0;

            RenderHolder renderHolder = new RenderHolder(viewRef.get(), holder);
            for (IRenderCallback renderCallback : renderCallbacks.keySet()) {
                renderCallback.onSurfaceDestroyed(renderHolder);
            }
        }
    }

    /**
     * Handle given to render callbacks. The SurfaceHolder argument is not stored; binding works
     * through the outer view's player and surface fields.
     */
    private final class RenderHolder implements ISurfaceHolder {
        private Vr360RenderView view;

        public RenderHolder(@NonNull Vr360RenderView view, @Nullable SurfaceHolder holder) {
            this.view = view;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mediaPlayer) {
            // The player is recorded even when null, and setSurface runs only when the VR surface
            // already exists; otherwise VrSurfaceListener attaches the surface when it arrives.
            player = mediaPlayer;
            if (player != null && surface != null) {
                player.setSurface(surface);
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return view;
        }
    }
}
