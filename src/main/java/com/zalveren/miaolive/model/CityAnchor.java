/*
 * Holds one nearby anchor as the server's JSON gave it. The class has no setters, so its fields
 * are filled only when the JSON is read and keep those values afterwards.
 */
package com.zalveren.miaolive.model;

/**
 * An anchor nearby (JSON).
 */
public class CityAnchor {
    private int useridx;
    private String nickname;
    private String photo;
    private int roomid;
    private int serverid;
    private int sex;
    private String flv;
    private String position;
    private int starlevel;
    /**
     * A boxed Double, so it stays null when the JSON has no distance, unlike the int fields, which
     * fall back to 0; check for null before unboxing or doing arithmetic with it.
     */
    private Double distance;

    public int getUseridx() {
        return useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public int getSex() {
        return sex;
    }

    public String getFlv() {
        return flv;
    }

    public String getPosition() {
        return position;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public Double getDistance() {
        return distance;
    }
}
