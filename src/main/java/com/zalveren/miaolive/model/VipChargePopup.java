/*
 * Carries a VIP charge prompt as an int type plus a text field, marked for the struct codec at
 * positions 0 and 1.
 */
package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

import java.io.Serializable;

public class VipChargePopup implements Serializable {

    @StructField(index = 0)
    private int type;
    /**
     * The string is declared with length 128, giving it a fixed width in the encoded struct.
     */
    @StructField(index = 1,length = 128)
    private String chargeinfo;

    public String getChargeinfo() {
        return chargeinfo;
    }

    public int getType() {
        return type;
    }

    public void setChargeinfo(String chargeinfo) {
        this.chargeinfo = chargeinfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
