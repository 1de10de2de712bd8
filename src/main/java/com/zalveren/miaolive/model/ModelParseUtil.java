/*
 * Decodes fixed-layout binary records into model objects. Each parse overload fills an object the
 * caller supplies, reading fields in order at fixed byte offsets: 4 bytes per int, 8 per long, and
 * a fixed-width slot for each string. Each parseX factory creates a new object and hands it to the
 * matching overload, so both paths fill fields the same way. Java picks the overload from the
 * declared type of the first argument. The class keeps no state, so the methods can be called in
 * any order.
 */
package com.zalveren.miaolive.model;

import androidx.annotation.Keep;

import im.protocol.codec.ImByteReader;

public final class ModelParseUtil {
    /**
     * Seven ints take offsets 0 to 24 (7 × 4 = 28 bytes), then a 64-byte content slot runs from 28
     * to 92, so the record spans 92 bytes.
     */
    public static void parse(RoomStickerInfo message, byte[] data) {
        message.setIdx(ImByteReader.readInt(data, 0));
        message.setType(ImByteReader.readInt(data, 4));
        message.setX(ImByteReader.readInt(data, 8));
        message.setY(ImByteReader.readInt(data, 12));
        message.setDx(ImByteReader.readInt(data, 16));
        message.setDy(ImByteReader.readInt(data, 20));
        message.setImageID(ImByteReader.readInt(data, 24));
        // The third argument is the slot width, not an end offset. Other layouts prove this
        // because the next field starts at offset plus width, for example 28 + 64 = 92 in
        // GuardChargeMessage.
        message.setContent(ImByteReader.readString(data, 28, 64));
    }

    public static void parse(MountChangeInfo message, byte[] data) {
        message.setUseridx(ImByteReader.readInt(data, 0));
        message.setMountid(ImByteReader.readInt(data, 4));
        message.setType(ImByteReader.readInt(data, 8));
    }

    /**
     * A 128-byte url slot runs from 4 to 132, and the 256-byte content slot starts where it ends,
     * giving 132 + 256 = 388 bytes in all.
     */
    public static void parse(SvgaPlayInfo message, byte[] data) {
        message.setType(ImByteReader.readInt(data, 0));
        message.setSvgaurl(ImByteReader.readString(data, 4, 128));
        message.setContent(ImByteReader.readString(data, 132, 256));
    }

    /**
     * The name slot sits between ints, from 4 to 132, and the ints resume at 132 and 136, for 140
     * bytes. Changing the name width would shift the offsets of open and giftId.
     */
    public static void parse(RoomFansGroupInfo message, byte[] data) {
        message.setAnchorIdx(ImByteReader.readInt(data, 0));
        message.setFansGroupName(ImByteReader.readString(data, 4, 128));
        message.setOpen(ImByteReader.readInt(data, 132));
        message.setGiftId(ImByteReader.readInt(data, 136));
    }

    /**
     * Three ints, 12 bytes.
     */
    public static void parse(UserRoomFansGroupInfo message, byte[] data) {
        message.setUserIdx(ImByteReader.readInt(data, 0));
        message.setAnchorIdx(ImByteReader.readInt(data, 4));
        message.setLoveLevel(ImByteReader.readInt(data, 8));
    }

    /**
     * Five consecutive ints, 20 bytes.
     */
    public static void parse(RoomInvisible message, byte[] data) {
        message.setUseridx(ImByteReader.readInt(data, 0));
        message.setRoomid(ImByteReader.readInt(data, 4));
        message.setVisType(ImByteReader.readInt(data, 8));
        message.setEnterinvisible(ImByteReader.readInt(data, 12));
        message.setRoominvisible(ImByteReader.readInt(data, 16));
    }

