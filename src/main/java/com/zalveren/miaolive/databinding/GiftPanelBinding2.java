/*
 * Locates 22 views of the gift panel, passes them to GiftPanelBinding, and binds one boolean to
 * the visibility of rechargeLayout and bottomLayout. setTabsVisible stores the value, marks bit
 * 0x1 dirty and requests a rebind. executeBindings copies and clears the flags under the lock, and
 * when bit 0x1 or 0x2 is set it applies the same visibility to both layouts. invalidateAll sets
 * 0x2, so the first pass applies whatever value is held even if setTabsVisible was never called.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.gift.GiftTabViewPager;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class GiftPanelBinding2 extends GiftPanelBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Starts at all bits set, but the constructor's invalidateAll call replaces it with 0x2 before
	 * any binding pass.
	 */
	private long dirtyFlags = -1L;

	public GiftPanelBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// 22 slots. Slots 0 to 2 and 21 have no id entry below, so mapBindings finds them by binding tag.
		// Slots 3 to 20 come from the id map.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
	}

	private GiftPanelBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// The cast order must match the parameter order of the GiftPanelBinding constructor. Each
		// index names a slot filled either from the id map in the static block or by tag, so a
		// layout or map change means updating these indices together.
		super(bindingComponent, root, 0
				, (TextView) bindings[18]
				, (ImageView) bindings[17]
				, (Button) bindings[15]
				, (Button) bindings[13]
				, (Button) bindings[14]
				, (Button) bindings[20]
				, (GiftTabViewPager) bindings[16]
				, (TextView) bindings[11]
				, (TextView) bindings[2]
				, (ImageView) bindings[4]
				, (CircleImageView) bindings[10]
				, (ImageView) bindings[8]
				, (LinearLayout) bindings[12]
				, (ConstraintLayout) bindings[3]
				, (ConstraintLayout) bindings[7]
				, (ConstraintLayout) bindings[21]
				, (RecyclerView) bindings[6]
				, (TextView) bindings[19]
				, (TextView) bindings[1]
				, (TextView) bindings[9]
				, (TextView) bindings[5]
		);
		// Tags are cleared on these views and on the root once mapping has used them, leaving each
		// tag free for other code.
		this.rechargeLayout.setTag(null);
		this.anchorNameText.setTag(null);
		this.bottomLayout.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void setTabsVisible(boolean panelVisible) {
		this.panelVisible = panelVisible;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		// 29 matches the id accepted in setVariable, so property listeners hear about the change.
		notifyPropertyChanged(29);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean panelVisible = this.panelVisible;
		int panelVisibleViewVISIBLEViewGONE = 0;

		if ((dirtyFlags & 0x3L) != 0) {
			if ((dirtyFlags & 0x3L) != 0) {
				dirtyFlags |= panelVisible
						? 0x8L
						: 0x4L;
			}
			// Example: true with flags 0x1 gives View.VISIBLE for both layouts; false gives
			// View.GONE, which also removes them from layout space.
			panelVisibleViewVISIBLEViewGONE = (panelVisible) ? View.VISIBLE : View.GONE;
		}
		if ((dirtyFlags & 0x3L) != 0) {
			this.rechargeLayout.setVisibility(panelVisibleViewVISIBLEViewGONE);
		}
		if ((dirtyFlags & 0x3L) != 0) {
			this.bottomLayout.setVisibility(panelVisibleViewVISIBLEViewGONE);
		}
	}

	/**
	 * True while any dirty bit remains, including the initial 0x2 until the first executeBindings
	 * clears it.
	 */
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
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	static {
		// Each id is resolved once during mapBindings and its view is stored at the paired index,
		// which must agree with the casts in the private constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ll_gift_tager1, 3);
		sViewsWithIds.put(R.id.iv_allmic, 4);
		sViewsWithIds.put(R.id.tv_type, 5);
		sViewsWithIds.put(R.id.rv_anchor, 6);
		sViewsWithIds.put(R.id.ll_gift_tager2, 7);
		sViewsWithIds.put(R.id.iv_select_gift_back, 8);
		sViewsWithIds.put(R.id.tv_to_gift, 9);
		sViewsWithIds.put(R.id.iv_anchor, 10);
		sViewsWithIds.put(R.id.gift_to, 11);
		sViewsWithIds.put(R.id.ll_bt, 12);
		sViewsWithIds.put(R.id.bt_follow, 13);
		sViewsWithIds.put(R.id.bt_user_card, 14);
		sViewsWithIds.put(R.id.bt_down_mic, 15);
		sViewsWithIds.put(R.id.gift_tab_viewpager, 16);
		sViewsWithIds.put(R.id.bill_miao, 17);
		sViewsWithIds.put(R.id.bill_count, 18);
		sViewsWithIds.put(R.id.tv_recharge, 19);
		sViewsWithIds.put(R.id.gift_send, 20);
	}

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The value is unboxed from Boolean, so it must be non-null. Any other id returns false.
        if (29 == variableId) {
            setTabsVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
