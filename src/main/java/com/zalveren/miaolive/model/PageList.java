/*
 * Generic paged-list wrapper for Gson that accepts several JSON key names for the list and the
 * page count.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageList<T> {
    /**
     * Gson fills list from any of these four keys. If several appear, the one Gson processes last
     * wins.
     */
    @SerializedName(value = "list", alternate = {"dataList", "activeList", "result"})
    private List<T> list;
    @SerializedName(value = "totalPage", alternate = {"counts", "endPage"})
    private int totalPage;
    private int totalNum;

    public List<T> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int size() {
        // Returns 0 when the list was absent from the JSON.
        return list == null ? 0 : list.size();
    }
}
