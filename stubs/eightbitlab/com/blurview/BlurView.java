// Stand-in for BlurView (eightbitlab.com.blurview), which no registry here serves: written from
// the app's callers.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a blurred copy of what a root view shows behind it, under its own children. setupWith
 * names the root and returns the facade the blur is set up through.
 */
public class BlurView extends FrameLayout {

    private BlurViewFacade facade;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * A second call replaces the first set-up.
     */
    public BlurViewFacade setupWith(ViewGroup root) {
        if (facade != null) {
            facade.setAutoUpdate(false);
        }
        facade = new BlurViewFacade(this, root);
        return facade;
    }

    @Override
    public void draw(Canvas canvas) {
        // While a root is being captured for a blur, blur views are left out of the capture.
        if (BlurViewFacade.capturing > 0) {
            return;
        }
        if (facade != null) {
            facade.drawBlur(canvas);
        }
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (facade != null) {
            facade.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (facade != null) {
            facade.onDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (facade != null) {
            facade.onSizeChanged();
        }
    }
}
