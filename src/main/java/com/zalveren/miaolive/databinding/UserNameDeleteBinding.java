/*
 * Concrete binding for a RelativeLayout row with a user-name TextView and a delete ImageView. The
 * public constructor maps the views by id into a three-slot array. The private constructor passes
 * slots 2 and 1 to the superclass, keeps slot 0 as the root, tags it with this binding and calls
 * invalidateAll. No variables exist, so a bind pass only clears the dirty flag.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class UserNameDeleteBinding extends IconLabelBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Starts at -1; the constructor's invalidateAll sets it to 1, and the first bind pass sets it
     * to 0.
     */
    private long dirtyBits = -1L;

    private final RelativeLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.user_name, 1);
        VIEWS_WITH_IDS.put(R.id.delete, 2);
    }

    public UserNameDeleteBinding(DataBindingComponent bindingComponent, View view)
    {
        // Three slots: the root at 0, user_name at 1 and delete at 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this) {
            // Clearing to 0 lets hasPendingBindings return false afterwards.
            this.dirtyBits = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyBits != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind is called after the lock is released.
            this.dirtyBits = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no observable field triggers a rebind.
        return false;
    }

    private UserNameDeleteBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // The image from slot 2 comes first, matching the superclass parameter order rather than
        // the array order.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1]);

        this.rootLayout = ((RelativeLayout) bindings[0]);
        // The root's tag is cleared before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Rejects every id, since no variables are declared.
        variableSet = false;
            return variableSet;
    }
}
