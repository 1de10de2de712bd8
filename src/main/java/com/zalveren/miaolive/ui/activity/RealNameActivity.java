/*
 * Builds a full-size container with a kept id under the toolbar. It fills the container with a
 * centered notice or, on a fresh start, with ManMadeAuthFragment.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.dialog.ManMadeAuthFragment;
import com.zalveren.miaolive.util.DisplayUtil;

/**
 * Real-name verification. With isAuditFlag (a request is already being reviewed) it only says
 * so; otherwise it shows the manual verification form (name, phone, ID card), which closes this
 * screen once the server accepts it.
 */
public class RealNameActivity extends BaseActivity {

    private int containerId;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that, after recreation, the restored fragment's container has the same id.
        outState.putInt("containerId", containerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        setTitle(R.string.real_name_authentication);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt("containerId", View.generateViewId())
                : View.generateViewId();
        container.setId(containerId);
        contentContainer.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The audit notice is rebuilt on every creation because it is a plain view, not a
        // fragment.
        if (getIntent().getBooleanExtra("isAuditFlag", false)) {
            TextView auditText = new TextView(this);
            auditText.setText(R.string.in_audit);
            auditText.setGravity(Gravity.CENTER);
            int padding = DisplayUtil.dpToPx(24);
            auditText.setPadding(padding, padding, padding, padding);
            container.addView(auditText);
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new ManMadeAuthFragment())
                    .commit();
        }
    }
}
