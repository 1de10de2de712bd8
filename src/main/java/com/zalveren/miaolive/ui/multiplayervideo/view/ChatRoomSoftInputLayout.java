/*
 * Supplies BaseChatSoftInputLayout with its content by inflating chat_room_layout.
 */
package com.zalveren.miaolive.ui.multiplayervideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.BaseChatSoftInputLayout;

public class ChatRoomSoftInputLayout extends BaseChatSoftInputLayout {
    public ChatRoomSoftInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // com.zalveren.miaolive.ui.view.BaseChatSoftInputLayout
    protected View getLayoutView() {
        // With attachToRoot true, the inflated views are added to this layout, and inflate returns
        // this layout, not the inflated root.
        return LayoutInflater.from(getContext()).inflate(R.layout.chat_room_layout, this, true);
    }

    public ChatRoomSoftInputLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
