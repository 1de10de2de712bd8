/*
 * Forwards image URLs and resource ids to views, and sets a view's top margin.
 */
package com.zalveren.miaolive.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.PhotoView;

public class ViewUtils {

    public static void setCircleImage(CircleImageView view, String url) {
        view.setImage(url);
    }

    public static void setPhotoImage(PhotoView view, String url) {
        view.setImage(url);
    }

    public static void setImageIcon(ImageView view, int id) {
        view.setImageResource(id);
    }

    public static void setTopMargin(View view, int top) {
        // The cast requires the parent to supply MarginLayoutParams. The params object is changed
        // in place, keeping its left, right and bottom margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, top,
                layoutParams.rightMargin, layoutParams.bottomMargin);
    }
}
