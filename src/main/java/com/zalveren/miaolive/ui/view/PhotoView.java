/*
 * Loads pictures through Glide: static images with placeholder, error and fallback drawables read
 * from XML attributes, or animated WebP from a resource id or URL. For WebP, a request listener
 * sets the loop count and an optional animation callback on the decoded drawable before it is
 * shown. startWebpAnim and stopWebpAnim act only when the current drawable is a WebpDrawable.
 * setImageURI is routed into the Glide path, so URIs load the same way as URL strings.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.StyleableAttrIds;
import com.zalveren.miaolive.util.GlideImageLoader;

public class PhotoView extends AppCompatImageView {
    // 占位图
    private int placeholderId;
    // 加载出错时的图
    private int errorId;
    // 图片url为null时的图
    private int fallbackId;
    private boolean usePlaceholder;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Returning false from both methods lets Glide carry on with its default handling, so the
     * decoded drawable is still set on this view.
     */
    private RequestListener<WebpDrawable> buildWebpListener(final int loopTimes, final AnimationCallback callback) {
        return new RequestListener<WebpDrawable>() {
            @Override
            public boolean onResourceReady(WebpDrawable resource, Object model, Target<WebpDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(loopTimes);
                if (callback != null) {
                    resource.registerAnimationCallback(callback);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<WebpDrawable> target, boolean isFirstResource) {
                return false;
            }
        };
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrIds.photoViewAttrs);

        // Indices follow StyleableAttrIds.photoViewAttrs: 3 placeholder, 0 error, 1 fallback, 2
        // the placeholder switch. Any unset drawable defaults to head_default, and the switch
        // defaults to true.
        placeholderId = attributes.getResourceId(3, R.drawable.head_default);
        errorId = attributes.getResourceId(0, R.drawable.head_default);
        fallbackId = attributes.getResourceId(1, R.drawable.head_default);
        usePlaceholder = attributes.getBoolean(2, true);

        attributes.recycle();
    }

    /**
     * A context that isn't an Activity counts as alive. An Activity counts only while it is
     * neither finishing nor destroyed, since Glide rejects requests for a destroyed Activity.
     */
    private static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public boolean isWebpAnimated() {
        Drawable drawable = getDrawable();
        return drawable instanceof WebpDrawable;
    }

    public void loadImage(String imgUrl, int width, int height) {
        RequestOptions options = getPlaceHolderOption();
        // Glide decodes to this size instead of the view's measured size.
        options = options.override(width, height);
        if (isContextAlive(getContext())) {
            Glide.with(getContext()).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(this);
        }
    }

    public RequestOptions getPlaceHolderOption() {
        // With the switch off, no placeholder, error or fallback drawable is shown.
        if (usePlaceholder) {
            return new RequestOptions().placeholder(placeholderId).error(errorId).fallback(fallbackId);
        } else {
            return new RequestOptions();
        }
    }

    public void loadWebp(int id, int loopTimes) {
        loadWebpWithCallback(id, loopTimes, null);
    }

    public void loadWebpWithCallback(int id, final int loopTimes, AnimationCallback callback) {
        // as(WebpDrawable.class) makes Glide decode an animated WebpDrawable, which the listener
        // then sets up.
        Glide.with(this).as(WebpDrawable.class).listener(buildWebpListener(loopTimes, callback)).load(id).into(this);
    }

    public void loadWebpUrl(String url, final int loopTimes) {
        Glide.with(this).as(WebpDrawable.class).listener(buildWebpListener(loopTimes, null)).load(url).into(this);
    }

    public boolean startWebpAnim() {

        if (isWebpAnimated()) {
            WebpDrawable drawable = (WebpDrawable) getDrawable();
            drawable.start();
            return true;
        }

        return false;
    }

    public void stopWebpAnim() {
        if (isWebpAnimated()) {
            WebpDrawable drawable = (WebpDrawable) getDrawable();
            drawable.stop();
        }
    }

    public void setImage(String imageuri) {
        GlideImageLoader.display(imageuri, this, getPlaceHolderOption());
    }

    @Override
    public void setImageURI(Uri uri) {
        // A null URI is ignored and the current image stays instead of being cleared.
        if (uri != null) {
            setImage(uri.toString());
        }
    }

    public void setWebpAnim(int id) {
        // -1 is WebpDrawable's loop-forever count.
        loadWebp(id, -1);
    }

    public void setWebpAnim(String url) {
        loadWebpUrl(url, -1);
    }
}
