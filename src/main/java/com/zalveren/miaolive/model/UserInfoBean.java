/*
 * Describes one row of a multi-type list. The item type picks the row kind, and each constructor
 * fills only the fields that kind uses: a title with text lines, a title with a rank list, a bare
 * type, or a whole UserInfo for LEVEL rows. The getters for the optional content and rank list
 * replace null with an empty value, so row code can iterate without a null check.
 */
package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class UserInfoBean implements MultiItemEntity {
    /**
     * Row kinds returned by getItemType; the values 1 to 9 must stay distinct because the list
     * adapter chooses a row by this number.
     */
    public static final int TITLE = 1;
    public static final int IMPRESSION = 2;
    public static final int INFO = 3;
    public static final int EVALUATION_TITLE = 4;
    public static final int EVALUATION_CONTENT = 5;
    public static final int EMPTY = 6;
    public static final int RATE = 7;
    public static final int RANK = 8;
    public static final int LEVEL = 9;
    public static final String IDX = "IDX";
    private int itemType;
    private String title;
    private List<Guard> rankInfo;
    private UserInfo userInfo;

    private String[] content;
    private String headUrl;


    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lazily stores an empty array, so a bean built by the type-only or rank constructor returns
     * length 0 rather than null.
     */
    public String[] getContent() {
        if (content == null) content = new String[0];
        return content;
    }

    public void setContent(String... content) {
        this.content = content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Same lazy default as getContent: a null list becomes a new ArrayList stored in the field, so
     * items a caller adds to the returned list stay with this row.
     */
    public List<Guard> getRankInfo() {
        if (null == rankInfo) {
            rankInfo = new ArrayList<>();
        }
        return rankInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Varargs content: calling with only a type and a title yields an empty array, not null.
     */
    public UserInfoBean(int itemType, String title, String... content) {
        setItemType(itemType);
        setTitle(title);
        setContent(content);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this row.
     */
    public UserInfoBean(int itemType, String title, List<Guard> rankInfo) {
        this.title = title;
        this.rankInfo = rankInfo;
        setItemType(itemType);
    }

    public UserInfoBean(int itemType) {
        setItemType(itemType);
    }

    /**
     * A profile row is always typed LEVEL, whatever the profile holds.
     */
    public UserInfoBean(UserInfo userInfo) {
        this.userInfo = userInfo;
        setItemType(LEVEL);
    }
}
