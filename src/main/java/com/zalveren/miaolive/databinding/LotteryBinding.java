/*
 * Concrete binding for a layout with an edit text, a RecyclerView and a send button inside a
 * NestedScrollView. The public constructor collects the views with mapBindings and hands the array
 * to the private constructor, which passes them to the superclass and marks the binding dirty. The
 * layout has no binding variables, so executeBindings only clears the dirty flag and setVariable
 * rejects every id.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;

public class LotteryBinding extends CommentInputBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    private long dirtyBits = -1L;

    static {
        // Maps view ids to slots 1 to 3 of the bindings array; slot 0 is taken by the root view.
        VIEWS_WITH_IDS.put(R.id.et_recher, 1);
        VIEWS_WITH_IDS.put(R.id.time_rv, 2);
        VIEWS_WITH_IDS.put(R.id.btn_send_lottery, 3);
    }

    public LotteryBinding(DataBindingComponent bindingComponent, View view)
    {
        // The count 4 is the array length: slot 0 plus the three mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings()
    {
        // There is nothing to bind, so a pass only resets the flag to 0, after which
        // hasPendingBindings reports false.
        synchronized (this) {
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
            this.dirtyBits = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private LotteryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Slots are cast in the superclass's parameter order, not array order: button 3, edit text
        // 1, scroll view 0, list 2.
        super(bindingComponent, view, 0, (Button) bindings[3], (AppCompatEditText) bindings[1], (NestedScrollView) bindings[0], (RecyclerView) bindings[2]);

        // The root scroll view comes from slot 0; its tag is cleared before setRootTag attaches
        // this binding to the view.
        this.scrollView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Reports false for any id, since this layout declares no variables.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
