/*
 * Wraps the two counts in a nested data object. getData returns null when the answer has no data,
 * so read the counts behind a null check.
 */
package com.zalveren.miaolive.model;

/**
 * Guard counts of the user (JSON: data.guardMeNum, data.myGuardNum).
 */
public class GuardListResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int guardMeNum;
        private int myGuardNum;

        public int getGuardMeNum() {
            return guardMeNum;
        }

        public int getMyGuardNum() {
            return myGuardNum;
        }
    }
}
