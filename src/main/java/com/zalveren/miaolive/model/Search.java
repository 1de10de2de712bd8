/*
 * One search result row, filled by JSON mapping and read only through getters. SearchData carries
 * a page of these rows.
 */
package com.zalveren.miaolive.model;

/**
 * A search result (JSON): searchType 1 is a live anchor, liveType 1 live now.
 */
public class Search {
    /**
     * An int code rather than an enum, where 1 marks an anchor result. liveType separately says
     * whether that anchor is live at the moment.
     */
    private int searchType;
    private int userIdx;
    private int roomid;
    private int serverid;
    private String nickname;
    private String smallPic;
    /**
     * The gender, level and gradeLevel fields are plain ints, kept exactly as the JSON delivers
     * them.
     */
    private int gender;
    private int level;
    private int gradeLevel;
    private String sign;
    private int liveType;

    public int getSearchType() {
        return searchType;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getSign() {
        return sign;
    }

    public int getLiveType() {
        return liveType;
    }
}
