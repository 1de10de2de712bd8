/*
 * Holds one page of prize records under result, plus totalPage, the page count a caller can
 * compare against to stop paging.
 */
package com.zalveren.miaolive.model;

import java.util.List;

/**
 * Prize records (JSON: result, totalPage).
 */
public class LotteryRecordModel {
    private List<ResultBean> result;
    private int totalPage;

    /**
     * One record: winner nickname, reward amount and type, a status code, and the creation time as
     * text.
     */
    public static class ResultBean {
        private String nickName;
        private int reward_Amount;
        private int reward_Type;
        private int status;
        private String create_At;

        public String getNickName() {
            return nickName;
        }

        public int getReward_Amount() {
            return reward_Amount;
        }

        public int getReward_Type() {
            return reward_Type;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_At() {
            return create_At;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
