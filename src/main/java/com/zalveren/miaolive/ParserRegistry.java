/*
 * Maps each supported model class to a ParseMethodInfo that names a static parse method and the
 * utility class that holds it, so the socket message library can turn a payload into that model
 * type. The static initializer fills one shared HashMap through register when the class is first
 * initialized, and after that getParseMethod only reads it. Each entry pairs a model with a
 * ModelParseUtil or ImParseUtil from the model's own package. Each method name is "parse" followed
 * by the model's simple name.
 */
package com.zalveren.miaolive;

import com.zalveren.miaolive.model.DrawLotReward;
import com.zalveren.miaolive.model.EveryDayInfo;
import com.zalveren.miaolive.model.FreeShotBarrage;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.GuardExpireInfo;
import com.zalveren.miaolive.model.GuardFreeBarrage;
import com.zalveren.miaolive.model.GuardLevelList;
import com.zalveren.miaolive.model.LotteryDrawNotifyBarrage;
import com.zalveren.miaolive.model.ModelParseUtil;
import com.zalveren.miaolive.model.MountChangeInfo;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PotentialInfo;
import com.zalveren.miaolive.model.RankInfo;
import com.zalveren.miaolive.model.RedPacketMessage;
import com.zalveren.miaolive.model.RedPacketOpen;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.RedPacketStatus;
import com.zalveren.miaolive.model.RoomFansGroupInfo;
import com.zalveren.miaolive.model.RoomInvisible;
import com.zalveren.miaolive.model.RoomPlayUrlRes;
import com.zalveren.miaolive.model.RoomPriceRes;
import com.zalveren.miaolive.model.RoomPriceResNotice;
import com.zalveren.miaolive.model.RoomStickerInfo;
import com.zalveren.miaolive.model.SvgaPlayInfo;
import com.zalveren.miaolive.model.UserRoomFansGroupInfo;
import com.zalveren.miaolive.model.UserRoomHideInfo;
import com.zalveren.miaolive.model.VipChargePopup;
import com.zalveren.miaolive.model.VipSysChargeInfo;
import com.zalveren.miaolive.model.im.IMMessageAck;
import com.zalveren.miaolive.model.im.ImParseUtil;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomNotice;
import com.zalveren.miaolive.ui.multiplayervideo.model.EnterRoomResult;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrJoinHands;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrReCountDown;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrSwitchVideo;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrTopPhotos;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrUpCountDown;
import com.zalveren.miaolive.ui.multiplayervideo.model.TgMrFreeUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.TgMrRoomInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.TgMrUserCountdown;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatDownMic;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatUpMic;
import com.zalveren.miaolive.ui.multiplayervideo.model.VoiceUpMic;
import com.zalveren.miaolive.ui.voiceroom.model.BossSeatInfo;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceAdminInvite;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceGiftCount;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceGiftCountState;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice;
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting;

import socket.message.parse.index.ParseMethodIndex;
import socket.message.parse.index.ParseMethodInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances carry no state of their own; every instance answers from the same static table, so any
 * number of them always agree.
 */
public final class ParserRegistry implements ParseMethodIndex {

    /**
     * Keys compare by Class, so a lookup matches only the exact registered type, not a subclass or
     * an enclosing class. All writes happen during class initialization, which the JVM finishes
     * before another thread can use the class, so the later reads need no locking.
     */
    private static final Map<Class<?>, ParseMethodInfo> parsers = new HashMap<>();

