/*
 * Contract for loading an image from a URL into a given ImageView.
 */
package com.zalveren.album

import android.widget.ImageView

interface ImageLoader {
    fun loadImage(url: String, imageView: ImageView)
}
