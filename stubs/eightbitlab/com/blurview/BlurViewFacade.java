// Stand-in for BlurView (eightbitlab.com.blurview), which no registry here serves: written from
// the app's callers.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * The blur set-up of one BlurView. The root is drawn, scaled down by SCALE, into a bitmap placed
 * where the blur view sits, the bitmap is blurred and then drawn scaled back up behind the blur
 * view's children. setBlurAutoUpdate(true) re-blurs whenever the root is about to draw;
 * setHasFixedTransformationMatrix(true) says the blur view does not move within the root, so its
 * offset is worked out only once per size.
 */
public class BlurViewFacade {

    /** How many levels of root capture are running; BlurView skips drawing while it is above 0. */
    static int capturing;

    private static final float SCALE = 8f;

    private final BlurView blurView;
    private final ViewGroup root;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Drawable frameClearDrawable;
    private RenderScriptBlur blurAlgorithm;
    private float blurRadius = 16f;
    private boolean autoUpdate;
    private boolean fixedTransformationMatrix;
    private boolean offsetKnown;
    private int offsetX;
    private int offsetY;
    private Bitmap bitmap;
    private Bitmap blurred;
    private boolean dirty = true;
    private boolean selfInvalidated;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = this::onRootPreDraw;

    BlurViewFacade(BlurView blurView, ViewGroup root) {
        this.blurView = blurView;
        this.root = root;
    }

    /**
     * Drawn under the root's content in each capture, so its transparent parts are not left
     * black.
     */
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        dirty = true;
        return this;
    }

    public BlurViewFacade setBlurAlgorithm(RenderScriptBlur blurAlgorithm) {
        this.blurAlgorithm = blurAlgorithm;
        dirty = true;
        return this;
    }

    public BlurViewFacade setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        dirty = true;
        return this;
    }

    public BlurViewFacade setBlurAutoUpdate(boolean autoUpdate) {
        setAutoUpdate(autoUpdate);
        return this;
    }

    public BlurViewFacade setHasFixedTransformationMatrix(boolean fixedTransformationMatrix) {
        this.fixedTransformationMatrix = fixedTransformationMatrix;
        return this;
    }

    void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        ViewTreeObserver observer = root.getViewTreeObserver();
        observer.removeOnPreDrawListener(preDrawListener);
        if (autoUpdate && blurView.isAttachedToWindow()) {
            observer.addOnPreDrawListener(preDrawListener);
        }
    }

    void onAttached() {
        setAutoUpdate(autoUpdate);
    }

    void onDetached() {
        root.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    void onSizeChanged() {
        offsetKnown = false;
        dirty = true;
    }

    private boolean onRootPreDraw() {
        // The blur view's own redraw brings one more pre-draw; that one is not answered with a
        // further redraw, or the two would keep each other going.
        if (selfInvalidated) {
            selfInvalidated = false;
            return true;
        }
        if (blurView.isShown()) {
            update();
            selfInvalidated = true;
            blurView.invalidate();
        }
        return true;
    }

    void drawBlur(Canvas canvas) {
        if (blurAlgorithm == null) {
            return;
        }
        if (dirty || blurred == null) {
            update();
        }
        if (blurred != null) {
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(blurred, 0f, 0f, paint);
            canvas.restore();
        }
    }

    private void update() {
        int width = blurView.getWidth();
        int height = blurView.getHeight();
        if (blurAlgorithm == null || width == 0 || height == 0) {
            return;
        }
        int scaledWidth = (int) Math.ceil(width / SCALE);
        int scaledHeight = (int) Math.ceil(height / SCALE);
        if (bitmap == null || bitmap.getWidth() != scaledWidth || bitmap.getHeight() != scaledHeight) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        if (!fixedTransformationMatrix || !offsetKnown) {
            int[] rootLocation = new int[2];
            int[] viewLocation = new int[2];
            root.getLocationOnScreen(rootLocation);
            blurView.getLocationOnScreen(viewLocation);
            offsetX = viewLocation[0] - rootLocation[0];
            offsetY = viewLocation[1] - rootLocation[1];
            offsetKnown = true;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(-offsetX, -offsetY);
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
            frameClearDrawable.draw(canvas);
        }
        capturing++;
        try {
            root.draw(canvas);
        } finally {
            capturing--;
        }
        blurred = blurAlgorithm.blur(bitmap, blurRadius);
        dirty = false;
    }
}
