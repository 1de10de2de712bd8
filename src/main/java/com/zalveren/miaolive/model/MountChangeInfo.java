package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

import java.io.Serializable;

/**
 * The StructField indexes 0, 1 and 2 follow the same field order as the offsets 0, 4 and 8 used in
 * the parser.
 */
public class MountChangeInfo implements Serializable {

    @StructField(index = 0)
    private int useridx; // 用户ID

    @StructField(index = 1)
    private int mountid; // 坐骑ID

    @StructField(index = 2)
    private int type; // 状态类型

    public int getMountid() {
        return mountid;
    }

    public int getType() {
        return type;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setMountid(int mountid) {
        this.mountid = mountid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
