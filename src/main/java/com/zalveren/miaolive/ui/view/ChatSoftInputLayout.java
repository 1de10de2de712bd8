/*
 * Provides the base chat input layout's views by inflating top_layer_fragment straight into this
 * layout. The base constructor calls getLayoutView, which is why it runs before this subclass's
 * constructor body.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.malai.bfirelive.R;

public class ChatSoftInputLayout extends BaseChatSoftInputLayout {

    public ChatSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSoftInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.top_layer_fragment, this, true);
    }
}
