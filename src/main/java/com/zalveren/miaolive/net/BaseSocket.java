/*
 * Receives the server callbacks that BaseJNISocket declares and turns each one into shared-state
 * updates, EventBus posts, toasts or dialogs. One lazily created instance from getInstance serves
 * the whole app. onDefaultMessage dispatches generic commands by number and decodes each payload
 * with model constructors, ModelParseUtil, PacketCodec or JSON. Many results are wrapped in
 * EventRoomMessage, an int code plus a payload that room screens switch on, and login-related
 * callbacks post EventLogin with codes 100 to 107. Several handlers write User, AppHolder,
 * TaskManager or other managers before posting, so subscribers that read those singletons see the
 * new values.
 */
package com.zalveren.miaolive.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.chat.IMManager;
import com.zalveren.miaolive.manager.GuardLevelManager;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.manager.RedPacketManager;
import com.zalveren.miaolive.manager.ShareTaskManager;
import com.zalveren.miaolive.manager.TaskManager;
import com.zalveren.miaolive.manager.WeekStarManager;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.ChannelUserEnter;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.DrawLotReward;
import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.EveryDayInfo;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.FreeShotBarrage;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.GuardExpireInfo;
import com.zalveren.miaolive.model.GuardLevelList;
import com.zalveren.miaolive.model.GuardNotifyBarrage;
import com.zalveren.miaolive.model.HomeBarrageData;
import com.zalveren.miaolive.model.IP;
import com.zalveren.miaolive.model.InviteInfo;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LiveChange;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.LotteryDrawNotifyBarrage;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.ModelParseUtil;
import com.zalveren.miaolive.model.MountChangeInfo;
import com.zalveren.miaolive.model.OperateViceOwner;
import com.zalveren.miaolive.model.PkCoin;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkMvp;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.PotentialInfo;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.RedPackageInfo;
import com.zalveren.miaolive.model.RedPacketMessage;
import com.zalveren.miaolive.model.RedPacketOpen;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.RedPacketStatus;
import com.zalveren.miaolive.model.RoomADHtml;
import com.zalveren.miaolive.model.RoomADScheme;
import com.zalveren.miaolive.model.RoomFansGroupInfo;
import com.zalveren.miaolive.model.RoomInvisible;
import com.zalveren.miaolive.ui.multiplayervideo.model.RoomNotice;
import com.zalveren.miaolive.model.RoomPlayUrlRes;
import com.zalveren.miaolive.model.RoomPriceRes;
import com.zalveren.miaolive.model.RoomPriceResNotice;
import com.zalveren.miaolive.model.RoomStickerInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.SplitPackInviteRedInfo;
import com.zalveren.miaolive.model.StarAnchor;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;
import com.zalveren.miaolive.model.SvgaPlayInfo;
import com.zalveren.miaolive.model.TgHTTPUserCharge;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.model.UpdatePropTask;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.UserRoomFansGroupInfo;
import com.zalveren.miaolive.model.UserRoomHideInfo;
import com.zalveren.miaolive.model.VIPExpired;
import com.zalveren.miaolive.model.VipChargePopup;
import com.zalveren.miaolive.model.VipSysChargeInfo;
import com.zalveren.miaolive.model.WeekStar;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.EventBindPhone;
import com.zalveren.miaolive.model.event.EventCash;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventErrorMsg;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventLoginNotifyLive;
import com.zalveren.miaolive.model.event.EventLotteryMsg;
import com.zalveren.miaolive.model.event.EventModifyGender;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventRtmpInfo;
import com.zalveren.miaolive.model.event.EventSharRedPkg;
import com.zalveren.miaolive.model.event.HomeFloatWindow;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.model.event.RandomPkJoin;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.model.im.IMList;
import com.zalveren.miaolive.model.im.IMMessage;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.prop.PropGift;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.notify.RedPackageReceiver;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog;
import com.zalveren.miaolive.ui.multiplayervideo.viewmodel.MultiplayerMessageHandler;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSession;
import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.DialogUtils;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.socket.BaseJNISocket;

import util.packet.codec.PacketCodec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback sink and sender for the socket. Outgoing calls are the enterRoom and exitRoom overloads
 * and sendMsg. Incoming data arrives through the overridden on* methods, and these often run
 * inside the socket's own callback flow rather than on a screen. Room codes in EventRoomMessage
 * are a separate number space from nCmd: for example, command 40001 posts room code 262145, while
 * room code 40001 comes from onNotifyFadeFireworkWormhole.
 */
public class BaseSocket extends BaseJNISocket {
    /**
     * volatile makes a fully constructed instance visible to every thread that reads the field
     * after it is assigned, which the double-checked locking in getInstance depends on.
     */
    private static volatile BaseSocket mSocket;

    /**
     * Private, so getInstance is the only way to get an instance, and every caller shares it.
     */
    private BaseSocket() {

    }

    // 类型0/1为提示文字，类型2为现金变化
    private void handleTipMessage(byte[] byBuff) {
        // The first 4 bytes hold the tip kind. The text, when present, starts right after them at
        // offset 4.
        int type = ByteUtils.readInt(byBuff, 0);
        if (type == 0 || type == 1) {
            // For a 10-byte buffer, len is 6, so data receives bytes 4 through 9.
            int len = byBuff.length - 4;
            byte[] data = new byte[len];
            // The tail is moved into data through ByteUtils.regionMatches. If that call returns
            // false, the message is dropped without a toast.
            if (!ByteUtils.regionMatches(byBuff, 4, data, 0, len)) {
                return;
            }
            String tip = StringUtil.bytesToString(data);
            // A tail that decodes to an empty string shows no toast.
            if (TextUtils.isEmpty(tip)) {
                return;
            }
            ToastUtil.showText(tip);
        } else if (type == 2) {
            // Kind 2 carries no amount here. Subscribers only learn that cash changed and must
            // fetch the value themselves. Kinds other than 0, 1 and 2 are ignored.
            EventBus.getDefault().post(new EventCash());
        }
    }

