/*
 * Base binding whose single view field is a VoiceTalkView, which a subclass gives to the
 * constructor and which is stored after ViewDataBinding has set up the root.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import com.zalveren.miaolive.ui.voiceroom.view.VoiceTalkView;

public abstract class AbstractVoiceTalkBinding extends androidx.databinding.ViewDataBinding {
    public final VoiceTalkView voiceTalkView;

    protected AbstractVoiceTalkBinding(Object bindingComponent, View root, int localFieldCount
        , VoiceTalkView voiceTalkView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.voiceTalkView = voiceTalkView;
    }
}
