/*
 * Bottom sheet listing private-chat conversations. Two lists are kept: sourceUsers is the caller's
 * list, stored by reference, and users is the copy handed to FriendChatAdapter. Deleting an entry
 * removes it from IMManager and from both lists. The current chat partner is moved to the top, or,
 * when new chats are not allowed and the partner is absent, a placeholder entry is inserted.
 * refreshUsers rebuilds the copy from a new list and repeats these steps. Item clicks report to
 * the listener with flag 0 and then dismiss.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.BaseBottomSheetDialogFragment;
import com.zalveren.miaolive.chat.IMManager;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.adapter.FriendChatAdapter;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊
 */

public class PrivateChatDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    private final List<RoomUser> users = new ArrayList<>();
    /**
     * When true, the list stays visible even if empty, and no placeholder is inserted for an
     * absent partner.
     */
    private final boolean allowNewChat;
    private final RoomUser currentUser;
    private RecyclerView recyclerView;
    private FriendChatAdapter adapter;
    private UserSelectListener listener;
    private ScrollView emptyView;
    private TextView ignoreMessageText;
    /**
     * Deletions remove the matching idx from this list too, so the caller's list changes as well.
     */
    private List<RoomUser> sourceUsers;

    public PrivateChatDialog(List<RoomUser> roomUserList, RoomUser currentUser, boolean allowNewChat) {
        this.sourceUsers = roomUserList;
        users.addAll(sourceUsers);
        this.currentUser = currentUser;
        this.allowNewChat = allowNewChat;
    }

    /**
     * Matches by idx. For example, users [A(5), B(7)] with current idx 7 become [B, A]. If no
     * match exists and allowNewChat is false, a copy of the partner with the private_chat_give
     * text as its recent content is inserted at position 0.
     */
    private void addCurrentUserToTop(RoomUser currentUser) {
        if (currentUser == null) {
            return;
        }
        RoomUser previous = null;
        for (RoomUser user : users) {
            if (user.getIdx() == currentUser.getIdx()) {
                previous = user;
                break;
            }
        }
        if (previous != null) {
            users.remove(previous);
            users.add(0, previous);
        } else if (!allowNewChat) {
            RoomUser fake = new RoomUser();
            fake.setIdx(currentUser.getIdx());
            fake.setNickname(currentUser.getNickname());
            fake.setSex(currentUser.getSex());
            fake.setGrandLevel(currentUser.getGrandLevel());
            fake.setLevel(currentUser.getLevel());
            fake.setRecentContent(AppHolder.getInstance().getResources().getString(R.string.private_chat_give));
            fake.setPhoto(currentUser.getPhoto());
            users.add(0, fake);
        }
    }

    private void setupAdapter() {
        // Later calls only refresh. The first call (and the first after onDestroyView clears the
        // adapter) builds the adapter and attaches it to the current RecyclerView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new FriendChatAdapter(getContext(), users, currentUser);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new FriendChatAdapter.FriendItemListener() {

            @Override
            public void onDelete(RoomUser user) {
                IMManager.getInstance().removeUser(user);
                // The entry is removed from users by reference but from sourceUsers by idx. The
                // break right after the removal ends the loop, so the iterator is never advanced
                // past a modification.
                users.remove(user);
                for (RoomUser roomUser : sourceUsers) {
                    if (roomUser.getIdx() == user.getIdx()) {
                        sourceUsers.remove(roomUser);
                        break;
                    }
                }
                updateEmptyState();
            }

            @Override
            public void onItemClick(View view, RoomUser user) {
                if (listener != null) {
                    // Item clicks always pass flag 0.
                    listener.onUserSelected(user, 0);
                }
                dismiss();
            }
        });

    }

    private void updateEmptyState() {
        // The empty view appears only when there are no users and new chats are not allowed.
        if ((users != null && users.size() > 0) || allowNewChat) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the view to exist, because updateEmptyState uses emptyView and recyclerView, which
     * are set in onViewCreated.
     */
    public void refreshUsers(List<RoomUser> roomUserList) {
        users.clear();
        sourceUsers = roomUserList;
        users.addAll(sourceUsers);
        addCurrentUserToTop(currentUser);
        updateEmptyState();
        setupAdapter();
    }

    public void setOnUserSelectListener(UserSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            //去除蒙层
            getDialog().getWindow().setDimAmount(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ignore_message) {
            // Nothing to clear when the list is empty. Otherwise unread counts are cleared in the
            // database and zeroed in memory so the list matches.
            if (emptyView.getVisibility() == View.VISIBLE) {
                return;
            }
            ToastUtil.show(R.string.ignore_message_tip);
            ChatDatabase.getInstance(getContext()).clearAllUnread();
            for (RoomUser user : users) {
                user.setUnreadCount(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.pop_private_chat_new, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view gets a new adapter bound to its new RecyclerView.
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ignoreMessageText = view.findViewById(R.id.tv_ignore_message);
        ignoreMessageText.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rc_list_message);
        emptyView = view.findViewById(R.id.ll_nodata);
        // The constructor already copied the users, so only the partner placement is needed before
        // binding.
        addCurrentUserToTop(currentUser);
        setupAdapter();
        updateEmptyState();
    }

    public interface UserSelectListener {
        void onUserSelected(RoomUser user, int flag);
    }
}
