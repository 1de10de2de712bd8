package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A user's live state as an icon and text on the online-status badge; the same badge as the
 * anchor status, used in user rows and cards.
 */
public class UserStatusView extends AnchorStatusView {

    public UserStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
