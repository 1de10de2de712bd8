/*
 * Plain holder for a user's VIP status: current and next level, recharge amount, a progress
 * percentage, a remaining count, a time message, display text and a type. Every getter returns its
 * field unchanged. percent has a getter but no setter, so callers cannot change it through this
 * class.
 */
package com.zalveren.miaolive.model;

public class VipInfo {

    private String content;
    private int nextLevel;
    /**
     * Kept as a float, so a fractional value stays as given instead of being cut to a whole number
     * like the int fields.
     */
    private float percent;
    private int rechargeAmount;
    private int remainNum;
    private String timeMsg;
    private int type;
    private int useridx;
    private int vipLevel;

    public String getContent() {
        return content;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public float getPercent() {
        return percent;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public String getTimeMsg() {
        return timeMsg;
    }

    public int getType() {
        return type;
    }

    public int getUseridx() {
        return useridx;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
