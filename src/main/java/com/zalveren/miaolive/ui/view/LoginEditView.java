/*
 * Wraps a login text field with a visibility toggle icon and a clear button, all from one inflated
 * layout. The view keeps only a visible/hidden flag and reports each toggle to a
 * VisibilityListener, which decides what the toggle does. The child views are public so callers
 * can set them up directly.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.VisibilityListener;
import com.zalveren.miaolive.util.KeyboardUtils;

public class LoginEditView extends RelativeLayout {

    /**
     * Flipped only inside the listener call, so taps made before setListener leave it unchanged.
     */
    private boolean passwordVisible;
    private VisibilityListener listener;

    public EditText loginEdit;
    public ImageView passwordToggleIcon;
    public ImageView clearButton;

    public LoginEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_login_edit, this, true);
        loginEdit = findViewById(R.id.login_edit);
        passwordToggleIcon = findViewById(R.id.login_img2);
        clearButton = findViewById(R.id.tv_delete);
        KeyboardUtils.configureNoSelectionInput(loginEdit);
        passwordToggleIcon.setOnClickListener(this::onToggleVisibility);
    }

    private void onToggleVisibility(View view) {
        if (listener != null) {
            // The new value is stored and passed in one step. Starting from false, the first tap
            // reports true.
            listener.onVisibilityChanged(passwordVisible = !passwordVisible);
        }
    }

    // a zero resource id leaves the current icon unchanged
    public void setToggleIcon(int toggleIcon) {
        if (toggleIcon != 0) {
            passwordToggleIcon.setImageResource(toggleIcon);
        }
    }

    /**
     * Assigns an autofill hint to the input field.
     *
     * @param mode 0 to autofill as username, any other value to autofill as password
     */
    public void setAutoFillHints(int mode) {
        // Autofill hints exist from API 26 on. On older releases the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mode == 0) {
                loginEdit.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
            } else {
                loginEdit.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
            }
        }
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }
}
