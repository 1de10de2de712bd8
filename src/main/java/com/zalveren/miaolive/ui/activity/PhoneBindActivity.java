/*
 * Puts a single NetErrorHelperB fragment into a full-size container created in code under the
 * toolbar, and keeps the container's id across recreation.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.dialog.NetErrorHelperB;

/**
 * Binds a phone number to the account (number, SMS code); the form closes this screen once the
 * number is bound. isFlagBack tells whether the screen was opened to come back to the caller.
 */
public class PhoneBindActivity extends BaseActivity {

    private static final String KEY_CONTAINER_ID = "containerId";

    /**
     * NO_ID marks an id not yet chosen; it is replaced by the saved id or by a newly generated
     * one.
     */
    private int containerId = View.NO_ID;

    public static void start(Activity activity, boolean isFlagBack) {
        Intent intent = new Intent(activity, PhoneBindActivity.class);
        intent.putExtra("isFlagBack", isFlagBack);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        setTitle(R.string.please_bind_phone);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            // A bundle without the key yields NO_ID, which falls through to generating a new id.
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        contentContainer.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // This replace runs on every creation, so after recreation a new fragment instance takes
        // the place of the one the FragmentManager restored.
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), new NetErrorHelperB())
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CONTAINER_ID, containerId);
        super.onSaveInstanceState(outState);
    }
}
