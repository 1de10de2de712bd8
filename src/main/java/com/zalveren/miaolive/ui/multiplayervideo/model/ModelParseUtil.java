/*
 * Decodes fixed-layout binary room messages into model objects. Each parse overload reads ints and
 * fixed-width strings at hard-coded byte offsets from the start of the array and stores them on an
 * instance it is given. Each @Keep parseX factory creates a fresh instance and hands it to the
 * matching overload. The class has no fields, so calls do not depend on each other. The offsets
 * follow the StructField order declared on the models that have one, so inserting or widening a
 * field shifts every field after it.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import androidx.annotation.Keep;

import im.protocol.codec.ImByteReader;

public final class ModelParseUtil {

    /**
     * Reads roomId at 0 and serverId at 4, then a 100-byte title from 8 to 107, then three ints at
     * 108, 112 and 116, so the fields cover 120 bytes. For example, the countdown int starts right
     * after the title, at 8 + 100 = 108.
     */
    public static void parse(MrRoomSetting mrRoomSetting, byte[] bytes) {
        mrRoomSetting.setRoomId(ImByteReader.readInt(bytes, 0));
        mrRoomSetting.setServerId(ImByteReader.readInt(bytes, 4));
        mrRoomSetting.setSzTitle(ImByteReader.readString(bytes, 8, 100));
        mrRoomSetting.setNCountDown(ImByteReader.readInt(bytes, 108));
        mrRoomSetting.setNRet(ImByteReader.readInt(bytes, 112));
        mrRoomSetting.setUseridx(ImByteReader.readInt(bytes, 116));
    }

    /**
     * Three consecutive ints at 0, 4 and 8, covering 12 bytes.
     */
    public static void parse(TgMrUserCountdown mrUserCountdown, byte[] bytes) {
        mrUserCountdown.setNUseridx(ImByteReader.readInt(bytes, 0));
        mrUserCountdown.setNCountdown(ImByteReader.readInt(bytes, 4));
        mrUserCountdown.setNShowCountdown(ImByteReader.readInt(bytes, 8));
    }

    /**
     * One countdown int, then four cash ints at offsets 4, 8, 12 and 16, covering 20 bytes.
     */
    public static void parse(MrUpCountDown mrUpCountDown, byte[] bytes) {
        mrUpCountDown.setNCountDown(ImByteReader.readInt(bytes, 0));
        mrUpCountDown.setNCash0(ImByteReader.readInt(bytes, 4));
        mrUpCountDown.setNCash1(ImByteReader.readInt(bytes, 8));
        mrUpCountDown.setNCash2(ImByteReader.readInt(bytes, 12));
        mrUpCountDown.setNCash3(ImByteReader.readInt(bytes, 16));
    }

    public static void parse(TgMrRoomInfo tgMrRoomInfo, byte[] bytes) {
        tgMrRoomInfo.setNRoomId(ImByteReader.readInt(bytes, 0));
        tgMrRoomInfo.setNRoomType(ImByteReader.readInt(bytes, 4));
        tgMrRoomInfo.setNGiftId(ImByteReader.readInt(bytes, 8));
    }

    public static void parse(TgMrFreeUpPhone tgMrFreeUpPhone, byte[] bytes) {
        tgMrFreeUpPhone.setNUseridx(ImByteReader.readInt(bytes, 0));
        tgMrFreeUpPhone.setNCount(ImByteReader.readInt(bytes, 4));
    }

    /**
     * The base fields are public on VideoChatDownMic, so they are assigned directly. The 256-byte
     * rtmp_flv string runs from 20 to 275, so the message is 276 bytes.
     */
    public static void parse(VoiceUpMic upMic, byte[] bytes) {
        upMic.fromIdx = ImByteReader.readInt(bytes, 0);
        upMic.toUseridx = ImByteReader.readInt(bytes, 4);
        upMic.index = ImByteReader.readInt(bytes, 8);
        upMic.setIsAudioOpen(ImByteReader.readInt(bytes, 12));
        upMic.setRet(ImByteReader.readInt(bytes, 16));
        upMic.setRtmp_flv(ImByteReader.readString(bytes, 20, 256));
    }

    /**
     * The first 20 bytes match the VoiceUpMic overload, except that offset 12 holds the show-video
     * flag instead of the audio flag. After that come a 32-byte key from 20 to 51 and a 4-byte pid
     * string from 52 to 55, 56 bytes in all.
     */
    public static void parse(VideoChatUpMic upMic, byte[] bytes) {
        upMic.fromIdx = ImByteReader.readInt(bytes, 0);
        upMic.toUseridx = ImByteReader.readInt(bytes, 4);
        upMic.index = ImByteReader.readInt(bytes, 8);
        upMic.setShowVideo(ImByteReader.readInt(bytes, 12));
        upMic.setRet(ImByteReader.readInt(bytes, 16));
        upMic.setRTMP_key(ImByteReader.readString(bytes, 20, 32));
        upMic.setRTMP_pid(ImByteReader.readString(bytes, 52, 4));
    }

    /**
     * Reads only the three base ints, 12 bytes. The up flag is not in the message, so this leaves
     * it as it was.
     */
    public static void parse(VideoChatDownMic downMic, byte[] bytes) {
        downMic.fromIdx = ImByteReader.readInt(bytes, 0);
        downMic.toUseridx = ImByteReader.readInt(bytes, 4);
        downMic.index = ImByteReader.readInt(bytes, 8);
    }

    public static void parse(MrReCountDown mrReCountDown, byte[] bytes) {
        mrReCountDown.setNCountDown(ImByteReader.readInt(bytes, 0));
    }

    public static void parse(MrCancelUpPhone mrCancelUpPhone, byte[] bytes) {
        mrCancelUpPhone.setNRoomId(ImByteReader.readInt(bytes, 0));
        mrCancelUpPhone.setNUserIdx(ImByteReader.readInt(bytes, 4));
    }

    /**
     * szError has package access, so it is assigned directly; it is read as 64 bytes from offset
     * 8.
     */
    public static void parse(EnterRoomResult enterRoomResult, byte[] bytes) {
        enterRoomResult.setRet(ImByteReader.readInt(bytes, 0));
        enterRoomResult.setIndex(ImByteReader.readInt(bytes, 4));
        enterRoomResult.szError =ImByteReader.readString(bytes, 8, 64);
    }

    /**
     * The notice text is read from offset 12 to the end of the array, not bounded by the length
     * stored at offset 8. For a 50-byte array the text region is 50 - 12 = 38 bytes, whatever
     * noticeLength says.
     */
    public static void parse(ChatRoomNotice chatRoomNotice, byte[] bytes) {
        chatRoomNotice.roomId = ImByteReader.readInt(bytes, 0);
        chatRoomNotice.serverId = ImByteReader.readInt(bytes, 4);
        chatRoomNotice.setNoticeLength(ImByteReader.readInt(bytes, 8));
        chatRoomNotice.setNotice(ImByteReader.readString(bytes, 12, bytes.length - 12));
    }

    /**
     * Six ints at 4-byte steps, from offset 0 to 20.
     */
    public static void parse(VideoChatOperateAdmin admin, byte[] bytes) {
        admin.setRoomId(ImByteReader.readInt(bytes, 0));
        admin.setServerId(ImByteReader.readInt(bytes, 4));
        admin.setFromUserIDx(ImByteReader.readInt(bytes, 8));
        admin.setToUserIDx(ImByteReader.readInt(bytes, 12));
        admin.setOp(ImByteReader.readInt(bytes, 16));
        admin.setLed(ImByteReader.readInt(bytes, 20));
    }

    /**
     * Reads index at 0 and status at 4; userid is not in the message and is left unchanged.
     */
    public static void parse(VideoChatSwitchAudio videoChatSwitchAudio, byte[] bytes) {
        videoChatSwitchAudio.setIndex(ImByteReader.readInt(bytes, 0));
        videoChatSwitchAudio.setStatus(ImByteReader.readInt(bytes, 4));
    }

    public static void parse(MrSwitchVideo mrSwitchVideo, byte[] bytes) {
        mrSwitchVideo.setNIndex(ImByteReader.readInt(bytes, 0));
        mrSwitchVideo.setStatus(ImByteReader.readInt(bytes, 4));
    }

    /**
     * Each offset follows from the widths before it: anchorIdx at 0, a 200-byte anchor photo at 4,
     * a 64-byte anchor nickname at 204, the user int at 4 + 200 + 64 = 268, then photo at 272,
     * nickname at 472 and a 200-byte svgaUrl at 536, ending at byte 735.
     */
    public static void parse(MrJoinHands mrJoinHands, byte[] bytes) {
        mrJoinHands.setAnchorIdx(ImByteReader.readInt(bytes, 0));
        mrJoinHands.setAnchorPhoto(ImByteReader.readString(bytes, 4, 200));
        mrJoinHands.setAnchorNickName(ImByteReader.readString(bytes, 204, 64));
        mrJoinHands.setNUserIdx(ImByteReader.readInt(bytes, 268));
        mrJoinHands.setPhoto(ImByteReader.readString(bytes, 272, 200));
        mrJoinHands.setNickName(ImByteReader.readString(bytes, 472, 64));
        mrJoinHands.setSvgaUrl(ImByteReader.readString(bytes, 536, 200));
    }

    /**
     * Four 200-byte strings back to back at 0, 200, 400 and 600, covering 800 bytes.
     */
    public static void parse(MrTopPhotos mrTopPhotos, byte[] bytes) {
        mrTopPhotos.setSzPhoto0(ImByteReader.readString(bytes, 0, 200));
        mrTopPhotos.setSzPhoto1(ImByteReader.readString(bytes, 200, 200));
        mrTopPhotos.setSzPhoto2(ImByteReader.readString(bytes, 400, 200));
        mrTopPhotos.setSzPhoto3(ImByteReader.readString(bytes, 600, 200));
    }

    @Keep
    public static TgMrUserCountdown parseTgMrUserCountdown(byte[] bytes) {
        TgMrUserCountdown result = new TgMrUserCountdown();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static MrRoomSetting parseMrRoomSetting(byte[] bytes) {
        MrRoomSetting result = new MrRoomSetting();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static MrUpCountDown parseMrUpCountDown(byte[] bytes) {
        MrUpCountDown result = new MrUpCountDown();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static TgMrRoomInfo parseTgMrRoomInfo(byte[] bytes) {
        TgMrRoomInfo result = new TgMrRoomInfo();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static TgMrFreeUpPhone parseTgMrFreeUpPhone(byte[] bytes) {
        TgMrFreeUpPhone result = new TgMrFreeUpPhone();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static VoiceUpMic parseVoiceUpMic(byte[] bytes) {
        VoiceUpMic result = new VoiceUpMic();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static VideoChatUpMic parseVideoChatUpMic(byte[] bytes) {
        VideoChatUpMic result = new VideoChatUpMic();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static VideoChatDownMic parseVideoChatDownMic(byte[] bytes) {
        VideoChatDownMic result = new VideoChatDownMic();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static MrReCountDown parseMrReCountDown(byte[] bytes) {
        MrReCountDown result = new MrReCountDown();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static MrCancelUpPhone parseMrCancelUpPhone(byte[] bytes) {
        MrCancelUpPhone result = new MrCancelUpPhone();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static EnterRoomResult parseEnterRoomResult(byte[] bytes) {
        EnterRoomResult result = new EnterRoomResult();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static ChatRoomNotice parseChatRoomNotice(byte[] bytes) {
        ChatRoomNotice result = new ChatRoomNotice();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static VideoChatOperateAdmin parseVideoChatOperateAdmin(byte[] bytes) {
        VideoChatOperateAdmin result = new VideoChatOperateAdmin();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static VideoChatSwitchAudio parseVideoChatSwitchAudio(byte[] bytes) {
        VideoChatSwitchAudio result = new VideoChatSwitchAudio();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static MrSwitchVideo parseMrSwitchVideo(byte[] bytes) {
        MrSwitchVideo result = new MrSwitchVideo();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static MrJoinHands parseMrJoinHands(byte[] bytes) {
        MrJoinHands result = new MrJoinHands();
        parse(result, bytes);
        return result;
    }

    @Keep
    public static MrTopPhotos parseMrTopPhotos(byte[] bytes) {
        MrTopPhotos result = new MrTopPhotos();
        parse(result, bytes);
        return result;
    }
}
