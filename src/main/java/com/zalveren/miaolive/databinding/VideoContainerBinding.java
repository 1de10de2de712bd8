/*
 * Locates the root RelativeLayout and two FrameLayout containers and passes the containers to
 * LiveBroadcastFragmentBinding. No variables are bound: setVariable refuses every id, and
 * executeBindings just clears the dirty flag. invalidateAll sets bit 0x1 so hasPendingBindings
 * reports true until the next pass.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class VideoContainerBinding extends LiveBroadcastFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	// views
	@NonNull
	private final RelativeLayout root;

	public VideoContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Three slots. Slot 0 is the root found by tag, and slots 1 and 2 come from the id map.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private VideoContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// The argument order is swapped against slot order: slot 2 is passed first and slot 1
		// second, matching the parent constructor's parameters.
		super(bindingComponent, root, 0
				, (FrameLayout) bindings[2]
				, (FrameLayout) bindings[1]
		);
		this.root = (RelativeLayout) bindings[0];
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
		// Each slot here must equal the index cast in the private constructor, or the wrong
		// container is handed to the parent.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.video_container, 1);
		sViewsWithIds.put(R.id.live_container, 2);
	}

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist, so false is returned for every id.
        variableSet = false;
            return variableSet;
    }
}
