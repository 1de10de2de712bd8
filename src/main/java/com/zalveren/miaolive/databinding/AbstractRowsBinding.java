/*
 * Base binding for four RelativeLayout rows, three of them paired with a TextView label, plus a
 * DividerBinding include named titleInclude. The constructor stores each view after
 * ViewDataBinding has set up the root. Subclasses take a click listener through setClickHandler,
 * and the protected clickListener field can hold it.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractRowsBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This class never reads or assigns the field, so it stays null unless subclass code such as
     * setClickHandler assigns it.
     */
    protected View.OnClickListener clickListener;
    public final RelativeLayout firstRow;
    public final TextView firstLabel;
    public final RelativeLayout secondRow;
    public final TextView secondLabel;
    public final RelativeLayout thirdRow;
    public final TextView thirdLabel;
    public final RelativeLayout fourthRow;
    public final DividerBinding titleInclude;

    protected AbstractRowsBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout firstRow
        , TextView firstLabel
        , RelativeLayout secondRow
        , TextView secondLabel
        , RelativeLayout thirdRow
        , TextView thirdLabel
        , RelativeLayout fourthRow
        , DividerBinding titleInclude
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstRow = firstRow;
        this.firstLabel = firstLabel;
        this.secondRow = secondRow;
        this.secondLabel = secondLabel;
        this.thirdRow = thirdRow;
        this.thirdLabel = thirdLabel;
        this.fourthRow = fourthRow;
        this.titleInclude = titleInclude;
    }
    public abstract void setClickHandler(View.OnClickListener clickListener);
}
