/*
 * Shows the heads of room users, capped at 20, followed by one trailing cell that shows how many
 * more people are in the room. The adapter keeps its own items list, refilled by fillHeadUsers, so
 * later changes to the caller's list are not seen until updateUsers runs. Updates are limited to
 * one per 500 ms through a static timestamp, unless the caller passes cover.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.LevelResources;
import com.zalveren.miaolive.util.VisibilityBits;

import lib.base.ui.adapter.RecyclerAdapter;
import lib.base.ui.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomUserHeadAdapter extends RecyclerAdapter<RoomUser> {

    private final int headSize;
    private int touristCount;

    public RoomUserHeadAdapter(FragmentActivity context, List<RoomUser> users) {
        super(context, R.layout.room_user_head, users);
        inflater = LayoutInflater.from(context);
        headSize = DisplayUtil.dpToPx(33);
        // Replaces whatever list the superclass stored with the adapter's own list.
        this.items = new ArrayList<>();
        fillHeadUsers(users);
    }

    // Shows at most the first 20 users
    private void fillHeadUsers(List<RoomUser> users) {
        this.items.clear();
        if (users != null) {
            if (users.size() <= 20) {
                this.items.addAll(users);
            } else {
                for (int i = 0; i < 20; i++) {
                    this.items.add(users.get(i));
                }
            }
        }
    }

    // One extra item at the end shows the tourist count
    @Override
    public int getItemCount() {
        // Returns 0 before items is set. Otherwise it returns the user count, at most 20, plus one
        // for the count cell, so 3 users give 4.
        if (this.items == null) return 0;
        int size = this.items.size();
        if (size > 20) size = 20;
        size += 1;
        return size;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RoomUser user, int position) {
        final CircleImageView mHeadImg = (CircleImageView) holder.getView(R.id.iv_user_head);
        ImageView mHeadTag = (ImageView) holder.getView(R.id.iv_level);
        TextView tvTourist = (TextView) holder.getView(R.id.tv_tourist);

        // The position equal to items.size() is the extra count cell; with 3 users it is position
        // 3. Head views are hidden there, and the text appears only when touristCount is above 0.
        if (position == this.items.size()) {
            mHeadImg.setVisibility(View.GONE);
            mHeadTag.setVisibility(View.GONE);
            tvTourist.setVisibility(touristCount > 0 ? View.VISIBLE : View.GONE);
            tvTourist.setText(context.getString(R.string.room_people, String.valueOf(touristCount)));
        } else {
            mHeadImg.setVisibility(View.VISIBLE);
            mHeadTag.setVisibility(View.VISIBLE);
            tvTourist.setVisibility(View.GONE);
            // The border color follows the user's grade level.
            mHeadImg.setBorderColor(ContextCompat.getColor(context, LevelResources.getHeadColorForGrade(user.getGrandLevel())));
            mHeadImg.setBorderWidth(DisplayUtil.dpToPx(1));
            // Users that VisibilityBits flags from their level and invisible value show the secret
            // icon instead of their photo.
            if (VisibilityBits.isFirstOrThirdFlag(user.getLevel(), user.getInvisible())) {
                mHeadImg.setImageResource(R.drawable.icon_secret_user);
            } else {
                mHeadImg.setImage(user.getPhoto());
            }
            int level = user.getLevel();
            // Levels 11 and up show a level icon. Lower levels use INVISIBLE, which keeps the
            // tag's space in the layout.
            if (level >= 11) {
                mHeadTag.setVisibility(View.VISIBLE);
                mHeadTag.setImageResource(LevelResources.getLevelIcon(level));
            } else {
                mHeadTag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Because this is static, it is shared by every instance of the adapter.
     */
    private static long lastRefreshTime;

    public void updateUsers(List<RoomUser> users, int totalCount) {
        updateUsersThrottled(users, totalCount, false);
    }

    /**
     * Calls within 500 ms of the last refresh are dropped unless cover is true, and dropped data
     * is never applied later. users must be non-null here, since its size is read. The count is
     * total minus the full list size, clamped at 0: a total of 35 with 25 users gives 10, while
     * only 20 heads are shown.
     */
    public void updateUsersThrottled(List<RoomUser> users, int totalCount, boolean cover) {
        if (cover || System.currentTimeMillis() - lastRefreshTime >= 500) {
            this.touristCount = totalCount - users.size();
            if (touristCount < 0) {
                touristCount = 0;
            }
            fillHeadUsers(users);
            notifyDataSetChanged();
            lastRefreshTime = System.currentTimeMillis();
        }

    }
}
