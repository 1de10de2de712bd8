/*
 * Plain int constants, not an enum, so any int compiles where a switch id is expected. The ids run
 * 1 to 12 with no gaps or repeats, and callers match them against BaseConfig.id.
 */
package com.zalveren.miaolive.model;

/**
 * Ids of the server switch configs (AppConfig base config entries, BaseConfig.id).
 */
public class SwitchId {

    public static final int ROOM_PK = 1;
    public static final int PK_LOCATION = 2;
    public static final int GIFT_SEND = 3;
    public static final int MAGIC_GAME_BOX = 4;
    public static final int REAL_NAME_AUTH = 5;
    public static final int RED_PACKET_PRICE = 6;
    public static final int GIFT_NUM = 7;
    public static final int FULL_BARRAGE_PRICE = 8;
    public static final int TRANSFER_PRICE = 9;
    public static final int BARRAGE_PRICE = 10;
    public static final int SHOW_PUBLIC_ANCHOR = 11;
    public static final int AUTO_INTO_ROOM = 12;
}
