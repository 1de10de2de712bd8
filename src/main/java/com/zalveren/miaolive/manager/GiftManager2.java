package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of the room that the user can follow-send (offered by FollowSendGift after a combo is
 * interrupted); cleared when the room closes.
 */
public class GiftManager2 {
    private static volatile GiftManager2 instance;
    private final List<Gift> gifts = new ArrayList<>();

    public static GiftManager2 getInstance() {
        if (instance == null) {
            synchronized (GiftManager2.class) {
                if (instance == null) {
                    instance = new GiftManager2();
                }
            }
        }
        return instance;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void clearGifts() {
        gifts.clear();
    }
}
