/*
 * Reads and updates a visibility value whose binary form, padded to at least four digits, is a row
 * of flags read from the left. The read methods test one or two positions of that row.
 * applyRoomVisibility writes positions 0 and 2, applyEnterVisibility writes positions 1 and 3, and
 * applyInvisible chooses between them from a RoomInvisible. Each method rebuilds the binary string
 * instead of masking bits.
 */
package com.zalveren.miaolive.util;

import com.zalveren.miaolive.model.RoomInvisible;

public class VisibilityBits {

    public static boolean isFirstFlag(int value) {
        // Position 0 is the leftmost padded digit: for 5 the row is 0101, so positions 0 to 3 read
        // 0, 1, 0, 1. Values above 15 have more digits, so position 0 is then their highest set
        // bit.
        String s = String.valueOf(toBitChars(value)[0]);
        return "1".equals(s);
    }

    public static boolean isSecondFlag(int value) {
        String s = String.valueOf(toBitChars(value)[1]);
        return "1".equals(s);
    }

    public static boolean isThirdFlag(int value) {
        String s = String.valueOf(toBitChars(value)[2]);
        return "1".equals(s);
    }

    public static boolean isFourthFlag(int value) {
        String s = String.valueOf(toBitChars(value)[3]);
        return "1".equals(s);
    }

    public static boolean isSecondOrFourthFlag(int value, int visibilityFlag) {
        // True when position 1 or 3 of visibilityFlag is 1; 5 (0101) gives true.
        return "1".equals(String.valueOf(toBitChars(visibilityFlag)[3])) || "1".equals(String.valueOf(toBitChars(visibilityFlag)[1]));
    }

    public static boolean isFirstOrThirdFlag(int value, int visibilityFlag) {
        // True when position 0 or 2 of visibilityFlag is 1; 5 (0101) gives false and 2 (0010)
        // gives true.
        return "1".equals(String.valueOf(toBitChars(visibilityFlag)[2])) || "1".equals(String.valueOf(toBitChars(visibilityFlag)[0]));
    }

    // Names the room screens use for the checks above.
    public static boolean isAllEnterHidden(int value) {
        return isFirstFlag(value);
    }

    public static boolean isAllRoomHidden(int value) {
        return isSecondFlag(value);
    }

    public static boolean isSelfRoomHidden(int value) {
        return isThirdFlag(value);
    }

    public static boolean isSelfEnterHidden(int value) {
        return isFourthFlag(value);
    }

    public static boolean isEnterHidden(int value, int visibilityFlag) {
        return isSecondOrFourthFlag(value, visibilityFlag);
    }

    public static boolean isInvisible(int value, int visibilityFlag) {
        return isFirstOrThirdFlag(value, visibilityFlag);
    }

    // 转为至少4位的二进制字符
    private static char[] toBitChars(int value) {
        String bits = Integer.toBinaryString(value);
        StringBuffer padding = new StringBuffer();
        // len is zero or negative from 8 up and for negatives (32 digits), so then no padding is
        // added.
        int len = 4 - bits.length();

        for (int i = 0; i < len; ++i) {
            padding.append("0");
        }

        bits = padding + bits;
        return bits.toCharArray();
    }


    /*
    进入隐身标志
    visibilityFlag 当前隐身值（标志值）
    nvisible 用户设置的隐身值
     */
    public static int applyEnterVisibility(int visibilityFlag, int nvisible, int invisType) {
        char[] chars = toBitChars(visibilityFlag);
        // nvisible is not padded: 0 or 1 gives one digit and 2 or 3 gives two. From 4 up, and for
        // negatives, no branch appends, so the string stays empty and parseInt throws
        // NumberFormatException.
        char[] nValues = Integer.toBinaryString(nvisible).toCharArray();
        StringBuffer noenterflag = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (nValues.length == 1) {
                // With one digit and invisType 3, position 1 is forced to 0 whatever nvisible is,
                // and position 3 takes nvisible.
                if (i == 1 && "0".equals(String.valueOf(nValues[0]))&&invisType== 3) {
                    noenterflag.append(nValues[0]);
                } else if (i == 1 && "1".equals(String.valueOf(nValues[0]))&&invisType== 3) {
                    noenterflag.append(0);
                }  else {
                    // Otherwise position 1 is kept and position 3 takes the digit: 5 (0101) with
                    // nvisible 0 gives 0100, which is 4.
                    if (i == 3) {
                        noenterflag.append(nValues[0]);
                    } else {
                        noenterflag.append(chars[i]);
                    }
                }
            }
            if (nValues.length == 2) {
                // Two digits put the high digit in position 1 and the low digit in position 3: 0
                // with nvisible 2 (10) gives 0100, which is 4.
                if (i == 1) {
                    noenterflag.append(nValues[0]);
                } else if (i == 3) {
                    noenterflag.append(nValues[1]);
                } else {
                    noenterflag.append(chars[i]);
                }
            }
        }
        return Integer.parseInt(noenterflag.toString(), 2);
    }

    /*
     房间隐身标志
     visibilityFlag 当前隐身值（标志值）
     nvisible 用户设置的隐身值
      */
    public static int applyRoomVisibility(int visibilityFlag, int nvisible,int invisType) {
        char[] chars = toBitChars(visibilityFlag);
        char[] nValues = Integer.toBinaryString(nvisible).toCharArray();
        StringBuffer roomflag = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (nValues.length == 1) {
                // Mirrors applyEnterVisibility on positions 0 and 2. With one digit and invisType
                // 3, position 0 becomes 0 and position 2 takes the digit, so 5 (0101) with
                // nvisible 1 gives 0111, which is 7.
                if (i == 0 && "0".equals(String.valueOf(nValues[0]))&&invisType==3) {
                    roomflag.append(nValues[0]);
                } else if (i == 0 && "1".equals(String.valueOf(nValues[0]))&&invisType==3) {
                    roomflag.append(0);
                } else {
                    if (i == 2) {
                        roomflag.append(nValues[0]);
                    } else {
                        roomflag.append(chars[i]);
                    }
                }
            }
            if (nValues.length == 2) {
                // Two digits put the high digit in position 0 and the low digit in position 2.
                if (i == 0) {
                    roomflag.append(nValues[0]);
                } else if (i == 2) {
                    roomflag.append(nValues[1]);
                } else {
                    roomflag.append(chars[i]);
                }
            }
        }
        AppLog.error("ssssss str", roomflag.toString());
        return Integer.parseInt(roomflag.toString(), 2);
    }

    public static int applyInvisible(int visibilityFlag, RoomInvisible roomInvisible) {
        // The room setting takes precedence, and -1 marks a field as unset. When both are -1 the
        // result is 0, which clears every flag.
        if (roomInvisible.getRoominvisible()!=-1) {
            return applyRoomVisibility(visibilityFlag, roomInvisible.getRoominvisible(),roomInvisible.getVisType());//房间隐身
        } else if (roomInvisible.getEnterinvisible()!=-1) {
            return applyEnterVisibility(visibilityFlag, roomInvisible.getEnterinvisible(),roomInvisible.getVisType());//进入隐身
        }
        return 0;
    }
}
