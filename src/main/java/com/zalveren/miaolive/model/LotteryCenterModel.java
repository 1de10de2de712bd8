/*
 * Wraps the list of won prizes under the result key. Each ResultBean is one prize with its lottery
 * id, winner nickname, reward amount and time limit.
 */
package com.zalveren.miaolive.model;

import java.util.List;

/**
 * Prizes won (JSON: result).
 */
public class LotteryCenterModel {
    private List<ResultBean> result;

    public static class ResultBean {
        /**
         * A long, unlike the int ids elsewhere, so ids beyond the int range are kept whole.
         */
        private long lot_Id;
        private String nickName;
        private int reward_Amount;
        private String limitTime;

        public long getLot_Id() {
            return lot_Id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getReward_Amount() {
            return reward_Amount;
        }

        public String getLimitTime() {
            return limitTime;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
