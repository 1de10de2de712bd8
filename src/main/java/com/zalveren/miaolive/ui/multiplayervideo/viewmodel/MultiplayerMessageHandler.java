package com.zalveren.miaolive.ui.multiplayervideo.viewmodel;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatVideoInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.LuckyBag;
import com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatUpMic;
import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Socket messages of multi-player video rooms (1070-1072 and 30xxx): each is parsed into its
 * model and posted as an EventRoomMessage under its command id, which the room fragment handles.
 * List messages are posted under the command id times 1000, as the voice room does. Commands of
 * other rooms are ignored (every command is offered to this handler and to the voice room).
 */
public final class MultiplayerMessageHandler {

    private MultiplayerMessageHandler() {
    }

    public static void handleMessage(int cmd, byte[] buffer, int size) {
        Object data;
        switch (cmd) {
            case 1070:
                data = ModelParseUtil.parseVideoChatOperateAdmin(buffer);
                break;
            case 1071:
                data = ModelParseUtil.parseChatRoomNotice(buffer);
                break;
            case 1072:
                data = ModelParseUtil.parseMrRoomSetting(buffer);
                // the settings screen hears the reply itself, as the voice room's 1074
                EventBus.getDefault().post(data);
                break;
            case 30000:
            case 30033:
                data = null;
                break;
            case 30003:
                data = ModelParseUtil.parseEnterRoomResult(buffer);
                break;
            case 30004:
                data = parseVideoInfo(buffer);
                break;
            case 30005:
                post(30005000, parseUsers(buffer, false));
                return;
            case 30006:
            case 30007:
            case 30027: {
                RoomUser user = new RoomUser();
                user.fillChatRoomUserBuffer(buffer);
                data = user;
                break;
            }
            case 30008:
            case 30026:
                data = ByteUtils.readInt(buffer, 0);
                break;
            case 30016:
                data = parseUsers(buffer, true);
                break;
            case 30017:
                data = ModelParseUtil.parseMrCancelUpPhone(buffer);
                break;
            case 30018:
            case 30019:
                data = ModelParseUtil.parseVideoChatUpMic(buffer);
                // 30019 is a user going up, as the voice room's 31017
                ((VideoChatUpMic) data).setUp(cmd == 30019);
                break;
            case 30020:
                data = ModelParseUtil.parseVideoChatSwitchAudio(buffer);
                break;
            case 30021:
                data = ModelParseUtil.parseVideoChatDownMic(buffer);
                break;
            case 30022:
                data = ModelParseUtil.parseMrUpCountDown(buffer);
                break;
            case 30023:
                data = new Chat(buffer);
                break;
            case 30024:
                data = new Gift(buffer);
                break;
            case 30025:
                data = ModelParseUtil.parseMrReCountDown(buffer);
                break;
            case 30029:
                data = ModelParseUtil.parseMrSwitchVideo(buffer);
                break;
            case 30030:
                // a lucky bag opened in the room: JSON (fromUser, openGift, sendGift, type)
                data = JsonUtil.fromJson(ByteUtils.readString(buffer, 0, buffer.length), LuckyBag.class);
                break;
            case 30031:
                data = ModelParseUtil.parseMrJoinHands(buffer);
                break;
            case 30032:
                data = ModelParseUtil.parseMrTopPhotos(buffer);
                break;
            case 30035:
                data = ModelParseUtil.parseTgMrRoomInfo(buffer);
                break;
            case 30036:
                data = ModelParseUtil.parseTgMrFreeUpPhone(buffer);
                break;
            case 30037:
                data = ModelParseUtil.parseTgMrUserCountdown(buffer);
                break;
            default:
                return;
        }
        post(cmd, data);
    }

    private static void post(int msgType, Object data) {
        EventBus.getDefault().post(new EventRoomMessage(msgType, data));
    }

    /**
     * Layout: frame rate, bitrate, a 64-byte RTC channel name, the seat count, then equally sized
     * seat records.
     */
    private static ChatVideoInfo parseVideoInfo(byte[] buffer) {
        ChatVideoInfo info = new ChatVideoInfo();
        info.frame = ByteUtils.readInt(buffer, 0);
        info.bitrate = ByteUtils.readInt(buffer, 4);
        info.channel = ByteUtils.readString(buffer, 8, 64);
        int count = ByteUtils.readInt(buffer, 72);
        int length = count > 0 ? (buffer.length - 76) / count : 0;
        List<RoomUser> anchors = new ArrayList<>();
        for (int i = 0; length > 0 && i < count; i++) {
            byte[] record = new byte[length];
            if (ByteUtils.regionMatches(buffer, 76 + length * i, record, 0, length)) {
                RoomUser user = new RoomUser();
                user.fillChatRoomBuffer(record);
                anchors.add(user);
            }
        }
        info.anchorList = anchors;
        return info;
    }

    /** Layout: room id, user count, then equally sized user records (mic requests or room users). */
    private static List<RoomUser> parseUsers(byte[] buffer, boolean micRequests) {
        List<RoomUser> list = new ArrayList<>();
        int count = ByteUtils.readInt(buffer, 4);
        int length = count > 0 ? (buffer.length - 8) / count : 0;
        for (int i = 0; length > 0 && i < count; i++) {
            byte[] record = new byte[length];
            if (ByteUtils.regionMatches(buffer, 8 + length * i, record, 0, length)) {
                RoomUser user = new RoomUser();
                if (micRequests) {
                    user.upMicQuestUser(record);
                } else {
                    user.fillChatRoomUserBuffer(record);
                }
                if (!list.contains(user)) list.add(user);
            }
        }
        return list;
    }
}
