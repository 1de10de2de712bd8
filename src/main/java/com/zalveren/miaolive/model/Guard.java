package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * A guard of a user (JSON: userIdx, smallPic).
 */
public class Guard implements Serializable {
    private int userIdx;
    private String smallPic;

    public int getUserIdx() {
        return userIdx;
    }

    public String getSmallPic() {
        return smallPic;
    }
}