    /**
     * Fills the nested GuardLevel type on its own; the list type around it is not touched here.
     * Three ints, 12 bytes.
     */
    public static void parse(GuardLevelList.GuardLevel message, byte[] data) {
        message.setUseridx(ImByteReader.readInt(data, 0));
        message.setGuardLevel(ImByteReader.readInt(data, 4));
        message.setRemainhours(ImByteReader.readInt(data, 8));
    }

    /**
     * Three ints fill 0 to 12, then two 128-byte slots follow: 12 to 140 and 140 to 268.
     */
    public static void parse(EveryDayInfo message, byte[] data) {
        message.setNum(ImByteReader.readInt(data, 0));
        message.setSignState(ImByteReader.readInt(data, 4));
        message.setPrice(ImByteReader.readInt(data, 8));
        message.setInstrude(ImByteReader.readString(data, 12, 128));
        message.setIconUrl(ImByteReader.readString(data, 140, 128));
    }

    /**
     * The same seven-int prefix shape as RoomStickerInfo (28 bytes), followed by three strings.
     */
    public static void parse(GuardChargeMessage message, byte[] data) {
        message.setRoomid(ImByteReader.readInt(data, 0));
        message.setUseridx(ImByteReader.readInt(data, 4));
        message.setDaynum(ImByteReader.readInt(data, 8));
        message.setOpenbyte(ImByteReader.readInt(data, 12));
        message.setLevel(ImByteReader.readInt(data, 16));
        message.setToUserIdx(ImByteReader.readInt(data, 20));
        message.setWeight(ImByteReader.readInt(data, 24));

        // Each string starts where the last one ends: nicknames at 28 to 92 and 92 to 156, then
        // chargeInfo at 156 to 284.
        message.setFromUserNickname(ImByteReader.readString(data, 28, 64));
        message.setToUserNickname(ImByteReader.readString(data, 92, 64));
        message.setChargeInfo(ImByteReader.readString(data, 156, 128));
    }

    /**
     * Four ints, 16 bytes.
     */
    public static void parse(RankInfo message, byte[] data) {
        message.setUseridx(ImByteReader.readInt(data, 0));
        message.setRoomid(ImByteReader.readInt(data, 4));
        message.setCurrentrank(ImByteReader.readInt(data, 8));
        message.setVisible(ImByteReader.readInt(data, 12));
    }

    /**
     * Seven ints (28 bytes), then slots of 64, 128 and 128 bytes: 28 to 92, 92 to 220, 220 to 348.
     */
    public static void parse(GuardExpireInfo message, byte[] data) {
        message.setFromUseridx(ImByteReader.readInt(data, 0));
        message.setToUseridx(ImByteReader.readInt(data, 4));
        message.setGuardlevel(ImByteReader.readInt(data, 8));
        message.setDiscount(ImByteReader.readInt(data, 12));
        message.setPrice(ImByteReader.readInt(data, 16));
        message.setDaynum(ImByteReader.readInt(data, 20));
        message.setGoodsid(ImByteReader.readInt(data, 24));

        message.setToUserNickname(ImByteReader.readString(data, 28, 64));
        message.setPhoto(ImByteReader.readString(data, 92, 128));
        message.setInfo(ImByteReader.readString(data, 220, 128));
    }

    /**
     * Two ints, 8 bytes.
     */
    public static void parse(PkCrit message, byte[] data) {
        message.setAnchorIdx(ImByteReader.readInt(data, 0));
        message.setSecond(ImByteReader.readInt(data, 4));
    }

    /**
     * Three ints, 12 bytes.
     */
    public static void parse(UserRoomHideInfo message, byte[] data) {
        message.setIdx(ImByteReader.readInt(data, 0));
        message.setRoomState(ImByteReader.readInt(data, 4));
        message.setEnterState(ImByteReader.readInt(data, 8));
    }

    /**
     * Four ints, 16 bytes, in the same order as the first 16 bytes of FreeShotBarrage.
     */
    public static void parse(GuardFreeBarrage message, byte[] data) {
        message.setUseridx(ImByteReader.readInt(data, 0));
        message.setRoomid(ImByteReader.readInt(data, 4));
        message.setFSBLeft(ImByteReader.readInt(data, 8));
        message.setRet(ImByteReader.readInt(data, 12));
    }

