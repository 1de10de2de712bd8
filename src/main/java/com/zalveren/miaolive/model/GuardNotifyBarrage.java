package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * The guard level of a guard-purchase barrage.
 */
public class GuardNotifyBarrage implements Serializable {
    private int level;

    public GuardNotifyBarrage(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
