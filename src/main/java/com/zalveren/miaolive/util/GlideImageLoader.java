package com.zalveren.miaolive.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.malai.bfirelive.R;

/**
 * Loads images with Glide: the default options show the default head while loading and on
 * error. Nothing is loaded into a view whose activity is already gone.
 */
public final class GlideImageLoader {

    private GlideImageLoader() {
    }

    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static void display(String url, ImageView imageView) {
        display(url, imageView, defaultOptions());
    }

    public static void display(String url, ImageView imageView, RequestOptions options) {
        Context context = imageView.getContext();
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
