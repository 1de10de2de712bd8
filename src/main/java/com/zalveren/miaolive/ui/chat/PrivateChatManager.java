package com.zalveren.miaolive.ui.chat;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.chat.IMManager;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.ui.dialog.PrivateChatDialog;
import com.zalveren.miaolive.ui.view.ChatPopup;

/**
 * Private chat and chat list of a room. chatType is the room kind (0 live, 1 multi-player video,
 * 2 voice room), the same value ChatInputPresenter uses to pick the chat command. The popup is
 * created with the manager and shown at the bottom of the room's root view; the chat list's rows go to
 * the listener.
 */
public class PrivateChatManager {

    public interface Listener extends RoomUserActionListener {
        void onCountUpdate(int count);

        void onStateUpdate(int state);

        void onVisibilityChanged(boolean visible);
    }

    private final int chatType;
    private final View rootView;
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final Listener listener;
    private final ChatPopup popup;
    private PrivateChatDialog userDialog;

    public PrivateChatManager(int chatType, View rootView, FragmentActivity activity, FragmentManager fragmentManager,
                              Listener listener) {
        this.chatType = chatType;
        this.rootView = rootView;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.popup = new ChatPopup(activity);
    }

    public int getChatType() {
        return chatType;
    }

    public ChatPopup getPopup() {
        return popup;
    }

    public ChatPopup showPopup(RoomUser user, int seatIndex) {
        popup.setChatUser(user, seatIndex);
        if (!popup.isShowing() && !activity.isFinishing()) {
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        return popup;
    }

    public ChatPopup openChat(RoomUser user, int seatIndex) {
        return showPopup(user, seatIndex);
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public boolean isShowing() {
        return isPopupShowing();
    }

    public void refreshPopup() {
        popup.refresh();
    }

    public void onFansChanged() {
        refreshPopup();
    }

    /**
     * Opens the private chat list (PrivateChatDialog): the conversations, with the user's row first (the watched
     * anchor; null, when the local user watches his own room, pins no row); a row opens its chat.
     */
    public void showUserDialog(RoomUser user, boolean isLive) {
        if (userDialog != null && userDialog.isShowing()) return;
        userDialog = new PrivateChatDialog(ChatDatabase.getInstance(activity).getChatList(), user, isLive);
        // A row opens the chat with its user, as the card's chat action does.
        userDialog.setOnUserSelectListener((chatUser, flag) -> listener.onUserPositionChanged(chatUser, flag));
        // Closing the list gives the room back its views (onVisibilityChanged), as the chat popup's dismiss does.
        userDialog.addDismissCallback(tag -> listener.onVisibilityChanged(false));
        userDialog.showDialog(fragmentManager);
    }

    public void showChatList(RoomUser anchor, boolean isLive) {
        showUserDialog(anchor, isLive);
    }

    public void dismissDialog() {
        if (userDialog != null && userDialog.isShowing()) {
            userDialog.dismiss();
        }
    }

    public void setPanelVisibility(int visibility) {
        if (visibility != View.VISIBLE && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void setCountVisibility(int visibility) {
        setPanelVisibility(visibility);
    }

    public void dismissAll() {
        setPanelVisibility(View.GONE);
        dismissDialog();
    }

    public void hide() {
        dismissAll();
    }

    /**
     * A received private message is kept (IMManager: the chat list, with its unread count) and goes to the popup
     * when it comes from the user being chatted with. The user's own lines come back too; they were kept when sent.
     */
    public void onReceiveChat(Chat chat) {
        if (chat == null || chat.getFromUserIdx() == User.get().getIdx()) return;
        RoomUser sender = new RoomUser();
        sender.setIdx(chat.getFromUserIdx());
        sender.setNickname(chat.getFromUserName());
        sender.setPhoto(chat.getFromHead());
        sender.setPlatform(chat.getFromPlat());
        IMManager.getInstance().onRoomChat(chat, sender);
        RoomUser chatUser = popup.getChatUser();
        if (chatUser == null || chat.getFromUserIdx() != chatUser.getIdx()) return;
        popup.appendChat(chat, 1);
    }

    public void onNewChat(Chat chat) {
        onReceiveChat(chat);
    }

    public void addMessage(Chat chat) {
        onReceiveChat(chat);
    }

    /**
     * Text for the popup (event 15) is shown there as a message line.
     */
    public void sendMessage(String content) {
        Chat chat = new Chat();
        chat.setContent(content);
        popup.appendChat(chat, 1);
    }

    public void showTip(String content) {
        sendMessage(content);
    }
}