    /**
     * The strings sit in the middle here: two ints (8 bytes), then two 64-byte names (8 to 72 and
     * 72 to 136). cash follows at 136, and the 8-byte redId ends the record at 148.
     */
    public static void parse(RedPacketMessage message, byte[] data) {
        message.setMsgType(ImByteReader.readInt(data, 0));
        message.setAnchorId(ImByteReader.readInt(data, 4));
        message.setFromName(ImByteReader.readString(data, 8, 64));
        message.setWinName(ImByteReader.readString(data, 72, 64));
        message.setCash(ImByteReader.readInt(data, 136));
        // readLong consumes 8 bytes. DrawLotReward shows this, where a long read at 4 is followed
        // by an int at 12.
        message.setRedId(ImByteReader.readLong(data, 140));
    }

    /**
     * The long comes first (0 to 8), then ints at 8 and 12, for 16 bytes.
     */
    public static void parse(RedPacketStatus message, byte[] data) {
        message.setNRedId(ImByteReader.readLong(data, 0));
        message.setNStatus(ImByteReader.readInt(data, 8));
        message.setNCash(ImByteReader.readInt(data, 12));
    }

    /**
     * A long plus three ints fills 0 to 20, and the 64-byte nickname runs from 20 to 84.
     */
    public static void parse(RedPacketOpen message, byte[] data) {
        message.setNRedId(ImByteReader.readLong(data, 0));
        message.setNUserIdx(ImByteReader.readInt(data, 8));
        message.setNAnchorIdx(ImByteReader.readInt(data, 12));
        message.setNCash(ImByteReader.readInt(data, 16));
        message.setCNickName(ImByteReader.readString(data, 20, 64));
    }

    /**
     * A long plus five ints fills 0 to 28, then a 64-byte nickname (28 to 92) and a 256-byte photo
     * slot (92 to 348).
     */
    public static void parse(RedPacketProgress message, byte[] data) {
        message.setNRedId(ImByteReader.readLong(data, 0));
        message.setNUserIdx(ImByteReader.readInt(data, 8));
        message.setNCondition(ImByteReader.readInt(data, 12));
        message.setNAnChorIdx(ImByteReader.readInt(data, 16));
        message.setNTime(ImByteReader.readInt(data, 20));
        message.setNDuration(ImByteReader.readInt(data, 24));
        message.setNNickName(ImByteReader.readString(data, 28, 64));
        message.setNPhoto(ImByteReader.readString(data, 92, 256));
    }

    /**
     * Three ints (12 bytes), then a 64-byte name to 76 and a 128-byte info slot to 204.
     */
    public static void parse(LotteryDrawNotifyBarrage message, byte[] data) {
        message.setRoomId(ImByteReader.readInt(data, 0));
        message.setAnchorIdx(ImByteReader.readInt(data, 4));
        message.setServerId(ImByteReader.readInt(data, 8));
        message.setName(ImByteReader.readString(data, 12, 64));
        message.setLotteryInfo(ImByteReader.readString(data, 76, 128));
    }

    /**
     * The long starts at offset 4, not at a multiple of 8, so fields are packed with no alignment
     * padding. The status int follows at 12, for 16 bytes.
     */
    public static void parse(DrawLotReward message, byte[] data) {
        message.setUserIdx(ImByteReader.readInt(data, 0));
        message.setLotId(ImByteReader.readLong(data, 4));
        message.setStatus(ImByteReader.readInt(data, 12));
    }

