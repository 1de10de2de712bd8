/*
 * Holds the views of a card layout inside a CardView: four PhotoViews, an ImageView, two
 * LinearLayouts and four TextViews. It also exposes a second set of fields that point at the same
 * objects. The constructor assigns each passed view once to its plain field and once to its alias.
 * Because every field is final, both names reach one view for the life of the binding. For
 * example, setting text on avatarName changes what textThree shows. A subclass supplies the views
 * when the layout is inflated.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class CardPhotoBinding extends ViewDataBinding {


    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final PhotoView photoOne;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final PhotoView photoTwo;
    @NonNull
    public final PhotoView photoThree;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final PhotoView photoFour;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;

    @NonNull
    public final LinearLayout levelLayout;

    /**
     * The same views under the names the anchor list uses for this card (cover, game icon, red
     * packet icon, nickname, family, viewer count, area, lock).
     */
    @NonNull
    public final PhotoView coverPhoto;
    @NonNull
    public final PhotoView gameIcon;
    @NonNull
    public final PhotoView iconImage;
    @NonNull
    public final TextView avatarName;
    @NonNull
    public final TextView avatarFamily;
    @NonNull
    public final TextView avatarCount;
    @NonNull
    public final LinearLayout areaLayout;
    @NonNull
    public final TextView areaText;
    @NonNull
    public final ImageView lockIcon;

    /**
     * Only twelve views arrive as parameters. The nine alias fields take no parameters of their
     * own, so a subclass has nothing extra to map for them.
     */
    protected CardPhotoBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                               int _localFieldCount, @NonNull CardView cardView, @NonNull PhotoView photoOne,
                               @NonNull ImageView icon, @NonNull PhotoView photoTwo,
                               @NonNull PhotoView photoThree, @NonNull LinearLayout layout,
                               @NonNull PhotoView photoFour, @NonNull TextView textOne,
                               @NonNull TextView textTwo, @NonNull TextView textThree,
                               @NonNull TextView textFour, @NonNull LinearLayout levelLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.photoOne = photoOne;
        this.icon = icon;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.layout = layout;
        this.photoFour = photoFour;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.levelLayout = levelLayout;
        // Each alias is read from the constructor parameter, not from the field above, so these
        // lines could be reordered without effect. Changing a pairing, however, points that alias
        // at a different view. For example, coverPhoto is photoFour, so an image loaded through
        // coverPhoto appears in the fourth PhotoView.
        this.coverPhoto = photoFour;
        this.gameIcon = photoOne;
        this.iconImage = photoThree;
        this.avatarName = textThree;
        this.avatarFamily = textTwo;
        this.avatarCount = textFour;
        this.areaLayout = layout;
        this.areaText = textOne;
        this.lockIcon = icon;
    }

}
