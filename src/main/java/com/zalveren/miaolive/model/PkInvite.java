/*
 * Decodes one binary PK message that invites, answers, starts and re-matches all share. The caller
 * supplies flag and type; neither is read from the buffer. The constructor reads every field at a
 * fixed offset, so the buffer must hold at least 764 bytes, ending with the int at 760. The from
 * side and the to side have identical shapes, 332 bytes apart. After construction the object is
 * read-only and Serializable, so it can be passed around as a whole.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

import java.io.Serializable;

/**
 * A PK invitation, answer or start between two anchors (socket 20600/20602/20613, and 20629/20631
 * for a re-match). flag is 1 for a re-match, type 1 invite, 2 answer, 3 start. Layout: from side
 * nFromUserIdx int 0, nFromRoomId 4, nFromServerId 8, nFromNickName 64-byte slot at 12,
 * nFromPortrait 256 at 76; to side nToUserIdx 332, nToRoomId 336, nToServerId 340, nToNickName 64
 * at 344, nToPortrait 256 at 408; orderId long 664, status int 672 (1 accepted), resetPk 676,
 * pkChannelId 64-byte slot at 680, nFromCoin 744, nFromExCoin 748, nToCoin 752, nToExCoin 756,
 * nRemainTime 760 (seconds).
 */
public class PkInvite implements Serializable {
    /**
     * Comes from the constructor argument, not from the buffer.
     */
    private int flag;
    /**
     * Also supplied by the caller and stored unchanged.
     */
    private int type;
    private int nFromUserIdx;
    private int nFromRoomId;
    private int nFromServerId;
    private String nFromNickName;
    private String nFromPortrait;
    private int nToUserIdx;
    private int nToRoomId;
    private int nToServerId;
    private String nToNickName;
    private String nToPortrait;
    private long orderId;
    private int status;
    private int resetPk;
    private String pkChannelId;
    private int nFromCoin;
    private int nFromExCoin;
    private int nToCoin;
    private int nToExCoin;
    private int nRemainTime;

    /**
     * Each side is three ints (12 bytes), a 64-byte name and a 256-byte portrait, 332 bytes in
     * all. The to side therefore starts at 332, its name at 332 + 12 = 344 and its portrait at 344
     * + 64 = 408.
     */
    public PkInvite(int flag, int type, byte[] buffer) {
        this.flag = flag;
        this.type = type;
        nFromUserIdx = ByteUtils.readInt(buffer, 0);
        nFromRoomId = ByteUtils.readInt(buffer, 4);
        nFromServerId = ByteUtils.readInt(buffer, 8);
        nFromNickName = ByteUtils.readString(buffer, 12, 64);
        nFromPortrait = ByteUtils.readString(buffer, 76, 256);
        // The to side begins here, exactly one side-length after the from side, which starts at 0.
        nToUserIdx = ByteUtils.readInt(buffer, 332);
        nToRoomId = ByteUtils.readInt(buffer, 336);
        nToServerId = ByteUtils.readInt(buffer, 340);
        nToNickName = ByteUtils.readString(buffer, 344, 64);
        nToPortrait = ByteUtils.readString(buffer, 408, 256);
        // The to side ends at 408 + 256 = 664, where the eight-byte orderId starts, so status
        // follows at 672 and not at 668.
        orderId = ByteUtils.readLong(buffer, 664);
        status = ByteUtils.readInt(buffer, 672);
        resetPk = ByteUtils.readInt(buffer, 676);
        // The channel id slot covers bytes 680 to 743, so the four coin ints start at 744.
        pkChannelId = ByteUtils.readString(buffer, 680, 64);
        nFromCoin = ByteUtils.readInt(buffer, 744);
        nFromExCoin = ByteUtils.readInt(buffer, 748);
        nToCoin = ByteUtils.readInt(buffer, 752);
        nToExCoin = ByteUtils.readInt(buffer, 756);
        nRemainTime = ByteUtils.readInt(buffer, 760);
    }

    public int getFlag() {
        return flag;
    }

    public int getnFromUserIdx() {
        return nFromUserIdx;
    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnFromServerId() {
        return nFromServerId;
    }

    public String getnFromNickName() {
        return nFromNickName;
    }

    public String getnFromPortrait() {
        return nFromPortrait;
    }

    public int getnToUserIdx() {
        return nToUserIdx;
    }

    public int getnToRoomId() {
        return nToRoomId;
    }

    public int getnToServerId() {
        return nToServerId;
    }

    public String getnToNickName() {
        return nToNickName;
    }

    public String getnToPortrait() {
        return nToPortrait;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getResetPk() {
        return resetPk;
    }

    /**
     * Gives a boolean view of resetPk that is true only for exactly 1. Any other value, such as 0,
     * 2 or a negative number, gives false.
     */
    public boolean isResetPk() {
        return resetPk == 1;
    }

    public String getPkChannelId() {
        return pkChannelId;
    }

    public int getnFromCoin() {
        return nFromCoin;
    }

    public int getnFromExCoin() {
        return nFromExCoin;
    }

    public int getnToCoin() {
        return nToCoin;
    }

    public int getnToExCoin() {
        return nToExCoin;
    }

    public int getnRemainTime() {
        return nRemainTime;
    }
}
