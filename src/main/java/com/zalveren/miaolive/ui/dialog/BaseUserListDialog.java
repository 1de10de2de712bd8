/*
 * A BaseFragment holding one UserActionListener, set with setListener and kept in a protected
 * field, through which user clicks, closing and confirming are reported.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.model.RoomUser;

import base.fragment.BaseFragment;

public class BaseUserListDialog extends BaseFragment {

    protected UserActionListener listener;

    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }

    public interface UserActionListener {
        void onUserClicked(RoomUser currentUser);

        void onClose();

        void onConfirm();
    }

}
