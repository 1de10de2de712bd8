/*
 * Holds one text value, set at construction and read back unchanged.
 */
package com.zalveren.miaolive.model.event;

public class EventBindPhone {
    private String content;

    public EventBindPhone(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
