/*
 * Glide target with the same long-image switch as LongImageCallbackTarget, but without loading
 * callbacks. A bitmap judged long goes to a zoomable subsampling view and any other bitmap goes
 * into the plain ImageView, and only the chosen view stays visible.
 */
package com.brarofen.eyepetizer.util

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

internal class LongImageTarget(
        private val longImageView: SubsamplingScaleImageView,
        private val imageView: ImageView
) : ImageViewTarget<Bitmap>(imageView) {


    override fun setResource(resource: Bitmap?) {
        // A null resource, as when Glide clears the target, leaves both views and their visibility
        // unchanged.
        if (resource != null) {
            val bitmap = resource
            val isLongImg = MediaUtils.isLongImg(bitmap.width, bitmap.height)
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
                // Starts from a fixed state of scale 0 at center (0,0) with orientation 0, rather
                // than keeping any earlier view state.
                longImageView.setImage(ImageSource.bitmap(bitmap), ImageViewState(0f, PointF(0f, 0f), 0))
            } else {
                // 普通图片
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
