/*
 * A BaseViewHolder that adds a chained setter for loading a URL into a PhotoView child.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalveren.miaolive.ui.view.PhotoView;

public class PhotoViewHolder extends BaseViewHolder {


    public PhotoViewHolder(View view) {
        super(view);
    }

    /**
     * The view with resId must be a PhotoView or the cast fails. Returns this so calls can be
     * chained.
     */
    public PhotoViewHolder setPhotoUrl(int resId, String url) {
        PhotoView view = getView(resId);
        view.setImage(url);
        return this;
    }
}
