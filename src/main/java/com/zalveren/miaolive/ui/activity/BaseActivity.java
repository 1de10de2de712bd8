/*
 * Base for the app's toolbar screens: applies window settings before the platform creates the
 * activity, and adds helpers to inflate a data-binding layout under the toolbar and to register
 * activity-result launchers.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.ui.activity.ToolBarActivity;
import com.zalveren.miaolive.util.WindowUtils;

public abstract class BaseActivity extends ToolBarActivity {

    /**
     * Builds the toolbar first, then inflates the layout, attaches it to contentContainer and
     * returns the binding.
     */
    protected<T extends ViewDataBinding> T inflateBinding(int layoutRes) {
        initToolBar();
        return DataBindingUtil.inflate(getLayoutInflater(), layoutRes, contentContainer, true);
    }

    /**
     * Builds the toolbar only when inflateBinding has not built it yet.
     */
    protected void setupToolbar() {
        if (toolbar == null) initToolBar();
    }

    /**
     * Must be called while the activity is being created, before it starts, as the activity-result
     * library requires.
     */
    protected ActivityResultLauncher<Intent> registerResultLauncher(ActivityResultCallback<ActivityResult> callback) {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                callback
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtils.applyToActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
