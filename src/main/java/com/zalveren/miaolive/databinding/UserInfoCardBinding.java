/*
 * Abstract binding base for a user info card. It holds root and avatar constraint layouts, icon
 * and badge images, a status view, a grade level view, a circular avatar and a name text. It
 * declares two variables for subclasses: mUserLevel, a boxed Integer, and mUserInfo, which holds
 * an OnItemClickListener. Subclasses implement setListener() and setUserLevel() to supply them.
 * The constructor forwards the first three arguments to ViewDataBinding and stores each view
 * unchanged.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;

public abstract class UserInfoCardBinding extends ViewDataBinding {


    protected UserInfoCardBinding(Object bindingComponent, View root, int localFieldCount,
                                  androidx.constraintlayout.widget.ConstraintLayout layoutRoot,
                                  android.widget.ImageView imageIcon,
                                  androidx.constraintlayout.widget.ConstraintLayout layoutAvatar,
                                  com.zalveren.miaolive.ui.view.UserStatusView viewStatus,
                                  com.zalveren.miaolive.ui.view.GradeLevelView gradeView,
                                  com.zalveren.miaolive.ui.view.CircleImageView imageAvatar,
                                  android.widget.TextView textName, android.widget.ImageView imageBadge) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imageIcon = imageIcon;
        this.layoutAvatar = layoutAvatar;
        this.viewStatus = viewStatus;
        this.gradeView = gradeView;
        this.imageAvatar = imageAvatar;
        this.textName = textName;
        this.imageBadge = imageBadge;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final android.widget.ImageView imageIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutAvatar;
    public final com.zalveren.miaolive.ui.view.UserStatusView viewStatus;
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeView;
    public final com.zalveren.miaolive.ui.view.CircleImageView imageAvatar;
    public final android.widget.TextView textName;
    public final android.widget.ImageView imageBadge;
    /**
     * Boxed, so null is an unset state distinct from level 0.
     */
    protected Integer mUserLevel;
    /**
     * Despite its name, its type is OnItemClickListener, the same type that setListener() takes.
     */
    protected OnItemClickListener mUserInfo;

    /**
     * Abstract; its parameter is named userInfo, like the field it matches by type.
     */
    public abstract void setListener(OnItemClickListener userInfo);

    public abstract void setUserLevel(Integer userLevel);
}
