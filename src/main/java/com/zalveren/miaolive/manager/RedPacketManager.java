/*
 * Holds red-packet records in arrival order in a singleton list. getLatest returns the most
 * recently added one or null, removePackage removes the first record whose id matches, and clear,
 * which logout calls, empties the list.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.InviteRedPkgInfo;
import com.zalveren.miaolive.model.RedPackageInfo;

import java.util.LinkedList;

public class RedPacketManager {
    private LinkedList<RedPackageInfo> redPackets;
    private InviteRedPkgInfo inviteInfo;
    private static volatile RedPacketManager instance;

    public RedPacketManager() {
        redPackets = new LinkedList<>();
        inviteInfo = null;

    }

    public static RedPacketManager getInstance() {
        if (instance == null) {
            synchronized (RedPacketManager.class) {
                if (instance == null) {
                    instance = new RedPacketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the last element added, or null when the list is empty.
     */
    public RedPackageInfo getLatest() {
        if (redPackets.size() == 0) {
            return null;
        } else {
            return redPackets.get(redPackets.size() - 1);
        }
    }

    public void addPackage(RedPackageInfo info) {
        redPackets.add(info);
    }

    public void clear() {
        redPackets.clear();
    }


    /**
     * Stops after the first match, so when ids repeat, only the earliest matching record is
     * removed.
     */
    public void removePackage(int packageId) {
        for (int i = 0; i < redPackets.size(); i++) {
            if (packageId == redPackets.get(i).getPkgID()) {
                redPackets.remove(redPackets.get(i));
                break;
            }
        }
    }


}
