/*
 * Voice room variant of BaseChatSoftInputLayout whose only change is the layout it supplies
 * through getLayoutView.
 */
package com.zalveren.miaolive.ui.voiceroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.BaseChatSoftInputLayout;

public class VoiceRoomSoftInputLayout extends BaseChatSoftInputLayout {

    public VoiceRoomSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRoomSoftInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getLayoutView() {
        // With attachToRoot true, inflate adds the layout to this view and returns this view
        // itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.voice_room_layout, this, true);
    }
}
