package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.model.RoomUser;

import base.fragment.a_2;

public class BaseUserListDialog extends a_2 {

    protected UserActionListener listener;

    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks a user-list dialog sends to its host. listener stays null until setListener runs.
     */
    public interface UserActionListener {
        void onUserClicked(RoomUser currentUser);

        void onClose();

        void onConfirm();
    }

}
