/*
 * Builds a fixed lookup table that tells greenrobot EventBus which handler methods each subscriber
 * class has, so registration can read them here instead of scanning the class by reflection. A
 * static initializer fills one shared map once, with each putIndex call adding one subscriber
 * class together with its list of method name, event type, thread mode and, for some entries,
 * priority and sticky flag. An EventBus built with this index calls getSubscriberInfo with the
 * class of each object being registered and gets back the matching entry or null. Nothing is added
 * after class initialization, so the table is read-only for the rest of the process.
 */
package com.zalveren.miaolive;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.im.activity.MessageContentActivity;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.DrawLotReward;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.GuardExpireInfo;
import com.zalveren.miaolive.model.HomeBarrageData;
import com.zalveren.miaolive.model.HuManAuthSuccessInfo;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.model.MountChangeInfo;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.SplitPackInviteRedInfo;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;
import com.zalveren.miaolive.model.TgHTTPUserCharge;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.TouristLoginSuccess;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.model.UpdatePropTask;
import com.zalveren.miaolive.model.VipChargePopup;
import com.zalveren.miaolive.model.event.AccountBind;
import com.zalveren.miaolive.model.event.ChatFollowEvent;
import com.zalveren.miaolive.model.event.EnterRoom39;
import com.zalveren.miaolive.model.event.EventBindPhone;
import com.zalveren.miaolive.model.event.EventCash;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventCloseRoom;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventErrorMsg;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLotteryMsg;
import com.zalveren.miaolive.model.event.EventModifyGender;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.model.event.HomeAdEvent;
import com.zalveren.miaolive.model.event.HomeFloatWindow;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.model.event.RandomPkJoin;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.model.event.StickerEvent;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.room.RoomFragment;
import com.zalveren.miaolive.thirdparty.wechat.WxAuthEventHandler;
import com.zalveren.miaolive.ui.activity.BaseRoomActivity;
import com.zalveren.miaolive.ui.activity.DrawLotteryActivity;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LotteryCenterActivity;
import com.zalveren.miaolive.ui.activity.MyLotteryManagerActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.SettingManagerActivity;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.dialog.PkFollowAnchorDialog;
import com.zalveren.miaolive.ui.dialog.HomeFragment;
import com.zalveren.miaolive.ui.dialog.AccountSafeFragment;
import com.zalveren.miaolive.ui.dialog.HotAnchorFragment;
import com.zalveren.miaolive.ui.dialog.RedPacketFragment;
import com.zalveren.miaolive.ui.dialog.LivePlayerFragment;
import com.zalveren.miaolive.ui.dialog.SplitRedPacketDialog;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.dialog.TaskListFragment;
import com.zalveren.miaolive.ui.dialog.RechargeDialog;
import com.zalveren.miaolive.ui.dialog.DiscoveryFragment;
import com.zalveren.miaolive.ui.dialog.ManMadeAuthFragment;
import com.zalveren.miaolive.ui.dialog.MeFragment;
import com.zalveren.miaolive.ui.dialog.EditProfileFragment;
import com.zalveren.miaolive.ui.dialog.ModifySexDialog;
import com.zalveren.miaolive.ui.dialog.SelectChatDialogFragment;
import com.zalveren.miaolive.ui.guard.GuardSeatDialog;
import com.zalveren.miaolive.ui.guard.GuardListFragment;
import com.zalveren.miaolive.ui.dialog.lottery2.LotteryListFragment;
import com.zalveren.miaolive.ui.lottery2.LotteryDetailFragment;
import com.zalveren.miaolive.ui.dialog.SuperTubeKitDialog;
import com.zalveren.miaolive.ui.dialog.SystemMessageFragment;
import com.zalveren.miaolive.ui.lottery.LotteryListActivity;
import com.zalveren.miaolive.ui.fragment.VoiceRoomFragment3;
import com.zalveren.miaolive.ui.fragment.VoiceTalkFragment;
import com.zalveren.miaolive.ui.multiplayervideo.ChatRoomManagerListActivity;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiRoomFragment;
import com.zalveren.miaolive.ui.vipseat.SelfRoomHideFragment;
import com.zalveren.miaolive.ui.vipseat.AudienceListFragment;
import com.zalveren.miaolive.ui.vipseat.VipSeatFragment;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.model.TakeEvent;
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Maps each subscriber class to the event handler methods it declares.
 */
