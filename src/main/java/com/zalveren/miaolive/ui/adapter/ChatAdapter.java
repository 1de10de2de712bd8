/*
 * Binds chat messages into three row layouts: system notices, messages from others and messages
 * from the signed-in user. The layout is chosen per row by comparing the sender and receiver
 * indexes. Rows bound through the three-text binding get a tappable trailing line, which reveals a
 * tip and notifies the private-chat listener. The two avatar bindings share one routine that picks
 * an avatar, shows or hides the timestamp, and wires an avatar tap back to the sender's index. The
 * anchor given through setAnchorUser lets the anchor's photo come from room data.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseMultiItemAdapter;
import com.zalveren.miaolive.databinding.CircleAvatarBinding;
import com.zalveren.miaolive.databinding.CircleTextBaseBinding;
import com.zalveren.miaolive.databinding.ThreeTextBinding;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.TimeUtil;

import java.util.List;

public class ChatAdapter extends BaseMultiItemAdapter<Chat> {
    /**
     * Picks the timestamp color: the light theme uses white_50, otherwise black_50 is used.
     */
    private final boolean isLightTheme;
    private final Context context;
    private final List<Chat> chats;
    private OnChatAvatarClickListener chatAvatarListener;
    private OnPrivateChatClickListener privateChatListener;

    public void setAnchorUser(RoomUser anchor) {
        this.anchorUser = anchor;
    }

    /**
     * May stay null. Avatar lookup then skips the anchor check and uses the sender photo carried
     * on the message.
     */
    private RoomUser anchorUser;

    public ChatAdapter(Context context, List<Chat> chats, boolean isLightTheme) {
        super(chats);
        // These type keys must match the values getItemViewType returns: 0 for system, 1 for left
        // and 2 for right.
        addItemType(0, R.layout.item_list_chat_system);
        addItemType(1, R.layout.item_list_chat_left);
        addItemType(2, R.layout.item_list_chat_right);
        this.chats = chats;
        this.context = context;
        this.isLightTheme = isLightTheme;
    }

    @Override
    public int getItemViewType(int position) {
        Chat chatHistory = chats.get(position);
        // A message with both sender and receiver index 0 is a system row. Otherwise a sender
        // equal to the current user gives type 2, and anything else gives type 1. If the user's
        // index is 12, a message from 12 to 7 gives 2 and one from 7 to 12 gives 1.
        if (chatHistory.getFromUserIdx() == 0 && chatHistory.getToUserIdx() == 0) {
            //系统
            return 0;
        } else if (chatHistory.getFromUserIdx() == User.get().getIdx()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    protected void bindItem(ViewDataBinding binding, Chat chat, int position) {
        if (binding instanceof ThreeTextBinding) {
            ThreeTextBinding threeText = (ThreeTextBinding) binding;
            // The tip starts hidden on every bind, so a recycled row shows it only after its own
            // link is tapped.
            threeText.tvTip.setVisibility(View.GONE);

            // The clickable span starts right after the message content, so it covers the newline
            // and the private_chat0 text. With a 5-character message it runs from index 5 to the
            // end.
            int length = chat.getContent().length();
            SpannableString string = new SpannableString(
                    chat.getContent() + "\n" + context.getString(R.string.private_chat0));
            string.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A tap reveals the tip, filled with the four private_chat strings joined by
                    // newlines, and then informs the private-chat listener if one is set.
                    threeText.tvTip.setVisibility(View.VISIBLE);
                    SpannableString s = new SpannableString(context.getString(R.string.private_chat1) + "\n"
                            + context.getString(R.string.private_chat2) + "\n"
                            + context.getString(R.string.private_chat3) + "\n"
                            + context.getString(R.string.private_chat4));
                    threeText.tvTip.setText(s);
                    if (privateChatListener != null) {
                        privateChatListener.onPrivateChatClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Without a call to super, the default link styling is not applied and only
                    // the err_private2 color is used.
                    ds.setColor(ContextCompat.getColor(context, R.color.err_private2));
                }
            }, length, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            threeText.tvContent.setText(string);
            // LinkMovementMethod routes taps on the text to the ClickableSpan. Without it the span
            // would draw but not respond.
            threeText.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        } else if (binding instanceof CircleAvatarBinding) {
            CircleAvatarBinding base = (CircleAvatarBinding) binding;
            bindChatRow(base.tvContent, base.tvTime, base.ivAvatar, chat, position);
        } else if (binding instanceof CircleTextBaseBinding) {
            CircleTextBaseBinding base = (CircleTextBaseBinding) binding;
            bindChatRow(base.tvContent, base.tvTime, base.ivAvatar, chat, position);
        }
    }

    /**
     * Avatar precedence is: the current user's own photo, then the anchor's photo when the sender
     * is the anchor, then the photo carried on the message. When none of these applies, the image
     * view is left unchanged.
     */
    private void bindChatRow(TextView textView, TextView timeTextView, CircleImageView circleImageView, Chat chatHistory, int position) {
        textView.setText(chatHistory.getContent());
        if (chatHistory.getFromUserIdx() == User.get().getIdx()) {
            circleImageView.setImage(User.get().getPhoto());
        } else if (anchorUser != null && chatHistory.getFromUserIdx() == anchorUser.getIdx()) {
            circleImageView.setImage(anchorUser.getPhoto());
        } else {
            if (chatHistory.getFromHead() != null) {
                circleImageView.setImage(chatHistory.getFromHead());
            }
        }
        // The time line is visible only when tab_time is 1, but its text and color are still set
        // whenever a time is present.
        timeTextView.setVisibility(chatHistory.getTab_time() == 1 ? View.VISIBLE : View.GONE);
        if (chatHistory.getTime() != null) {
            if (isLightTheme) {
                timeTextView.setTextColor(ContextCompat.getColor(context, R.color.white_50));
            } else {
                timeTextView.setTextColor(ContextCompat.getColor(context, R.color.black_50));
            }
            // The Date is passed to TimeUtil.formatChatTime as epoch milliseconds.
            timeTextView.setText(TimeUtil.formatChatTime(context, chatHistory.getTime().getTime()));
        }
        // Each bind attaches a new listener holding this row's position.
        circleImageView.setOnClickListener(new ChatItemClickListener(position));
    }

    /**
     * Looks up the sender at click time from the stored position, so it reports the sender of
     * whatever message is at that index when tapped.
     */
    public class ChatItemClickListener implements View.OnClickListener {
        public int position;

        public ChatItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (chatAvatarListener != null) {
                chatAvatarListener.onAvatarClick(chats.get(position).getFromUserIdx());
            }
        }
    }

    public void setChatAvatarListener(OnChatAvatarClickListener chatAvatarListener) {
        this.chatAvatarListener = chatAvatarListener;
    }

    public void setPrivateChatListener(OnPrivateChatClickListener
                                               privateChatListener) {
        this.privateChatListener = privateChatListener;
    }

    public interface OnChatAvatarClickListener {
        void onAvatarClick(int userIdx);
    }

    public interface OnPrivateChatClickListener {
        void onPrivateChatClick();
    }
}
