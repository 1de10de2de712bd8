/*
 * Groups the tab lists and gift lists that come back together. The package-private fields have no
 * setters here, so only same-package code or reflective deserialization such as Gson fills them,
 * and any getter may return null.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class GiftList {

    List<HomeTab> tabList;
    List<HomeTab> jyTabList;
    List<HomeTab> voiceTabList;
    List<Gift> giftList;
    List<Gift> pwdGiftList;

    public List<Gift> getGiftList() {
        return giftList;
    }

    public List<HomeTab> getTabList() {
        return tabList;
    }

    public List<Gift> getPwdGiftList() {
        return pwdGiftList;
    }

    public List<HomeTab> getJyTabList() {
        return jyTabList;
    }

    public List<HomeTab> getVoiceTabList() {
        return voiceTabList;
    }
}
