/*
 * Forwards image loads to the loader kept by ImageLoaderHolder and throws a NullPointerException
 * if none has been set.
 */
package com.zalveren.album;

import android.widget.ImageView;

import java.util.Objects;

class ImageLoader2 {

    private static ImageLoader getLoader() {
        return Objects.requireNonNull(ImageLoaderHolder.INSTANCE.getLoader(), "请先初始化");
    }

    public static void loadImage(String url, ImageView imageView) {
        getLoader().loadImage(url, imageView);
    }
}
