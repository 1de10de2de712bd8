/*
 * Locates the root ConstraintLayout and a single VoiceTalkView and passes the talk view to
 * AbstractVoiceTalkBinding. Nothing is bound: setVariable refuses every id and executeBindings
 * only clears the flag. invalidateAll sets bit 0x1, so hasPendingBindings is true until the next
 * pass runs.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.voiceroom.view.VoiceTalkView;

public class VoiceGuestBinding extends AbstractVoiceTalkBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	// views
	@NonNull
	private final ConstraintLayout root;

	public VoiceGuestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Two slots. Slot 0 is the root found by tag, and slot 1 is the talk view from the id map.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private VoiceGuestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (VoiceTalkView) bindings[1]
		);
		this.root = (ConstraintLayout) bindings[0];
		// The root's tag is cleared after mapping, leaving it free for other code.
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
		// Slot 1 must match the index cast in the private constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.vt_guest, 1);
	}

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist here, so every id is refused.
        variableSet = false;
            return variableSet;
    }
}
