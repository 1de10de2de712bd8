/*
 * Keeps an ordered selection of gifts taken from GiftManager's catalogue, with at most one entry
 * per gift id.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class SelectedGiftManager {
    private static volatile SelectedGiftManager instance;
    private List<Gift> gifts = new ArrayList<>();

    public static SelectedGiftManager getInstance() {
        if (instance == null) {
            synchronized (SelectedGiftManager.class) {
                if (instance == null) {
                    instance = new SelectedGiftManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when the id is already selected or missing from the catalogue; otherwise it
     * adds the catalogue's own Gift object and returns the result of add.
     */
    public boolean addGift(int id) {
        boolean success = false;
        for (Gift g : gifts) {
            if (g.getGiftId() == id) {
                return false;
            }
        }
        // Uses the application-wide context; the catalogue is empty until a gift list has been
        // applied.
        List<Gift> allGifts = GiftManager.getInstance(AppHolder.getInstance()).getGifts();
        for (Gift g : allGifts) {
            if (g.getGiftId() == id) {
                success = gifts.add(g);
                break;
            }
        }
        return success;
    }

    public void clear() {
        gifts.clear();
    }

    public Gift getGift(int giftId) {
        for (Gift g : gifts) {
            if (g.getGiftId() == giftId) {
                return g;
            }
        }
        return null;
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * Removes and returns the first gift with this id, or null when none is selected.
     */
    public Gift removeGift(int giftId) {
        int index = -1;
        for (int i = 0; i < gifts.size(); i++) {
            Gift g = gifts.get(i);
            if (g.getGiftId() == giftId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return gifts.remove(index);
        }
        return null;
    }
}