    // 结束随机PK匹配
    private void cancelRandomPk() {
        // The flag is cleared before RandomPkJoin is posted, so a subscriber that checks
        // AppHolder.isRandomPk() while handling the event already sees false.
        AppHolder.getInstance().setRandomPk(false);
        EventBus.getDefault().post(new RandomPkJoin());
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from building two instances.
     */
    public static BaseSocket getInstance() {
        if (mSocket == null) {
            synchronized (BaseSocket.class) {
                if (mSocket == null) {
                    mSocket = new BaseSocket();
                }
            }
        }
        return mSocket;
    }

    /**
     * Both shorter overloads go to the inherited four-argument enterRoom, and its return value is
     * passed back unchanged.
     */
    public int enterRoom(int roomId, int serverId) {
        // Defaults: type 0 and an empty session.
        return enterRoom(roomId, serverId, 0, "");
    }

    public int enterRoom(int roomId, int serverId, int type) {
        return enterRoom(roomId, serverId, type, "");
    }

    /**
     * Passes 0 as the argument to the inherited exitRoom(int).
     */
    public int exitRoom() {
        return exitRoom(0);
    }

    /**
     * Cash changes fan out twice: once as EventLoginCash for account-level screens, and once as
     * room code 20011 with the amount turned into a String, so room subscribers must parse it
     * back.
     */
    @Override
    public void onCashChanged(long cash) {
        EventLoginCash eventCash = new EventLoginCash();
        eventCash.setCash(cash);
        EventBus.getDefault().post(eventCash);

        // Room code 20011 carries a String, not a long. For a cash value of 1500, the payload is
        // "1500".
        EventRoomMessage roomMessage = new EventRoomMessage(20011, String.valueOf(cash));
        EventBus.getDefault().post(roomMessage);
    }

    /**
     * The content bytes are JSON. fromPlat, toPlat and content are all required, and a missing key
     * or malformed text throws JSONException, which drops the message after printing the trace.
     * The sender and receiver indices come from the arguments, not from the JSON.
     */
    @Override
    public void onChat(int nFromUserIdx, int nToUserIdx, int bAll, byte[] byContent, int dwContentLen) {
        try {
            JSONObject jsonObject = new JSONObject(StringUtil.bytesToString(byContent));

            Chat chat = new Chat();
            chat.setFromUserIdx(nFromUserIdx);
            chat.setFromPlat(jsonObject.getInt("fromPlat"));
            chat.setToPlat(jsonObject.getInt("toPlat"));
            String content = jsonObject.getString("content");
            chat.setToUserIdx(nToUserIdx);
            // bAll picks the chat type. 0 gives 272 and any other value gives 273, the same type
            // that onNotifySystemMsg uses for module 200.
            chat.setType(bAll == 0 ? 272 : 273);
            chat.setContent(StringUtil.unescape(content));

            EventRoomMessage roomMessage = new EventRoomMessage(20007, chat);
            EventBus.getDefault().post(roomMessage);
        } catch (JSONException e) {
            // Failures are only printed. Nothing is posted, so subscribers never see a chat that
            // failed to parse.
            e.printStackTrace();
        }
    }

    /**
     * Each generic command is handled by one case. The case decodes byBuff according to nCmd, may
     * update a singleton, and then posts either the bare model or an EventRoomMessage. The room
     * code sometimes equals nCmd and sometimes differs (20502 to 20037, 20902 to 20822, 20904 to
     * 20906). A return inside a case has the same effect as break, because nothing runs after the
     * switch.
     */
    @Override
    public void onDefaultMessage(int nCmd, byte[] byBuff, int nLen) {
        // Every command number is logged under the "jni" tag before dispatch, including those that
        // fall through to default.
        Log.d("jni", "onDefaultMessage: " + nCmd);
        switch (nCmd) {
            case 125: {
                TgHTTPUserCharge tgHTTPUserCharge = new TgHTTPUserCharge(byBuff);
                User.get().setIsPotential(tgHTTPUserCharge.getIsPotential());
                // Posted sticky, so a screen that registers later still receives the latest charge
                // info. The potential flag is written to User first.
                EventBus.getDefault().postSticky(tgHTTPUserCharge);
                break;
            }
            case 1034: {
                LotteryCount lotteryCount = new LotteryCount(byBuff);
                // Sticky as well: the most recent lottery count stays available to late
                // subscribers until it is replaced or removed.
                EventBus.getDefault().postSticky(lotteryCount);
                break;
            }
            case 1037: {
                // Two ints at offsets 0 and 4 feed HomeFloatWindow, which exposes them through
                // getStopPopWindow and getStopFloatWindow.
                HomeFloatWindow homeFloatWindow = new HomeFloatWindow(ByteUtils.readInt(byBuff, 0), ByteUtils.readInt(byBuff, 4));
                // A value of 1 is the only one that changes state. Any other value leaves the room
                // popup and the home float window setting as they were.
                if (homeFloatWindow.getStopPopWindow() == 1) {
                    User.get().setRoomShowPopup(false);
                }
                if (homeFloatWindow.getStopFloatWindow() == 1) {
                    // Resets the stored home float window type to 0 before the event is posted, so
                    // subscribers read the reset value.
                    User.get().getHomeFloatWindow().setType(0);
                }
                EventBus.getDefault().post(homeFloatWindow);
                break;
            }
            case 1039: {
                GuardExpireInfo guardExpireInfo = ModelParseUtil.parseGuardExpireInfo(byBuff);
                // Sticky, so a guard-expiry notice that arrives before the relevant screen
                // subscribes is still delivered to that screen when it registers.
                EventBus.getDefault().postSticky(guardExpireInfo);
                break;
            }
            case 1042: {
                MountChangeInfo mountChangeInfo = ModelParseUtil.parseMountChangeInfo(byBuff);
                EventBus.getDefault().post(mountChangeInfo);
                break;
            }
            case 1050: {
                // Requires the current activity to be a FragmentActivity, since the tip dialog is
                // shown through its support fragment manager.
                FragmentActivity activity = (FragmentActivity) AppHolder.getInstance().getCurrentActivity();
                int type = ByteUtils.readInt(byBuff, 0);
                // The dialog text is read from offset 4 with a length argument of 128, after the
                // int dialog type at offset 0.
                String content = ByteUtils.readString(byBuff, 4, 128);
                DialogUtils.showTipDialog(activity.getSupportFragmentManager(), type, content);
                break;
            }
            case 1060: {
                PotentialInfo potentialInfo = ModelParseUtil.parsePotentialInfo(byBuff);
                // Potential info is forwarded under room code 20908 rather than its command number
                // 1060.
                EventRoomMessage roomMessage = new EventRoomMessage(20908, potentialInfo);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 1062: {
                // HomeBarrageData is the only model in this switch that also receives nLen.
                HomeBarrageData homeBarrageData = new HomeBarrageData(byBuff, nLen);
                EventBus.getDefault().post(homeBarrageData);
                break;
            }
            case 1063: {
                SvgaPlayInfo playInfo = ModelParseUtil.parseSvgaPlayInfo(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20909, playInfo);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 1065: {
                VipSysChargeInfo chargeInfo = ModelParseUtil.parseVipSysChargeInfo(byBuff);
                // Only stored on User, with the flag set, and no event is posted. Consumers have
                // to read User.get() to find the pending VIP charge info.
                User.get().setChargeInfo(chargeInfo);
                User.get().setVipChargeInfo(true);
                break;
            }
            case 1066: {
                VipChargePopup chargePopup = ModelParseUtil.parseVipChargePopup(byBuff);
                EventBus.getDefault().post(chargePopup);
                break;
            }
            case 1067: {
                DrawLotReward model = ModelParseUtil.parseDrawLotReward(byBuff);
                EventBus.getDefault().post(model);
                break;
            }
            case 1081: {
                UserRoomHideInfo userRoomHideInfo = ModelParseUtil.parseUserRoomHideInfo(byBuff);
                // Updates two separate hide states on User. No event follows, so screens see them
                // only when they next read User.
                User.get().setRoomHideState(userRoomHideInfo.getRoomState());
                User.get().setEnterHideState(userRoomHideInfo.getEnterState());
                break;
            }
            case 3018: {
                EveryDayInfo everyDayInfo = ModelParseUtil.parseEveryDayInfo(byBuff);
                // Sign-in state, count, price and icon URL are pushed into TaskManager in one
                // call. No event is posted.
                TaskManager.getInstance().setSignInfo(everyDayInfo.getSignState(), everyDayInfo.getNum(), everyDayInfo.getPrice(), everyDayInfo.getIconUrl());
                break;
            }
            case 3019: {
                String content = StringUtil.bytesToString(byBuff);
                EventBus.getDefault().post(new EventBindPhone(content));
                break;
            }
            case 3032: {
                EventSharRedPkg eventSharRedPkg = new EventSharRedPkg(byBuff);
                EventBus.getDefault().post(eventSharRedPkg);
                break;
            }
            case 3117:
                // TaskManager parses the whole task payload itself, so this class makes no
                // assumptions about its layout.
                TaskManager.getInstance().parseTasks(byBuff);
                break;
            case 3118: {
                UpdatePropTask updatePropTask = new UpdatePropTask(byBuff);
                // Every package task whose id matches is updated, because the loop does not stop
                // at the first hit. With ids [3, 7, 3] and an update for 3, both entries with id 3
                // get the new description and status. The event is posted even when nothing
                // matched.
                List<MyTask.PackageTask> packageTasks = TaskManager.getInstance().getMyTask().getPackageTasks();
                for (int i = 0; i < packageTasks.size(); i++) {
                    MyTask.PackageTask pt = packageTasks.get(i);
                    if (pt.getId() == updatePropTask.getId()) {
                        pt.setDes(updatePropTask.getDesc());
                        pt.setStatus(updatePropTask.getFinish());
                    }
                }
                EventBus.getDefault().post(updatePropTask);
                break;
            }
            case 3119: {
                PropGift.PropModel randomGiftModel = new PropGift.PropModel(byBuff);
                // Posted under room code 3119, which matches its command number.
                EventRoomMessage roomMessage = new EventRoomMessage(3119, randomGiftModel);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 5001:
                // Only tourist accounts react. The posted Tourist has both bind and tourist set,
                // whereas command 10035 sets only tourist.
                if (User.get().isTourist()) {
                    Tourist tourist = new Tourist();
                    tourist.setBind(true);
                    tourist.setTourist(true);
                    EventBus.getDefault().post(tourist);
                }
                break;
            // Commands 9999 and 51101 share the tip handler, which toasts text for kinds 0 and 1
            // and signals a cash change for kind 2.
            case 9999:
            case 51101:
                handleTipMessage(byBuff);
                break;
            case 10035: {
                Tourist tourist = new Tourist();
                tourist.setTourist(true);
                EventBus.getDefault().post(tourist);
                break;
            }
            case 10038: {
                EventModifyGender modifyGender = new EventModifyGender(byBuff);
                EventBus.getDefault().post(modifyGender);
                break;
            }
            case 10039: {
                PhoneBindInfo phoneBindInfo = new PhoneBindInfo(byBuff);
                EventBus.getDefault().post(phoneBindInfo);
                break;
            }
            case 11001: {
                // Three ints: user index at offset 0, checking flag at offset 4 and state at
                // offset 8.
                int userIdx = ByteUtils.readInt(byBuff, 0);
                int checking = ByteUtils.readInt(byBuff, 4);
                int state = ByteUtils.readInt(byBuff, 8);
                // The checking flag is stored for every user index, even when the notice concerns
                // another user.
                User.get().setAnchor1v1IsChecking(checking);
                // The relogin dialog appears only when all three conditions hold: the notice is
                // for the current user, state is 0, and checking is 1. For example, userIdx equal
                // to the own index with checking 1 but state 2 only stores the flag.
                if (userIdx == User.get().getIdx() && state == 0 && checking == 1) {
                    FragmentActivity activity = (FragmentActivity) AppHolder.getInstance().getCurrentActivity();
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstanceWithMessage(activity.getString(R.string.approve_need_relogin));
                    confirmDialog.setOnClickListener((dialogInterface, which) -> {
                        // The positive button acts only while the user is neither living nor
                        // calling. In those two cases the dialog just closes and no relogin
                        // happens.
                        if (which == DialogInterface.BUTTON_POSITIVE
                                && !AppHolder.getInstance().isLiving()
                                && !AppHolder.getInstance().isCalling()) {
                            // The exit-room event is posted before the login screen opens, so room
                            // screens can leave before login takes over.
                            EventBus.getDefault().post(new EventExitRoom());
                            LoginController.attach(activity).open();
                        }
                    });
                    // Not cancelable, so back and outside taps cannot dismiss the dialog. It
                    // closes only through a button.
                    confirmDialog.setCancelable(false);
                    confirmDialog.showDialog(activity.getSupportFragmentManager());
                }
                break;
            }
            case 11002:
                onSystemNotice(byBuff);
                break;
            case 11003:
                new MessageInfo(byBuff);
                break;
            case 20065: {
                OperateViceOwner viceOwner = new OperateViceOwner(byBuff);
                EventBus.getDefault().post(new EventRoomMessage(20065, viceOwner));
                break;
            }
            case 20081: {
                List<IP> ipList = new ArrayList<>();
                // The record count is read at offset 0, and 28-byte records follow from offset 4.
                int nIpNum = ByteUtils.readInt(byBuff, 0);

                int size = 28;
                // The loop stops at the declared count or at the first record that would run past
                // the buffer. With a 60-byte buffer and a count of 3: record 0 ends at 32, record
                // 1 ends at 60, and record 2 would end at 88, so two IP objects are built.
                for (int i = 0; i < nIpNum && 4 + (i + 1) * size <= byBuff.length; i++) {
                    byte[] ip = new byte[size];
                    ByteUtils.regionMatches(byBuff, 4 + i * size, ip, 0, ip.length);
                    ipList.add(new IP(ip));
                }

                // Posts a plain List<IP>, not an EventRoomMessage, so subscribers match on the
                // List type. An empty list is still posted.
                EventBus.getDefault().post(ipList);
                break;
            }
            case 20414: {
                ChangeCdnInfo cdnInfo = new ChangeCdnInfo(byBuff);
                EventBus.getDefault().post(cdnInfo);
                break;
            }
            case 20502: {
                ChannelUserEnter channelUserEnter = new ChannelUserEnter(byBuff);
                // Channel-user-enter is posted under room code 20037, not under its command number
                // 20502.
                EventBus.getDefault().post(new EventRoomMessage(20037, channelUserEnter));
                break;
            }
            case 20503:
                // Commands 20503, 20504, 20507 and 20508 each carry one int at offset 0 and map to
                // room codes 40030, 40031, 40032 and 40033 in that order.
                EventBus.getDefault().post(new EventRoomMessage(40030, ByteUtils.readInt(byBuff, 0)));
                break;
            case 20504:
                EventBus.getDefault().post(new EventRoomMessage(40031, ByteUtils.readInt(byBuff, 0)));
                break;
            case 20506: {
                // Mode 1 fills the follow-win part of Barrage. If that part stays null, the
                // barrage is dropped. Command 20510 does the same with mode 2 and the
                // intercept-win part.
                Barrage barrage = new Barrage(byBuff, 1);
                if (barrage.getFollowWinBarrage() == null) {
                    return;
                }
                EventRoomMessage roomMessage = new EventRoomMessage(20039, barrage);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20507:
                EventBus.getDefault().post(new EventRoomMessage(40032, ByteUtils.readInt(byBuff, 0)));
                break;
            case 20508:
                EventBus.getDefault().post(new EventRoomMessage(40033, ByteUtils.readInt(byBuff, 0)));
                break;
            case 20510: {
                Barrage barrage = new Barrage(byBuff, 2);
                if (barrage.getInterceptWinBarrage() == null) {
                    return;
                }
                EventRoomMessage roomMessage = new EventRoomMessage(20039, barrage);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20600: {
                // The first two arguments, (0, 1), select how PkInvite reads this payload. The
                // same class is also built with (0, 2), (0, 3), (1, 1) and (1, 2) elsewhere in
                // this switch.
                PkInvite invite = new PkInvite(0, 1, byBuff);
                int idx = User.get().getIdx();
                // Only the invitee receives the invitation event, that is when the target is the
                // current user and the sender is someone else. Third parties get nothing.
                if (invite.getnFromUserIdx() != idx && invite.getnToUserIdx() == idx) {
                    EventBus.getDefault().post(new EventRoomMessage(20600, invite));
                    // An incoming invite ends any random PK matching in progress on the invitee
                    // side.
                    if (AppHolder.getInstance().isRandomPk()) {
                        cancelRandomPk();
                    }
                }
                // The sender gets a confirmation toast instead of the event.
                if (invite.getnFromUserIdx() == idx) {
                    ToastUtil.showTextRes(R.string.pk_invite_send_success);
                }
                break;
            }
            case 20602: {
                PkInvite invite = new PkInvite(0, 2, byBuff);
                int idx = User.get().getIdx();
                // Status 1 is forwarded only when the current user is one of the two parties. Any
                // other status is treated as a refusal and is never forwarded.
                if (invite.getStatus() == 1) {
                    if (invite.getnToUserIdx() != idx && invite.getnFromUserIdx() != idx) {
                        break;
                    }
                    EventBus.getDefault().post(new EventRoomMessage(20602, invite));
                    break;
                }
                // The refusal toast is shown only to the invitee. The random-PK cancel below runs
                // for any user who is matching, whether or not they are a party.
                if (invite.getnToUserIdx() == idx) {
                    ToastUtil.showTextRes(R.string.pk_refuse);
                }
                if (AppHolder.getInstance().isRandomPk()) {
                    cancelRandomPk();
                }
                break;
            }
            case 20606: {
                PkEnd pkEnd = new PkEnd(byBuff);
                // Compares with the anchor of the room being watched. The result is forwarded only
                // if that anchor is one of the two sides. For example, with a current anchor of 88
                // and sides 88 and 91, the event is posted, and with 77 it is dropped. Commands
                // 20610, 20613, 20614 and 20618 use the same filter.
                int anchorIdx = AppHolder.getInstance().getCurrentAnchorIdx();
                if (anchorIdx != pkEnd.getnMajorIdx() && anchorIdx != pkEnd.getnMinorIdx()) {
                    break;
                }
                EventBus.getDefault().post(new EventRoomMessage(20606, pkEnd));
                break;
            }
            case 20608: {
                PkTimeOut timeOut = new PkTimeOut(byBuff);
                EventBus.getDefault().post(new EventRoomMessage(20608, timeOut));
                break;
            }
            case 20610: {
                PkCoin coin = new PkCoin(byBuff);
                int anchorIdx = AppHolder.getInstance().getCurrentAnchorIdx();
                if (anchorIdx != coin.getnMajorIdx() && anchorIdx != coin.getnMinorIdx()) {
                    break;
                }
                EventBus.getDefault().post(new EventRoomMessage(20610, coin));
                break;
            }
            case 20613: {
                PkInvite invite = new PkInvite(0, 3, byBuff);
                int anchorIdx = AppHolder.getInstance().getCurrentAnchorIdx();
                if (anchorIdx != invite.getnFromUserIdx() && anchorIdx != invite.getnToUserIdx()) {
                    break;
                }
                EventBus.getDefault().post(new EventRoomMessage(20613, invite));
                break;
            }
            case 20614: {
                PkContribution contribution = new PkContribution(byBuff);
                int anchorIdx = AppHolder.getInstance().getCurrentAnchorIdx();
                if (anchorIdx != contribution.getMajorIdx() && anchorIdx != contribution.getMinorIdx()) {
                    break;
                }
                EventBus.getDefault().post(new EventRoomMessage(20614, contribution));
                break;
            }
            case 20618: {
                EndPk endPk = new EndPk(byBuff);
                int anchorIdx = AppHolder.getInstance().getCurrentAnchorIdx();
                if (anchorIdx != endPk.getnFromUserIdx() && anchorIdx != endPk.getnToUserIdx()) {
                    break;
                }
                EventBus.getDefault().post(new EventRoomMessage(20618, endPk));
                break;
            }
            case 20623: {
                PkVictor victor = new PkVictor(byBuff);
                EventBus.getDefault().post(new EventRoomMessage(20623, victor));
                break;
            }
            case 20624: {
                PkMvp mvp = new PkMvp(byBuff);
                // The MVP notice becomes a Chat under room code 20013, but only in the room of the
                // anchor named in the payload.
                Chat chat = new Chat(mvp);
                if (AppHolder.getInstance().getCurrentAnchorIdx() == mvp.getAnchorIdx()) {
                    EventRoomMessage roomMessage = new EventRoomMessage(20013, chat);
                    EventBus.getDefault().post(roomMessage);
                }
                break;
            }
            case 20629: {
                // Same sender and receiver routing as 20600 with the (1, 1) read mode, but a
                // random PK match is not cancelled here.
                PkInvite invite = new PkInvite(1, 1, byBuff);
                int idx = User.get().getIdx();
                if (invite.getnFromUserIdx() != idx && invite.getnToUserIdx() == idx) {
                    EventBus.getDefault().post(new EventRoomMessage(20629, invite));
                }
                if (invite.getnFromUserIdx() == idx) {
                    ToastUtil.showTextRes(R.string.pk_invite_send_success);
                }
                break;
            }
            case 20631: {
                PkInvite invite = new PkInvite(1, 2, byBuff);
                // Forwarded without any party or anchor filter.
                EventBus.getDefault().post(new EventRoomMessage(20631, invite));
                break;
            }
            case 20635:
                // Posts RandomPkJoin without touching the random-PK flag, unlike cancelRandomPk,
                // which clears it first.
                EventBus.getDefault().post(new RandomPkJoin());
                break;
            case 20636:
                // The toast is shown before the matching flag is cleared and RandomPkJoin is
                // posted.
                ToastUtil.showText(AppHolder.getInstance().getString(R.string.no_pk_user_tip));
                cancelRandomPk();
                break;
            case 20638:
                EventBus.getDefault().post(new EventRoomMessage(20638, ModelParseUtil.parsePkCrit(byBuff)));
                break;
            case 20700: {
                // Gift is built from bytes with the true flag, unlike onNotifyUserRecvGift, which
                // uses the one-argument constructor and room code 20951.
                Gift gift = new Gift(byBuff, true);
                EventRoomMessage roomMessage = new EventRoomMessage(20700, gift);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20701: {
                UpdateProp updateProp = new UpdateProp(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20701, updateProp);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20801: {
                LotteryDrawModel drawModel = new LotteryDrawModel(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20801, drawModel);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20802: {
                UpdateLotteryNum updateLotteryNum = new UpdateLotteryNum(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20802, updateLotteryNum);
                EventBus.getDefault().post(roomMessage);
                // Posted twice, wrapped for room screens and bare for subscribers to
                // UpdateLotteryNum.
                EventBus.getDefault().post(updateLotteryNum);
                break;
            }
            case 20803: {
                DrawLotteryResultModel drawLotteryResultModel = new DrawLotteryResultModel(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20803, drawLotteryResultModel);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20804: {
                JoinLotterySuccess joinLotterySuccess = new JoinLotterySuccess(byBuff);
                EventBus.getDefault().post(joinLotterySuccess);
                break;
            }
            case 20821: {
                LotteryDrawNotifyBarrage lotteryDrawNotifyBarrage = ModelParseUtil.parseLotteryDrawNotifyBarrage(byBuff);
                Barrage b = new Barrage();
                // Type 12 barrage for a lottery draw. Both fromIdx and anchorId take the anchor
                // index, and it is marked full-server so it shows beyond one room.
                b.setType(12);
                b.setFromIdx(lotteryDrawNotifyBarrage.getAnchorIdx());
                b.setRoomId(lotteryDrawNotifyBarrage.getRoomId());
                b.setFromName(lotteryDrawNotifyBarrage.getName());
                b.setAnchorId(lotteryDrawNotifyBarrage.getAnchorIdx());
                b.setServerId(lotteryDrawNotifyBarrage.getServerId());
                b.setContent(lotteryDrawNotifyBarrage.getLotteryInfo());
                b.setIsFullServer(true);
                EventRoomMessage re = new EventRoomMessage(20039, b);
                EventBus.getDefault().post(re);
                break;
            }
            case 20900: {
                RoomStickerInfo stickerInfo = ModelParseUtil.parseRoomStickerInfo(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20900, stickerInfo);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20901: {
                // Replaces the guard level list held by GuardLevelManager. Command 20903 adds to
                // that list one entry at a time.
                List<GuardLevelList.GuardLevel> guardLevels = new GuardLevelList(byBuff).getGuardLevels();
                GuardLevelManager.getInstance().setGuardLevels(guardLevels);
                break;
            }
            case 20902: {
                FreeShotBarrage freeShotBarrage = ModelParseUtil.parseFreeShotBarrage(byBuff);
                // Free-shot barrages go out under room code 20822.
                EventRoomMessage roomMessage = new EventRoomMessage(20822, freeShotBarrage);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20903: {
                GuardChargeMessage chargeMessage = ModelParseUtil.parseGuardChargeMessage(byBuff);
                // A payload that ModelParseUtil cannot turn into a message ends the case early.
                // Nothing is recorded or posted.
                if (chargeMessage == null) return;
                Barrage barrage = new Barrage();
                barrage.setType(11);
                barrage.setFromIdx(chargeMessage.getUseridx());
                barrage.setContent(chargeMessage.getChargeInfo());
                barrage.setIsFullServer(true);
                barrage.setGuardNotifyBarrage(new GuardNotifyBarrage(chargeMessage.getLevel()));
                // The buyer's new level is added to GuardLevelManager before any event is posted,
                // so subscribers that look up guard levels already find it.
                GuardLevelList.GuardLevel guardLevel = new GuardLevelList.GuardLevel();
                guardLevel.setGuardLevel(chargeMessage.getLevel());
                guardLevel.setUseridx(chargeMessage.getUseridx());
                GuardLevelManager.getInstance().addGuardLevel(guardLevel);

                // The type 11 full-server barrage goes to every viewer. The follow-up event below
                // depends on who bought.
                EventRoomMessage roomMessage = new EventRoomMessage(20039, barrage);
                EventBus.getDefault().post(roomMessage);

                // The buyer gets room code 20810 and a persisted flag under
                // "room_guard_open_record". Everyone else gets 20840 with the same message.
                if (User.get().getIdx() == chargeMessage.getUseridx()) {
                    KvStore.putBoolean("room_guard_open_record", true);
                    EventRoomMessage eventRoomMessage = new EventRoomMessage(20810, chargeMessage);
                    EventBus.getDefault().post(eventRoomMessage);
                } else {
                    EventRoomMessage eventRoomMessage = new EventRoomMessage(20840, chargeMessage);
                    EventBus.getDefault().post(eventRoomMessage);
                }
                break;
            }
            case 20904: {
                RoomInvisible invisible = ModelParseUtil.parseRoomInvisible(byBuff);
                // Room invisibility is posted under room code 20906, not 20904.
                EventRoomMessage roomMessage = new EventRoomMessage(20906, invisible);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20912: {
                RedPacketProgress progress = ModelParseUtil.parseRedPacketProgress(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20912, progress);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20913: {
                RedPacketOpen packetOpen = ModelParseUtil.parseRedPacketOpen(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20913, packetOpen);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20914: {
                RedPacketStatus packetStatus = ModelParseUtil.parseRedPacketStatus(byBuff);
                EventRoomMessage roomMessage = new EventRoomMessage(20914, packetStatus);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20915: {
                // A single int at offset 0, posted as a boxed Integer.
                int value = ByteUtils.readInt(byBuff, 0);
                EventRoomMessage roomMessage = new EventRoomMessage(20915, value);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 20916: {
                RedPacketMessage packetMessage = ModelParseUtil.parseRedPacketMessage(byBuff);
                Chat chat = new Chat();
                // msgType 1 maps to chat type 292 and any other value to 294. The result is posted
                // under room code 20007, the same channel as onChat, with the anchor as sender.
                chat.setType(packetMessage.getMsgType() == 1 ? 292 : 294);
                chat.setRedPacketMessage(packetMessage);
                chat.setFromUserIdx(packetMessage.getAnchorId());
                EventRoomMessage roomMessage = new EventRoomMessage(20007, chat);
                EventBus.getDefault().post(roomMessage);
                break;
            }
            case 40001: {
                // PacketCodec decodes straight into the target class. The room codes in the 262145
                // range keep these apart from the old command numbers.
                RoomPlayUrlRes playUrlRes = PacketCodec.decode(byBuff, RoomPlayUrlRes.class);
                EventBus.getDefault().post(new EventRoomMessage(262145, playUrlRes));
                break;
            }
            case 40002: {
                RoomPriceRes priceRes = PacketCodec.decode(byBuff, RoomPriceRes.class);
                EventBus.getDefault().post(new EventRoomMessage(262146, priceRes));
                break;
            }
            case 40006: {
                // Uses the same RoomPriceRes class as 40002, but posts under 262150 instead of
                // 262146, so subscribers can tell the two responses apart only by code.
                RoomPriceRes priceRes = PacketCodec.decode(byBuff, RoomPriceRes.class);
                EventBus.getDefault().post(new EventRoomMessage(262150, priceRes));
                break;
            }
            case 40007: {
                RoomPriceResNotice priceNotice = PacketCodec.decode(byBuff, RoomPriceResNotice.class);
                EventBus.getDefault().post(new EventRoomMessage(40007, priceNotice));
                break;
            }
            case 41001:
            case 41002: {
                // Both commands decode a list with the same call and are posted under their own
                // command number, so one subscriber can tell 41001 from 41002 by the code.
                List<UserRoomFansGroupInfo> fansList = PacketCodec.decodeList(byBuff, 12, UserRoomFansGroupInfo.class);
                EventBus.getDefault().post(new EventRoomMessage(nCmd, fansList));
                break;
            }
            case 41003:
            case 41004: {
                UserRoomFansGroupInfo fansGroupInfo = PacketCodec.decode(byBuff, UserRoomFansGroupInfo.class);
                // A failed decode (null) is not posted. The list commands above have no such
                // check.
                if (fansGroupInfo != null) {
                    EventBus.getDefault().post(new EventRoomMessage(nCmd, fansGroupInfo));
                }
                break;
            }
            case 41005: {
                RoomFansGroupInfo roomFansGroupInfo = PacketCodec.decode(byBuff, RoomFansGroupInfo.class);
                if (roomFansGroupInfo != null) {
                    EventBus.getDefault().post(new EventRoomMessage(41005, roomFansGroupInfo));
                }
                break;
            }
            case 51005: {
                // The whole buffer is read as a JSON string for one IMMessage. A null result from
                // JsonUtil, for unparsable text, sends no receipt.
                IMMessage msg = JsonUtil.fromJson(ByteUtils.readString(byBuff, 0, byBuff.length), IMMessage.class);
                if (msg != null) {
                    IMManager.getInstance().onImMessageReceived(msg);
                    // 非自己发的消息才发消息回执
                    if (msg.getFrom() != User.get().getIdx()) {
                        // The receipt 51006 carries the sender index as Integer and the message id
                        // as Long. Boxing fixes the Java types PacketCodec sees. Messages from the
                        // current user get no receipt.
                        getInstance().sendMsg(51006, Integer.valueOf(msg.getFrom()), Long.valueOf(msg.getId()));
                    }
                }
                break;
            }
            case 51007: {
                // Same whole-buffer JSON read as 51005, this time for a list of messages.
                String json = ByteUtils.readString(byBuff, 0, byBuff.length);
                Log.d("51007", json);
                IMList msgList = JsonUtil.fromJson(json, IMList.class);
                if (msgList != null) {
                    IMManager.getInstance().onImListReceived(msgList);
                    // The acknowledgment 51008 is sent after IMManager has the list. It carries
                    // the current user's index and the list's last id.
                    getInstance().sendMsg(51008, Integer.valueOf(User.get().getIdx()), Long.valueOf(msgList.getLastId()));
                }
                break;
            }
            case 90001:
                EventBus.getDefault().post(new EventLotteryMsg("MESSAGE_SUCCESS"));
                break;
            case 99999: {
                EventErrorMsg errorMsg = new EventErrorMsg(byBuff);
                // Only error codes 205 and 206 are posted for subscribers. Every other code is
                // shown as a toast and stops there. For example, code 300 only toasts its message.
                if (errorMsg.getCode() != 205 && errorMsg.getCode() != 206) {
                    ToastUtil.showText(errorMsg.getMsg());
                    break;
                }
                EventBus.getDefault().post(errorMsg);
                break;
            }
            // Commands not listed above are offered to both the multiplayer video handler and the
            // voice room session, each with the same arguments.
            default:
                /*多人视频房操作*/
                MultiplayerMessageHandler.handleMessage(nCmd, byBuff, nLen);
                /*语音房操作*/
                VoiceRoomSession.parse(nCmd, byBuff, nLen);
                break;
        }
    }

    /**
     * Failure and success share room code 20003. Success posts 0 and failure posts the result the
     * server passed.
     */
    @Override
    public void onEnterRoomFailed(int result) {
        //登录房间失败
        EventRoomMessage message = new EventRoomMessage(20003, result);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onEnterRoomSuccess() {
        //登录房间成功
        EventRoomMessage message = new EventRoomMessage(20003, 0);
        EventBus.getDefault().post(message);
    }

    /**
     * The nick and sign callbacks post the outcome and the returned text as a bare event.
     * Subscribers check the success flag before using the text.
     */
    @Override
    public void onFeedback4ModifyNickName(boolean succ, byte[] msg) {
        //更改昵称
        EventEditNick editNick = new EventEditNick();
        editNick.setIsSuccess(succ);
        editNick.setNick(StringUtil.bytesToString(msg));
        EventBus.getDefault().post(editNick);
    }

    @Override
    public void onFeedback4ModifySignature(boolean succ, byte[] msg) {
        //更改签名
        EventEditSign sign = new EventEditSign();
        sign.setIsSuccess(succ);
        sign.setSign(StringUtil.bytesToString(msg));
        EventBus.getDefault().post(sign);
    }

    /**
     * Unlike onCashChanged, initial cash is posted only as EventLoginCash, with no room code 20011
     * message.
     */
    @Override
    public void onInitCash(long _nCash) {
        //登录成功初始化现金
        EventLoginCash eventLoginCash = new EventLoginCash();
        eventLoginCash.setCash(_nCash);
        EventBus.getDefault().post(eventLoginCash);
    }

    /**
     * The buffer is split into nCount equal slices by integer division, and each full slice
     * becomes a RoomUser through fillBuffer. With nLen 900 and nCount 3, slices start at 0, 300
     * and 600.
     */
    @Override
    public void onInitPhoneList(int nCount, byte[] byBuff, int nLen) {
        ArrayList<RoomUser> userList = new ArrayList<>();
        // A non-positive count gives lenPer 0. The loop is then skipped and an empty list is still
        // posted.
        int lenPer = nCount > 0 ? nLen / nCount : 0;
        for (int i = 0; lenPer > 0 && i < nCount; i++) {
            byte[] data = new byte[lenPer];
            // A slice that regionMatches rejects is skipped, so the list can hold fewer than
            // nCount users.
            if (ByteUtils.regionMatches(byBuff, i * lenPer, data, 0, data.length)) {
                RoomUser roomUser = new RoomUser();
                roomUser.fillBuffer(data);
                userList.add(roomUser);
            }
        }
        EventRoomMessage message = new EventRoomMessage(20016, userList);
        EventBus.getDefault().post(message);
    }

    /**
     * Records sit lenPer bytes apart, but only the first min(460, lenPer) bytes of each are
     * parsed. With nLen 1000 and nCount 2, lenPer is 500, and 460 bytes are read at offsets 0 and
     * 500. With lenPer 300, all 300 bytes are read.
     */
    @Override
    public void onInitUserList(int nCount, byte[] byBuff, int nLen) {
        //初始化房间用户列表
        ArrayList<RoomUser> userList = new ArrayList<>();
        int lenPer = nCount > 0 ? nLen / nCount : 0;
        int len = 460;
        if (len > lenPer) {
            len = lenPer;
        }
        for (int i = 0; lenPer > 0 && i < nCount; i++) {
            byte[] data = new byte[len];
            if (ByteUtils.regionMatches(byBuff, i * lenPer, data, 0, data.length)) {
                RoomUser roomUser = new RoomUser(data);
                // Duplicates are skipped through List.contains, which relies on RoomUser.equals.
                // The first occurrence is kept.
                if (!userList.contains(roomUser)) {
                    userList.add(roomUser);
                }
            }
        }
        EventRoomMessage message = new EventRoomMessage(20004, userList);
        EventBus.getDefault().post(message);
    }

    /**
     * Only nProp is forwarded, under room code 20026.
     */
    @Override
    public void onLightPreside(int nProp, int nFlag) {
        EventRoomMessage message = new EventRoomMessage(20026, nProp);
        EventBus.getDefault().post(message);
    }


    /**
     * Three ints: sender index, receiver index and like count.
     */
    @Override
    public void onLike(byte[] byBuff, int nLen) {
        //点赞消息
        Like like = new Like();
        like.setFromUserIdx(ByteUtils.readInt(byBuff, 0));
        like.setToUserIdx(ByteUtils.readInt(byBuff, 4));
        like.setCount(ByteUtils.readInt(byBuff, 8));
        // Likes sent by the current user are dropped and never posted.
        if (like.getFromUserIdx() == User.get().getIdx()) {
            return;
        }
        EventRoomMessage message = new EventRoomMessage(20020, like);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onLoginFailed(int nErrNum, byte[] byMsg) {
        //登录失败回调
        EventLoginFail fail = new EventLoginFail();
        fail.setErrNum(nErrNum);
        fail.setContent(StringUtil.bytesToString(byMsg));
        EventBus.getDefault().post(new EventLogin(101, fail));
    }

    /**
     * The login EventLogin codes used in this class are 100 success, 101 failure, 102 star info,
     * 103 account freeze, 104 preside online, 105 notify live, 106 head photo and 107 RTMP server.
     */
    @Override
    public void onLoginSuccess(byte[] byBuff, int nLen) {
        //登录成功
        PacketHeader header = new PacketHeader();
        header.parse(byBuff);
        EventBus.getDefault().post(new EventLogin(100, header));
    }

    //幸运礼物
    @Override
    public void onLuckyWin(byte[] byLuckyWinBuffer, int nBufferLen) {
        EventRoomMessage message = new EventRoomMessage(20014, new LuckyWin(byLuckyWinBuffer));
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyAccountFreezed(int nFreezed) {
        EventBus.getDefault().post(new EventLogin(103, nFreezed));
    }

    @Override
    public void onNotifyAttentionPreside(int mCount, int userIdx) {
        Parameter parameter = new Parameter(mCount, userIdx);
        EventRoomMessage message = new EventRoomMessage(20035, parameter);
        EventBus.getDefault().post(message);
    }

    /**
     * Both the value and the mute flag travel in one Parameter under room code 20030.
     */
    @Override
    public void onNotifyAudioStatusChanged(int nValue, boolean isMute) {
        //音频状态
        Parameter parameter = new Parameter(nValue, isMute);
        EventRoomMessage message = new EventRoomMessage(20030, parameter);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyBlockChat(int nUserIdx, int nFlag) {

    }

    /**
     * An empty block buffer uses the bl_title string resource. Otherwise the block text and room
     * name are joined with no separator, and the result is posted as a String under 10021.
     */
    @Override
    public void onNotifyBlockUser(byte[] byBlockBuffer, byte[] byRoomName) {
        String msg;
        if (byBlockBuffer.length == 0) {
            msg = AppHolder.getInstance().getString(R.string.bl_title);
        } else {
            msg = StringUtil.bytesToString(byBlockBuffer) + StringUtil.bytesToString(byRoomName);
        }
        EventRoomMessage message = new EventRoomMessage(10021, msg);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyCancelStarHotRank(byte[] byMsg, int msgLen) {

    }

    @Override
    public void onNotifyCertification(int nType, int nStatus, byte[] byFormat, int nFormatLen) {
        // nType 1 maps to true in RealNameAuth and every other type to false. Status is set before
        // fillBuffer reads the format bytes.
        RealNameAuth auth = new RealNameAuth(nType == 1);
        auth.setStatus(nStatus);
        auth.fillBuffer(byFormat);
        EventBus.getDefault().post(auth);
    }

    /**
     * The old and new indices are only stored on User, and no event is posted.
     */
    @Override
    public void onNotifyChangeIDx(int nOldIdx, int nNewIdx) {
        //更改用户ID
        User user = User.get();
        user.setNewIdx(nNewIdx);
        user.setOldIdx(nOldIdx);
    }

    //麦空更新
    @Override
    public void onNotifyChangeMajorMic(int wheatPos, int roomId) {
        // Only roomId is forwarded under room code 20036.
        EventRoomMessage message = new EventRoomMessage(20036, roomId);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyChangeStar(int nValue) {
        // The star value goes out as a String under 20045.
        EventRoomMessage message = new EventRoomMessage(20045, String.valueOf(nValue));
        EventBus.getDefault().post(message);
    }

    /**
     * Encodes args with PacketCodec and sends the result under the given command type through the
     * other sendMsg overload. The argument types decide the encoding, which is why the receipts in
     * onDefaultMessage box their values as Integer and Long.
     */
    public void sendMsg(int type, Object... args) {
        sendMsg(type, PacketCodec.encode(args));
    }

    /**
     * Dismissal in the lobby posts a bare EventDismiss. Dismissal in a room posts user and reason
     * under room code 20029.
     */
    @Override
    public void onNotifyDismissManager2Lobby(boolean isSuccess, String errMsg) {
        //解散管理通知
        EventDismiss dismiss = new EventDismiss();
        dismiss.setIsSuccess(isSuccess);
        dismiss.setErrMsg(errMsg);
        EventBus.getDefault().post(dismiss);
    }

    @Override
    public void onNotifyDismissManager2Room(int nUserIdx, int nReason) {
        Parameter parameter = new Parameter(nUserIdx, nReason);
        EventRoomMessage message = new EventRoomMessage(20029, parameter);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyDownMicSuccess(byte[] byDownMicBuffer, int nBufferLen) {
        LeaveInfo info = new LeaveInfo(byDownMicBuffer);
        EventRoomMessage message = new EventRoomMessage(20015, info);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyEnterRoomEffect(int nRet, byte[] byBuffer, int nBufferLen) {
        Parameter parameter = new Parameter(nRet, StringUtil.bytesToString(byBuffer));
    }

    /**
     * The error is posted to room screens under 20012 and also handed to the multiplayer handler,
     * with the error number in the command slot.
     */
    @Override
    public void onNotifyErrorMsg(int nErrNum, byte[] byMsg, int nMsgLen) {
        Parameter parameter = new Parameter(nErrNum, StringUtil.bytesToString(byMsg));
        EventRoomMessage message = new EventRoomMessage(20012, parameter);
        EventBus.getDefault().post(message);
        MultiplayerMessageHandler.handleMessage(nErrNum, byMsg, nMsgLen);
    }

    @Override
    public void onNotifyExtraLoginInfo(byte[] byExBuffer, int nExLen) {
        //扩展登录信息
        EventExInfo info = new EventExInfo(byExBuffer);
        EventBus.getDefault().post(info);
    }

    /**
     * Posts room code 40001 with a null payload. This is unrelated to command 40001 in
     * onDefaultMessage, which posts 262145.
     */
    @Override
    public void onNotifyFadeFireworkWormhole() {
        //焰火消失
        EventRoomMessage msg = new EventRoomMessage(40001, null);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onNotifyFireworkSuccessed(int nResult, int nFireworkId, int nCount) {

    }

    @Override
    public void onNotifyFollowedStarUpPhone(byte[] byBuffer, int nBufferLen) {
        FollowedUpPhone phone = new FollowedUpPhone();
        phone.fillBuffer(byBuffer);
        EventBus.getDefault().post(phone);
    }

    /**
     * An empty string is dropped. Otherwise Gift parses the text and the result goes out under
     * 20043.
     */
    @Override
    public void onNotifyFullServerGift(byte[] byGiftBuffer, int nBufferLen) {
        String msg = StringUtil.bytesToString(byGiftBuffer);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Gift gift = new Gift(msg);
        EventRoomMessage message = new EventRoomMessage(20043, gift);
        EventBus.getDefault().post(message);
    }

    /**
     * Full-server messages, game-lucky messages, upgrade tips and shot barrages all share room
     * code 20039. They differ only in which Barrage constructor or setters build the payload.
     */
    @Override
    public void onNotifyFullServerMsg(byte[] byMsgBuffer, int nMsgLen) {
        //全服消息
        String msg = StringUtil.bytesToString(byMsgBuffer);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Barrage barrage = new Barrage(msg);
        EventRoomMessage message = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyGameLucky(byte[] byMsg, int nMsgLen) {
        String msg = StringUtil.bytesToString(byMsg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Barrage barrage = new Barrage(msg, true);
        EventRoomMessage message = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyGiftRain(byte[] byBuffer, int nBufferLen) {
        //礼物雨
        GiftRain rain = new GiftRain();
        rain.fillBuffer(byBuffer);
        EventRoomMessage message = new EventRoomMessage(20078, rain);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyInviteRedPkgEntry(byte[] byMsg, int nMsgLen) {

    }

    /**
     * Posted twice, as a bare KickOut and wrapped under room code 20027. Only the room index and
     * reason are kept.
     */
    @Override
    public void onNotifyKickOutUser(int nRoomIdx, int nReason, int anchorId) {
        //踢人
        KickOut kickOut = new KickOut(nRoomIdx, nReason);
        EventBus.getDefault().post(kickOut);
        EventRoomMessage message = new EventRoomMessage(20027, kickOut);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyLiveChangeLine(byte[] byBuff, int nLen) {
        //直播间线路切换
        LiveChange change = new LiveChange(byBuff);
        EventRoomMessage message = new EventRoomMessage(40013, change);
        EventBus.getDefault().post(message);

    }

    /**
     * Wraps the super index in AnchorSendPushInfo and posts it bare.
     */
    @Override
    public void onNotifyLookupRTMPInfo(int nSuperIdx) {
        AnchorSendPushInfo info = new AnchorSendPushInfo();
        info.setSuperIdx(nSuperIdx);
        EventBus.getDefault().post(info);
    }

    @Override
    public void onNotifyLuckyWinAnimation(byte[] byBuff, int nLen) {
        //大礼物动画
        WinBigPrize prize = new WinBigPrize(byBuff);
        EventRoomMessage message = new EventRoomMessage(40014, prize);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyMiaoPaiMsg(byte[] byBuff, int nBufferLen) {
        int nDefPinnum = ByteUtils.readInt(byBuff, 0);
        int nPinNum = ByteUtils.readInt(byBuff, 4);
        // The red dot count is the second int plus one. A value of 4 at offset 4 shows 5.
        RedDot dot = new RedDot(nPinNum+1);
        EventBus.getDefault().post(dot);
    }

    /**
     * Pause and resume share room code 20031. The second Parameter value is 1 for pause and 0 for
     * resume.
     */
    @Override
    public void onNotifyPauseLive(int userIdx) {
        //通知暂停直播
        Parameter parameter = new Parameter(userIdx, 1);
        EventRoomMessage message = new EventRoomMessage(20031, parameter);
        EventBus.getDefault().post(message);
    }

    /**
     * Baby changes go to 20033 and food changes to 20032. The food variant passes anchorId as a
     * long.
     */
    @Override
    public void onNotifyPresideBabyChanged(int nProperty, int anchorId) {
        //修改宝贝数量
        Parameter parameter = new Parameter(nProperty, anchorId);
        EventRoomMessage message = new EventRoomMessage(20033, parameter);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyPresideFoodChanged(int nProperty, long anchorId) {
        //修改蜀黍数量
        Parameter parameter = new Parameter(nProperty, anchorId);
        EventRoomMessage message = new EventRoomMessage(20032, parameter);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyPrepareChangeVideoLine(byte[] byMsg, int msgLen) {

    }

    @Override
    public void onNotifyReadyChangeVideoLine(byte[] byMsg, int msgLen) {

    }

    /**
     * The stream URL bytes are turned into a String before being posted together with the anchor
     * and batch ids.
     */
    @Override
    public void onNotifyRecvAlterRTMPLine(int anchorId, byte[] byLiveUrl, int batchId) {
        RecvAlterRtmpInfo info = new RecvAlterRtmpInfo(anchorId, StringUtil.bytesToString(byLiveUrl), batchId);
        EventBus.getDefault().post(info);
    }

    /**
     * The three firework callbacks use fillBuffer and post under 40003 (firework), 40002
     * (broadcast) and 40000 (wormhole).
     */
    @Override
    public void onNotifyRecvFirework(byte[] byBuff, int nBufferLen) {
        //焰火
        Firework firework = new Firework();
        firework.fillBuffer(byBuff);
        EventRoomMessage message = new EventRoomMessage(40003, firework);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyRecvFireworkBroadcast(byte[] byBuff, int nBufferLen) {
        FireworkFirecracker firecracker = new FireworkFirecracker();
        firecracker.fillBuffer(byBuff);
        EventRoomMessage message = new EventRoomMessage(40002, firecracker);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyRecvFireworkWormhole(byte[] byBuff, int nBufferLen) {
        FireworkTransfer transfer = new FireworkTransfer();
        transfer.fillBuffer(byBuff);
        EventRoomMessage message = new EventRoomMessage(40000, transfer);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyRecvInviteRedPkg(int nProp, byte[] byFormat, int nFormatLen) {
        // The package is queued before the broadcast is sent, so RedPackageReceiver already finds
        // it in RedPacketManager.
        RedPacketManager.getInstance().addPackage(new RedPackageInfo(byFormat));
        // An explicit broadcast aimed only at RedPackageReceiver, sent with the application
        // context.
        AppHolder.getInstance().sendBroadcast(new Intent(AppHolder.getInstance(), RedPackageReceiver.class));
    }

    @Override
    public void onNotifyRecvRTMPInfo(int nRet, byte[] byBuff, int nBufferLen) {
        SuperGetAnchorPushInfo info = new SuperGetAnchorPushInfo();
        info.setResult(StringUtil.bytesToString(byBuff));
        EventBus.getDefault().post(info);
    }

    /**
     * Builds a rank list from byItems and posts it with the item index and nResult as own cash
     * under 30001. The event is posted even when no ranks could be parsed.
     */
    @Override
    public void onNotifyRedPackageResult(int nResult, int nItemIdx, int nItemNum, byte[] byItems, int nByteSize) {
        ArrayList<RedPacketRank> rank = new ArrayList<>();
        // Requiring nByteSize >= nItemNum keeps lenPer at 1 or more. Smaller or non-positive sizes
        // give an empty rank list.
        if (nByteSize > 0 && nItemNum > 0 && nByteSize >= nItemNum) {
            int lenPer = nByteSize / nItemNum;
            // Each slice is cut to at most RedPacketRank.bufferLen bytes. Slices still start every
            // lenPer bytes, so with 3 items in 300 bytes they begin at 0, 100 and 200.
            int len = RedPacketRank.bufferLen;
            if (len > lenPer) {
                len = lenPer;
            }
            for (int i = 0; i < nItemNum; i++) {
                byte[] data = new byte[len];
                if (ByteUtils.regionMatches(byItems, i * lenPer, data, 0, data.length)) {
                    RedPacketRank packageRank = new RedPacketRank(data);
                    rank.add(packageRank);
                }
            }
        }
        RedPacketRanks mRanks = new RedPacketRanks();
        mRanks.setIndex(nItemIdx);
        mRanks.setOwnCash(nResult);
        mRanks.setRanks(rank);
        EventRoomMessage message = new EventRoomMessage(30001, mRanks);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyResumeLive(int userIdx) {
        Parameter parameter = new Parameter(userIdx, 0);
        EventRoomMessage message = new EventRoomMessage(20031, parameter);
        EventBus.getDefault().post(message);

    }

    @Override
    public void onNotifyRoomActive(byte[] byMsg, int msgLen) {

    }

    /**
     * The text must be non-empty and parse into RoomADHtml. Either failure drops it. The result
     * becomes a Chat under 20013, as does the scheme variant below.
     */
    @Override
    public void onNotifyRoomADHtml(byte[] byMsg, int nMsgLen) {
        //网页消息
        String msg = StringUtil.bytesToString(byMsg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final RoomADHtml adHtml = JsonUtil.fromJson(msg, RoomADHtml.class);
        if (adHtml == null) {
            return;
        }
        Chat chat = new Chat(adHtml);
        EventRoomMessage message = new EventRoomMessage(20013, chat);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyRoomADScheme(byte[] byMsg, int nMsgLen) {
        String msg = StringUtil.bytesToString(byMsg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        RoomADScheme adScheme = JsonUtil.fromJson(msg, RoomADScheme.class);
        if (adScheme == null) {
            return;
        }
        Chat chat = new Chat(adScheme);
        EventRoomMessage message = new EventRoomMessage(20013, chat);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyRoomCaptureVideoWhiteList(byte[] byBuff, int nLen) {

    }

    @Override
    public void onNotifyRoomGameChampion(byte[] byMsg, int msgLen) {

    }

    @Override
    public void onNotifyRoomGameID(byte[] byMsg, int msgLen) {

    }

    @Override
    public void onNotifyRoomGameShotbarrage(byte[] byMsg, int msgLen) {

    }

    @Override
    public void onNotifyRoomNotice(byte[] byMsg, int nMsgLen) {
        String msg = StringUtil.bytesToString(byMsg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        RoomNotice notice = JsonUtil.fromJson(msg, RoomNotice.class);
        // Also drops notices whose content is only whitespace, so a blank notice never reaches
        // room screens.
        if (notice == null || TextUtils.isEmpty(notice.getContent().trim())) {
            return;
        }
        EventRoomMessage message = new EventRoomMessage(40015, notice);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyRoomWatchTaskTime(int times) {

    }

    /**
     * Limit info is parsed from JSON and posted under 20079. Empty text or a failed parse is
     * dropped.
     */
    @Override
    public void onNotifySendBroadcastLimit(byte[] byRsp, int nLen) {
        String msg = StringUtil.bytesToString(byRsp);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BarrageLimit limit = JsonUtil.fromJson(msg, BarrageLimit.class);
        if (limit == null) {
            return;
        }
        EventRoomMessage message = new EventRoomMessage(20079, limit);
        EventBus.getDefault().post(message);
    }

    /**
     * The second argument is stored as the packet index, and the redPacket flag is set before
     * posting under 20040.
     */
    @Override
    public void onNotifySendRedPackage(int userIdx, int nDefPinnum) {
        EventRedPacket packet = new EventRedPacket();
        packet.setIdx(userIdx);
        packet.setIndex(nDefPinnum);
        packet.setRedPacket(true);
        EventRoomMessage message = new EventRoomMessage(20040, packet);
        EventBus.getDefault().post(message);
    }

    /**
     * Two ints, anchor index at offset 0 and share count at offset 4, posted under 20052.
     */
    @Override
    public void onNotifyShareLive(byte[] byBuff, int nLen) {
        int anchorIdx = ByteUtils.readInt(byBuff, 0);
        int count = ByteUtils.readInt(byBuff, 4);
        Parameter parameter = new Parameter(anchorIdx, count);
        EventRoomMessage message = new EventRoomMessage(20052, parameter);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyShotBarrage(int fromUserIdx, int touserIdx, byte[] msg) {
        Barrage barrage = new Barrage();
        barrage.setFromIdx(fromUserIdx);
        barrage.setToIdx(touserIdx);
        barrage.setContent(StringUtil.bytesToString(msg));
        EventRoomMessage message = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifySignSuccess(int nResult, int nDay, int nReward) {

    }

    /**
     * Star anchor extra info is parsed from bytes and posted as EventLogin 102.
     */
    @Override
    public void onNotifyStarExtraInfo(byte[] byBuff, int nLen) {
        StarAnchor anchor = new StarAnchor(byBuff);
        EventBus.getDefault().post(new EventLogin(102, anchor));
    }

    @Override
    public void onNotifyStarHotRank(byte[] byMsg, int msgLen) {

    }

    @Override
    public void onNotifyStarLiveInfo(int nValidDuration, int nTotalDuration) {
        SuperTubeKitInfo info = new SuperTubeKitInfo();
        info.setValidDuration(nValidDuration);
        info.setTotalDuration(nTotalDuration);
        EventBus.getDefault().post(info);
    }

    //系统消息
    @Override
    public void onNotifySystemMsg(int nModuleIdx, byte[] msg, int msgLen) {
        // Module 102 becomes a type 278 chat and module 200 a type 273 chat. Any other module
        // becomes type 274.
        Chat chat = new Chat();
        chat.setContent(StringUtil.bytesToString(msg));
        if (nModuleIdx == 102) {
            chat.setType(278);
        } else if (nModuleIdx == 200) {
            // Module 200 goes to the chat channel 20007 and returns early. The other modules fall
            // through to 20013.
            chat.setType(273);
            EventRoomMessage roomMessage = new EventRoomMessage(20007, chat);
            EventBus.getDefault().post(roomMessage);
            return;
        } else {

            chat.setType(274);
        }

        EventRoomMessage message = new EventRoomMessage(20013, chat);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifySysModuleMsg(int nModuleIdx, byte[] msg, int msgLen) {

    }

    /**
     * Updates the matching everyday task and signals 8000. Tasks 13, 14 and 15 additionally
     * produce an Accomplish event, even when no task in the map matches.
     */
    @Override
    public void onNotifyTaskCompleted(int nTaskId, int compNum, int nTaskNum, int nTaskFlag) {

        if (nTaskId == 13 || nTaskId == 14 || nTaskId == 15) {
            Accomplish accomplish = new Accomplish(nTaskId, compNum, nTaskNum, nTaskFlag);
            EventBus.getDefault().post(accomplish);
        }

        // The task map values are cast to List<MyTask.EveryDayTask>. Each list is scanned in map
        // iteration order.
        Iterator<?> iterator = TaskManager.getInstance().getMyTask().getTaskMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List<MyTask.EveryDayTask> list = (List<MyTask.EveryDayTask>) entry.getValue();
            for (MyTask.EveryDayTask tempEveryDayTask : list) {
                // Only the first task with this id is updated, because of the return below. Unlike
                // command 3118, duplicates later in the map keep their old values.
                if (tempEveryDayTask.getId() == nTaskId) {
                    tempEveryDayTask.setTaskStatus(nTaskFlag);
                    tempEveryDayTask.setCompletion(compNum);
                    tempEveryDayTask.setAllCpt(nTaskNum);
                    EventBus.getDefault().post(new EventRoomMessage(8000, null));

                    // Returning here means 8000 is posted at most once per call, and never when no
                    // task matched.
                    return;
                }
            }
        }
    }

    /**
     * Task type 0 marks sign-in as done in TaskManager before the Reward is posted, so subscribers
     * see the updated state.
     */
    @Override
    public void onNotifyTaskReward(int nTaskType, int nPropNum, int rewardCoins) {
        //领取奖励结果
        if (nTaskType == 0) {
            //签到
            TaskManager.getInstance().getMyTask().getSignInfo().setSignState(1);
        }
        Reward reward = new Reward(nTaskType, nPropNum, rewardCoins);
        EventBus.getDefault().post(reward);
    }

    @Override
    public void onNotifyUnpackInviteRedPkg(byte[] byBuffer, int nBufferLen) {
        EventBus.getDefault().post(new SplitPackInviteRedInfo(byBuffer));
    }

    @Override
    public void onNotifyUnpackRedPackage(int amount) {
        //红包
        EventRedPacketCash cash = new EventRedPacketCash();
        cash.setCash(amount);
        EventBus.getDefault().post(cash);
    }

    @Override
    public void onNotifyUpMicSuccess(byte[] byBuffer, int nBufferLen) {
        //上麦成功
        AnchorUpInfo info = new AnchorUpInfo(byBuffer);
        EventRoomMessage message = new EventRoomMessage(20010, info);
        EventBus.getDefault().post(message);
    }

    /**
     * Only nFrom is forwarded, as EventLogin 106.
     */
    @Override
    public void onNotifyUpdateHeadPhoto(int nErrCode, int nFrom, byte[] msg, int msgLen) {
        EventBus.getDefault().post(new EventLogin(106, nFrom));
    }

    @Override
    public void onNotifyUpdateUserExp(byte[] byBuff, int nLen) {
        ExperienceInfo info = new ExperienceInfo(byBuff);
        EventRoomMessage message = new EventRoomMessage(20047, info);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyUpgradeTip(byte[] byMsgBuffer, int nMsgLen) {
        //升级提示
        String msg = StringUtil.bytesToString(byMsgBuffer);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The false flag selects the upgrade form of the text Barrage, where onNotifyGameLucky
        // passes true.
        Barrage barrage = new Barrage(msg, false);
        EventRoomMessage message = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyUserEnterLiveRoom(int anchorIdx, int npublicMic, int userCnt) {

    }

    /**
     * Enter, enter-ex and leave use room codes 20005, 20038 and 20006. Leave carries only the user
     * index.
     */
    @Override
    public void onNotifyUserEnterLiveRoomEx(byte[] byBuffer, int nBufferLen) {
        UserEnterInfo info = new UserEnterInfo();
        info.fillBuffer(byBuffer);
        EventRoomMessage message = new EventRoomMessage(20038, info);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyUserEnterRoom(byte[] byMsg, int nLen) {
        //用户进入房间
        RoomUser user = new RoomUser(byMsg);
        EventRoomMessage message = new EventRoomMessage(20005, user);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifyUserLeaveRoom(int nUserIdx) {
        //用户离开房间
        EventRoomMessage message = new EventRoomMessage(20006, nUserIdx);
        EventBus.getDefault().post(message);
    }

    /**
     * Each call adds one task to TaskManager. The collected MyTask is posted only when the current
     * task's start time is 100, so earlier tasks accumulate without an event.
     */
    @Override
    public void onNotifyUserNormalTaskInfo(byte[] byTasks, int nLen) {
        //初始化任务信息
        MyTask.EveryDayTask everyDayTask = new MyTask.EveryDayTask();
        everyDayTask.fillBuffer(byTasks);
        // The sign-in row is the task named as the app names it (MyTask.EveryDayTask.getWeight); claiming it signs in.
        everyDayTask.setSign(AppHolder.getInstance().getString(R.string.everyday_sign).equals(everyDayTask.getName()));
        TaskManager.getInstance().addEveryDayTask(everyDayTask);
        if (everyDayTask.getStartTime() == 100) {
            EventBus.getDefault().post(TaskManager.getInstance().getMyTask());
        }
    }

    /**
     * Titles are stored per type in TaskManager and no event is posted.
     */
    @Override
    public void onNotifyUserNormalTaskTitle(int nType, byte[] msg, int msgLen) {
        TaskManager.getInstance().setTaskTitle(nType, StringUtil.bytesToString(msg));
    }

    @Override
    public void onNotifyUserRecvGift(byte[] byGiftBuffer, int nBufferLen) {
        //用户收到新礼物
        Gift gift = new Gift(byGiftBuffer);
        EventRoomMessage message = new EventRoomMessage(20951, gift);
        EventBus.getDefault().post(message);
    }

    /**
     * Video parameters go straight into the LiveParameter singleton without an event.
     */
    @Override
    public void onNotifyVideoInfo(byte[] videoBuffer, int nVideoLen) {
        LiveParameter.getInstance().init(videoBuffer);
    }

    /**
     * The deadline and the overdue notice both store a VIPExpired with notify set. Overdue uses
     * level 0 and day 0. Nothing is posted, so screens read it from AppHolder.
     */
    @Override
    public void onNotifyVipDeadline(int nDeadLine, int nLevel) {
        VIPExpired expired = new VIPExpired();
        expired.setLevel(nLevel);
        expired.setDay(nDeadLine);
        expired.setNotify(true);
        AppHolder.getInstance().setVipExpired(expired);
    }

    @Override
    public void onNotifyVipOverdue() {
        VIPExpired expired = new VIPExpired();
        expired.setLevel(0);
        expired.setDay(0);
        expired.setNotify(true);
        AppHolder.getInstance().setVipExpired(expired);
    }

    /**
     * Slices the buffer into nItemCnt equal records, as onInitPhoneList does, and hands the list
     * to WeekStarManager without posting an event. A non-positive count stores an empty list.
     */
    @Override
    public void onNotifyWeekStars(int nItemCnt, byte[] byBuffer, int nStarLen) {
        ArrayList<WeekStar> weekStars = new ArrayList<>();
        int lenPer = nItemCnt > 0 ? nStarLen / nItemCnt : 0;
        for (int i = 0; lenPer > 0 && i < nItemCnt; i++) {
            byte[] byBytes = new byte[lenPer];
            if (ByteUtils.regionMatches(byBuffer, i * lenPer, byBytes, 0, byBytes.length)) {
                WeekStar weekStar = new WeekStar();
                weekStar.fillBuffer(byBytes);
                weekStars.add(weekStar);
            }
        }
        WeekStarManager.getInstance().setWeekStars(weekStars);


    }

    @Override
    public void onNotifyWeiXinShareInfo(byte[] byBuffer, int nBufferLen) {
        ShareTask shareTask = new ShareTask();
        // Four ints at offsets 0, 4, 8 and 12: shared count, total count, next share time and
        // result.
        shareTask.setSharedCount(ByteUtils.readInt(byBuffer, 0));
        shareTask.setTotalCount(ByteUtils.readInt(byBuffer, 4));
        shareTask.setNextShareTime(ByteUtils.readInt(byBuffer, 8));
        shareTask.setResult(ByteUtils.readInt(byBuffer, 12));
        // Stored in ShareTaskManager before being posted under 30000, so subscribers can also read
        // it from the manager.
        ShareTaskManager.getInstance().setShareTask(shareTask);
        EventRoomMessage message = new EventRoomMessage(30000, shareTask);
        EventBus.getDefault().post(message);
    }

    /**
     * Online count, up-mic request and remote login post under 20023, 20017 and 20022. Remote
     * login has a null payload.
     */
    @Override
    public void onRecvOnlineNum(int onlineNum) {
        EventRoomMessage message = new EventRoomMessage(20023, onlineNum);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onRecvUpMicRequest(byte[] byBuffer, int nBufferLen) {
        //收到上麦请求
        InviteInfo info = new InviteInfo(byBuffer);
        EventRoomMessage message = new EventRoomMessage(20017, info);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onRemoteLogin() {
        //同一账号在别处登录
        EventRoomMessage message = new EventRoomMessage(20022, null);
        EventBus.getDefault().post(message);
    }


    @Override
    public void onSetBindPhoneStatus(boolean isbind) {
    }

    /**
     * Notify-live status and preside-online status are posted as EventLogin 105 and 104.
     */
    @Override
    public void onSetNotifyLiveStatus(boolean isNotifyLive) {
        EventLoginNotifyLive live = new EventLoginNotifyLive();
        live.setIsNotifyLive(isNotifyLive);
        EventBus.getDefault().post(new EventLogin(105, live));
    }

    @Override
    public void onSetPresideOnline(int anchorStatus) {
        EventBus.getDefault().post(new EventLogin(104, anchorStatus));
    }

    /**
     * nResult is stored as the live id and msg as the live URL, then posted as EventLogin 107.
     */
    @Override
    public void onSetRTMPServer(int nResult, String msg) {
        EventRtmpInfo info = new EventRtmpInfo();
        info.setLiveId(nResult);
        info.setLiveUrl(msg);
        EventBus.getDefault().post(new EventLogin(107, info));
    }

    @Override
    public void onSystemNotice(byte[] msg) {
    }

}
