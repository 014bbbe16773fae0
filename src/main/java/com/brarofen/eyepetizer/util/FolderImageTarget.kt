/*
 * Glide target that shows each decoded folder cover bitmap as a rounded drawable;
 * GlideEngine.loadFolderImage sends its requests here.
 */
package com.brarofen.eyepetizer.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget

internal class FolderImageTarget(private val context: Context, private val imageView: ImageView) :
        BitmapImageViewTarget(imageView) {

    override fun setResource(resource: Bitmap?) {
        val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
        // The radius is in pixels, so it does not scale with screen density.
        roundedDrawable.setCornerRadius(8f)
        imageView.setImageDrawable(roundedDrawable)
    }
}
