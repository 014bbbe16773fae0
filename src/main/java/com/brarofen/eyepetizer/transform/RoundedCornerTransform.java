/*
 * A Glide Transformation that centre-crops the source to the aspect ratio of the requested size,
 * without scaling, and draws the crop as a rounded rectangle. The radius is scaled to the crop's
 * height. setSquaredCorners stores flags that transform reads on every call, and each set flag has
 * its corner painted back as a square after the rounded shape is drawn. The BitmapPool taken in
 * the constructor supplies the output bitmap and receives it back through the returned
 * BitmapResource. hashCode depends only on the radius and the class name.
 */
package com.brarofen.eyepetizer.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class RoundedCornerTransform implements Transformation<Bitmap> {
  
  private BitmapPool bitmapPool;
  private float radius;
  private boolean leftTopSquared;
  private boolean rightTopSquared;
  private boolean leftBottomSquared;
  private boolean rightBottomSquared;

  public RoundedCornerTransform(Context context, float radius) {
    this.bitmapPool = Glide.get(context).getBitmapPool();
    this.radius = radius;
  }

  /**
   * The flags stay set for every later transform call on this instance until they are changed.
   */
  public void setSquaredCorners(boolean leftTopSquared, boolean rightTopSquared, boolean leftBottomSquared, boolean rightBottomSquared) {
    this.leftTopSquared = leftTopSquared;
    this.rightTopSquared = rightTopSquared;
    this.leftBottomSquared = leftBottomSquared;
    this.rightBottomSquared = rightBottomSquared;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

  }
  @Override
  public int hashCode() {
    return Util.hashCode(radius) * 31 + RoundedCornerTransform.class.getName().hashCode();
  }

  @NonNull
  @Override
  public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
    Bitmap bitmap = resource.get();
    int sourceWidth = bitmap.getWidth();
    int sourceHeight = bitmap.getHeight();
    int targetWidth = 0;
    int targetHeight = 0;
    // For a wider target, the crop keeps the full source width and derives its height from the
    // ratio, falling back to fitting the height if that overflows. For example, a 1000x500 source
    // with a 400x300 target gives height 750, which exceeds 500, so the crop becomes 666x500.
    if (outWidth > outHeight) {
      float oh = outHeight;
      float ow = outWidth;
      targetWidth = sourceWidth;
      targetHeight = (int) (sourceWidth * (oh / ow));
      if (targetHeight > sourceHeight) {
        targetHeight = sourceHeight;
        targetWidth = (int) (sourceHeight * (ow / oh));
      }
    } else if (outWidth < outHeight) {
      float ow = outWidth;
      float oh = outHeight;
      targetHeight = sourceHeight;
      targetWidth = (int) (sourceHeight * (ow / oh));
      if (targetWidth > sourceWidth) {
        targetWidth = sourceWidth;
        targetHeight = (int) (sourceWidth * (oh / ow));
      }
    } else {
      // A square target crops to the shorter source edge.
      targetWidth = Math.min(sourceWidth, sourceHeight);
      targetHeight = targetWidth;
    }
      // radius scaled to the cropped bitmap, kept local so repeated transforms don't compound it
      float scaledRadius = radius * (targetHeight / (float) outHeight);
      // In the earlier example a radius of 20 becomes 20 * 500 / 300, about 33.3 px. The output
      // bitmap has the crop size, not the requested size.
      Bitmap result = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
      if (result == null) {
          result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

      Canvas canvas = new Canvas(result);

      Paint paint = new Paint();
      BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
              BitmapShader.TileMode.CLAMP);
      // Shifts the shader by half the cropped-off margin so the crop is centred; in the example
      // deltaX is (1000 - 666) / 2 = 167 and deltaY is 0.
      int deltaX = (bitmap.getWidth() - targetWidth) / 2;
      int deltaY = (bitmap.getHeight() - targetHeight) / 2;
      if (deltaX != 0 || deltaY != 0) {
          Matrix matrix = new Matrix();
          matrix.setTranslate(-deltaX, -deltaY);
          shader.setLocalMatrix(matrix);
        }

      paint.setShader(shader);

      paint.setAntiAlias(true);
      RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
      canvas.drawRoundRect(rectF, scaledRadius, scaledRadius, paint);
      // Each set flag repaints a radius-sized square at its corner with the same shader, filling
      // the curve back in with image pixels.
      if (leftTopSquared) {
          canvas.drawRect(0, 0, scaledRadius, scaledRadius, paint);
        }

      if (rightTopSquared) {
          canvas.drawRect(canvas.getWidth() - scaledRadius, 0, canvas.getWidth(), scaledRadius, paint);
        }

      if (leftBottomSquared) {
          canvas.drawRect(0, canvas.getHeight() - scaledRadius, scaledRadius, canvas.getHeight(), paint);
        }
      if (rightBottomSquared) {
        canvas.drawRect(canvas.getWidth() - scaledRadius, canvas.getHeight() - scaledRadius, canvas.getWidth(),
                canvas.getHeight(), paint);
        }
    // Wraps the result with the pool so Glide can return the bitmap to it when the resource is
    // released.
    return BitmapResource.obtain(result, bitmapPool);
  } 
}
