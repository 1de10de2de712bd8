/*
 * Describes the home float window, either by its content (head, url, type) or by a pair of stop
 * flags; a separate constructor sets each form.
 */
package com.zalveren.miaolive.model.event;

public class HomeFloatWindow {
    private String head;
    private String url;
    private int type;
    private int stopFloatWindow = 0;
    private int stopPopWindow = 0;

    /**
     * The stop flags stay 0 in this form.
     */
    public HomeFloatWindow(String head, String url, int type) {
        this.head = head;
        this.url = url;
        this.type = type;
    }

    /**
     * head and url stay null and type stays 0 in this form, so a receiver has to read the stop
     * flags to tell the two forms apart.
     */
    public HomeFloatWindow(int stopFloatWindow, int stopPopWindow) {
        this.stopFloatWindow = stopFloatWindow;
        this.stopPopWindow = stopPopWindow;
    }

    public String getHead() {
        return head;
    }

    public int getStopFloatWindow() {
        return stopFloatWindow;
    }

    public int getStopPopWindow() {
        return stopPopWindow;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
