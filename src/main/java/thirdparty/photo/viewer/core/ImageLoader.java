package thirdparty.photo.viewer.core;

import android.widget.ImageView;

/**
 * Loads the picture at a url into the viewer's image view.
 */
public interface ImageLoader {

    void load(ImageView imageView, String url);
}
