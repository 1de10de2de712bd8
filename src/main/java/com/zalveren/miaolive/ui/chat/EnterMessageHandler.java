/*
 * Turns room-entry events into public chat lines or full-screen VIP entry animations.
 * handleEnterInfo decides per entering user: a type 275 chat line, throttled by RequestThrottle
 * and stored through addChatMessage, or seat action 13 sent to the video host. showEnterView
 * lazily inflates the ShowFullEnterView and queues users on it; onShowFinished, called when an
 * animation ends, posts the matching chat line and shows the next queued user when the layout mode
 * is -1. A new generic entry line replaces a type 275 line at the head of the public list, so
 * repeated entries share one row.
 */
package com.zalveren.miaolive.ui.chat;

import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.GuardLevelManager;
import com.zalveren.miaolive.manager.RequestThrottle;
import com.zalveren.miaolive.model.ChannelUserEnter;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.room.LiveRoomFragment2;
import com.zalveren.miaolive.ui.multiplayervideo.BaseVideoRoomViewModel;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatCallback;
import com.zalveren.miaolive.ui.view.ShowFullEnterView;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.VisibilityBits;

import java.util.List;

public class EnterMessageHandler implements ShowFullEnterView.ShowFullListener {

    /**
     * Set by showEnterView and used without a null check in onShowFinished, so showEnterView must
     * run before any animation finishes.
     */
    private PublicMessageManager listener ;

    private ShowFullEnterView enterView;

    /**
     * Holds a user id (first) and image URL (second); handleEnterInfo consumes it once, using the
     * URL only if the id matches the entering user.
     */
    private Parameter pendingParam = null;

    private BaseVideoRoomViewModel chatHost;

    private VideoChatCallback videoHost;

    private FragmentActivity activity;

    public EnterMessageHandler(FragmentActivity activity, BaseVideoRoomViewModel chatHost, VideoChatCallback videoHost) {
        this.activity = activity;
        this.chatHost = chatHost;
        this.videoHost = videoHost;
    }

    private void notifyHost(int code, Object data) {
        if (videoHost != null) videoHost.performSeatAction(code, data);
    }

    /**
     * Three cases: the user entered for the current user, the current user was the previous anchor
     * and someone else left, or a plain entry.
     */
    @Override
    public void onShowFinished(RoomUser user) {
        if (activity == null) return;
        int currentUserId = User.get().getIdx();
        UserEnterInfo enterInfo = user.getEnterInfo();
        Chat chat = new Chat();
        if (enterInfo.getNextAnchorId() == currentUserId) {
            chat.setType(275);
            chat.setFromChannel(user.getFromChannel());
            chat.setToUserIdx(enterInfo.getNextAnchorId());
            chat.setContent(activity.getString(R.string.live_enter_for_you));
            chat.setInvisible(user.getInvisible());
        } else if ((enterInfo.getPreviousAnchorId() == currentUserId) && (enterInfo.getUserIdx() != currentUserId)) {
            chat.setContent(activity.getString(R.string.live_leave_you, user.getNickname()));
        } else {
            chat.setType(275);
            chat.setContent(activity.getResources().getString(R.string.user_enter));
            chat.setInvisible(user.getInvisible());
        }
        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        chat.setFromGrandLevel(user.getGrandLevel());
        List<Chat> chatList = chatHost.getPublicChatList();
        // Nothing is added when the public list is empty or the line is not type 275; a replaced
        // head line marks the new one as changed.
        if (chatList.size() > 0 && chat.getType() == 275) {
            Chat lastChat = chatList.get(0);
            if (lastChat.getType() == 275) {
                chat.setItemChanged(true);
                chatList.remove(lastChat);
            }
            if (chatHost.addChat(chat)) {
                listener.onNewMessage();
            }
        }
        if (LiveRoomFragment2.layoutMode == -1) {
            enterView.showNextVip();
        }
    }

    /**
     * The current user's own message is not stored while the list is empty, but is still forwarded
     * to the host as action 5.
     */
    public void addChatMessage(Chat chat) {
        if (!(chat.getFromUserIdx() == User.get().getIdx() && chatHost.getPublicChatList().size() == 0)) {
            chatHost.addChat(chat);
        }
        notifyHost(5, chat);
    }

    public ShowFullEnterView getEnterView() {
        return enterView;
    }

    public void updateChannel(Object data) {
        ChannelUserEnter enter = (ChannelUserEnter) data;
        RoomUser targetUser = chatHost.findRoomUserById(enter.getUserIdx());
        if (targetUser == null) return;
        targetUser.setFromChannel(enter.getFromChannel());
    }

