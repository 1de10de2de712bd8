/*
 * Maps user, anchor, VIP, love and grand levels to drawable or color resource ids. The VIP lookups
 * are exact-match switches over a fixed set (30, 31, 32, 34, 35, 39, plus 15 in isSpecialLevel).
 * Banded levels use range ladders, and splitDigits turns a grand level into one icon per digit. A
 * return of 0 is not a valid resource id and marks inputs that have no image.
 */
package com.zalveren.miaolive.util;

import com.malai.bfirelive.R;

public class LevelResources {

    /**
     * Picks one, two or three digit icons by size: 7 gives one icon, 45 gives icons for 4 and 5,
     * and 123 gives icons for 1, 2 and 3. Negative values take the first branch and get 0. From
     * 1000 up the first entry is value/100, which is at least 10 and also maps to 0.
     */
    public static int[] splitDigits(int value) {
        int[] digits = new int[1];
        if (value < 10) {
            //个位数
            digits = new int[]{getGrandLevelDigitIcon(value)};
        } else if (value < 100) {
            //十位数
            digits = new int[]{getGrandLevelDigitIcon(value / 10), getGrandLevelDigitIcon(value % 10)};
        } else if (value >= 100) {
            //百位数
            digits = new int[]{getGrandLevelDigitIcon(value / 100), getGrandLevelDigitIcon(value % 100 / 10), getGrandLevelDigitIcon((value) % 10)};
        }

        return digits;
    }

    public static int getAnchorLevelBackground(int level) {
        int icon;
        // Only level 0 gives 0; negative levels pass the level <= 30 test and get the first badge.
        // Bands include their top value: 30 is level1, 31 is level2, and 76 or more is level5.
        if (level == 0) {
            icon = 0;
        } else if (level <= 30) {
            icon = R.drawable.icon_anchor_level1;
        } else if (level <= 45) {
            icon = R.drawable.icon_anchor_level2;
        } else if (level <= 60) {
            icon = R.drawable.icon_anchor_level3;
        } else if (level <= 75) {
            icon = R.drawable.icon_anchor_level4;
        } else {
            icon = R.drawable.icon_anchor_level5;

        }
        return icon;
    }

    public static int getLevelIcon(int level) {
        int levelIcon;
        // Only the listed levels have their own drawable; every other level, including 1, falls
        // back to level1.
        switch (level) {
            case 11:
                levelIcon = R.drawable.level11;
                break;
            case 15:
                levelIcon = R.drawable.level15;
                break;
            case 30:
                levelIcon = R.drawable.level30;
                break;
            case 31:
                levelIcon = R.drawable.level31;
                break;
            case 32:
                levelIcon = R.drawable.level32;
                break;
            case 34:
                levelIcon = R.drawable.level34;
                break;
            case 35:
                levelIcon = R.drawable.level35;
                break;
            case 36:
                levelIcon = R.drawable.level9;
                break;
            case 39:
                levelIcon = R.drawable.level39;
                break;
            case 130:
                levelIcon = R.drawable.level130;
                break;
            default:
                levelIcon = R.drawable.level1;
                break;
        }
        return levelIcon;
    }

    public static int getLevelBackground(int vip) {
        // Levels below 30 share one animated background, and 30, 32, 34, 35 and 39 have their own.
        // Level 31, and any other level from 30 up, returns 0.
        if (vip < 30){
            return R.drawable.level_short_ani_bg;
        }else if (vip == 30 ){
            return R.drawable.level_30_ani_bg;
        }else if (vip == 32){
            return R.drawable.level_32_ani_bg;
        }else if (vip == 34){
            return R.drawable.level_34_ani_bg;
        }else if (vip == 35){
            return R.drawable.level_35_ani_bg;
        }else if (vip == 39){
            return R.drawable.level_39_ani_bg;
        }
        return 0;
    }

    public static int getLevelInIcon(int vip){
        // Each of the six VIP levels has its own entry icon, and levels under 30 share the low
        // icon. Others, such as 33 or 40, return 0.
        if (vip == 30) {
            return R.drawable.level30_in;
        } else if (vip == 31) {
            return R.drawable.level31_in;
        } else if (vip == 32) {
            return R.drawable.level32_in;
        } else if (vip == 34) {
            return R.drawable.level34_in;
        } else if (vip == 35) {
            return R.drawable.level35_in;
        } else if (vip == 39) {
            return R.drawable.level39_in;
        }else if (vip < 30){
            return R.drawable.level_liang_low;
        }
        return 0;
    }

    public static int getFamilyBackground(int vip) {
        // The six VIP levels get their own title background, and every other value falls back to
        // the plain family-name drawable, never 0.
        switch (vip) {
            case 30:
                return R.drawable.vip_title_30;
            case 31:
                return R.drawable.vip_title_31;
            case 32:
                return R.drawable.vip_title_32;
            case 34:
                return R.drawable.vip_title_34;
            case 35:
                return R.drawable.vip_title_35;
            case 39:
                return R.drawable.vip_title_39;
            default:
                return R.drawable.user_card_family_name;
        }
    }

