/*
 * Callbacks for when a banner loop starts and when it stops.
 */
package com.zalveren.miaolive.ui.fragment.drawlottery.banner;

public interface LotteryBannerListener {
    void onLoopStart();

    void onLoopStop();
}
