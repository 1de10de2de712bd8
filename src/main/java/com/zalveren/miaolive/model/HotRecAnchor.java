package com.zalveren.miaolive.model;

import java.util.List;

/**
 * Recommended anchors of the Hot tab (JSON: list).
 */
public class HotRecAnchor {
    private List<Anchor> list;

    public List<Anchor> getList() {
        return list;
    }
}
