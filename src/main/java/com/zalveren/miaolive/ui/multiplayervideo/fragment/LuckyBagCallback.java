package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import com.zalveren.miaolive.ui.multiplayervideo.model.LuckyBag;

import h.f0.c.l_2;

/**
 * Forwards each item to showLuckBagPanel. A non-LuckyBag argument makes the cast throw. It always
 * returns null.
 */
public final class LuckyBagCallback implements l_2 {
    public final MultiRoomFragment fragment;

    public LuckyBagCallback(MultiRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object a(Object luckyBag) {
        fragment.showLuckBagPanel((LuckyBag) luckyBag);
        return null;
    }
}
