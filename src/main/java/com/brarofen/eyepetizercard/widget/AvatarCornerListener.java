/*
 * Builds the ring drawn behind an avatar each time the observed view is laid out: a rounded
 * rectangle with a hole, filled with avatarView.ringColor, set as the background of
 * avatarView.ringView. The corner radius follows the new width unless avatarView.shape is
 * "square", and the hole is inset by the radius field on every side.
 */
package com.brarofen.eyepetizercard.widget;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

class AvatarCornerListener implements View.OnLayoutChangeListener {
    final AvatarView avatarView;
    /**
     * Inset of the hole from each outer edge, in pixels, so it is also how thick the ring is.
     */
    final int radius;

    AvatarCornerListener(AvatarView avatarView, int radius) {
        this.avatarView = avatarView;
        this.radius = radius;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
        int oldTop, int oldRight, int oldBottom) {
        // A "square" shape gives sharp corners. Any other shape uses the full new width as every
        // corner radius: a layout from left 10 to right 110 gives 100.
        int circleRadius = "square".equals(avatarView.shape) ? 0 : right - left;
        float[] radius = new float[]{circleRadius, circleRadius, circleRadius, circleRadius, circleRadius,
                circleRadius, circleRadius, circleRadius};

        // RoundRectShape reads this RectF as four inset distances, not as a rectangle, so the hole
        // sits this.radius pixels inside each edge.
        RectF rectF = new RectF(this.radius, this.radius, this.radius, this.radius);
        float[] innerRadius = new float[]{circleRadius, circleRadius, circleRadius, circleRadius, circleRadius,
                circleRadius, circleRadius, circleRadius};
        // A new drawable replaces the old one on every layout change. The local array named radius
        // hides the field of the same name.
        avatarView.shapeDrawable = new ShapeDrawable(new RoundRectShape(radius, rectF, innerRadius));
        avatarView.shapeDrawable.getPaint().setColor(avatarView.ringColor);
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = 50;
        rect.right = 50;
        avatarView.shapeDrawable.setBounds(rect);
        avatarView.ringView.setBackground(avatarView.shapeDrawable);
    }
}
