/*
 * Routes voice-room server messages by sub-command number. Each case decodes the byte payload into
 * a model, using PacketCodec, the local ModelParseUtil, the multiplayer-video ModelParseUtil,
 * model constructors or ByteUtils, and posts it on the default EventBus, mostly as an
 * EventRoomMessage tagged with the sub-command. Some messages post extra or renumbered events:
 * 1074 also posts the bare setting, 31009 also posts under 31009000, and the room user list from
 * 31005 goes out under 31005000. Private helpers split the list messages 31004, 31005 and 31020
 * into equal-size user records. Sub-commands without a case are ignored, and the class keeps no
 * state.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.ui.multiplayervideo.model.EnterRoomResult;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatDownMic;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;
import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.KvStore;

import util.packet.codec.PacketCodec;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomSession {

    /**
     * Cases 20910, 31004, 31005 and 31020 size their reads from buffer.length, so buffer must hold
     * exactly one payload starting at index 0.
     */
    public static void parse(int subCmd, byte[] buffer, int size) {
        switch (subCmd) {
            case 1073:
                VoiceRoomNotice notice = PacketCodec.decode(buffer, VoiceRoomNotice.class);
                EventRoomMessage message = new EventRoomMessage(subCmd, notice);
                EventBus.getDefault().post(message);
                break;
            case 1074:
                // The setting is posted twice, once bare for subscribers to VrRoomSetting and once
                // wrapped in an EventRoomMessage.
                VrRoomSetting roomSetting = PacketCodec.decode(buffer, VrRoomSetting.class);
                EventBus.getDefault().post(roomSetting);
                message = new EventRoomMessage(subCmd, roomSetting);
                EventBus.getDefault().post(message);
                break;
            case 1075:
                // The multiplayer-video ModelParseUtil is fully qualified because the same-named
                // class in this package is also in scope.
                VideoChatOperateAdmin chatAdmin = com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.parseVideoChatOperateAdmin(buffer);
                EventBus.getDefault().post(new EventRoomMessage(subCmd, chatAdmin));
                break;
            case 20910:
                // The emoji text spans the whole payload.
                String s = ByteUtils.readString(buffer, 0, buffer.length);
                message = new EventRoomMessage(subCmd, new Emoji(s));
                EventBus.getDefault().post(message);
                break;
            case 31003:
                EnterRoomResult result = com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.parseEnterRoomResult(buffer);
                message = new EventRoomMessage(subCmd, result);
                EventBus.getDefault().post(message);
                break;
            case 31004:
                initAnchorList(buffer);
                break;
            case 31005:
                initRoomUserList(buffer);
                break;
            case 31006:
                Chat chat = new Chat(buffer);
                message = new EventRoomMessage(subCmd, chat);
                EventBus.getDefault().post(message);
                break;
            case 31009:
                RoomUser roomUser = new RoomUser();
                roomUser.fillChatRoomUserBuffer(buffer);
                // The same RoomUser instance is posted first under 31009000 and then under 31009.
                EventBus.getDefault().post(new EventRoomMessage(31009000, roomUser));
                message = new EventRoomMessage(subCmd, roomUser);
                EventBus.getDefault().post(message);
                break;
            case 31010:
                int vip = ByteUtils.readInt(buffer, 0);
                EventBus.getDefault().post(new EventRoomMessage(subCmd, vip));
                break;
            case 31011:
                handleNotify(buffer);
                break;
            case 31013:
                BossSeatInfo bossSeatInfo = ModelParseUtil.parseBossSeatInfo(buffer);
                EventBus.getDefault().post(new EventRoomMessage(subCmd, bossSeatInfo));
                break;
            case 31014:
                VoiceGiftCountState giftCountState = ModelParseUtil.parseVoiceGiftCountState(buffer);
                // Only showState 1 means show, and the flag is stored in KvStore under
                // "voice_gift_count" before the event is posted.
                boolean showCount = giftCountState.getShowState() == 1;
                KvStore.putBoolean("voice_gift_count", showCount);
                EventBus.getDefault().post(new EventRoomMessage(subCmd, giftCountState));
                break;
            case 31015:
                VoiceGiftCount count = ModelParseUtil.parseVoiceGiftCount(buffer);
                EventBus.getDefault().post(new EventRoomMessage(subCmd, count));
                break;
            case 31017:
                // 31017 and 31018 share one parser; the only difference is the setUp flag, which
                // is true for 31017 and false for 31018.
                VideoChatDownMic upMic = com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.parseVoiceUpMic(buffer);
                upMic.setUp(true);
                message = new EventRoomMessage(subCmd, upMic);
                EventBus.getDefault().post(message);
                break;
            case 31018:
                VideoChatDownMic downMic = com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.parseVoiceUpMic(buffer);
                downMic.setUp(false);
                message = new EventRoomMessage(subCmd, downMic);
                EventBus.getDefault().post(message);
                break;
            case 31019:
                MrCancelUpPhone cancelUpPhone = com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.parseMrCancelUpPhone(buffer);
                message = new EventRoomMessage(subCmd, cancelUpPhone);
                EventBus.getDefault().post(message);
                break;
            case 31020:
                initUpPhoneList(buffer, subCmd);
                break;
            case 31021:
                RoomUser member = new RoomUser();
                member.upMicVoiceQuestUser(buffer);
                EventBus.getDefault().post(new EventRoomMessage(subCmd, member));
                break;
            case 31022:
                VoiceAdminInvite invite = ModelParseUtil.parseVoiceAdminInvite(buffer);
                EventBus.getDefault().post(new EventRoomMessage(subCmd, invite));
                break;
            case 31023:
                Gift gift = new Gift(buffer);
                message = new EventRoomMessage(subCmd, gift);
                EventBus.getDefault().post(message);
                break;
            case 31025:
                VideoChatSwitchAudio switchAudio = com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.parseVideoChatSwitchAudio(buffer);
                // The literal 31025 equals subCmd in this case.
                EventRoomMessage eventRoomMessage = new EventRoomMessage(31025, switchAudio);
                EventBus.getDefault().post(eventRoomMessage);
                break;
            case 31026:
                int roomId = ByteUtils.readInt(buffer, 0);
                message = new EventRoomMessage(subCmd, roomId);
                EventBus.getDefault().post(message);
                break;
            case 31027:
                // 31027 reuses the switch-audio parser and model.
                VideoChatSwitchAudio chatGift = com.zalveren.miaolive.ui.multiplayervideo.model.ModelParseUtil.parseVideoChatSwitchAudio(buffer);
                message = new EventRoomMessage(subCmd, chatGift);
                EventBus.getDefault().post(message);
                break;
            case 31029:
                message = new EventRoomMessage(subCmd, ByteUtils.readInt(buffer, 0));
                EventBus.getDefault().post(message);
                break;
        }
    }


    /**
     * Layout: an int model at 0, a string length at 4, then a string of that many bytes from
     * offset 8; e.g. a length of 5 reads bytes 8 to 12.
     */
    private static void handleNotify(byte[] msg) {
        int model = ByteUtils.readInt(msg, 0);
        int length = ByteUtils.readInt(msg, 4);
        String s = ByteUtils.readString(msg, 8, length);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(31011, new Parameter(model, s));
        EventBus.getDefault().post(eventRoomMessage);
    }

    // Layout: 256-byte server name, user count, then equally sized user records
    private static void initAnchorList(byte[] buffer) {
        List<RoomUser> roomUsers = new ArrayList<>();
        // 32 * 8 = 256 bytes for the server name, so the user count sits at 256 and the user
        // records start at 260.
        String serverName = ByteUtils.readString(buffer, 0, 32 * 8);
        int userNum = ByteUtils.readInt(buffer, 32 * 8);
        // Record size is what remains after the header, split evenly: a 560-byte buffer with 3
        // users gives (560 - 260) / 3 = 100 bytes each. A count of zero or less, or one larger
        // than the remaining bytes, makes the size 0. The loop is then skipped and the stream info
        // is still posted with an empty user list.
        int userLength = userNum > 0 ? (buffer.length - 32 * 8 - 4) / userNum : 0;
        if (userLength <= 0) {
            userNum = 0;
        }
        for (int i = 0; i < userNum; i++) {
            byte[] bufUser = new byte[userLength];
            // Record i starts at 260 + userLength * i and is parsed only when
            // ByteUtils.regionMatches returns true for it; otherwise it is skipped.
            if (ByteUtils.regionMatches(buffer, 32 * 8 + 4 + userLength * i, bufUser, 0, userLength)) {
                RoomUser user = new RoomUser();
                user.fillVoiceRoomBuffer(bufUser);
                // The boss index is the record's position i in the packet, which can differ from
                // its position in roomUsers if an earlier record was skipped.
                if (user.getBossStatus() == 1) {
                    user.setBossIndex(i);
                }
                roomUsers.add(user);
            }
        }
        VoiceStreamInfo streamInfo = new VoiceStreamInfo(serverName, roomUsers);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(31004, streamInfo);
        EventBus.getDefault().post(eventRoomMessage);
    }

    private static void initRoomUserList(byte[] buffer) {
        List<RoomUser> list = new ArrayList<>();
        int roomId = ByteUtils.readInt(buffer, 0);
        int roomUserCount = ByteUtils.readInt(buffer, 4);
        // A count of 0 posts an empty list at once and avoids dividing by zero below.
        if (roomUserCount == 0) {
            EventBus.getDefault().post(new EventRoomMessage(31005000, list));
            return;
        }

        // E.g. a 408-byte buffer with a count of 4 gives 100-byte records at offsets 8, 108, 208
        // and 308. A negative count, or one larger than the bytes after the header, gives a size
        // of 0 or less, and the method returns without posting anything.
        int roomUserLength = (buffer.length - 8) / roomUserCount;
        if (roomUserLength <= 0) {
            return;
        }
        for (int i = 0; i < roomUserCount; i++) {
            byte[] bufRoomUser = new byte[roomUserLength];
            if (ByteUtils.regionMatches(buffer, 8 + roomUserLength * i, bufRoomUser, 0, roomUserLength)) {
                RoomUser user = new RoomUser();
                user.fillChatRoomUserBuffer(bufRoomUser);
                // Users already present according to RoomUser.equals are not added twice.
                if (!list.contains(user))
                    list.add(user);
            }
        }
        // The list goes out under 31005000, not under the sub-command 31005.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(31005000, list);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * Uses the same layout and checks as initRoomUserList, but parses records with
     * upMicVoiceQuestUser and posts the list under subCmd.
     */
    private static void initUpPhoneList(byte[] buffer, int subCmd) {
        List<RoomUser> list = new ArrayList<>();
        int roomId = ByteUtils.readInt(buffer, 0);
        int roomUserCount = ByteUtils.readInt(buffer, 4);
        if (roomUserCount == 0) {
            EventBus.getDefault().post(new EventRoomMessage(subCmd, list));
            return;
        }
        int roomUserLength = (buffer.length - 8) / roomUserCount;
        if (roomUserLength <= 0) {
            return;
        }
        for (int i = 0; i < roomUserCount; i++) {
            byte[] bufRoomUser = new byte[roomUserLength];
            if (ByteUtils.regionMatches(buffer, 8 + roomUserLength * i, bufRoomUser, 0, roomUserLength)) {
                RoomUser user = new RoomUser();
                user.upMicVoiceQuestUser(bufRoomUser);
                if (!list.contains(user))
                    list.add(user);
            }
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(subCmd, list);
        EventBus.getDefault().post(eventRoomMessage);
    }
}
