/*
 * Runs an enter and an exit transition in which an icon view moves between a source element's
 * position and the target layout. Entry waits for the first pre-draw so sizes and screen position
 * are known. It then hides the text views, scales and moves the icon over 300 ms, and fades the
 * text views in over 200 ms after that. Exit reverses the order: the text views fade out over 200
 * ms, then the icon returns to the source over 300 ms, is hidden, and the end listener is called.
 * Each animated view gets a hardware layer that is removed when its animation ends.
 */
package com.brarofen.eyepetizer.helper;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brarofen.eyepetizer.R;

public class SharedElementAnimator {

    /**
     * startY and sourceHeight describe the source element; the listener runs once and returns true
     * so the frame still draws.
     */
    public static void animateOnPreDraw(final float startY, final float sourceHeight, final View target) {

        target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                View summary = target.findViewById(R.id.summary);
                summary.setVisibility(View.INVISIBLE);
                summary.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                View icon = target.findViewById(R.id.icon);
                icon.setVisibility(View.VISIBLE);
                icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                View categories = target.findViewById(R.id.categories);
                categories.setVisibility(View.INVISIBLE);
                categories.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                View collectionLine = target.findViewById(R.id.collection_line);
                collectionLine.setVisibility(View.INVISIBLE);
                collectionLine.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                View collectionNum = target.findViewById(R.id.collection_num);
                collectionNum.setVisibility(View.INVISIBLE);
                collectionNum.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                View collection = target.findViewById(R.id.collection);
                collection.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                collection.setVisibility(View.INVISIBLE);

                // The categories view's height is the icon's destination height, and it is already
                // measured at pre-draw time.
                final int height = categories.getHeight();
                final int[] screenLocation = new int[2];
                // ScaleUpdateListener subtracts this screen y from startY to place the icon over
                // the source.
                target.getLocationOnScreen(screenLocation);

                ValueAnimator animator = ValueAnimator.ofInt(0, 1000);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new ScaleUpdateListener(height, sourceHeight, startY, screenLocation, icon));
                animator.start();

                // The 300 ms delay starts the fade when the scale ends; passing the icon last
                // makes the fade listener set it GONE at completion.
                ValueAnimator animator2 = ValueAnimator.ofInt(0, 1000);
                animator2.setDuration(200);
                animator2.setStartDelay(300);
                animator2.addUpdateListener(new AlphaUpdateListener(summary, categories, collectionLine, collectionNum,
                        collection, icon));
                animator2.start();

                // Without this removal, new animators would be started on every later frame.
                target.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * The listener, which may be null, gets true only after the icon animation reaches 0.
     */
    public static void playExitAnimation(final float startY, final float sourceHeight, final View target, final AnimationEndListener listener) {

        final View summary = target.findViewById(R.id.summary);
        summary.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final View icon = target.findViewById(R.id.icon);
        icon.setVisibility(View.VISIBLE);
        icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final View categories = target.findViewById(R.id.categories);
        categories.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final View collectionLine = target.findViewById(R.id.collection_line);
        collectionLine.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final View collectionNum = target.findViewById(R.id.collection_num);
        collectionNum.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final View collection = target.findViewById(R.id.collection);
        collection.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        final int height = categories.getHeight();
        final int[] screenLocation = new int[2];
        // Uses window coordinates here, unlike the screen coordinates used on entry.
        target.getLocationInWindow(screenLocation);

        // Counts down from 1000 so that alpha goes from 1 to 0.
        ValueAnimator animator0 = ValueAnimator.ofInt(1000, 0);
        animator0.setDuration(200);
        animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int value = (int) valueAnimator.getAnimatedValue();

                float alpha = 1f * value / 1000;
                summary.setAlpha(alpha);
                categories.setAlpha(alpha);
                collectionLine.setAlpha(alpha);
                collectionNum.setAlpha(alpha);
                collection.setAlpha(alpha);

                // At 0, the layers are released and the views are made INVISIBLE, which keeps
                // their layout space.
                if (value == 0) {
                    summary.setLayerType(View.LAYER_TYPE_NONE, null);
                    categories.setLayerType(View.LAYER_TYPE_NONE, null);
                    collectionLine.setLayerType(View.LAYER_TYPE_NONE, null);
                    collectionNum.setLayerType(View.LAYER_TYPE_NONE, null);
                    collection.setLayerType(View.LAYER_TYPE_NONE, null);

                    summary.setVisibility(View.INVISIBLE);
                    categories.setVisibility(View.INVISIBLE);
                    collectionLine.setVisibility(View.INVISIBLE);
                    collectionNum.setVisibility(View.INVISIBLE);
                    collection.setVisibility(View.INVISIBLE);
                }
            }
        });
        animator0.start();

        // Starts after the 200 ms fade and runs the ScaleUpdateListener formula in reverse, ending
        // at value 0 back at sourceHeight and startY.
        ValueAnimator animator = ValueAnimator.ofInt(1000, 0);
        animator.setDuration(300);
        animator.setStartDelay(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int value = (int) valueAnimator.getAnimatedValue();

                float ratio = (height * 1.0f / sourceHeight - 1f) * value / 1000 + 1;
                float targetY = sourceHeight / 2 + (startY - screenLocation[1]);
                float finalY = targetY - (targetY - height / 2) * value / 1000 - sourceHeight * ratio / 2;

                icon.setY(finalY);
                icon.setPivotX(icon.getWidth() / 2);
                icon.setScaleX(ratio);
                icon.setPivotY(0);
                icon.setScaleY(ratio);

                // Only the final frame hides the icon and reports completion.
                if (value == 0) {
                    icon.setLayerType(View.LAYER_TYPE_NONE, null);
                    icon.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onEnd(true);
                    }
                }
            }
        });
        animator.start();
    }

    public interface AnimationEndListener {
        void onEnd(boolean success);
    }
}
