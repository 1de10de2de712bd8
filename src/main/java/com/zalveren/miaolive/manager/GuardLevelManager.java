/*
 * Holds one guard level per user index in a static list that the singleton's constructor creates.
 * addGuardLevel merges by user and keeps the higher level, setGuardLevels replaces the whole list,
 * and lookups scan it linearly.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.GuardLevelList;

import java.util.ArrayList;
import java.util.List;

public class GuardLevelManager {

    private static volatile GuardLevelManager instance;
    /**
     * Static, yet created in the private constructor, so it exists only after getInstance has run
     * once.
     */
    private static List<GuardLevelList.GuardLevel> guardLevels;
    private String TAG = GuardLevelManager.class.getSimpleName();

    private GuardLevelManager() {
        guardLevels = new ArrayList<>();
    }

    public static GuardLevelManager getInstance() {
        if (instance == null) {
            synchronized (GuardLevelManager.class) {
                if (instance == null) {
                    instance = new GuardLevelManager();
                }
            }
        }
        return instance;
    }

    /**
     * An existing entry is raised to a higher incoming level and never lowered, e.g. stored 3 with
     * incoming 5 gives 5, while incoming 2 keeps 3; for a new user the passed object itself is
     * stored.
     */
    public void addGuardLevel(GuardLevelList.GuardLevel level) {
        boolean pushLevelHasExists = false;
        for (GuardLevelList.GuardLevel localLevel : guardLevels) {
            if (localLevel.getUseridx() == level.getUseridx()) {
                pushLevelHasExists = true;
                if (level.getGuardLevel() > localLevel.getGuardLevel()) {
                    localLevel.setGuardLevel(level.getGuardLevel());
                }
            }
        }

        if (!pushLevelHasExists) {
            guardLevels.add(level);
        }
    }

    public void clear() {
        if (guardLevels != null) {
            guardLevels.clear();
        }
    }

    /**
     * containsUser scans the list first; both scans use the first entry with that index.
     */
    public GuardLevelList.GuardLevel getGuardLevel(int userIdx) {
        if (!containsUser(userIdx)) {
            return null;
        }
        for (GuardLevelList.GuardLevel level : guardLevels) {
            if (level.getUseridx() == userIdx) {
                return level;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<GuardLevelList.GuardLevel> getGuardLevels() {
        return guardLevels;
    }

    public boolean containsUser(int userIdx) {
        if (guardLevels != null) {
            for (GuardLevelList.GuardLevel guardLevel : guardLevels) {
                if (guardLevel.getUseridx() == userIdx) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null keeps the current entries; otherwise the contents are replaced as given, without
     * merging entries that share a user.
     */
    public void setGuardLevels(List<GuardLevelList.GuardLevel> list) {
        if (list != null) {
            GuardLevelManager.guardLevels.clear();
            GuardLevelManager.guardLevels.addAll(list);
        }
    }
}
