/*
 * Avatar frame that stacks a ring View over an ImageView, both filling the frame. Images load
 * through Glide: they are centre-cropped when the shape is "square" and circle-cropped otherwise.
 * The constructor reads the ring colour and an optional icon from XML attributes, and it registers
 * an AvatarCornerListener for layout changes, passing this view and a 1 dp stroke width.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

public class AvatarView extends FrameLayout {

    private ImageView imageView;
    View ringView;

    /**
     * An ARGB value of -1 (opaque white) counts as unset, and the constructor replaces it with
     * black at alpha 40.
     */
    int ringColor = -1;
    
    String shape;
    ShapeDrawable shapeDrawable;


    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the shape, then picks the crop. Only "square" uses CenterCrop; null or any other
     * value gives a circle. data can be anything Glide can load, such as a URL or a Drawable.
     */
    public void setAvatar(Object data, String shape) {
        this.shape = shape;
        if ("square".equals(shape)) {
            Glide.with(this).asDrawable().load(data)
                    .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .into(imageView);

        } else {
            Glide.with(this).asDrawable().load(data)
                    .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                    .into(imageView);
        }
    }

    /**
     * Always circle-crops, whatever shape was stored earlier.
     */
    public void setAvatarBitmap(Bitmap bmp) {
        Glide.with(this).asDrawable().load(bmp)
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(imageView);
    }


    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }


    public AvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Drawable iconDrawable = null;

        // Attributes are read only when the view is inflated from XML. Views created in code keep
        // the defaults and get no icon.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);
            // Index 1 supplies the ring colour, defaulting to black at alpha 40 of 255, and index
            // 0 supplies an optional icon drawable.
            this.ringColor = a.getColor(1, Color.argb(40, 0, 0, 0));
            iconDrawable = a.getDrawable(0);
            a.recycle();
        }

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is added first and the ring afterwards, so the ring draws on top of the image.
        this.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ringView = new View(getContext());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ringView, layoutParams);
        
        // dp 转换

        int strokeWidth = CommonUtils.dpToPx(1);

        // Covers the code-only path, where no attributes were read, and an explicit -1 coming from
        // XML.
        if (-1 == ringColor) {
            this.ringColor = Color.argb(40, 0, 0, 0);
        }

        addOnLayoutChangeListener(new AvatarCornerListener(this, strokeWidth));
        // shape is still null at this point, so an icon set in XML is always circle-cropped.
        if (null != iconDrawable) {
            setAvatar(iconDrawable, shape);
        }
    }


}
