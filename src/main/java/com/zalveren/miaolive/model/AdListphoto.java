package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * A banner picture of a home tab (JSON: pic).
 */
public class AdListphoto implements Serializable {
    private String pic;

    public String getPic() {
        return pic;
    }
}
