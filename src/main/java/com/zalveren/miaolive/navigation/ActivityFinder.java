package com.zalveren.miaolive.navigation;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The activity behind an Activity or Fragment argument (null for anything else, or a fragment that
 * is not attached).
 */
public class ActivityFinder {

    public static Activity findActivity(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        }
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        }
        return null;
    }
}
