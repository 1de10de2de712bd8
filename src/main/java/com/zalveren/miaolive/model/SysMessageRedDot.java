/*
 * Holds the three red-dot flags of one user's message tab as one local database row. id and uid
 * have setters but no getters in this class.
 */
package com.zalveren.miaolive.model;

/**
 * Red-dot flags of the message tab, kept in the local database per user.
 */
public class SysMessageRedDot {
    private int id;
    private int uid;
    private int sysFlag;
    private int commentFlag;
    private int praiseFlag;

    public SysMessageRedDot() {
    }

    /**
     * Leaves id and uid at 0; the caller sets them before the row is tied to a user.
     */
    public SysMessageRedDot(int sysFlag, int commentFlag, int praiseFlag) {
        this.sysFlag = sysFlag;
        this.commentFlag = commentFlag;
        this.praiseFlag = praiseFlag;
    }

    /**
     * No getter for id or uid exists in this class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSysFlag() {
        return sysFlag;
    }

    public void setSysFlag(int sysFlag) {
        this.sysFlag = sysFlag;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }
}
