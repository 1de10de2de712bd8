/*
 * Parses a user's experience record from a 16-byte buffer: userIdx, gradeLevel, curExp and nextExp
 * as ints at offsets 0, 4, 8 and 12. There are no setters, so the values stay fixed after
 * construction.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

//经验等级信息实体
public class ExperienceInfo {

    private int userIdx;
    private int gradeLevel;


    private int curExp;
    private int nextExp;

    public ExperienceInfo(byte[] val) {
        userIdx = ByteUtils.readInt(val, 0);
        gradeLevel = ByteUtils.readInt(val, 4);
        curExp = ByteUtils.readInt(val, 8);
        nextExp = ByteUtils.readInt(val, 12);
    }

    public int getCurExp() {
        return curExp;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getNextExp() {
        return nextExp;
    }

    public int getUserIdx() {
        return userIdx;
    }

}
