// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): an item whose index tag comes from its
// target text. Items that don't need it (isNeedToPinyin false) keep the tag they were given.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    /** The text the index tag is taken from. */
    public abstract String getTarget();
}
