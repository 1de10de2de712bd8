package com.zalveren.miaolive.model;

import java.util.List;

/**
 * A guard list (JSON: result, maxRank).
 */
public class GuardListInfo {
    private List<GuardBean> result;
    /**
     * Sent as its own value next to result; nothing here ties it to the size of the list.
     */
    private int maxRank;

    public List<GuardBean> getResult() {
        return result;
    }

    public int getMaxRank() {
        return maxRank;
    }
}