    static {
        // Entries without a qualified util class use the ModelParseUtil imported from
        // com.zalveren.miaolive.model. Order in this block does not matter because keys are unique.
        register(new ParseMethodInfo("parseRedPacketMessage", RedPacketMessage.class, ModelParseUtil.class));
        // RoomPriceResNotice and RoomPriceRes, registered further down, are separate keys with
        // separate parse methods; a lookup for one never yields the other's entry.
        register(new ParseMethodInfo("parseRoomPriceResNotice", RoomPriceResNotice.class, ModelParseUtil.class));
        // This ModelParseUtil is written fully qualified because the simple name already refers to
        // the imported com.zalveren.miaolive.model class. Naming the wrong one of these same-named
        // classes still compiles, so check the package when adding an entry.
        register(new ParseMethodInfo("parseTgMrUserCountdown", TgMrUserCountdown.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseRedPacketOpen", RedPacketOpen.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseVideoChatDownMic", VideoChatDownMic.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseVideoChatUpMic", VideoChatUpMic.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseEnterRoomResult", EnterRoomResult.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseRankInfo", RankInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseMrReCountDown", MrReCountDown.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseVoiceUpMic", VoiceUpMic.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseMountChangeInfo", MountChangeInfo.class, ModelParseUtil.class));
        // Voice-room models use a third class also named ModelParseUtil, the one in their own
        // ui.voiceroom.model package.
        register(new ParseMethodInfo("parseVoiceRoomNotice", VoiceRoomNotice.class,
                com.zalveren.miaolive.ui.voiceroom.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseSvgaPlayInfo", SvgaPlayInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseTgMrFreeUpPhone", TgMrFreeUpPhone.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseRoomStickerInfo", RoomStickerInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseMrSwitchVideo", MrSwitchVideo.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseRoomFansGroupInfo", RoomFansGroupInfo.class, ModelParseUtil.class));
        // The red-packet models (message, open, progress, status) each have their own key, and all
        // are parsed by the com.zalveren.miaolive.model ModelParseUtil.
        register(new ParseMethodInfo("parseRedPacketProgress", RedPacketProgress.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseRoomInvisible", RoomInvisible.class, ModelParseUtil.class));
        // The key is the nested GuardLevelList.GuardLevel, so getParseMethod(GuardLevelList.class)
        // finds nothing, because the wrapper class has no entry of its own.
        register(new ParseMethodInfo("parseGuardLevel", GuardLevelList.GuardLevel.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseRoomPlayUrlRes", RoomPlayUrlRes.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseUserRoomFansGroupInfo", UserRoomFansGroupInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseRoomPriceRes", RoomPriceRes.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseMrCancelUpPhone", MrCancelUpPhone.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parsePotentialInfo", PotentialInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseVideoChatSwitchAudio", VideoChatSwitchAudio.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseGuardExpireInfo", GuardExpireInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseRedPacketStatus", RedPacketStatus.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseVipChargePopup", VipChargePopup.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseGuardChargeMessage", GuardChargeMessage.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseChatRoomNotice", ChatRoomNotice.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseTgMrRoomInfo", TgMrRoomInfo.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        // The Tg- and Mr-prefixed room models, like the video-chat ones, all resolve to the
        // ui.multiplayervideo.model ModelParseUtil.
        register(new ParseMethodInfo("parseMrJoinHands", MrJoinHands.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseMrUpCountDown", MrUpCountDown.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseGuardFreeBarrage", GuardFreeBarrage.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseVrRoomSetting", VrRoomSetting.class,
                com.zalveren.miaolive.ui.voiceroom.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseVideoChatOperateAdmin", VideoChatOperateAdmin.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        // The IM acknowledgement is the one model here whose parse method lives in ImParseUtil
        // rather than in a ModelParseUtil.
        register(new ParseMethodInfo("parseIMMessageAck", IMMessageAck.class, ImParseUtil.class));
        register(new ParseMethodInfo("parseVipSysChargeInfo", VipSysChargeInfo.class, ModelParseUtil.class));
        // VoiceGiftCountState and VoiceGiftCount, a few lines below, are distinct keys, each with
        // its own parse method.
        register(new ParseMethodInfo("parseVoiceGiftCountState", VoiceGiftCountState.class,
                com.zalveren.miaolive.ui.voiceroom.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseVoiceAdminInvite", VoiceAdminInvite.class,
                com.zalveren.miaolive.ui.voiceroom.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseDrawLotReward", DrawLotReward.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseBossSeatInfo", BossSeatInfo.class,
                com.zalveren.miaolive.ui.voiceroom.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseEveryDayInfo", EveryDayInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseVoiceGiftCount", VoiceGiftCount.class,
                com.zalveren.miaolive.ui.voiceroom.model.ModelParseUtil.class));
        register(new ParseMethodInfo("parseFreeShotBarrage", FreeShotBarrage.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parsePkCrit", PkCrit.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseLotteryDrawNotifyBarrage", LotteryDrawNotifyBarrage.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseUserRoomHideInfo", UserRoomHideInfo.class, ModelParseUtil.class));
        register(new ParseMethodInfo("parseMrTopPhotos", MrTopPhotos.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
        // A new model needs an import, a register call here and a matching static parse method.
        // The method name is a plain string that the compiler does not check, so a typo or a
        // rename is not caught at build time.
        register(new ParseMethodInfo("parseMrRoomSetting", MrRoomSetting.class,
                com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.class));
    }

    /**
     * HashMap.put replaces any earlier value, so registering the same model class twice keeps only
     * the last ParseMethodInfo, with no warning.
     */
    private static void register(ParseMethodInfo parser) {
        parsers.put(parser.getModelClass(), parser);
    }

    @Override
    public ParseMethodInfo getParseMethod(Class<?> cls) {
        // Returns null for any class without an entry, so callers of this index must handle a
        // missing parser.
        return parsers.get(cls);
    }
}
