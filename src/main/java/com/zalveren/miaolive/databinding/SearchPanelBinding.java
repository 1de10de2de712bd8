/*
 * Exposes a search panel layout: a submit button, two AppCompat edit texts, a nested scroll view,
 * a result list, an icon, three text views, and two nested CheckBoxItemBinding objects for
 * included layouts. Holding the included layouts as bindings lets callers reach their inner views
 * through leftPanel and rightPanel. No bindable variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchPanelBinding extends ViewDataBinding {

    public final Button submitButton;

    public final AppCompatEditText keywordEdit;

    public final AppCompatEditText filterEdit;

    /**
     * A binding object rather than a view; its root view comes from getRoot().
     */
    public final CheckBoxItemBinding leftPanel;

    public final CheckBoxItemBinding rightPanel;

    public final NestedScrollView scrollView;

    public final RecyclerView resultList;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView hintView;

    /**
     * Arguments of the same type, such as the two edit texts or the two panels, compile in either
     * order, so their positions must match the layout.
     */
    protected SearchPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button submitButton, AppCompatEditText keywordEdit,
                                 AppCompatEditText filterEdit, CheckBoxItemBinding leftPanel,
                                 CheckBoxItemBinding rightPanel, NestedScrollView scrollView,
                                 RecyclerView resultList, ImageView iconView, TextView titleView,
                                 TextView subtitleView, TextView hintView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.keywordEdit = keywordEdit;
        this.filterEdit = filterEdit;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.scrollView = scrollView;
        this.resultList = resultList;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
    }
}
