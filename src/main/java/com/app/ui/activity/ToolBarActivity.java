/*
 * Wraps each screen layout in a shared toolbar shell. setContentView(int) first inflates the
 * toolbar layout, then inflates the screen layout into its content container. Titles are written
 * to a custom TextView while the toolbar's built-in title is cleared; createTitleProvider supplies
 * the initial text. Title calls made before the shell exists are ignored, and the home button
 * finishes the activity.
 */
package com.app.ui.activity;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.malai.bfirelive.R;

public class ToolBarActivity extends MobileActivity {

    /**
     * A null config leaves the current title unchanged.
     */
    public void applyTitleProvider(ActivityTitleConfig provider) {
        if (provider == null) return;
        setTitle(provider.getTitle(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the up button, then still defers to the superclass for the returned result.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Each call rebuilds the shell through the superclass, replacing the views inflated by any
        // earlier call.
        initToolBar();
        getLayoutInflater().inflate(layoutResId, contentContainer, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before initToolBar runs, the title view does not exist, so the title is dropped.
        if (titleView == null) return;
        titleView.setText(title);
    }

    protected TextView titleView;
    protected Toolbar toolbar;
    protected ViewGroup contentContainer;
    protected ActionBar actionBar;
    /**
     * Nothing in this class sets this to false, so the up arrow is shown whenever an action bar
     * exists.
     */
    private boolean homeAsUpEnabled = true;

    protected void initToolBar() {
        super.setContentView(R.layout.activity_toolbar);

        contentContainer = findViewById(R.id.contentContainer);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbarTitle);

        // Blanks the built-in title so only the custom title view shows text.
        toolbar.setTitle("");
        // Runs after the title view is found, so the setTitle override can write into it.
        applyTitleProvider(createTitleProvider());
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if(actionBar != null && homeAsUpEnabled) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Default config with an empty title; subclasses override to supply their own.
     */
    protected ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig("");
    }

    @Override
    public void setTitle(int titleResId) {
        // Resource-id variant with the same guard as the text version.
        if (titleView == null) return;
        titleView.setText(titleResId);
    }

}
