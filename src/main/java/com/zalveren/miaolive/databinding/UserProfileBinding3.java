/*
 * Abstract binding base for a user profile that holds root and avatar constraint layouts, icon and
 * badge images, text views for name, id, city, fans and sign, a status view, a grade level view
 * and a circular avatar. It keeps the same two variables as UserInfoCardBinding: a boxed Integer
 * level and an OnItemClickListener stored in mUserInfo. Here the listener setter is named
 * setContext(). The constructor forwards the first three arguments to ViewDataBinding and stores
 * all twelve views unchanged.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;

public abstract class UserProfileBinding3 extends ViewDataBinding {


    /**
     * Five TextView parameters are spread through the list, so a subclass must match this order
     * exactly; a swap still compiles.
     */
    protected UserProfileBinding3(Object bindingComponent, View root, int localFieldCount,
                                  androidx.constraintlayout.widget.ConstraintLayout layoutRoot,
                                  android.widget.ImageView imageIcon, androidx.constraintlayout.widget.ConstraintLayout layoutAvatar,
                                  android.widget.TextView textName, android.widget.TextView textId,
                                  android.widget.TextView textCity,
                                  com.zalveren.miaolive.ui.view.UserStatusView viewStatus,
                                  android.widget.TextView textFans,
                                  com.zalveren.miaolive.ui.view.GradeLevelView viewLevel,
                                  com.zalveren.miaolive.ui.view.CircleImageView imageAvatar,
                                  android.widget.TextView textSign, android.widget.ImageView imageBadge) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imageIcon = imageIcon;
        this.layoutAvatar = layoutAvatar;
        this.textName = textName;
        this.textId = textId;
        this.textCity = textCity;
        this.viewStatus = viewStatus;
        this.textFans = textFans;
        this.viewLevel = viewLevel;
        this.imageAvatar = imageAvatar;
        this.textSign = textSign;
        this.imageBadge = imageBadge;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final android.widget.ImageView imageIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutAvatar;
    public final android.widget.TextView textName;
    public final android.widget.TextView textId;
    public final android.widget.TextView textCity;
    public final com.zalveren.miaolive.ui.view.UserStatusView viewStatus;
    public final android.widget.TextView textFans;
    /**
     * Named viewLevel here, while the same view type is named gradeView in UserInfoCardBinding.
     */
    public final com.zalveren.miaolive.ui.view.GradeLevelView viewLevel;
    public final com.zalveren.miaolive.ui.view.CircleImageView imageAvatar;
    public final android.widget.TextView textSign;
    public final android.widget.ImageView imageBadge;
    /**
     * Boxed, so null means no level has been set.
     */
    protected Integer mUserLevel;
    /**
     * Holds the OnItemClickListener that setContext() receives.
     */
    protected OnItemClickListener mUserInfo;

    /**
     * Abstract; the name differs, but it takes the same listener type that setListener() takes in
     * UserInfoCardBinding.
     */
    public abstract void setContext(OnItemClickListener userInfo);

    public abstract void setUserLevel(Integer userLevel);
}
