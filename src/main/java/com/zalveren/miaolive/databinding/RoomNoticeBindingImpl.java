/*
 * Shows a voice room notice in two text views, reading it from the view model's VoiceRoomNotice
 * live data. setViewModel sets bit 2 and requests a rebind, and invalidateAll sets bit 4. A change
 * of the observed live data sets bit 1, and the true return from onFieldChange makes the base
 * class schedule a rebind. executeBindings re-reads the notice and sets both texts. The live data
 * is registered as observed field 0 on each pass, so replacing the view model also moves
 * observation to the new model's live data.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice;

public class RoomNoticeBindingImpl extends RoomNoticeBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // No extra ids are mapped; mapBindings finds the three views through their binding tags.
        viewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 means the live data changed, bit 2 a new view model, bit 4 a full invalidate; the -1
     * start is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public RoomNoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    /**
     * Only fieldId 0 sets bit 1 and returns true; any other id leaves the flags alone and returns
     * false.
     */
    private boolean onNoticeChanged(androidx.lifecycle.MutableLiveData<VoiceRoomNotice> noticeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the live data registered in executeBindings; the binding was created with one
        // local field, so it is the only slot.
        switch (localFieldId) {
            case 0:
                return onNoticeChanged((androidx.lifecycle.MutableLiveData<VoiceRoomNotice>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(RoomViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Set under the lock so a running executeBindings cannot clear it unseen.
            dirtyFlags |= 2;
        }
        // Uses the same variable id that setVariable matches.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        LiveData<VoiceRoomNotice> voiceNoticeLiveData = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveDataGetTitle = null;
        String androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveDataGetNotice = null;
        RoomViewModel viewModel = this.viewModel;
        VoiceRoomNotice androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveageUnB = null;

        // Mask 7 covers all three bits, so any change re-reads the whole chain from view model to
        // notice.
        if ((dirtyFlags & 7) != 0) {


            // With no view model the live data stays null, and registering null drops observation
            // of any earlier live data.
            if (viewModel != null) {
                voiceNoticeLiveData = viewModel.getVoiceNoticeLiveData();
            }

            updateLiveDataRegistration(0, voiceNoticeLiveData);


            // A null live data or a null value leaves both strings null, so both views get null
            // text.
            androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveageUnB = voiceNoticeLiveData != null ? voiceNoticeLiveData.getValue() : null;
            if ((androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveageUnB) != (null)) {

                androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveDataGetTitle = androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveageUnB.getTitle();
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveDataGetNotice = androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveageUnB.getNotice();
            }
        }
        if ((dirtyFlags & 7) != 0) {

            // TextViewBindingAdapter.setText skips the call when the text has not changed, which
            // avoids needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeTitleView, androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveDataGetNotice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeContentView, androidxDatabindingViewDataBindingSafeUnboxViewModelGetVoiceNoticeLiveDataGetTitle);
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
            // The invalidate bit alone already satisfies the mask of 7 in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    private RoomNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field reserves the slot for the observed live data; slot 0 is the root and
        // slots 1 and 2 the two text views.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeTitleView.setTag(null);
        this.noticeContentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout does not declare it.
        if (34 == variableId) {
            setViewModel((RoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
