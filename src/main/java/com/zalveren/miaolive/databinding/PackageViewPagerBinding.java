/*
 * Locates a radio group, a view pager and a text view across a layout with several root views and
 * hands them to AbstractTabPagerBinding. It binds no variables: setVariable refuses every id, and
 * executeBindings only clears the dirty flag. invalidateAll sets bit 0x1, so hasPendingBindings
 * reports true until the next pass.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.malai.bfirelive.R;

public class PackageViewPagerBinding extends AbstractTabPagerBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	// views
	@NonNull
	private final FrameLayout root;

	public PackageViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
		// mapBindings scans every root into four slots. Slot 0 is the FrameLayout, slot 1 the
		// radio group found by tag, and slots 2 and 3 come from the id map.
		this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
	}

	private PackageViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots, Object[] bindings) {
		// roots[0] becomes the binding's main view, so the array must hold at least one root.
		super(bindingComponent, roots[0], 0
				, (RadioGroup) bindings[1]
				, (ViewPager) bindings[3]
				, (TextView) bindings[2]
		);
		root = (FrameLayout) bindings[0];
		this.root.setTag(null);
		tabGroup.setTag(null);
		// Tags every root with this binding so it can be looked up from any of them.
		setRootTag(roots);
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
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tv_text, 2);
		sViewsWithIds.put(R.id.package_viewpager, 3);
	}

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist for this layout, so every id is refused and false is always returned.
        variableSet = false;
            return variableSet;
    }
}
