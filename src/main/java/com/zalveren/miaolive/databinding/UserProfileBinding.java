/*
 * Gives typed access to a user profile layout: a circular avatar, a GradeLevelView, badge and
 * gender images, an info row, and text views for name, id and signature. No bindable variables are
 * declared, so code holding the binding sets every value directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class UserProfileBinding extends ViewDataBinding {

    public final ImageView badgeImage;

    public final LinearLayout infoLayout;

    public final GradeLevelView gradeView;

    public final CircleImageView avatarView;

    public final TextView nameView;

    public final TextView idView;

    public final ImageView genderImage;

    public final TextView signatureView;

    /**
     * Eight views are assigned once; nameView, idView and signatureView share a type, so swapping
     * them still compiles but wires the wrong views.
     */
    protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView badgeImage, LinearLayout infoLayout,
                                 GradeLevelView gradeView, CircleImageView avatarView,
                                 TextView nameView, TextView idView, ImageView genderImage,
                                 TextView signatureView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
        this.infoLayout = infoLayout;
        this.gradeView = gradeView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.idView = idView;
        this.genderImage = genderImage;
        this.signatureView = signatureView;
    }
}
