/*
 * Wraps a list of voice room items in the Data base class; the max given to the constructor is
 * passed straight up.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.voiceroom.model.VoiceItem;

import java.util.List;

public class VoiceVideoData extends Data {
    private List<VoiceItem> voiceItemList;

    public VoiceVideoData(int max) {
        super(max);
    }

    public List<VoiceItem> getList() {
        return voiceItemList;
    }

    /**
     * Empty only when no list was set; an empty list that was set counts as non-empty.
     */
    @Override
    public boolean isEmpty() {
        return voiceItemList == null;
    }

    public void setList(List<VoiceItem> list) {
        voiceItemList = list;
    }
}
