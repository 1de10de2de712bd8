/*
 * Shows a list of chat conversations in which each row is a SlidingButtonView that swipes open to
 * reveal a delete button. Every view holder registers the adapter as its sliding listener, so all
 * rows share one openedView field that records the single open menu. A swipe on another row or a
 * tap on content closes that menu before anything else happens. Clicks are passed to a
 * FriendItemListener set through setItemListener. When the first row is the own user, it becomes a
 * fixed entry point into chat that cannot be swiped.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.recyclerviewItemTouch.SlidingButtonView;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.TimeUtil;

import java.util.List;

public class FriendChatAdapter extends RecyclerView.Adapter<FriendChatAdapter.FriendViewHolder> implements SlidingButtonView.SlidingButtonListener {
    /**
     * Entries are read by position; a null list gives a count of zero.
     */
    private final List<RoomUser> users;
    /**
     * Overwritten on every bind, so it holds the row that was bound most recently.
     */
    private SlidingButtonView currentItemView;
    private FriendItemListener listener;
    private RoomUser ownUser;
    public Context context;

    // 影响左滑删除的全局变量
    private SlidingButtonView openedView = null;

    public FriendChatAdapter(Context context, List<RoomUser> users, RoomUser ownUser) {
        this.users = users;
        this.context = context;
        this.ownUser = ownUser;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be built before any data arrives.
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        // Each bind turns swiping back on first, because a recycled view may have had it turned
        // off as the own-user row.
        currentItemView = (SlidingButtonView) holder.itemView;
        currentItemView.setCanTouch(true);

        ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
        // Sets the content area to exactly one screen width, whatever the width of the sliding row
        // around it.
        layoutParams.width = DisplayUtil.getScreenWidth(context);
        holder.contentLayout.setLayoutParams(layoutParams);

        RoomUser chatFriendsBean = users.get(position);

        // A list with one entry hides its divider; a longer list shows a divider on every row.
        holder.lineView.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);

        // Only position 0, with a non-null ownUser and a matching idx, gets this treatment. It
        // hides the time, shows the go-chat button and turns off swiping, so this row has no
        // delete menu.
        if (ownUser != null && position == 0 && chatFriendsBean.getIdx() == ownUser.getIdx()) {
            holder.timeView.setVisibility(View.GONE);
            holder.goChatView.setVisibility(View.VISIBLE);
            currentItemView.setCanTouch(false);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.goChatView.setVisibility(View.GONE);
            // With a null chatTime, the time text is left as it was, which on a recycled view may
            // be the previous row's text.
            if (chatFriendsBean.getChatTime() != null) {
                holder.timeView.setText(TimeUtil.formatChatTime(context, chatFriendsBean.getChatTime().getTime()));
            }
        }

        // An idx of 0 marks the system entry, shown with a fixed name and the launcher icon in
        // place of the user's photo and nickname.
        if (chatFriendsBean.getIdx() == 0) {
            holder.nameView.setText(context.getString(R.string.system_name));
            holder.headView.setImageResource(R.mipmap.ic_launcher);
        } else {
            holder.headView.setImage(chatFriendsBean.getPhoto());
            holder.nameView.setText(chatFriendsBean.getNickname());
        }

        holder.messageView.setText(chatFriendsBean.getRecentContent());
        // An unread count of 0 hides the badge; 42 shows "42"; 150 shows "99+", because any value
        // of 100 or more is capped.
        holder.countView.setVisibility(chatFriendsBean.getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
        holder.countView.setText(chatFriendsBean.getUnreadCount() >= 100 ? "99+" : String.valueOf(chatFriendsBean.getUnreadCount()));

        if (listener != null) {
            // The content click listener is attached only when a listener has been set.
            holder.contentLayout.setOnClickListener(view -> {
                //判断是否有删除菜单打开
                if (hasOpenedMenu()) {
                    closeOpenedMenu();//如果有打开删除菜单,则关闭菜单,否则触发内容项的点击事件
                } else {
                    listener.onItemClick(holder.itemView, chatFriendsBean);
                }
            });
        }

        holder.goChatView.setOnClickListener(view -> {
            listener.onItemClick(holder.itemView, chatFriendsBean);
        });

        // Deleting reports the item to the listener, then closes the open menu, then redraws every
        // row. closeOpenedMenu reads openedView, so this handler relies on the menu having been
        // recorded as open through onMenuOpened.
        holder.deleteView.setOnClickListener(view -> {
            listener.onDelete(chatFriendsBean);
            closeOpenedMenu();
            notifyDataSetChanged();
        });
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        CircleImageView headView;       // 头像
        TextView nameView;              // 名字
        TextView messageView;           // 消息内容
        TextView timeView;              // 时间
        TextView countView;             // 未读消息数
        TextView deleteView;            // 删除
        ConstraintLayout contentLayout; // 内容
        TextView goChatView;            // 进入聊天
        View lineView;                  // 分隔线

        public FriendViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_friend_head);
            nameView = itemView.findViewById(R.id.tv_friend_name);
            messageView = itemView.findViewById(R.id.tv_message);
            timeView = itemView.findViewById(R.id.tv_time);
            countView = itemView.findViewById(R.id.tv_count);
            deleteView = itemView.findViewById(R.id.tv_delete);

            contentLayout = itemView.findViewById(R.id.cl_content);
            goChatView = itemView.findViewById(R.id.tv_gochat);
            lineView = itemView.findViewById(R.id.line);

            ((SlidingButtonView) itemView).setSlidingButtonListener(FriendChatAdapter.this);
        }

    }

    /**
     * 影响左滑的方法
     */
    private Boolean hasOpenedMenu() {
        // True once onMenuOpened has recorded a row, until closeOpenedMenu clears it.
        return openedView != null;
    }

    private void closeOpenedMenu() {
        // Calls closeMenu on openedView, so the caller must first make sure a menu is open, as
        // hasOpenedMenu checks.
        openedView.closeMenu();
        openedView = null;
    }

    @Override
    public void onSlidingStart(SlidingButtonView slidingButtonView) {
        // When a different row starts to slide, the menu already open is closed, so only one
        // delete menu shows at a time; sliding the open row itself leaves it open.
        if (hasOpenedMenu() && openedView != slidingButtonView) {
            closeOpenedMenu();
        }
    }

    @Override
    public void onMenuOpened(SlidingButtonView slidingButtonView) {
        openedView = slidingButtonView;
    }

    public void setItemListener(FriendItemListener listener) {
        this.listener = listener;
    }

    public interface FriendItemListener {
        void onItemClick(View view, RoomUser item);

        void onDelete(RoomUser item);
    }
}
