/*
 * Binds the password reset layout. mapBindings fills an eight-slot array from the root, six
 * id-tagged views and the included login module layout in slot 4. The constructor passes these to
 * the parent and registers the include as a child binding. Setting fromLogin stores the value,
 * marks flag 0x1 and schedules a rebind; executeBindings then shows or hides the title bar before
 * running the include's own bindings. Invalidation, the lifecycle owner and pending checks are
 * passed on to the include.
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
 * Binding for fragment_forget_password.xml, the concrete form of ForgetPasswordBinding.
 */
public class FragmentForgetPasswordBinding extends ForgetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include takes slot 4 under the root, which is why the id map skips 4. bindings[4] is
        // therefore a LoginModuleLayoutBinding rather than a view.
        sIncludes.setIncludes(0, new String[] {"login_module_layout"}, new int[] {4}, new int[] {R.layout.login_module_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.code_edit, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
        sViewsWithIds.put(R.id.country_code_text, 3);
        sViewsWithIds.put(R.id.phone_edit, 5);
        sViewsWithIds.put(R.id.send_code_button, 6);
        sViewsWithIds.put(R.id.title_bar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentForgetPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentForgetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.zalveren.miaolive.databinding.LoginModuleLayoutBinding) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            );
        setContainedBinding(this.passwordView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so a full rebind of this form also refreshes
        // the password section.
        passwordView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the included password layout has changes.
        if (passwordView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR_fromLogin == variableId) {
            // The value is cast to Boolean and unboxed, so callers must pass a non-null Boolean;
            // null throws NullPointerException here.
            setFromLogin((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFromLogin(boolean FromLogin) {
        this.mFromLogin = FromLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_fromLogin);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the include so both bindings observe with the same lifecycle.
        passwordView.setLifecycleOwner(lifecycleOwner);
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
        boolean fromLogin = mFromLogin;
        // Example: a fresh binding has flags of 0x2, and 0x2 & 0x3 is nonzero. With fromLogin
        // still false, the title bar is set to GONE on the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // the form's own title bar shows on the login screen only; other hosts have a toolbar
            this.titleBar.setVisibility(fromLogin ? View.VISIBLE : View.GONE);
        }
        // Runs after the title bar update so the included layout is bound in the same pass.
        executeBindingsOn(passwordView);
    }

    private static final int BR_fromLogin = 9;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fromLogin
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
