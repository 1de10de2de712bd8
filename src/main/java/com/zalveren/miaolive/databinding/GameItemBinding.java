/*
 * Binds one RoomGame to a name text and a photo view. setGame stores the game, marks bit 0x1 dirty
 * and requests a rebind. executeBindings copies and clears the flags under the lock, then reads
 * the name and image URL whenever bit 0x1 or 0x2 is set and writes them to the views.
 * invalidateAll sets 0x2, so the first pass always writes both views, with nulls if no game has
 * been set.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.util.ViewUtils;

public class GameItemBinding extends AbstractRoomGameBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	// views
	@NonNull
	private final TextView nameText;
	@NonNull
	private final ConstraintLayout root;
	private long dirtyFlags = -1L;

	public GameItemBinding(@NonNull DataBindingComponent bindingComponent,
						   @NonNull View root) {
		// Three slots: slot 0 is the root ConstraintLayout, and with no id map or include table,
		// slots 1 and 2 are found by their binding tags.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private GameItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (PhotoView) bindings[1]
		);
		this.root = (ConstraintLayout) bindings[0];
		this.root.setTag(null);
		nameText = (TextView) bindings[2];
		nameText.setTag(null);
		// The tags were only needed to locate views while mapping; clearing them frees each view's
		// tag for other use.
		photoView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void setGame(@Nullable RoomGame room) {
		this.room = room;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		// 27 is the same variable id that setVariable accepts, so property listeners are told the
		// game changed.
		notifyPropertyChanged(27);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		RoomGame room = this.room;
		String roomImageUrl = null;
		String name = null;

		// With a null game, name and URL stay null, so the text is cleared and setPhotoImage
		// receives null.
		if (((dirtyFlags & 0x3L) != 0L) && (room != null)) {
			// read room.imageUrl
			roomImageUrl = room.getImageUrl();
			// read room.name
			name = room.getName();
		}
		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.nameText, name);
		}
		if ((dirtyFlags & 0x3L) != 0) {
			ViewUtils.setPhotoImage(this.photoView, roomImageUrl);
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
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 27 is handled; any other id returns false. A value that is not a RoomGame throws
        // ClassCastException.
        if (27 == variableId) {
            setGame((RoomGame) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
