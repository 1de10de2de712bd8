/*
 * Turns fixed-layout voice-room packet bodies into model objects by reading ints, longs and
 * fixed-width strings at absolute byte offsets with ImByteReader. Each model has an overloaded
 * parse(model, buffer) that fills an instance the caller supplies, and a @Keep parseX factory that
 * creates a fresh instance and delegates to it. New message types follow the same pair pattern.
 * All offsets assume the payload starts at index 0 of the array.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

import androidx.annotation.Keep;

import im.protocol.codec.ImByteReader;

public final class ModelParseUtil {

    /**
     * Layout: ints at 0 and 4, then 64-byte string slots at 8 and 72 (8 + 64 = 72, 72 + 64 = 136),
     * then ints at 136 and 140, so a full payload is 144 bytes.
     */
    public static void parse(VoiceAdminInvite invite, byte[] buffer) {
        invite.setFromUserid(ImByteReader.readInt(buffer, 0));
        invite.setToUserid(ImByteReader.readInt(buffer, 4));
        invite.setFromNickName(ImByteReader.readString(buffer, 8, 64));
        invite.setServerName(ImByteReader.readString(buffer, 72, 64));
        invite.setLed(ImByteReader.readInt(buffer, 136));
        invite.setOp(ImByteReader.readInt(buffer, 140));
    }

    @Keep
    public static VoiceAdminInvite parseVoiceAdminInvite(byte[] buffer) {
        VoiceAdminInvite invite = new VoiceAdminInvite();
        parse(invite, buffer);
        return invite;
    }

    public static void parse(VoiceRoomNotice notice, byte[] buffer) {
        notice.roomId = ImByteReader.readInt(buffer, 0);
        notice.serverId = ImByteReader.readInt(buffer, 4);
        notice.setTitle(ImByteReader.readString(buffer, 8, 64));
        notice.setContentLength(ImByteReader.readInt(buffer, 72));
        // The notice slot spans every byte from 76 to the end of the array, e.g. 24 bytes for a
        // 100-byte buffer; the int at 72 is only stored as the content length.
        notice.setNotice(ImByteReader.readString(buffer, 76, buffer.length - 76));
    }


    @Keep
    public static VoiceRoomNotice parseVoiceRoomNotice(byte[] buffer) {
        VoiceRoomNotice notice = new VoiceRoomNotice();
        parse(notice, buffer);
        return notice;
    }


    /**
     * Layout: four ints at 0-15, a 64-byte room name at 16, an 8-byte password slot at 80, then
     * ints at 88, 92 and 96, for 100 bytes in all.
     */
    public static void parse(VrRoomSetting setting, byte[] buffer) {
        setting.setRoomid(ImByteReader.readInt(buffer, 0));
        setting.setServerId(ImByteReader.readInt(buffer, 4));
        setting.setType(ImByteReader.readInt(buffer, 8));
        setting.setRet(ImByteReader.readInt(buffer, 12));
        setting.setRoomName(ImByteReader.readString(buffer, 16, 64));
        setting.setPwd(ImByteReader.readString(buffer, 80, 8));
        setting.setGuest(ImByteReader.readInt(buffer, 88));
        setting.setAutoPhone(ImByteReader.readInt(buffer, 92));
        setting.setGiftCounter(ImByteReader.readInt(buffer, 96));
    }


    @Keep
    public static VrRoomSetting parseVrRoomSetting(byte[] buffer) {
        VrRoomSetting setting = new VrRoomSetting();
        parse(setting, buffer);
        return setting;
    }

    public static void parse(BossSeatInfo seatInfo, byte[] buffer) {
        seatInfo.setShowState(ImByteReader.readInt(buffer, 0));
        seatInfo.setIndex(ImByteReader.readInt(buffer, 4));
        // The SVGA URL takes all bytes after the two leading ints.
        seatInfo.setSvgaUrl(ImByteReader.readString(buffer, 8, buffer.length - 8));
    }

    @Keep
    public static BossSeatInfo parseBossSeatInfo(byte[] buffer) {
        BossSeatInfo seatInfo = new BossSeatInfo();
        parse(seatInfo, buffer);
        return seatInfo;
    }


    public static void parse(VoiceGiftCountState giftCountState, byte[] buffer) {
        giftCountState.setShowState(ImByteReader.readInt(buffer, 0));
    }

    @Keep
    public static VoiceGiftCountState parseVoiceGiftCountState(byte[] buffer) {
        VoiceGiftCountState giftCountState = new VoiceGiftCountState();
        parse(giftCountState, buffer);
        return giftCountState;
    }

    public static void parse(VoiceGiftCount giftCount, byte[] buffer) {
        giftCount.setUserIdx(ImByteReader.readInt(buffer, 0));
        // The cash value is read at offset 4, directly after the 4-byte user index with no
        // alignment gap.
        giftCount.setCash(ImByteReader.readLong(buffer, 4));
    }


    @Keep
    public static VoiceGiftCount parseVoiceGiftCount(byte[] buffer) {
        VoiceGiftCount giftCount = new VoiceGiftCount();
        parse(giftCount, buffer);
        return giftCount;
    }

}
