/*
 * Decodes one red-packet record from a fixed-layout byte buffer: ints at offsets 0, 4 and 8, a
 * 12-byte cash string at 12 and a 64-byte nickname at 24, so the buffer must hold at least 88
 * bytes. isShow starts false and changes only through setShow.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

import java.io.Serializable;

public class RedPackageInfo implements Serializable {

    private int pkgID;

    private int userIDx;

    private int mark;

    private String cash;

    private String nickName;

    private boolean isShow;

    public RedPackageInfo(byte[] buff){
        pkgID = ByteUtils.readInt(buff, 0);
        userIDx = ByteUtils.readInt(buff, 4);
        mark = ByteUtils.readInt(buff, 8);
        // Cash stays as text read from bytes 12 to 23; it is never parsed into a number here.
        cash = ByteUtils.readString(buff, 12, 12);
        nickName = StringUtil.normalize(ByteUtils.readString(buff, 24, 64));
        isShow = false;
    }

    public String getCash() {
        return cash;
    }

    public int getMark() {
        return mark;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPkgID() {
        return pkgID;
    }

    public int getUserIDx() {
        return userIDx;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
