package com.zalveren.miaolive.model;

/**
 * Guest-account state: a guest, and whether it was bound to a real account.
 */
public class Tourist {
    private boolean bind;
    private boolean tourist;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }
}
