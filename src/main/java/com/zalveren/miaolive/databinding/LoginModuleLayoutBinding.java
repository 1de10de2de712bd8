/*
 * Binds a layout holding an EditText and an eye ImageView. The image comes from an Integer
 * resource variable and the eye's clicks from a VisibilityListener variable. Each setter stores
 * its value, ORs in its dirty bit and requests a rebind. executeBindings takes and clears the
 * bits, then updates only what the set bits cover; the invalidate-all bit covers everything. A
 * click toggles the eye's selected state and reports the new state to the listener.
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
 * Binding for login_module_layout.xml.
 */
public class LoginModuleLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final android.widget.ImageView eyeImage;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_text, 1);
        // Slots 1 and 2 are the indexes the constructor reads the edit text and the eye image
        // from.
        sViewsWithIds.put(R.id.eye_image, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private Integer mEyeImage;
    /**
     * When mEyeImage is null, the next rebind leaves the eye's current image in place.
     */
    @Nullable
    private com.zalveren.miaolive.callback.VisibilityListener mListener;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LoginModuleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, then the edit text and the eye image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LoginModuleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.editText = (android.widget.EditText) bindings[1];
        this.eyeImage = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, which executeBindings includes in both the image
                // check and the listener check.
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
        // Unknown ids fall through to the else branch and return false, telling the caller this
        // layout has no such variable.
        if (BR_eyeImage == variableId) {
            setEyeImage((Integer) variable);
        }
        else if (BR_listener == variableId) {
            setListener((com.zalveren.miaolive.callback.VisibilityListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEyeImage(@Nullable Integer EyeImage) {
        this.mEyeImage = EyeImage;
        synchronized(this) {
            // ORing keeps bits set by other setters pending until the next executeBindings clears
            // them all at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_eyeImage);
        super.requestRebind();
    }
    @Nullable public Integer getEyeImage() {
        return mEyeImage;
    }
    public void setListener(@Nullable com.zalveren.miaolive.callback.VisibilityListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_listener);
        super.requestRebind();
    }
    @Nullable public com.zalveren.miaolive.callback.VisibilityListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        java.lang.Integer eyeImage = mEyeImage;
        com.zalveren.miaolive.callback.VisibilityListener listener = mListener;
        android.view.View.OnClickListener listenerOnClick = null;

        // 0x6 is the listener bit 0x2 or the invalidate bit 0x4. For example, after only
        // setEyeImage the flags are 0x1, so the click handler is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            // With no listener, listenerOnClick stays null, and the later setOnClickListener call
            // removes any earlier click handler from the eye.
            if (listener != null) {
                // the eye's selected state is the shown state: the first click passes true
                listenerOnClick = v -> {
                    v.setSelected(!v.isSelected());
                    listener.onVisibilityChanged(v.isSelected());
                };
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // 0x5 is the image bit 0x1 or the invalidate bit 0x4. A null Integer skips the call,
            // because unboxing it for setImageResource would throw.
            if (eyeImage != null) {
                this.eyeImage.setImageResource(eyeImage);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A new lambda is installed each time these bits are set; it captures the listener
            // that was current at that rebind.
            this.eyeImage.setOnClickListener(listenerOnClick);
        }
    }

    /**
     * These ids are compared in setVariable and passed to notifyPropertyChanged, so they must
     * match the ids the rest of the program uses for these variables.
     */
    private static final int BR_eyeImage = 7;
    private static final int BR_listener = 15;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eyeImage
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
