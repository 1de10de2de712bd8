/*
 * Abstract binding base that holds final references to eleven views of an item layout: avatar,
 * badge and status images, a cover photo, top and bottom linear sections, the root constraint
 * layout, four text views and an anchor status view. The protected constructor passes
 * bindingComponent, root and localFieldCount to ViewDataBinding and then stores each view, so a
 * subclass such as UserSignStatusBinding chooses which inflated view goes into which field.
 * mClickHandler is state shared with subclasses, which must implement setClickHandler().
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AnchorStatusItemBinding extends ViewDataBinding {


    /**
     * Each argument is stored as given with no null check; because the fields are final, a null
     * passed here stays null for the life of the binding.
     */
    protected AnchorStatusItemBinding(Object bindingComponent, View root, int localFieldCount,
                                      android.widget.ImageView imageAvatar, android.widget.ImageView imageBadge,
                                      com.zalveren.miaolive.ui.view.PhotoView photoCover, android.widget.LinearLayout layoutTop,
                                      android.widget.LinearLayout layoutBottom, androidx.constraintlayout.widget.ConstraintLayout layoutRoot,
                                      android.widget.TextView textName, android.widget.TextView textStatus,
                                      android.widget.TextView textSign, android.widget.TextView textLive,
                                      com.zalveren.miaolive.ui.view.AnchorStatusView viewStatus) {
        super(bindingComponent, root, localFieldCount);
        this.imageAvatar = imageAvatar;
        this.imageBadge = imageBadge;
        this.photoCover = photoCover;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.layoutRoot = layoutRoot;
        this.textName = textName;
        this.textStatus = textStatus;
        this.textSign = textSign;
        this.textLive = textLive;
        this.viewStatus = viewStatus;
    }
    public final android.widget.ImageView imageAvatar;
    public final android.widget.ImageView imageBadge;
    public final com.zalveren.miaolive.ui.view.PhotoView photoCover;
    public final android.widget.LinearLayout layoutTop;
    public final android.widget.LinearLayout layoutBottom;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final android.widget.TextView textName;
    public final android.widget.TextView textStatus;
    public final android.widget.TextView textSign;
    public final android.widget.TextView textLive;
    public final com.zalveren.miaolive.ui.view.AnchorStatusView viewStatus;
    /**
     * Null until a subclass writes it; UserSignStatusBinding reads it in executeBindings().
     */
    protected View.OnClickListener mClickHandler;

    /**
     * In UserSignStatusBinding this stores the handler, sets a dirty bit and requests a rebind.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
