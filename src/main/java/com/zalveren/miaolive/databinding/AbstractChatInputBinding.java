/*
 * Exposes the chat input bar's eight views as public final fields for callers to wire up directly.
 * These include the send button, the text field, emoji and keyboard toggles, the record button and
 * the switch. The constructor only stores the views that a concrete subclass passes in; the class
 * declares no variables or dirty flags.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the chat input bar.
 */
public abstract class AbstractChatInputBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btRoomHorn;

    @NonNull
    public final android.widget.Button btSend;

    @NonNull
    public final com.zalveren.miaolive.ui.view.AtEditText editInput;

    @NonNull
    public final com.zalveren.miaolive.ui.view.FasterLayout flowLayoutMore;

    @NonNull
    public final android.widget.ImageView ivEmoji;

    @NonNull
    public final android.widget.ImageView ivKeyboard;

    @NonNull
    public final com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton recordButton;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SlideSwitch ssSwitch;

    protected AbstractChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btRoomHorn
        , android.widget.Button btSend
        , com.zalveren.miaolive.ui.view.AtEditText editInput
        , com.zalveren.miaolive.ui.view.FasterLayout flowLayoutMore
        , android.widget.ImageView ivEmoji
        , android.widget.ImageView ivKeyboard
        , com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton recordButton
        , com.zalveren.miaolive.ui.view.SlideSwitch ssSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btRoomHorn = btRoomHorn;
        this.btSend = btSend;
        this.editInput = editInput;
        this.flowLayoutMore = flowLayoutMore;
        this.ivEmoji = ivEmoji;
        this.ivKeyboard = ivKeyboard;
        this.recordButton = recordButton;
        this.ssSwitch = ssSwitch;
    }
}
