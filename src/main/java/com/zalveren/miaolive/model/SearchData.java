package com.zalveren.miaolive.model;

import java.util.List;

/**
 * A page of search results (JSON: list, totalPage).
 */
public class SearchData {
    private List<Search> list;
    private int totalPage;

    public List<Search> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
