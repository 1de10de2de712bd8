package com.zalveren.miaolive.model;

/**
 * A ranking entry of the discovery tab: icon, title and the rank page type.
 */
public class FindRank {
    private int rankIconRes;
    private int rankTitleRes;
    private int type;

    public FindRank(int rankIconRes, int rankTitleRes, int type) {
        this.rankIconRes = rankIconRes;
        this.rankTitleRes = rankTitleRes;
        this.type = type;
    }

    public int getRankIconRes() {
        return rankIconRes;
    }

    public int getRankTitleRes() {
        return rankTitleRes;
    }

    public int getType() {
        return type;
    }
}
