/*
 * Base binding for a layout that combines a Toolbar with title and subtitle texts, an EditText
 * with an OK button, an icon, a RecyclerView and an HtmlTextView. The constructor stores each view
 * in a final field after ViewDataBinding has set up the root. Subclasses take a click listener
 * through setClickListener, and the protected clickListener field can hold it.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.ui.view.HtmlTextView;

public abstract class AbstractInputToolbarBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This class never reads or assigns the field; it holds only what subclass code stores in it.
     */
    protected View.OnClickListener clickListener;
    public final Button okButton;
    public final EditText editInput;
    public final ImageView iconImage;
    public final RecyclerView listView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final HtmlTextView contentText;
    public final TextView subtitleText;

    protected AbstractInputToolbarBinding(Object bindingComponent, View root, int localFieldCount
        , Button okButton
        , EditText editInput
        , ImageView iconImage
        , RecyclerView listView
        , Toolbar toolbar
        , TextView titleText
        , HtmlTextView contentText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
        this.editInput = editInput;
        this.iconImage = iconImage;
        this.listView = listView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.contentText = contentText;
        this.subtitleText = subtitleText;
    }
    public abstract void setClickListener(View.OnClickListener clickListener);
}
