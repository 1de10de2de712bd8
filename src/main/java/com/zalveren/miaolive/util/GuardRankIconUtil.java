package com.zalveren.miaolive.util;

import com.malai.bfirelive.R;

/**
 * The room-entry artwork of a guard rank (as ShowFullEnterView draws it): 2 gold, 1 silver, any
 * other rank extreme.
 */
public class GuardRankIconUtil {

    public static int getGuardRankIcon(int guardRank) {
        switch (guardRank) {
            case 2:
                return R.drawable.guard_gold_room_enter;
            case 1:
                return R.drawable.guard_silver_room_enter;
            default:
                return R.drawable.guard_extreme_room_enter;
        }
    }
}
