/*
 * Notification badge event that, when constructed, also records a persistent flag for its type.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.util.KvStore;

public class RedDot {

    private int type;

    public RedDot(int type) {
        this.type = type;
        // Types 0, 1 and 2 each set their own KvStore key to true; any other type only stores the
        // number, and setType never touches KvStore.
        switch (type) {
            case 0:
                KvStore.putBoolean("system_reddot", true);
                break;
            case 1:
                KvStore.putBoolean("follow_reddot", true);
                break;
            case 2:
                KvStore.putBoolean("praise_reddot", true);
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