    /**
     * Accepts a RoomUser, given a fresh UserEnterInfo holding only its id, or a UserEnterInfo
     * whose user is looked up in the room; null data or an unknown user returns early.
     */
    public void handleEnterInfo(Object data) {
        if (data == null) return;

        UserEnterInfo enterInfo;
        RoomUser targetUser;

        if (data instanceof RoomUser) {
            targetUser = (RoomUser) data;
            enterInfo = new UserEnterInfo();
            enterInfo.setUserIdx(targetUser.getIdx());
        } else {
            enterInfo = (UserEnterInfo) data;
            targetUser = chatHost.findRoomUserById(enterInfo.getUserIdx());
        }

        if (targetUser == null) return;

        if (pendingParam != null) {
            if ((int) pendingParam.getFirst() == targetUser.getIdx()) {
                enterInfo.setImgUrl((String) pendingParam.getSecond());
            }
            pendingParam = null;
        }

        int userLevel = targetUser.getLevel();
        // Guard members qualify unless the mic-phone type is changing or their level is 130.
        boolean hasShowVipEnter = (GuardLevelManager.getInstance().containsUser(targetUser.getIdx())) && (!chatHost.isChangeMicPhoneType()) && userLevel != 130;
        if (hasShowVipEnter) {
            targetUser.setGuardLevelInfo(GuardLevelManager.getInstance().getGuardLevel(targetUser.getIdx()));
            // The animation is shown when not live, when they entered for the current user, or
            // when room effects are on (default true); otherwise the chat-line rules below apply.
            if (!chatHost.isLive() || enterInfo.getNextAnchorId() == User.get().getIdx() || KvStore.getBoolean("room_effects_switch", true)) {
                targetUser.setEnterInfo(enterInfo);
                notifyHost(13, targetUser);
                return;
            }
        }

        // Example: no image URL, level 20, id 12345 gives true; level 20, id 500 gives false;
        // level 36 passes regardless of id.
        boolean showEnterTip = !CommonUtils.isNotEmpty(enterInfo.getImgUrl()) && (userLevel < 30 || userLevel == 130 || userLevel == 36) && (targetUser.getIdx() >= 10000 || userLevel == 130 || userLevel == 36);

        // Effects switched off during live also force a chat line, unless they entered for the
        // current user.
        if (showEnterTip || (chatHost.isLive() && enterInfo.getNextAnchorId() != User.get().getIdx() && !KvStore.getBoolean("room_effects_switch", true))) {
            int fromUserId = enterInfo.getUserIdx();

            if (((RequestThrottle.allowRequest(fromUserId, enterInfo.getNextAnchorId())) || fromUserId == User.get().getIdx())) {
                Chat chat = new Chat(275);
                chat.setFromUserIdx(targetUser.getIdx());
                chat.setFromUserName(targetUser.getNickname());
                chat.setFromLevel(targetUser.getLevel());
                chat.setFromGrandLevel(targetUser.getGrandLevel());
                chat.setPotential(targetUser.getPotential());
                chat.setStarLevel(targetUser.getStarLevel());
                if (enterInfo.getNextAnchorId() == User.get().getIdx()) {
                    chat.setFromChannel(targetUser.getFromChannel());
                    chat.setToUserIdx(enterInfo.getNextAnchorId());
                    // A share id of -1 means no sharer; otherwise the text names both users.
                    if (enterInfo.getShareUserIdx() == -1) {
                        chat.setContent(activity.getString(R.string.live_enter_for_you));
                    } else {
                        chat.setContent(activity.getString(R.string.from_share_to_room_boost, targetUser.getNickname(), enterInfo.getShareNickName()));
                    }
                } else {
                    chat.setContent(activity.getResources().getString(R.string.user_enter));
                    List<Chat> chatList = chatHost.getPublicChatList();
                    if (chatList.size() > 0) {
                        Chat lastChat = chatList.get(0);
                        if (lastChat.getType() == 275) {
                            chat.setItemChanged(true);
                            chatList.remove(lastChat);
                        }
                    }
                }
                addChatMessage(chat);
            }
        } else {
            // Users with an image URL or higher levels get the animation via action 13.
            targetUser.setEnterInfo(enterInfo);
            notifyHost(13, targetUser);
        }
    }

    /**
     * Users matching the second or fourth visibility flag get nothing. The stub inflates once; if
     * no view exists, the user is dropped.
     */
    public void showEnterView(ViewStub enterViewStub, RoomUser user, PublicMessageManager listener) {
        this.listener = listener;
        if (VisibilityBits.isSecondOrFourthFlag(user.getLevel(), user.getInvisible())) {
            return;
        }
        if (enterView == null && enterViewStub != null) {
            enterView = (ShowFullEnterView) enterViewStub.inflate();
            enterView.setShowFullListener(this);
        }
        if (enterView == null) return;
        enterView.enqueueVipUser(user);
        // Starts only when idle in layout mode -1; otherwise onShowFinished drains the queue.
        if (LiveRoomFragment2.layoutMode == -1 && !enterView.isShowing()) {
            enterView.showNextVip();
        }
    }
}
