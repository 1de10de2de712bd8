package com.app.ui.activity;

import android.content.Context;

/**
 * The title a toolbar activity shows: a fixed text or a string resource.
 */
public class ActivityTitleConfig {

    private final CharSequence title;
    private final int titleResId;

    public ActivityTitleConfig(CharSequence title) {
        this.title = title;
        this.titleResId = 0;
    }

    public ActivityTitleConfig(int titleResId) {
        this.title = null;
        this.titleResId = titleResId;
    }

    public CharSequence getTitle(Context context) {
        return titleResId != 0 ? context.getText(titleResId) : title;
    }
}
