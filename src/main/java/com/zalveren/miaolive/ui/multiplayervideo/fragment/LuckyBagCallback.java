/*
 * Adapts a Kotlin one-argument function to the room fragment: each call casts its argument to
 * LuckyBag, shows that bag's panel and returns null.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import com.zalveren.miaolive.ui.multiplayervideo.model.LuckyBag;

import kotlin.jvm.functions.Function1;

public final class LuckyBagCallback implements Function1 {
    public final MultiRoomFragment fragment;

    public LuckyBagCallback(MultiRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object luckyBag) {
        fragment.showLuckBagPanel((LuckyBag) luckyBag);
        return null;
    }
}
