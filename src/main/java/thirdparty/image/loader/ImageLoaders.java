package thirdparty.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

import thirdparty.photo.viewer.core.ImageLoader;

/**
 * Image loaders for the picture viewer.
 */
public final class ImageLoaders {

    private ImageLoaders() {
    }

    /** A Glide loader bound to the context's application. */
    public static ImageLoader create(Context context) {
        Context appContext = context.getApplicationContext();
        return (imageView, url) -> Glide.with(appContext).load(url).into(imageView);
    }
}
