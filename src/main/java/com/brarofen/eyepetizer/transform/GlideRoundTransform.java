/*
 * A Glide BitmapTransformation that redraws the bitmap at its own size with rounded corners. The
 * corner radius is given in dp and converted to pixels using the system display density. The
 * Context constructor uses a 4 dp radius.
 */
package com.brarofen.eyepetizer.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

  private float cornerRadius;

  public GlideRoundTransform(Context context) {
    this(4);
  }

  public GlideRoundTransform(int dp) {
    super();
    float scale = Resources.getSystem().getDisplayMetrics().density;
    // For example, 4 dp at density 3 gives a 12 px radius.
    cornerRadius = dp * scale;
  }

  @Override
  protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform,
      int outWidth, int outHeight) {
    if (toTransform == null) {
      return null;
    }

    // The output matches the source dimensions exactly; it is taken from the pool when possible
    // and allocated otherwise.
    Bitmap result = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(),
            Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(),
              Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setShader(
            new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    // The round rect covers the whole bitmap, so only the four corner areas outside the curves are
    // left unpainted.
    RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    return result;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

  }
}
