/*
 * Holds the current week-star list for lookups by user id. Assigning weekStars replaces the whole
 * list, and a lookup returns the first entry with a matching userId.
 */
package com.zalveren.miaolive.manager

import com.zalveren.miaolive.model.WeekStar

class WeekStarManager private constructor() {

    companion object {

        @JvmStatic
        val manager: WeekStarManager by lazy { WeekStarManager() }

        // The name the Java callers use for the same lazy instance.
        @JvmStatic fun getInstance() = manager
    }

    var weekStars: List<WeekStar> = ArrayList()

    fun findWeekStar(userId: Int): WeekStar? {
        return weekStars.firstOrNull { it.userId == userId }
    }

    /**
     * False whenever no entry matches, including when the list is empty.
     */
    fun hasWeekStar(userId: Int): Boolean {
        return findWeekStar(userId) != null
    }
}
