/*
 * Holds a user name, a password and a creation time, and orders instances by creation time through
 * compareTo.
 */
package com.zalveren.miaolive.model;

public class AddUserInfo implements Comparable<AddUserInfo> {
    private String user;
    private String pwd;
    private long createTime;

    /**
     * Casts the long to int before boxing, so values outside int range wrap. For example,
     * 3,000,000,000 becomes -1,294,967,296. compareTo uses the full long, so order by this getter
     * can differ from compareTo.
     */
    public Integer getCreateTime() {
        return (int) createTime;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUser() {
        return user;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public int compareTo(AddUserInfo o) {
        // Ascending by the full long createTime. A null
        // argument throws.
        return Long.compare(createTime, o.createTime);
    }
}
