/*
 * Holds one JSON-mapped rank row that pairs the entry on the user's own side with the entry at the
 * same rank on the opponent's side, so one list item can show both columns. There are no setters;
 * JSON mapping fills every field.
 */
package com.zalveren.miaolive.model;

/**
 * One rank row of the PK contribution list: own side and opponent (o*) side (JSON).
 */
public class PkContributionAllUser {
    /**
     * Each side has its own haveData flag, so one side of a row can be empty while the other has
     * an entry.
     */
    private boolean haveData;
    private String smallPic;
    private String name;
    private long total;
    private int level;
    private int grade;
    /**
     * The o-prefixed fields mirror the unprefixed ones field for field, for the opposing side.
     */
    private boolean oHaveData;
    private String oSmallPic;
    private String oName;
    private long oTotal;
    private int oLevel;
    private int oGrade;

    public String getoSmallPic() {
        return oSmallPic;
    }

    public String getoName() {
        return oName;
    }

    public long getoTotal() {
        return oTotal;
    }

    public int getoLevel() {
        return oLevel;
    }

    public int getoGrade() {
        return oGrade;
    }

    /**
     * The lowercase o prefix of the field is kept in the getter name, as isoHaveData.
     */
    public boolean isoHaveData() {
        return oHaveData;
    }

    public boolean isHaveData() {
        return haveData;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getName() {
        return name;
    }

    public long getTotal() {
        return total;
    }

    public int getLevel() {
        return level;
    }

    public int getGrade() {
        return grade;
    }
}
