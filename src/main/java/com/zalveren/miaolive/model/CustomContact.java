package com.zalveren.miaolive.model;

/**
 * One official contact (JSON: weiXin, line).
 */
public class CustomContact {
    private String weiXin;
    private String line;

    public String getWeiXin() {
        return weiXin;
    }

    public String getLine() {
        return line;
    }
}
