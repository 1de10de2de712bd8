/*
 * Binds the chat-room notice dialog's subtitle to the notice text held by a RoomViewModel.
 * setViewModel stores the model and flags a rebind. executeBindings then reads the model's
 * chatRoomNoticeMutableLiveData, registers it in observer slot 0 and pushes getValue().getNotice()
 * into mSubtitleView. When that LiveData later emits, onFieldChange routes slot 0 to a handler
 * that sets a dirty bit, so the next pass re-reads the notice. A null model, null LiveData, null
 * value or null notice at any step leaves the subtitle text null.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

/**
 * Binding for dialog_chat_room_notice.xml, the concrete form of RoomBaseBinding.
 */
public class DialogChatRoomNoticeBinding extends RoomBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title view is found by id. Slot 1, the subtitle, is located by its layout tag
        // during mapBindings, which is why its tag is cleared after construction.
        sViewsWithIds.put(R.id.title_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogChatRoomNoticeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogChatRoomNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, the one executeBindings uses to register the notice
        // LiveData. Slot 2 is the title view and slot 1 is the subtitle, in the order the base
        // constructor takes them.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mSubtitleView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the highest flag. executeBindings tests the mask 0x7, so this bit alone
                // forces the full notice read on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR_viewModel is the only accepted id. Any other id returns false, which tells the caller
        // the variable was not applied.
        if (BR_viewModel == variableId) {
            setViewModel((com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps bits that are already pending. For example, a pending 0x1 from a
            // LiveData change combined with this 0x2 gives 0x3, which is still served by one pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 matches the slot index passed to updateLiveDataRegistration in
                // executeBindings.
                return onChangeViewModelChatRoomNoticeMutableLiveData((androidx.lifecycle.MutableLiveData<com.zalveren.miaolive.ui.voiceroom.model.AbstractRoomNotice>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChatRoomNoticeMutableLiveData(androidx.lifecycle.MutableLiveData<com.zalveren.miaolive.ui.voiceroom.model.AbstractRoomNotice> ViewModelChatRoomNoticeMutableLiveData, int fieldId) {
        // Only a whole-object change, reported as BR__all as LiveData does, is acted on. Returning
        // true lets the base class schedule a rebind.
        if (fieldId == BR__all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.zalveren.miaolive.ui.voiceroom.model.AbstractRoomNotice> viewModelChatRoomNoticeMutableLiveData = null;
        com.zalveren.miaolive.ui.voiceroom.model.AbstractRoomNotice viewModelChatRoomNoticeMutableLiveDataGetValue = null;
        java.lang.String viewModelChatRoomNoticeMutableLiveDataNotice = null;
        com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel viewModel = mViewModel;

        // Bits 0x1, 0x2 and 0x4 all lead to the same read, so a LiveData emission, a new model and
        // invalidateAll refresh the subtitle identically.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.chatRoomNoticeMutableLiveData
                    viewModelChatRoomNoticeMutableLiveData = viewModel.getChatRoomNoticeMutableLiveData();
                }
                // This is called even when the LiveData is null. That unregisters a previous
                // model's LiveData so it stops triggering rebinds of this dialog.
                updateLiveDataRegistration(0, viewModelChatRoomNoticeMutableLiveData);


                if (viewModelChatRoomNoticeMutableLiveData != null) {
                    // read viewModel.chatRoomNoticeMutableLiveData.getValue()
                    viewModelChatRoomNoticeMutableLiveDataGetValue = viewModelChatRoomNoticeMutableLiveData.getValue();
                }


                // A null value skips getNotice, leaving the text null. Passing null to the adapter
                // clears the subtitle rather than keeping stale text.
                if (viewModelChatRoomNoticeMutableLiveDataGetValue != null) {
                    // read viewModel.chatRoomNoticeMutableLiveData.getValue().notice
                    viewModelChatRoomNoticeMutableLiveDataNotice = viewModelChatRoomNoticeMutableLiveDataGetValue.getNotice();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, viewModelChatRoomNoticeMutableLiveDataNotice);
        }
    }

    /**
     * BR__all is the field id for a whole-object change, and BR_viewModel is the id that
     * setVariable matches and notifyPropertyChanged reports.
     */
    private static final int BR__all = 0;
    private static final int BR_viewModel = 25;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.chatRoomNoticeMutableLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
