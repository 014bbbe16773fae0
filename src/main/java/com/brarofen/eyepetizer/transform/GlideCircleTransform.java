/*
 * A Glide BitmapTransformation that cuts the centre square out of a bitmap and paints it as an
 * anti-aliased circle, optionally with a stroked ring drawn over it. The int constructor turns a
 * dp border width into pixels and prepares the stroke paint. The Context constructor leaves
 * borderPaint null and borderWidth at 0, so the result is a plain circle with no ring.
 */
package com.brarofen.eyepetizer.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {
    private Paint borderPaint;
  private float borderWidth;
    public GlideCircleTransform(Context context) {
        super();
    }
    @Override
    protected Bitmap transform(BitmapPool bitmapPool,
        Bitmap toTransform,
        int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
      // The side is the shorter edge minus half the border width, truncated to int. For example, a
      // 200x300 bitmap with a 4 px border gives size 198, x 1 and y 51.
      int   size = (int) (Math.min(toTransform.getWidth(), toTransform.getHeight()) - borderWidth / 2);
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // Reuses a pooled ARGB_8888 bitmap of the square size when one is available and allocates
        // a new one otherwise.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(
            new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // The stroke is centred on its path, so the radius is inset by half the width to keep
            // the ring inside the bitmap. With r 99 and a 4 px border, the ring runs from 95 to
            // 99.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }
  public GlideCircleTransform(int borderDp, int borderColor) {
    // Converts dp to pixels with the system display density; for example, 3 dp at density 2
    // becomes a 6 px stroke.
    float scale = Resources.getSystem().getDisplayMetrics().density;
    this.borderWidth = borderDp * scale;
    borderPaint = new Paint();
    borderPaint.setDither(true);
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(borderColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(borderWidth);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

  }

}
