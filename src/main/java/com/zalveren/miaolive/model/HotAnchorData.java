/*
 * Gathers everything one load of the Hot tab produced: banner ads, tabs, recommended and hot
 * anchors, and ad info. The type is fixed at construction and read back through three flag
 * methods; exactly one is true for types 1 to 3, and none for any other value. Every list stays
 * null until its setter runs.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.model.mytask.Advertisement;
import java.util.List;

/**
 * What one load of the Hot tab brought: type 1 first load, 2 pull-to-refresh, 3 next page.
 */
public class HotAnchorData {
    private int type;
    private List<Advertisement> advertisements;
    private List<HomeTab> homeTabs;
    private List<RecommendedAnchor> anchorMaoYin;
    private List<Anchor> hotAnchor;
    private List<AdInfo> adInfoList;
    private List<Anchor> hotRecAnchor;

    public HotAnchorData(int type) {
        this.type = type;
    }

    public boolean isInit() {
        return type == 1;
    }

    public boolean isRefresh() {
        return type == 2;
    }

    public boolean isLoadMore() {
        return type == 3;
    }

    /**
     * True when the load brought no hot anchors.
     */
    public boolean isEmpty() {
        // A null list, as when setHotAnchor was never called, counts as empty, just like a list
        // with no items.
        return hotAnchor == null || hotAnchor.isEmpty();
    }

    /**
     * Keeps only the page's items and drops the rest of the PageList; a null pageList throws here.
     */
    public void setHotAnchor(PageList<Anchor> pageList) {
        hotAnchor = pageList.getList();
    }

    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }

    public List<HomeTab> getHomeTabs() {
        return homeTabs;
    }

    public void setHomeTabs(List<HomeTab> homeTabs) {
        this.homeTabs = homeTabs;
    }

    public List<RecommendedAnchor> getAnchorMaoYin() {
        return anchorMaoYin;
    }

    public void setAnchorMaoYin(List<RecommendedAnchor> anchorMaoYin) {
        this.anchorMaoYin = anchorMaoYin;
    }

    public List<Anchor> getHotAnchor() {
        return hotAnchor;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public List<Anchor> getHotRecAnchor() {
        return hotRecAnchor;
    }

    public void setHotRecAnchor(List<Anchor> hotRecAnchor) {
        this.hotRecAnchor = hotRecAnchor;
    }
}
