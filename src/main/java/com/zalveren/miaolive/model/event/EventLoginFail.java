/*
 * A mutable pair of an error number and a text content; they read zero and null until the setters
 * run.
 */
package com.zalveren.miaolive.model.event;

public class EventLoginFail {
    private int errNum;
    private String content;

    public int getErrNum() {
        return errNum;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
