package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a red packet: its index, the user's own share and the ranking.
 */
public class RedPacketRanks {
    private int index;
    private int ownCash;
    private ArrayList<RedPacketRank> ranks;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public ArrayList<RedPacketRank> getRanks() {
        return ranks;
    }

    public void setRanks(ArrayList<RedPacketRank> ranks) {
        this.ranks = ranks;
    }
}