    /**
     * The first 16 bytes match the GuardFreeBarrage layout field for field; two extra ints are
     * appended, so the record spans 24 bytes.
     */
    public static void parse(FreeShotBarrage message, byte[] data) {
        message.setUseridx(ImByteReader.readInt(data, 0));
        message.setRoomid(ImByteReader.readInt(data, 4));
        message.setFSBLeft(ImByteReader.readInt(data, 8));
        message.setRet(ImByteReader.readInt(data, 12));

        message.setType(ImByteReader.readInt(data, 16));
        message.setBroadcastFsbLeft(ImByteReader.readInt(data, 20));
    }

    /**
     * Writes fields directly instead of calling setters. Five ints, 20 bytes.
     */
    public static void parse(RoomPriceRes message, byte[] data) {
        message.giftId = ImByteReader.readInt(data, 0);
        message.count = ImByteReader.readInt(data, 4);
        message.roomId = ImByteReader.readInt(data, 8);
        message.idx = ImByteReader.readInt(data, 12);
        message.endTime = ImByteReader.readInt(data, 16);
    }

    /**
     * Repeats the RoomPriceRes 20-byte prefix read for read, then adds a 256-byte notice from 20
     * to 276. A change to the shared prefix has to be made in both overloads.
     */
    public static void parse(RoomPriceResNotice message, byte[] data) {
        message.giftId = ImByteReader.readInt(data, 0);
        message.count = ImByteReader.readInt(data, 4);
        message.roomId = ImByteReader.readInt(data, 8);
        message.idx = ImByteReader.readInt(data, 12);
        message.endTime = ImByteReader.readInt(data, 16);
        message.setNotice(ImByteReader.readString(data, 20, 256));
    }

    /**
     * One int, then a 256-byte url slot, for 260 bytes.
     */
    public static void parse(RoomPlayUrlRes message, byte[] data) {
        message.setIdx(ImByteReader.readInt(data, 0));
        message.setPlayUrl(ImByteReader.readString(data, 4, 256));
    }

    /**
     * Reads only the first 4 bytes, and no other byte of the array is read.
     */
    public static void parse(PotentialInfo message, byte[] data) {
        message.setUseridx(ImByteReader.readInt(data, 0));
    }

    /**
     * Four ints, 16 bytes.
     */
    public static void parse(VipSysChargeInfo message, byte[] data) {
        message.setType(ImByteReader.readInt(data, 0));
        message.setPara1(ImByteReader.readInt(data, 4));
        message.setPara2(ImByteReader.readInt(data, 8));
        message.setPara3(ImByteReader.readInt(data, 12));
    }


    /**
     * One int, then a 128-byte slot, for 132 bytes.
     */
    public static void parse(VipChargePopup message, byte[] data) {
        message.setType(ImByteReader.readInt(data, 0));
        message.setChargeinfo(ImByteReader.readString(data, 4, 128));
    }


    @Keep
    public static FreeShotBarrage parseFreeShotBarrage(byte[] data) {
        FreeShotBarrage message = new FreeShotBarrage();
        parse(message, data);
        return message;
    }

