package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The top three contributors of each side of a PK (socket 20614). Layout: majorIdx int 0, minorIdx
 * 4, then six PkContributionUser records of 260 bytes (userIdx int, cPortrait 256-byte slot): three
 * for the major anchor, then three for the minor one.
 */
public class PkContribution {
    private static final int USER_LEN = 260;

    private int majorIdx;
    private int minorIdx;
    private List<PkContributionUser> pkContributionUserList1 = new ArrayList<>();
    private List<PkContributionUser> pkContributionUserList2 = new ArrayList<>();

    public PkContribution(byte[] buffer) {
        majorIdx = ByteUtils.readInt(buffer, 0);
        minorIdx = ByteUtils.readInt(buffer, 4);
        for (int i = 0; i < 6; i++) {
            int offset = 8 + i * USER_LEN;
            PkContributionUser user = new PkContributionUser();
            user.userIdx = ByteUtils.readInt(buffer, offset);
            user.cPortrait = ByteUtils.readString(buffer, offset + 4, 256);
            (i < 3 ? pkContributionUserList1 : pkContributionUserList2).add(user);
        }
    }

    public int getMajorIdx() {
        return majorIdx;
    }

    public int getMinorIdx() {
        return minorIdx;
    }

    public List<PkContributionUser> getPkContributionUserList1() {
        return pkContributionUserList1;
    }

    public List<PkContributionUser> getPkContributionUserList2() {
        return pkContributionUserList2;
    }

    public static class PkContributionUser {
        private int userIdx;
        private String cPortrait;

        public String getcPortrait() {
            return cPortrait;
        }
    }
}
