/*
 * Locates the root ConstraintLayout and three views (a photo, a grade level view and a user name
 * text) and passes the three to AbstractGradeBinding. No variables are bound: setVariable refuses
 * every id and executeBindings only clears the flag. invalidateAll sets bit 0x1, so
 * hasPendingBindings stays true until a pass runs.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.PhotoView;

public class SeatItemBinding extends AbstractGradeBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	// views
	@NonNull
	private final ConstraintLayout root;

	public SeatItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots. Slot 0 is the root found by tag, and slots 1 to 3 come from the id map in
		// the static block.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private SeatItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (PhotoView) bindings[1]
				, (GradeLevelView) bindings[2]
				, (TextView) bindings[3]
		);
		this.root = (ConstraintLayout) bindings[0];
		// Only the root came from a tag, so it is the only view whose tag is cleared.
		this.root.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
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
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	static {
		// The slot numbers paired with these ids must match the indices cast in the private
		// constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_seat, 1);
		sViewsWithIds.put(R.id.user_grade_level, 2);
		sViewsWithIds.put(R.id.user_name, 3);
	}

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist here, so every id is refused.
        variableSet = false;
            return variableSet;
    }
}
