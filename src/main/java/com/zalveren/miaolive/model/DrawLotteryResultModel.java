/*
 * Decodes a lottery draw result from a byte buffer: a header of result, winner count and lottery
 * id, then one fixed 68-byte record per winner. A second constructor builds a placeholder that
 * carries only the wait flag. isLucky checks the winners against the current user and marks the
 * match. The model field is set separately and is not part of the buffer.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawLotteryResultModel implements Serializable {

    private int result; //1 成功 0 失败
    private int count;//该抽屉获奖人数
    private long lotId;
    private boolean wait;
    private List<LotteryUser> lotteryUsers = new ArrayList<>();
    private LotteryDrawModel model;

    /**
     * Header layout: result int at 0, count int at 4, lotId long at 8; winner records start at 16.
     */
    public DrawLotteryResultModel(byte[] val) {
        result = ByteUtils.readInt(val, 0);
        count = ByteUtils.readInt(val, 4);
        lotId = ByteUtils.readLong(val, 8);
        // With result 0 nothing is parsed, so the list stays empty even when count is non-zero.
        if (result != 0) {
            for (int i = 0; i < count; i++) {
                byte[] data = new byte[LotteryUser.length];
                // Record i starts at 16 + i * 68; for i = 2 that is offset 152.
                ByteUtils.regionMatches(val, 16 + i * data.length, data, 0, data.length);
                lotteryUsers.add(new LotteryUser(data));
            }
        }
    }

    /**
     * Placeholder instance: result stays 0, so isValid() is false and the winner list is empty.
     */
    public DrawLotteryResultModel(boolean wait) {
        this.wait = wait;
    }

    public long getLotId() {
        return lotId;
    }

    public List<LotteryUser> getLotteryUsers() {
        return lotteryUsers;
    }

    public LotteryDrawModel getModel() {
        return model;
    }

    /**
     * Compares each winner with User.get().getIdx(); the first match is flagged lucky and the loop
     * stops there, so later duplicates are not flagged.
     */
    public boolean isLucky() {
        int useridx = User.get().getIdx();
        for (LotteryUser lotteryUser : lotteryUsers) {
            if (lotteryUser.getIdx() == useridx) {
                lotteryUser.setLuck(true);
                return true;
            }
        }
        return false;
    }

    public boolean isValid() {
        return result != 0;
    }

    public boolean isWait() {
        return wait;
    }

    public void setLotteryUsers(List<LotteryUser> lotteryUsers) {
        this.lotteryUsers = lotteryUsers;
    }

    public void setModel(LotteryDrawModel model) {
        this.model = model;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    @Override
    public String toString() {
        return "DrawLotteryResultModel{" +
                "result=" + result +
                ", count=" + count +
                ", lotId=" + lotId +
                ", wait=" + wait +
                ", lotteryUsers=" + lotteryUsers +
                '}';
    }

    public static class LotteryUser implements Serializable {
        /**
         * 68 bytes per record: 4 for idx and 64 for the name.
         */
        public static int length = 68;
        private boolean luck;
        private int idx;
        private String name;

        public LotteryUser(byte[] val) {
            idx = ByteUtils.readInt(val, 0);
            name = ByteUtils.readString(val, 4, 64);
        }

        public int getIdx() {
            return idx;
        }

        /**
         * Cleaned and normalized text is written back into name, so later calls and toString see
         * the processed value.
         */
        public String getName() {
            name = StringUtil.cleanName(name);
            name = StringUtil.normalize(name);
            return name;
        }

        public boolean isLuck() {
            return luck;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public void setLuck(boolean luck) {
            this.luck = luck;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "LotteryUser{" +
                    "idx=" + idx +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
