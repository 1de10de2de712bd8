package com.zalveren.miaolive.chat;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.im.IMList;
import com.zalveren.miaolive.model.im.IMMessage;
import com.zalveren.miaolive.net.BaseSocket;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Private messages: stores sent and received messages in {@link ChatDatabase}, keeps the
 * conversation list up to date and posts each new message as a {@link Chat} on the EventBus.
 * The conversation on screen (set by loadChatHistory) gets no unread count.
 */
public class IMManager {

    private static final IMManager INSTANCE = new IMManager();

    private RoomUser currentUser;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    private ChatDatabase database() {
        return ChatDatabase.getInstance(AppHolder.getInstance());
    }

    /** Sets the conversation on screen (null when it closes). */
    public void loadChatHistory(RoomUser user) {
        currentUser = user;
        if (user != null) {
            database().clearUnreadForUser(user.getIdx());
        }
    }

    /**
     * Opens the conversation with user and returns page (20 messages, 0 the newest) of its
     * history, oldest first.
     */
    public List<Chat> loadChatHistory(RoomUser user, int page) {
        loadChatHistory(user);
        return new ArrayList<>(database().queryChatHistory(user, User.get(), page));
    }

    public void sendChatMessage(RoomUser user, String content) {
        if (user == null) return;
        BaseSocket.getInstance().chat(user.getIdx(), 0, content.getBytes(), user.getPlatform());
        Chat chat = new Chat();
        chat.setFromUserIdx(User.get().getIdx());
        chat.setToUserIdx(user.getIdx());
        chat.setContent(content);
        chat.setTime(new Date());
        saveAndPost(chat, user, content);
    }

    public void onImMessageReceived(IMMessage message) {
        boolean fromMe = message.getFrom() == User.get().getIdx();
        RoomUser partner = new RoomUser();
        partner.setIdx(fromMe ? message.getTo() : message.getFrom());
        partner.setNickname(fromMe ? message.getToNickname() : message.getFromNickname());
        partner.setPhoto(fromMe ? message.getToHeadpic() : message.getFromHeadpic());

        Chat chat = new Chat();
        chat.setFromUserIdx(message.getFrom());
        chat.setToUserIdx(message.getTo());
        chat.setContent(message.getContent());
        chat.setTime(new Date(message.getCreateTime()));
        saveAndPost(chat, partner, message.getContent());
    }

    /** Keeps a private line of a room (sent or received with BaseSocket.chat); partner is the other side. */
    public void onRoomChat(Chat chat, RoomUser partner) {
        if (chat.getTime() == null) chat.setTime(new Date());
        saveAndPost(chat, partner, chat.getContent());
    }

    public void onImListReceived(IMList list) {
        for (IMMessage message : list.getMessages()) {
            onImMessageReceived(message);
        }
    }

    private void saveAndPost(Chat chat, RoomUser partner, String content) {
        database().saveChat(chat);
        boolean onScreen = currentUser != null && currentUser.getIdx() == partner.getIdx();
        partner.setChatTime(chat.getTime());
        database().updateChatList(partner, content, onScreen || chat.getFromUserIdx() == User.get().getIdx());
        EventBus.getDefault().post(chat);
    }

    /** Deletes the conversation with user. */
    public void removeUser(RoomUser user) {
        database().deleteChatWithUser(user.getIdx());
    }

    public void updateUserProfile(int userIdx, String nickname, String photo) {
        database().updateRoomUserInfo(userIdx, nickname, photo);
    }

    /** Forgets the conversation on screen (on logout). */
    public void clearRoomUsers() {
        currentUser = null;
    }
}
