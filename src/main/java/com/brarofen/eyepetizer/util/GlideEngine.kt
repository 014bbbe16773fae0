/*
 * Glide-backed image loader for the picture selector library's ImageEngine interface, shared as
 * one lazily created instance. Each method builds one Glide request for a URL and sends it either
 * straight into an ImageView or into a custom target. FolderImageTarget rounds folder covers,
 * while LongImageTarget and LongImageCallbackTarget choose between a plain ImageView and a
 * subsampling view for tall images. No state is kept between calls.
 */
package com.brarofen.eyepetizer.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import kotlin.LazyThreadSafetyMode

class GlideEngine private constructor() : ImageEngine {
    fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // The decode size is the 180x180 override times the 0.5 multiplier, giving a 90x90
        // center-cropped bitmap that FolderImageTarget then rounds.
        Glide.with(context).asBitmap().load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(FolderImageTarget(context, imageView))
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
        // Enabling cross-fade makes the placeholder fade out while the image fades in, instead of
        // the image drawing on top of it.
        crossFadeBuilder.setCrossFadeEnabled(true)
        Glide.with(context).asDrawable().load(url).transition(
                DrawableTransitionOptions().crossFade(crossFadeBuilder.build())
        ).into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView, callback: OnImageCompleteCallback?) {
        Glide.with(context).asBitmap().load(url).into(LongImageCallbackTarget(callback, longImageView, imageView))
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
        crossFadeBuilder.setCrossFadeEnabled(true)
        Glide.with(context).asDrawable().load(url).override(200, 200)
                .centerCrop()
                .apply(RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .transition(
                        DrawableTransitionOptions().crossFade(crossFadeBuilder.build())
                ).into(imageView)
    }

    /**
     * Uses the same view switching as the callback overload, but with no loading callbacks; this
     * overload is not part of ImageEngine.
     */
    fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView) {
        Glide.with(context).asBitmap().load(url).into(
                LongImageTarget(longImageView, imageView)
        )
    }


    companion object {

        /**
         * SYNCHRONIZED ensures that concurrent first calls build only one engine.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlideEngine() }
        val instance: GlideEngine get() = lazyInstance
    }

}
