package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.event.StickerEvent;
import com.zalveren.miaolive.util.KvStore;

import org.greenrobot.eventbus.EventBus;

/**
 * Text input for the anchor's sticker (the room reads its et_text field). finishEdit keeps the text
 * for the sticker and posts StickerEvent type 2, on which the room refreshes the sticker text;
 * reset puts the kept text back for a new edit.
 */
public class StickerEditConstrainLayout extends ConstraintLayout {

    /** RoomStickerInfo carries at most 64 bytes of content: 20 characters of up to 3 UTF-8 bytes. */
    private static final int MAX_LENGTH = 20;

    private final EditText textEdit;

    public StickerEditConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textEdit = new EditText(context);
        textEdit.setId(R.id.et_text);
        textEdit.setTextColor(Color.WHITE);
        textEdit.setSingleLine(true);
        textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        params.startToStart = params.endToEnd = params.bottomToBottom = LayoutParams.PARENT_ID;
        addView(textEdit, params);
        reset();
    }

    public void reset() {
        String text = KvStore.getString(StickerConstrainLayout.textKey(), "");
        textEdit.setText(text);
        textEdit.setSelection(textEdit.getText().length());
    }

    public void finishEdit() {
        KvStore.putString(StickerConstrainLayout.textKey(), textEdit.getText().toString().trim());
        EventBus.getDefault().post(new StickerEvent(0, 2));
    }
}