public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the subscriber's own class. Lookups use exact class equality, so a subclass with no
     * entry of its own gets null here even if its parent class is listed.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map is filled only inside this static block and only read afterwards. JVM class
        // initialization completes before any thread can reach getSubscriberInfo, so readers
        // always see the full table.
        SUBSCRIBER_INDEX = new HashMap<>();

        // Each entry names a handler by its method name and single parameter type. EventBus
        // resolves that pair against the subscriber class when it first asks for the class's
        // methods, so renaming a handler or changing its parameter type without matching this
        // entry makes that lookup fail. The true argument is the superclass flag of
        // SimpleSubscriberInfo, and every entry in this table passes true.
        putIndex(new SimpleSubscriberInfo(HotAnchorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", HomeBarrageData.class, ThreadMode.MAIN),
        }));

        // One class can list several handlers with the same name, as here, because each is told
        // apart by its event type. Posting an EventPayResult reaches this activity and
        // RechargeDialog, and every registered instance of each gets its own call.
        putIndex(new SimpleSubscriberInfo(RechargeH5Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventOrder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventPayResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RechargeDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPayResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventShare.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GuardListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        // The trailing 0 and true are priority and sticky. Sticky means the last
        // EventLotteryCount-style LotteryCount event posted as sticky is handed to this handler at
        // once when an instance registers, even if it was posted before the activity existed.
        // DiscoveryFragment and MyLotteryManagerActivity list the same sticky handler.
        putIndex(new SimpleSubscriberInfo(LotteryListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LotteryCount.class, ThreadMode.MAIN, 0, true),
        }));

        // Handler names are not required to be onEvent: this one is looked up as receiveMessage,
        // and the string must match the method name exactly.
        putIndex(new SimpleSubscriberInfo(MessageContentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveMessage", Chat.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventDismiss.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LotteryListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateLotteryNum.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JoinLotterySuccess.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SplitRedPacketDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SplitPackInviteRedInfo.class, ThreadMode.MAIN),
        }));

        // BaseRoomActivity is one of eight classes here that listen for EventRoomMessage, so one
        // post of that event fans out to every registered instance among them. ThreadMode.MAIN
        // delivers on the Android main thread whatever thread posted the event.
        putIndex(new SimpleSubscriberInfo(BaseRoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventChangeRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PlatformAccountBind.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Tourist.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AccountBind.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RoomSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MrRoomSetting.class, ThreadMode.MAIN),
        }));

        // HomeFloatWindow is sticky with priority 0, so a registering HomeFragment receives the
        // latest sticky HomeFloatWindow at once. HomeAdEvent, with no flags given, is delivered
        // only for posts made while the fragment is registered.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", HomeFloatWindow.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", HomeAdEvent.class, ThreadMode.MAIN),
        }));

        // This entry mixes three delivery modes. AnchorSendPushInfo uses ThreadMode.BACKGROUND, so
        // its handler runs off the main thread and must not touch views directly. EventShare gives
        // no mode, which means ThreadMode.POSTING, so it runs on whichever thread called post. All
        // the others run on the main thread.
        putIndex(new SimpleSubscriberInfo(LiveRoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventCloseRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventExitRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChangeCdnInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RecvAlterRtmpInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AnchorSendPushInfo.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", AccountBind.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventShare.class),
            new SubscriberMethodInfo("onEvent", EventLive.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStickerEvent", StickerEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, so the EventLoginCash handler runs on the posting thread.
        // LoginController also handles EventLoginCash, but on the main thread, so one post can
        // reach the two classes on different threads.
        putIndex(new SimpleSubscriberInfo(GoogleRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventLoginCash.class),
        }));

        putIndex(new SimpleSubscriberInfo(DrawLotteryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventLotteryMsg.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventErrorMsg.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceRoomSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VrRoomSetting.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PhoneAction.class, ThreadMode.MAIN),
        }));

        // Seven handlers share the name onEvent and are told apart only by parameter type. Tourist
        // and EventRoomMessage are also handled by BaseRoomActivity, and PhoneBindInfo by
        // AccountSafeFragment and EditProfileFragment, so one post of any of these reaches every
        // registered instance of those classes.
        putIndex(new SimpleSubscriberInfo(LoginController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventLoginCash.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RealNameAuth.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventExInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PhoneBindInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Tourist.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        // Map.class is an interface, so which posts reach this handler depends on EventBus event
        // inheritance. With inheritance on, which is the library default, posting any Map
        // implementation such as a HashMap delivers it here and to the same handlers in
        // RoomFragment and MultiRoomFragment. With inheritance off, only events whose exact class
        // is Map match.
        putIndex(new SimpleSubscriberInfo(VoiceRoomFragment3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventHideState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Map.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GuardSeatDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccountSafeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RealNameAuth.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PhoneBindInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ManMadeAuthFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", HuManAuthSuccessInfo.class, ThreadMode.MAIN),
        }));

        // The event type is the response class nested in the WeChat SDK's SendAuth. With no mode
        // given, the handler runs on the thread that posts the response.
        putIndex(new SimpleSubscriberInfo(WxAuthEventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAuth.Resp.class),
        }));

        putIndex(new SimpleSubscriberInfo(UserCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventShare.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventCash.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatRoomManagerListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DiscoveryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LotteryCount.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(EditProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PhoneBindInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventEditNick.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventEditSign.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SystemMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RedDot.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ModifySexDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventModifyGender.class, ThreadMode.MAIN),
        }));

        // RoomFragment has eight handlers, the most of any entry in this table. Reward is also
        // handled by TaskListFragment, and JoinLotterySuccess by LotteryListFragment, so both of
        // those get the same event when registered together with this fragment.
        putIndex(new SimpleSubscriberInfo(RoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MountChangeInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventHideState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Reward.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Accomplish.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Map.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EnterRoom39.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JoinLotterySuccess.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectChatDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KickOut.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LotteryCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawLotReward.class, ThreadMode.MAIN),
        }));

        // List.class works like Map.class in the room fragments: with event inheritance on,
        // posting any List implementation reaches this handler. Every other registered subscriber
        // with a matching supertype handler also receives it.
        putIndex(new SimpleSubscriberInfo(SuperTubeKitDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SuperTubeKitInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", List.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SuperGetAnchorPushInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelfRoomHideFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AudienceListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        // TgHTTPUserCharge is sticky, so MeFragment receives the latest sticky charge event as
        // soon as it registers. TouristLoginSuccess is not sticky and only arrives for posts made
        // after registration.
        putIndex(new SimpleSubscriberInfo(MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TgHTTPUserCharge.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", TouristLoginSuccess.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RedPacketFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRedPacketCash.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MultiRoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventHideState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Map.class, ThreadMode.MAIN),
        }));

        // Three handler names differ here: onEvent, onChatEvent and onEventGuard. Each string must
        // match a method on HomeActivity that takes exactly the listed type. GuardExpireInfo is
        // sticky, so a guard-expiry event posted as sticky before HomeActivity registers is still
        // delivered.
        putIndex(new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowedUpPhone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChatEvent", Chat.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGuard", GuardExpireInfo.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", RedDot.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VipChargePopup.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceTalkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TakeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PkFollowAnchorDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RandomPkJoin.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyLotteryManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LotteryCount.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(LivePlayerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Action.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LotteryDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateLotteryNum.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TaskListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Reward.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventBindPhone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdatePropTask.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VipSeatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Only the static initializer calls this method. Because the key is taken from the info
     * itself, a second putIndex for the same class would replace the first entry instead of
     * merging the handler lists.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this during registration for the object's class and treats null as "not
     * indexed". In that case it normally falls back to finding handlers by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Plain HashMap lookup by class identity. An unlisted class, including a subclass of a
        // listed one, returns null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A non-null result is the single SimpleSubscriberInfo stored for this exact class, with
        // its handler list fixed at class initialization.
        if (info != null) {
            return info;
        } else {
            // Null is returned for every class without an entry, and the caller must handle it.
            return null;
        }
    }
}
