package com.brarofen.eyepetizerlive.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Text and picture helpers of the live screens. Pictures load with Glide; while a picture loads,
 * and when its URL is empty or fails, the given default picture shows.
 */
public class TCUtils {

    /**
     * At most limit characters, with "..." after a cut one; null stays null.
     */
    public static String getLimitString(String source, int limit) {
        if (source != null && source.length() > limit) {
            return source.substring(0, limit) + "...";
        }
        return source;
    }

    /**
     * A round picture, the way avatars show.
     */
    public static void showCirclePicWithUrlNoBorder(Context context, ImageView view, String url, int defResId) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).load(url).transform(new CircleCrop()).placeholder(defResId).error(defResId).into(view);
    }

    /**
     * A round picture in a white ring, for the avatars in the room.
     */
    public static void showBorderPicWithUrl(Context context, ImageView view, String url, int defResId) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).load(url).transform(new CircleBorderTransformation()).placeholder(defResId).error(defResId).into(view);
    }

    /**
     * The picture as it is, fitted into the view.
     */
    public static void showOriginPicWithUrl(Context context, ImageView view, String url, int defResId) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).load(url).placeholder(defResId).error(defResId).into(view);
    }

    /**
     * The picture cropped to the view and blurred, as the background behind a room.
     */
    public static void blurBgPic(Context context, ImageView view, String url, int defResId) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).load(url).transform(new CenterCrop(), new BlurTransformation()).placeholder(defResId).error(defResId).into(view);
    }

    /**
     * Tells the user the anchor removed them from the room; confirming closes the screen.
     */
    public static void showKickOut(final Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("您已被主播移出直播间")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }

    /**
     * Crops to a circle and rings it in white, a twentieth of the picture wide.
     */
    private static class CircleBorderTransformation extends BitmapTransformation {
        private static final String ID = "com.brarofen.eyepetizerlive.common.utils.TCUtils.CircleBorderTransformation";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            float size = Math.min(circle.getWidth(), circle.getHeight());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(Math.max(1f, size / 20f));
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f,
                    size / 2f - paint.getStrokeWidth() / 2f, paint);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleBorderTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Blurs by scaling the picture down to an eighth and back up with filtering.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.brarofen.eyepetizerlive.common.utils.TCUtils.BlurTransformation";
        private static final int SCALE = 8;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / SCALE);
            int height = Math.max(1, toTransform.getHeight() / SCALE);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }
    }
}