    @Keep
    public static EveryDayInfo parseEveryDayInfo(byte[] data) {
        EveryDayInfo message = new EveryDayInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static PotentialInfo parsePotentialInfo(byte[] data) {
        PotentialInfo message = new PotentialInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static SvgaPlayInfo parseSvgaPlayInfo(byte[] data) {
        SvgaPlayInfo message = new SvgaPlayInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static MountChangeInfo parseMountChangeInfo(byte[] data) {
        MountChangeInfo message = new MountChangeInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static RoomInvisible parseRoomInvisible(byte[] data) {
        RoomInvisible message = new RoomInvisible();
        parse(message, data);
        return message;
    }

    @Keep
    public static RoomFansGroupInfo parseRoomFansGroupInfo(byte[] data) {
        RoomFansGroupInfo message = new RoomFansGroupInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static UserRoomFansGroupInfo parseUserRoomFansGroupInfo(byte[] data) {
        UserRoomFansGroupInfo message = new UserRoomFansGroupInfo();
        parse(message, data);
        return message;
    }

    /**
     * Builds the nested GuardLevel type by itself, not a GuardLevelList.
     */
    @Keep
    public static GuardLevelList.GuardLevel parseGuardLevel(byte[] data) {
        GuardLevelList.GuardLevel message = new GuardLevelList.GuardLevel();
        parse(message, data);
        return message;
    }

    @Keep
    public static GuardExpireInfo parseGuardExpireInfo(byte[] data) {
        GuardExpireInfo message = new GuardExpireInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static GuardChargeMessage parseGuardChargeMessage(byte[] data) {
        GuardChargeMessage message = new GuardChargeMessage();
        parse(message, data);
        return message;
    }

    @Keep
    public static RoomStickerInfo parseRoomStickerInfo(byte[] data) {
        RoomStickerInfo message = new RoomStickerInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static RankInfo parseRankInfo(byte[] data) {
        RankInfo message = new RankInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static PkCrit parsePkCrit(byte[] data) {
        PkCrit message = new PkCrit();
        parse(message, data);
        return message;
    }

    @Keep
    public static UserRoomHideInfo parseUserRoomHideInfo(byte[] data) {
        UserRoomHideInfo message = new UserRoomHideInfo();
        parse(message, data);
        return message;
    }

    @Keep
    public static GuardFreeBarrage parseGuardFreeBarrage(byte[] data) {
        GuardFreeBarrage message = new GuardFreeBarrage();
        parse(message, data);
        return message;
    }

    @Keep
    public static RedPacketMessage parseRedPacketMessage(byte[] data) {
        RedPacketMessage message = new RedPacketMessage();
        parse(message, data);
        return message;
    }

    @Keep
    public static RedPacketStatus parseRedPacketStatus(byte[] data) {
        RedPacketStatus message = new RedPacketStatus();
        parse(message, data);
        return message;
    }

    @Keep
    public static RedPacketOpen parseRedPacketOpen(byte[] data) {
        RedPacketOpen message = new RedPacketOpen();
        parse(message, data);
        return message;
    }

    @Keep
    public static RedPacketProgress parseRedPacketProgress(byte[] data) {
        RedPacketProgress message = new RedPacketProgress();
        parse(message, data);
        return message;
    }

    @Keep
    public static LotteryDrawNotifyBarrage parseLotteryDrawNotifyBarrage(byte[] data) {
        LotteryDrawNotifyBarrage message = new LotteryDrawNotifyBarrage();
        parse(message, data);
        return message;
    }

    @Keep
    public static DrawLotReward parseDrawLotReward(byte[] data) {
        DrawLotReward message = new DrawLotReward();
        parse(message, data);
        return message;
    }

    @Keep
    public static RoomPriceRes parseRoomPriceRes(byte[] data) {
        RoomPriceRes message = new RoomPriceRes();
        parse(message, data);
        return message;
    }

    /**
     * Builds the notice variant, which reads 256 bytes past the 20-byte prefix that
     * parseRoomPriceRes stops at.
     */
    @Keep
    public static RoomPriceResNotice parseRoomPriceResNotice(byte[] data) {
        RoomPriceResNotice message = new RoomPriceResNotice();
        parse(message, data);
        return message;
    }

    @Keep
    public static RoomPlayUrlRes parseRoomPlayUrlRes(byte[] data) {
        RoomPlayUrlRes message = new RoomPlayUrlRes();
        parse(message, data);
        return message;
    }

    @Keep
    public static VipSysChargeInfo parseVipSysChargeInfo(byte[] data) {
        VipSysChargeInfo message = new VipSysChargeInfo();
        parse(message, data);
        return message;
    }


    /**
     * Works like the other factories: a new VipChargePopup filled from a 132-byte layout.
     */
    @Keep
    public static VipChargePopup parseVipChargePopup(byte[] data) {
        VipChargePopup message = new VipChargePopup();
        parse(message, data);
        return message;
    }
}
