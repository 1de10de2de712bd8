/*
 * Entry for an index list built on BaseIndexPinyinBean, pairing a name with a number string.
 * getTarget hands the library the name to work from. isNeedToPinyin returns false for entries
 * marked top, so only entries that are not top ask for pinyin conversion.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class GloalRoam extends BaseIndexPinyinBean {
    private String gloalName;
    private String gloalNum;
    private String pinyin;
    private boolean isTop;

    public GloalRoam(String gloalName, String gloalNum) {
        this.gloalName = gloalName;
        this.gloalNum = gloalNum;
    }

    public String getGloalName() {
        return gloalName;
    }

    public void setGloalName(String gloalName) {
        this.gloalName = gloalName;
    }

    public String getGloalNum() {
        return gloalNum;
    }

    public void setGloalNum(String gloalNum) {
        this.gloalNum = gloalNum;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public String getTarget() {
        // Both branches return the same field, because getGloalName returns gloalName; the result
        // is gloalName whether it is empty, null or set.
        if (TextUtils.isEmpty(gloalName)) {
            return getGloalName();
        }
        return gloalName;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this for chaining, as in new GloalRoam(name, num).setTop(true).
     */
    public GloalRoam setTop(boolean top) {
        isTop = top;
        return this;
    }
}