    /**
     * The same six levels that have icons in getFamilyBackground, getVipCheckIcon and getVipIcon. Keep
     * these lists in step.
     */
    public static boolean isLevelQualified(int vipLevel) {
        return vipLevel == 30 || vipLevel == 31
                || vipLevel == 32 || vipLevel == 34
                || vipLevel == 35 || vipLevel == 39;
    }

    public static boolean isSpecialLevel(int level) {
        // Same set as isLevelQualified, with 15 added.
        switch (level) {
            case 15:
            case 30:
            case 31:
            case 32:
            case 34:
            case 35:
            case 39:
                return true;
            default:
                return false;
        }
    }

    public static int getVipCheckIcon(int level) {
        // Returns 0 for any level outside the six VIP levels.
        switch (level) {
            case 30:
                return R.drawable.vip_check30;
            case 31:
                return R.drawable.vip_check31;
            case 32:
                return R.drawable.vip_check32;
            case 34:
                return R.drawable.vip_check34;
            case 35:
                return R.drawable.vip_check35;
            case 39:
                return R.drawable.vip_check39;
            default:
                return 0;
        }
    }

    public static int getVipIcon(int vip) {
        // Returns 0 for any value outside the six VIP levels.
        switch (vip) {
            case 30:
                return R.drawable.vip30;
            case 31:
                return R.drawable.vip31;
            case 32:
                return R.drawable.vip32;
            case 34:
                return R.drawable.vip34;
            case 35:
                return R.drawable.vip35;
            case 39:
                return R.drawable.vip39;
            default:
                return 0;
        }
    }

    public static int getLoveLevelIcon(int level) {

        // Bands of ten that include their top value: 11 to 20 uses love_level_10_20, and 25 lands
        // in love_level_20_30. Everything below 11, including 0 and negatives, shares
        // love_level_0, and 91 or more shares the last icon.
        if (level < 11) {
            return R.drawable.love_level_0;
        } else if (level < 21) {
            return R.drawable.love_level_10_20;
        } else if (level < 31) {
            return R.drawable.love_level_20_30;
        } else if (level < 41) {
            return R.drawable.love_level_30_40;
        } else if (level < 51) {
            return R.drawable.love_level_40_50;
        } else if (level < 61) {
            return R.drawable.love_level_50_60;
        } else if (level < 71) {
            return R.drawable.love_level_60_70;
        } else if (level < 81) {
            return R.drawable.love_level_70_80;
        } else if (level < 91) {
            return R.drawable.love_level_80_90;
        } else {
            return R.drawable.love_level_90_100;
        }
    }

    public static int getHeadColorForGrade(int headIcon) {

        // Bands of 40 that include their top value: 40 gets grade_40, 41 gets grade_80, and
        // anything above 200 gets grade_240.
        if (headIcon <= 40) {
            return R.color.head_color_grade_40;
        } else if (headIcon <= 80) {
            return R.color.head_color_grade_80;
        } else if (headIcon <= 120) {
            return R.color.head_color_grade_120;
        } else if (headIcon <= 160) {
            return R.color.head_color_grade_160;
        } else if (headIcon <= 200) {
            return R.color.head_color_grade_200;
        } else {
            return R.color.head_color_grade_240;
        }

    }

    private static int getGrandLevelDigitIcon(int digit) {
        // Only 0 to 9 have icons; any other value, such as those splitDigits passes for negatives
        // or for 1000 and up, returns 0.
        switch (digit) {
            case 0:
                return R.drawable.grand_level0;
            case 1:
                return R.drawable.grand_level1;
            case 2:
                return R.drawable.grand_level2;
            case 3:
                return R.drawable.grand_level3;
            case 4:
                return R.drawable.grand_level4;
            case 5:
                return R.drawable.grand_level5;
            case 6:
                return R.drawable.grand_level6;
            case 7:
                return R.drawable.grand_level7;
            case 8:
                return R.drawable.grand_level8;
            case 9:
                return R.drawable.grand_level9;
            default:
                return 0;
        }
    }

    public static int getGrandBackground(int grandLevel) {
        // Same 40-wide bands as getHeadColorForGrade, top value included: 0 and negatives use
        // background1, 121 uses background4, and 201 or more uses background6.
        if (grandLevel <= 40) {
            return R.drawable.grand_level_background1;
        } else if (grandLevel <= 80) {
            return R.drawable.grand_level_background2;
        } else if (grandLevel <= 120) {
            return R.drawable.grand_level_background3;
        } else if (grandLevel <= 160) {
            return R.drawable.grand_level_background4;
        } else if (grandLevel <= 200) {
            return R.drawable.grand_level_background5;
        } else {
            return R.drawable.grand_level_background6;
        }

    }
}
