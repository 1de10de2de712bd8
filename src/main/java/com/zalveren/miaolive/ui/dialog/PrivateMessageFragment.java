/*
 * Lists the conversations kept by ChatDatabase in a vertical RecyclerView and keeps an empty-state
 * view in step with that list. Deletes go through IMManager and also take the user out of the
 * local list. Redraws happen on every resume and on each Chat event from EventBus. The fragment
 * listens for those events from onCreateView until onDestroyView.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.chat.IMManager;
import com.zalveren.miaolive.databinding.FragmentPrivateMessageBinding;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.im.activity.MessageContentActivity;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.adapter.FriendChatAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The conversations of ChatDatabase, newest first; a row opens the conversation, a swipe deletes it,
 * and "new chat" searches for a user to write to (SearchActivity in chat mode).
 */
public class PrivateMessageFragment extends Fragment {

    private FragmentPrivateMessageBinding binding;
    private List<RoomUser> users;
    private FriendChatAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_private_message, container, false);
        View root = binding.getRoot();
        // Opens SearchActivity with the boolean extra "chat" set to true.
        root.findViewById(R.id.message_new_chat).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("chat", true)));
        // The database keeps this list up to date as messages come and go.
        users = ChatDatabase.getInstance(getContext()).getChatList();
        adapter = new FriendChatAdapter(getContext(), users, null);
        adapter.setItemListener(new FriendChatAdapter.FriendItemListener() {
            @Override
            public void onDelete(RoomUser user) {
                // Drops the conversation through IMManager and from the local list, then re-checks
                // whether the empty view should show.
                IMManager.getInstance().removeUser(user);
                users.remove(user);
                showEmpty();
            }

            @Override
            public void onItemClick(View view, RoomUser user) {
                MessageContentActivity.startWithRoomUser(getActivity(), user);
            }
        });
        RecyclerView list = root.findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists, which showEmpty needs because it looks up a view.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws and re-checks the empty view on each resume, catching changes made while another
        // screen was in front.
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /** A message sent or received: the conversation list has changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(Chat chat) {
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /**
     * The empty view is visible exactly when the list holds no conversations, and GONE otherwise
     * so it takes no space.
     */
    private void showEmpty() {
        binding.getRoot().findViewById(R.id.message_empty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
