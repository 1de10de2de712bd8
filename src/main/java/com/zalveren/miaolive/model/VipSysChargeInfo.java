/*
 * Holds a VIP charge state decoded from a 16-byte struct. The four ints at StructField indexes 0
 * to 3 take 4 bytes each, giving 16. The class has only setters.
 */
package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

/**
 * VIP charge state (socket 1065, 16 bytes).
 */
public class VipSysChargeInfo {
    @StructField(index = 0)
    private int type;
    @StructField(index = 1)
    private int para1;
    @StructField(index = 2)
    private int para2;
    @StructField(index = 3)
    private int para3;

    public void setType(int type) {
        this.type = type;
    }

    public void setPara1(int para1) {
        this.para1 = para1;
    }

    public void setPara2(int para2) {
        this.para2 = para2;
    }

    public void setPara3(int para3) {
        this.para3 = para3;
    }
}
