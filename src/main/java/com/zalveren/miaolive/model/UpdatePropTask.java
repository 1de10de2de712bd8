package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * A package (prop) task changed (socket 3118). Layout: id int 0, finish 4, desc 128-byte slot at 8.
 */
public class UpdatePropTask {
    private int id;
    private int finish;
    private String desc;

    public UpdatePropTask(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        finish = ByteUtils.readInt(buffer, 4);
        desc = ByteUtils.readString(buffer, 8, 128);
    }

    public int getId() {
        return id;
    }

    public int getFinish() {
        return finish;
    }

    public String getDesc() {
        return desc;
    }
}
