/*
 * Concrete binding for a ConstraintLayout root that holds a single name TextView. The public
 * constructor maps the views into a two-slot array. The private constructor passes slot 1 to the
 * superclass, keeps slot 0 as the root and calls invalidateAll to schedule a first pass. With no
 * variables, that pass only clears the dirty flag.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class NameTextBinding extends TitleBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Starts as -1, with all bits set; the constructor's invalidateAll replaces it with 1, and the
     * first bind pass sets it to 0.
     */
    private long dirtyBits = -1L;

    private final ConstraintLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.tv_name, 1);
    }

    public NameTextBinding(DataBindingComponent bindingComponent, View view)
    {
        // Two slots: 0 for the root and 1 for tv_name.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this) {
            // Clearing to 0 is the whole pass; it makes hasPendingBindings return false until
            // invalidateAll runs again.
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
            // Sets the single dirty bit; requestRebind is then called outside the lock to schedule
            // executeBindings.
            this.dirtyBits = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private NameTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, 0, (TextView) bindings[1]);

        // The root layout is kept only so its tag can be cleared before setRootTag tags the view
        // with this binding.
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // No variable ids are accepted, so any id returns false.
        variableSet = false;
            return variableSet;
    }
}
