/*
 * Glide target that decides, for each loaded bitmap, between a zoomable subsampling view for long
 * images and a plain ImageView for all others. It also reports the start and end of loading to an
 * optional callback. Glide drives it through onLoadStarted, followed by setResource or
 * onLoadFailed, so the callback sees one show and then a hide on either outcome.
 */
package com.brarofen.eyepetizer.util

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

internal class LongImageCallbackTarget(
        private val callback: OnImageCompleteCallback?,
        private val longImageView: SubsamplingScaleImageView,
        private val imageView: ImageView
) : ImageViewTarget<Bitmap>(imageView) {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        // Called after super because ImageViewTarget clears the view through setResource(null),
        // which already calls onHideLoading; this order keeps the show last.
        callback?.onShowLoading()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback?.onHideLoading()
    }

    override fun setResource(resource: Bitmap?) {
        // Runs before the null check, so clearing the target also hides the loading indicator.
        callback?.onHideLoading()

        if (resource != null) {
            val bitmap = resource
            val isLongImg = MediaUtils.isLongImg(bitmap.width, bitmap.height)
            // Exactly one of the two views is left visible.
            longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
            imageView.visibility = if (isLongImg) View.GONE else View.VISIBLE
            if (isLongImg) {
                // 加载长图
                longImageView.setQuickScaleEnabled(true)
                longImageView.setZoomEnabled(true)
                longImageView.setPanEnabled(true)
                longImageView.setDoubleTapZoomDuration(100)
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                longImageView.setDoubleTapZoomDpi(2)
                longImageView.setImage(ImageSource.bitmap(bitmap), ImageViewState(0f, PointF(0f, 0f), 0))
            } else {
                // 普通图片
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
