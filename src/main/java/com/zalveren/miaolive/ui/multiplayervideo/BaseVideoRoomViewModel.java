/*
 * Declares the shared contract for video room view models: subclasses supply chat, anchor,
 * user-list and live-state lookups. This base only keeps three UI flags (gift panel, talk input,
 * keyboard) as public fields with matching getters and setters. Because the fields are public,
 * reading a field directly and calling its accessor always give the same value.
 */
package com.zalveren.miaolive.ui.multiplayervideo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoRoomViewModel extends AndroidViewModel implements Serializable {

    public int roomType;
    /**
     * The setters just overwrite these flags with no checks or notifications, so the last caller
     * wins.
     */
    public boolean isGiftPanelShow;
    public boolean isTalkInput;
    public boolean isOpenKeyBoard;

    public BaseVideoRoomViewModel(Application mApplication) {
        super(mApplication);
    }

    public abstract boolean addChat(Chat chat);

    public abstract RoomUser findAnchorById(int idx);

    public abstract Anchor getAnchor();

    public abstract ArrayList<RoomUser> getAnchorList();

    public abstract List<Chat> getPublicChatList();

    public abstract ArrayList<RoomUser> getRoomUserList();

    public abstract int getWatchAnchorId();

    public abstract boolean isLive();

    public abstract boolean isChangeMicPhoneType();

    public abstract RoomUser findRoomUserById(int idx);

    public boolean isGiftPanelShow() {
        return isGiftPanelShow;
    }

    public void setGiftPanelShow(boolean giftPanelShow) {
        this.isGiftPanelShow = giftPanelShow;
    }

    public boolean isTalkInput() {
        return isTalkInput;
    }

    public void setTalkInput(boolean talkInput) {
        this.isTalkInput = talkInput;
    }

    public boolean isOpenKeyBoard() {
        return isOpenKeyBoard;
    }

    public void setOpenKeyBoard(boolean openKeyBoard) {
        isOpenKeyBoard = openKeyBoard;
    }
}
