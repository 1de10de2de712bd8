/*
 * Phone binding state, decoded from bytes or set by hand through the empty constructor and the
 * setters.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.util.ByteUtils;

public class PhoneBindInfo {
    private boolean isBind;
    private String phoneNum;

    public PhoneBindInfo() {

    }

    public PhoneBindInfo(byte[] bytes) {
        // True only when the first 4-byte int equals 1; the number follows as a 12-byte string at
        // offset 4.
        isBind = ByteUtils.readInt(bytes, 0) == 1;
        phoneNum = ByteUtils.readString(bytes, 4, 12);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
