package com.zalveren.miaolive.model;

/**
 * Something shown as an avatar with a gender mark.
 */
public class Pic {
    private String pic;
    private transient int gender;

    public String getPic() {
        return pic;
    }

    public int getGender() {
        return gender;
    }
}
