/*
 * Binds a settings layout to three variables: a click listener, an Integer lead and a
 * VoiceRoomSettingVM. Each setter stores its value, sets its own dirty bit (0x2, 0x4 or 0x8) and
 * schedules a pass. The view model's roomInfo LiveData is observed in slot 0, and a change to its
 * value sets bit 0x1 through onFieldChange. executeBindings masks the collected bits so each group
 * of views is touched only when its inputs changed. lead controls whether the layout_manager row
 * is visible; roomInfo supplies the room name text and three switches; the listener is set on all
 * eight layout_* rows.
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
 * Binding for activity_voice_room_setting.xml.
 */
public class ActivityVoiceRoomSettingBinding extends ViewDataBinding {

    /**
     * Public handles for slots 1 to 4, the room name text and three switches, which
     * executeBindings writes from roomInfo.
     */
    @NonNull
    public final android.widget.TextView roomNameText;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchAutoUp;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchBoss;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchCounter;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 12 are the layout_* rows kept in mboundView5 to mboundView12. Their numbers
        // must match those fields and the slot count of 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.room_name_text, 1);
        sViewsWithIds.put(R.id.switch_auto_up, 2);
        sViewsWithIds.put(R.id.switch_boss, 3);
        sViewsWithIds.put(R.id.switch_counter, 4);
        sViewsWithIds.put(R.id.layout_manager, 5);
        sViewsWithIds.put(R.id.layout_name, 6);
        sViewsWithIds.put(R.id.layout_notice, 7);
        sViewsWithIds.put(R.id.layout_pic, 8);
        sViewsWithIds.put(R.id.layout_pwd, 9);
        sViewsWithIds.put(R.id.layout_switch_autoUp, 10);
        sViewsWithIds.put(R.id.layout_switch_boss, 11);
        sViewsWithIds.put(R.id.layout_switch_counter, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 5 is the layout_manager row, the only row whose visibility follows lead.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    /**
     * May be null; safeUnbox turns null into 0, which leaves the manager row visible.
     */
    @Nullable
    private Integer mLead;
    /**
     * Supplies the roomInfo LiveData. Replacing it makes the next pass move the slot 0 observer to
     * the new model's LiveData.
     */
    @Nullable
    private com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSettingVM mViewModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityVoiceRoomSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceRoomSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for the roomInfo LiveData at index 0.
        super(bindingComponent, root, 1);
        this.roomNameText = (android.widget.TextView) bindings[1];
        this.switchAutoUp = (androidx.appcompat.widget.SwitchCompat) bindings[2];
        this.switchBoss = (androidx.appcompat.widget.SwitchCompat) bindings[3];
        this.switchCounter = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag after mapping.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView12 = (android.widget.TextView) bindings[12];
        // Associates the root with this binding so it can be found from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits above the four value bits and is part of every mask in executeBindings
                // (0x14, 0x19 and 0x12), so a full pass refreshes every view.
                mDirtyFlags = 0x10L;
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
        // Each matching id is cast to that variable's type and sent to its setter; an unknown id
        // returns false.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR_lead == variableId) {
            setLead((Integer) variable);
        }
        else if (BR_viewModel == variableId) {
            setViewModel((com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSettingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 appears only in the 0x12 mask, so a new listener rewires the eight rows
            // without rereading roomInfo.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_clickListener);
        super.requestRebind();
    }
    @Nullable public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setLead(@Nullable Integer Lead) {
        this.mLead = Lead;
        synchronized(this) {
            // Bit 0x4 appears only in the 0x14 mask, so a new lead recomputes the manager row's
            // visibility and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR_lead);
        super.requestRebind();
    }
    @Nullable public Integer getLead() {
        return mLead;
    }
    public void setViewModel(@Nullable com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSettingVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the 0x19 mask, so a new view model rereads roomInfo and refreshes the
            // name and switches.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR_viewModel);
        super.requestRebind();
    }
    @Nullable public com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSettingVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the roomInfo LiveData registered in executeBindings; the base class
                // calls here when its value changes.
                return onChangeViewModelRoomInfo((androidx.lifecycle.MutableLiveData<com.zalveren.miaolive.model.ChatRoomFollowInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRoomInfo(androidx.lifecycle.MutableLiveData<com.zalveren.miaolive.model.ChatRoomFollowInfo> ViewModelRoomInfo, int fieldId) {
        // A LiveData change arrives with field id 0. Returning true tells the base class to
        // schedule a pass.
        if (fieldId == 0) { // BR._all
            synchronized(this) {
                    // Bit 0x1 is only in the 0x19 mask, so a new roomInfo value redraws the name
                    // and switches but leaves visibility and listeners alone.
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
            // A change that lands during this pass sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // The defaults below are applied only under the same masks that compute the real values,
        // so an unread default never reaches a view.
        android.view.View.OnClickListener clickListener = this.mClickListener;
        com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSettingVM viewModel = this.mViewModel;
        androidx.lifecycle.MutableLiveData<com.zalveren.miaolive.model.ChatRoomFollowInfo> viewModelRoomInfo = null;
        com.zalveren.miaolive.model.ChatRoomFollowInfo viewModelRoomInfoGetValue = null;
        java.lang.String viewModelRoomInfoRoomName = null;
        boolean viewModelRoomInfoIsWheat8Int1 = false;
        boolean viewModelRoomInfoIsAutoInt1 = false;
        boolean viewModelRoomInfoIsGiftSumInt1 = false;
        java.lang.Integer lead = mLead;
        int androidxDatabindingViewDataBindingSafeUnboxLead = 0;
        boolean leadInt50 = false;
        int leadInt50ViewGONEViewVISIBLE = 0;

        // Example: setLead(50) on its own leaves flags at 0x4, and 0x4 & 0x14 = 0x4, so this block
        // runs. safeUnbox gives 50, the comparison is true and the row gets View.GONE. A lead of
        // 40, or null (unboxed to 0), gives View.VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(lead)
                androidxDatabindingViewDataBindingSafeUnboxLead = androidx.databinding.ViewDataBinding.safeUnbox(lead);


                // read androidx.databinding.ViewDataBinding.safeUnbox(lead) == 50
                leadInt50 = (androidxDatabindingViewDataBindingSafeUnboxLead) == (50);


                // read androidx.databinding.ViewDataBinding.safeUnbox(lead) == 50 ? View.GONE : View.VISIBLE
                // (a manager, lead 50, does not set managers; the owner and vice owner do)
                leadInt50ViewGONEViewVISIBLE = ((leadInt50) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs for a new view model, a new roomInfo value or a full pass. The null guards mean a
        // null view model or a null LiveData value leaves the name null and all three switches
        // false.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.roomInfo
                    viewModelRoomInfo = viewModel.getRoomInfo();
                }
                // Registers the observer for slot 0 on the current LiveData, or drops it when
                // null, each time this block runs. LiveData is observed through the binding's
                // lifecycle owner, so without an owner set, value changes do not start a pass.
                updateLiveDataRegistration(0, viewModelRoomInfo);
                if (viewModelRoomInfo != null) {
                    // read viewModel.roomInfo.getValue()
                    viewModelRoomInfoGetValue = viewModelRoomInfo.getValue();
                }
                if (viewModelRoomInfoGetValue != null) {
                    viewModelRoomInfoRoomName = viewModelRoomInfoGetValue.getRoomName();
                    // Each flag must be exactly 1 to count as on; 0, 2 or any other value leaves
                    // its switch unchecked.
                    viewModelRoomInfoIsWheat8Int1 = viewModelRoomInfoGetValue.getIsWheat8() == 1;
                    viewModelRoomInfoIsAutoInt1 = viewModelRoomInfoGetValue.getIsAuto() == 1;
                    viewModelRoomInfoIsGiftSumInt1 = viewModelRoomInfoGetValue.getIsGiftSum() == 1;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // The binding is one-way, so a user toggling a switch is not written back to roomInfo
            // here. The pairing is switchAutoUp to isAuto, switchBoss to isWheat8 and
            // switchCounter to isGiftSum.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomNameText, viewModelRoomInfoRoomName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAutoUp, viewModelRoomInfoIsAutoInt1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchBoss, viewModelRoomInfoIsWheat8Int1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchCounter, viewModelRoomInfoIsGiftSumInt1);
        }
        // Applies the visibility only when lead changed or a full pass runs, using the value
        // computed under the same mask.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.mboundView5.setVisibility(leadInt50ViewGONEViewVISIBLE);
        }
        // Runs for bit 0x2 or a full pass. One listener serves all eight rows, so it must identify
        // the row from the View it receives. A null listener clears the handler on every row.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView5.setOnClickListener(clickListener);
            this.mboundView6.setOnClickListener(clickListener);
            this.mboundView7.setOnClickListener(clickListener);
            this.mboundView8.setOnClickListener(clickListener);
            this.mboundView9.setOnClickListener(clickListener);
            this.mboundView10.setOnClickListener(clickListener);
            this.mboundView11.setOnClickListener(clickListener);
            this.mboundView12.setOnClickListener(clickListener);
        }
    }

    /**
     * The ids compared in setVariable and sent through notifyPropertyChanged; each must equal the
     * id callers use for its variable.
     */
    private static final int BR_clickListener = 4;
    private static final int BR_lead = 14;
    private static final int BR_viewModel = 25;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.roomInfo
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): lead
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
