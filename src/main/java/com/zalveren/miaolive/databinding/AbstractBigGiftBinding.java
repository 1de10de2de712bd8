/*
 * Base class for a data binding that holds seven views of one layout as public final fields: two
 * icons, an info container, a title layout, and name, count and price texts. A subclass finds the
 * views and passes them to the constructor; this class only stores them.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.miaolive.ui.view.BigGiftTitleLayout;

public abstract class AbstractBigGiftBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final LinearLayout infoLayout;
    public final BigGiftTitleLayout titleLayout;
    public final TextView nameText;
    public final TextView countText;
    public final TextView priceText;

    protected AbstractBigGiftBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView firstIcon
        , ImageView secondIcon
        , LinearLayout infoLayout
        , BigGiftTitleLayout titleLayout
        , TextView nameText
        , TextView countText
        , TextView priceText
    ) {
        // The superclass call comes first, as Java requires, and then each final view field is
        // assigned exactly once.
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.infoLayout = infoLayout;
        this.titleLayout = titleLayout;
        this.nameText = nameText;
        this.countText = countText;
        this.priceText = priceText;
    }
}
