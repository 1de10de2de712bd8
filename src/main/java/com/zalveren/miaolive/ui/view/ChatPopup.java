package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.chat.IMManager;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Private chat with one room user, shown over the room: the messages exchanged with that user and
 * an input line. The owner calls unregisterReceiver when it is dismissed.
 */
public class ChatPopup extends PopupWindow {

    private final List<Chat> chats = new ArrayList<>();
    private final RecyclerView listView;
    private final View emptyView;
    private final EditText inputEdit;
    private final TextView titleText;
    private RoomUser chatUser;
    private int seatIndex;

    public ChatPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_private_chat_new, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        listView = content.findViewById(R.id.rc_list_message);
        emptyView = content.findViewById(R.id.ll_nodata);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new ChatAdapter());
        // the conversation list's "mark all read" is not this popup's; the partner's name takes its place
        content.findViewById(R.id.tv_ignore_message).setVisibility(View.GONE);
        titleText = new TextView(context);
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(15);
        titleText.setPadding(24, 16, 24, 16);
        ((LinearLayout) content).addView(titleText, 0);
        // the input line: the text and its Send button
        LinearLayout inputRow = new LinearLayout(context);
        inputEdit = new EditText(context);
        inputEdit.setSingleLine(true);
        inputEdit.setHint(R.string.edt_hint);
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEdit.setOnEditorActionListener((v, actionId, event) -> sendInput());
        inputRow.addView(inputEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        android.widget.Button sendButton = new android.widget.Button(context);
        sendButton.setText(R.string.room_send);
        sendButton.setOnClickListener(v -> sendInput());
        inputRow.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) content).addView(inputRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOutsideTouchable(true);
    }

    /** Shows the chat with user: the lines kept with him (IMManager), which are read. */
    public void setChatUser(RoomUser user, int seatIndex) {
        chats.clear();
        if (user != null) chats.addAll(IMManager.getInstance().loadChatHistory(user, 0));
        this.chatUser = user;
        this.seatIndex = seatIndex;
        titleText.setText(user == null ? "" : getContentView().getContext().getString(R.string.private_chat_title, user.getNickname()));
        refresh();
        listView.scrollToPosition(chats.size() - 1);
    }

    public RoomUser getChatUser() {
        return chatUser;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    /**
     * Sends the typed line to the chat user as a private room chat (flag 1), keeps it and adds it to the list.
     */
    private boolean sendInput() {
        String text = inputEdit.getText().toString().trim();
        if (chatUser == null || text.isEmpty()) return false;
        BaseSocket.getInstance().chat(chatUser.getIdx(), 1, text.getBytes(), chatUser.getPlatform());
        Chat chat = new Chat();
        chat.setFromUserIdx(User.get().getIdx());
        chat.setToUserIdx(chatUser.getIdx());
        chat.setContent(text);
        IMManager.getInstance().onRoomChat(chat, chatUser);
        appendChat(chat, 0);
        inputEdit.setText("");
        return true;
    }

    /**
     * Adds a message to the list. direction 1 is a message received, 0 one sent.
     */
    public void appendChat(Chat chat, int direction) {
        if (chat == null) return;
        chats.add(chat);
        refresh();
        listView.scrollToPosition(chats.size() - 1);
    }

    public void refresh() {
        RecyclerView.Adapter<?> adapter = listView.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
        emptyView.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The chat leaves the screen: its user's later lines are unread. */
    @Override
    public void dismiss() {
        super.dismiss();
        IMManager.getInstance().loadChatHistory(null);
    }

    public void unregisterReceiver() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            line.setTextColor(0xFF333333);
            line.setPadding(24, 8, 24, 8);
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Chat chat = chats.get(position);
            ((TextView) holder.itemView).setText(chat.getContent());
            // the user's own lines on the other side, as on the Messages page
            ((TextView) holder.itemView).setGravity(chat.getFromUserIdx() == User.get().getIdx() ? Gravity.END : Gravity.START);
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }
    }
}
