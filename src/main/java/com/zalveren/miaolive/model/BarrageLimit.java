package com.zalveren.miaolive.model;

/**
 * Barrage quota of the room (JSON): while limit is on, content is the hint shown in the input.
 */
public class BarrageLimit {
    private boolean limit;
    private String content;

    public boolean isLimit() {
        return limit;
    }

    public String getContent() {
        return content;
    }
}
