/*
 * Shows the poster picture and then resizes picView to the bitmap's pixel size, which gives the
 * poster its dimensions before it is rendered.
 */
package com.brarofen.eyepetizerar.share

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

class PosterImageTarget(private val fragment: ArPosterShareFragment,
                        view: ImageView) : BitmapImageViewTarget(view) {

    override fun setResource(resource: Bitmap?) {
        super.setResource(resource)

        // A null resource leaves the current layout size unchanged.
        resource?.let {
            val layoutParams = fragment.picView.layoutParams
            layoutParams.width = it.width
            layoutParams.height = it.height
            fragment.picView.layoutParams = layoutParams
        }
    }
}
