package com.zalveren.miaolive.model;

/**
 * A city for the search suggestions: name and its pinyin.
 */
public class CityInfo {
    private String name;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
