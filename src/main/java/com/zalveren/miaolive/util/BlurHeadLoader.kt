/*
 * Sets a view's background to a blurred copy of a head image, loaded from a URL through Glide or
 * taken from the launcher icon when the URL is empty. Both paths end in setBlurredBackground,
 * which shrinks the bitmap to radius by radius pixels and stack-blurs it. The Glide path first
 * requests the image center-cropped at that size.
 */
package com.zalveren.miaolive.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.malai.bfirelive.R
import net.qiujuer.genius.graphics.Blur

object BlurHeadLoader {

    /**
     * Glide target that blurs the loaded bitmap into the same view it is bound to; failure and
     * clearing leave the background as it was.
     */
    private class BlurredHeadTarget(private val headView: View, private val radius: Double) :
        CustomViewTarget<View, Bitmap>(headView) {

        override fun onLoadFailed(errorDrawable: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            setBlurredBackground(resource, headView, radius)
        }

        override fun onResourceCleared(placeholder: Drawable?) {

        }
    }

    // Uses the launcher icon when no head url is given.
    fun loadBlurredHead(headUrl: String, rootView: View, radius: Double) {
        if (rootView.context == null) {
            return
        }
        if (headUrl.isEmpty()) {
            val bitmap = BitmapFactory.decodeResource(
                rootView.context.resources,
                R.mipmap.ic_launcher
            )
            setBlurredBackground(bitmap, rootView, radius)
            return
        }
        Glide.with(rootView.context)
            .asBitmap()
            .load(headUrl)
            .apply(RequestOptions.overrideOf(radius.toInt(), radius.toInt()).centerCrop())
            .into(BlurredHeadTarget(rootView, radius))


    }

    private fun setBlurredBackground(bitmap: Bitmap, view: View, radius: Double) {
        // The bitmap is scaled to radius by radius pixels before Blur.onStackBlur gets a fixed 10.
        var newBitmap = ImageUtils.scaleBitmap(bitmap, radius, radius)
        newBitmap = Blur.onStackBlur(newBitmap, 10)
        view.background = BitmapDrawable(view.context.resources, newBitmap)
    }
}
