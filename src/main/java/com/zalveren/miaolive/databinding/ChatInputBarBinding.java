/*
 * Binds the chat input bar layout. The constructor has mapBindings fill a nine-slot array, with
 * the root at slot 0 and eight views at slots 1 to 8 by id, and passes those views, cast to their
 * widget types, to AbstractChatInputBinding. The layout has no variables, so the dirty-flag cycle
 * only records a full invalidation, executeBindings just clears it, and setVariable rejects every
 * id.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.FasterLayout;
import com.zalveren.miaolive.ui.view.SlideSwitch;
import com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton;

public class ChatInputBarBinding extends AbstractChatInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the eight ids
     * fill slots 1 to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flow_layout_more, 1);
        sViewsWithIds.put(R.id.iv_emoji, 2);
        sViewsWithIds.put(R.id.ss_switch, 3);
        sViewsWithIds.put(R.id.bt_send, 4);
        sViewsWithIds.put(R.id.iv_keyboard, 5);
        sViewsWithIds.put(R.id.edit_input, 6);
        sViewsWithIds.put(R.id.record_button, 7);
        sViewsWithIds.put(R.id.bt_room_horn, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ChatInputBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 sizes the array for the root plus the eight mapped views; a view missing
        // from the inflated layout would leave its slot null and break the casts that follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChatInputBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields means nothing is watched for changes, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (Button) bindings[4]
            , (AtEditText) bindings[6]
            , (FasterLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (AudioRecordButton) bindings[7]
            , (SlideSwitch) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Starts the first bind: invalidateAll sets the single flag and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before the
            // first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on a variable, so a bind only resets the flags, and hasPendingBindings
        // then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variable ids exist for this layout, so every id is reported as not set.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
