/*
 * Binds a password change layout and routes one click listener to both the submit button and the
 * title. setClickHandler, or setVariable with the matching id, stores the listener, sets a dirty
 * bit and requests a rebind. executeBindings then snapshots and clears the bits under the lock and
 * applies the listener only when its bit or the invalidate bit is set. The constructor maps the
 * root's views into an eight-entry array, clears their binding tags and calls invalidateAll, so
 * the first pass always runs.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class PasswordChangeBindingImpl extends PasswordChangeBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps layout ids of views found by id to their slot in the bindings array; slots 3 to 7 are
     * filled this way.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.one_line, 3);
        viewsWithIds.put(R.id.two_line, 4);
        viewsWithIds.put(R.id.edit_current_password, 5);
        viewsWithIds.put(R.id.edit_new_password, 6);
        viewsWithIds.put(R.id.edit_confirm_password, 7);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 marks a new listener and bit 4 a full invalidate; the -1 start is replaced by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public PasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    @Override
    public void setClickHandler(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Set under the lock so a concurrent executeBindings, which clears the field, cannot drop
        // it unseen.
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Uses the same variable id that setVariable matches, so listeners of this property are
        // told it changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear happen in one locked block, so a change made during this pass sets fresh
        // bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 5 is bit 1 plus bit 4. Right after construction the flags are 4, and 4 & 5 = 4, so
        // the listener is applied even when it is still null.
        if ((dirtyFlags & 5) != 0) {
            this.submitButton.setOnClickListener(clickListener);
            this.titleView.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 4 alone already makes every binding in
            // executeBindings run.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    private PasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound; slot 0 is the root, slots 1 and 2
        // the title and button.
        super(bindingComponent, root, 0
                , (EditText) bindings[7]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (Guideline) bindings[3]
                , (Button) bindings[2]
                , (TextView) bindings[1]
                , (Guideline) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Resets the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a field change never needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Any other variable id returns false, telling the caller this layout does not declare it.
        boolean variableSet = true;
        if (6 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
