/*
 * Draws a run of text as a pill: a rounded rectangle in bgColor behind the text, which is drawn in
 * textColor at 11sp. getSize reserves the measured text width plus 60 px, which covers the box
 * padding and a gap after it.
 */
package com.brarofen.eyepetizerlive.common.msg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.brarofen.eyepetizer.manager.ManagerUtils;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // The Paint is shared with the rest of the line, so its color is saved here and restored
        // at the end.
        int color = paint.getColor();

        //画外层矩形
        paint.setColor(bgColor);
        float bottom_ = top + paint.getFontSpacing();
        int rectWidth = 40;
        float radius = 180;
        int measureText = (int) paint.measureText(text, start, end);
        // For a text width of 50 px, the box runs from x to x+90, and from one pixel below top
        // down to top plus the font spacing.
        RectF rectF = new RectF(x, top + 1, measureText + rectWidth + x, bottom_);

        canvas.drawRoundRect(rectF, radius, radius, paint);

        //画文字
        paint.setColor(textColor);
        paint.setTextSize(ManagerUtils.spToPx(11));
        canvas.drawText(text, start, end, x + 30, y, paint);
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        int rectWidth = 40;
        // A text width of 50 gives 110: 40 for the box padding plus 20 of space after the box.
        return (int) paint.measureText(text, start, end) + rectWidth + 20;
    }
}
