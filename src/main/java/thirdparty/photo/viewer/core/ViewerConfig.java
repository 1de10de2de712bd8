package thirdparty.photo.viewer.core;

import android.view.View;

/**
 * What an ImageViewer shows: the picture's url, the view it is opened from (the picture grows out
 * of its place on screen) and the loader for the picture.
 */
public class ViewerConfig {

    final View sourceView;
    final String url;
    final ImageLoader imageLoader;

    private ViewerConfig(View sourceView, String url, ImageLoader imageLoader) {
        this.sourceView = sourceView;
        this.url = url;
        this.imageLoader = imageLoader;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ImageLoader imageLoader;

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public ViewerConfig build(View sourceView, String url) {
            return new ViewerConfig(sourceView, url, imageLoader);
        }
    }
}
