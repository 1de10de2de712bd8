package com.zalveren.miaolive.ui.chat;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.List;

/**
 * The public chat list of a room over the room's chat list (newest message first, drawn at the
 * bottom). A new message keeps the list at the newest one while the user is there; when the user
 * has scrolled up, the unread badge shows instead until it or the list end is reached.
 */
public class PublicMessageManager {

    private final RecyclerView recyclerView;
    private final TextView unreadView;
    private final LinearLayoutManager layoutManager;
    private final PublicMessageAdapter adapter;
    private final List<Chat> chats;

    public PublicMessageManager(FragmentActivity activity, RecyclerView recyclerView, TextView unreadView,
                                List<Chat> chats, RoomViewModel roomViewModel) {
        this.recyclerView = recyclerView;
        this.unreadView = unreadView;
        this.chats = chats;
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PublicMessageAdapter(activity, chats);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (layoutManager.findFirstVisibleItemPosition() == 0 && unreadView != null) {
                    unreadView.setVisibility(View.GONE);
                }
            }
        });
    }

    public PublicMessageAdapter getAdapter() {
        return adapter;
    }

    public void addMessage(ItemClickListener<Chat> listener) {
        setItemClickListener(listener);
    }

    public void setItemClickListener(ItemClickListener<Chat> listener) {
        adapter.setOnItemClickListener(listener);
    }

    /** Brings the newest message into view; the scroll listener then hides the unread badge. */
    public void scrollToLatest() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * A message was put at the head of the chat list; a head flagged as changed took the place of
     * the entry line before it (the list kept its size), so it is redrawn, not inserted.
     */
    public void onNewMessage() {
        int first = layoutManager.findFirstVisibleItemPosition();
        if (chats.size() > 0 && chats.get(0).isItemChanged()) {
            adapter.notifyItemChanged(0);
        } else {
            adapter.notifyItemInserted(0);
        }
        if (first <= 0) {
            recyclerView.scrollToPosition(0);
        } else if (unreadView != null) {
            unreadView.setVisibility(View.VISIBLE);
        }
    }
}
