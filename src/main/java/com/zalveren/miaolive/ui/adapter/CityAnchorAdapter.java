/*
 * Lists anchors near the user, with each one's photo and either a place name or a distance in
 * kilometres or metres. bindItem fills a row and attaches a click handler. onItemClick then opens
 * a chat with the anchor, or copies the entry into an Anchor and opens its room. The sort inside
 * bindItem rewrites the adapter's shared items list, so rows bound later follow the sorted order.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.PhotoTextBaseBinding2;
import com.zalveren.miaolive.im.activity.MessageContentActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.Collections;
import java.util.List;

public class CityAnchorAdapter extends BaseBindingAdapter<CityAnchor, PhotoTextBaseBinding2> {

    private static final int avatarSize = DisplayUtil.dpToPx(120);

    private final Context context;
    /**
     * When true, tapping another user's row opens a chat instead of the room.
     */
    private final boolean canMessage;

    public CityAnchorAdapter(List<CityAnchor> list, Context context, boolean canMessage) {
        super(list, R.layout.item_search_anchor);
        this.context = context;
        this.canMessage = canMessage;
    }

    private void onItemClick(CityAnchor cityAnchor, View view) {
        // Rapid repeat taps, as judged by ClickUtil, are dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }

        // The logged-in user's own entry always goes to the room, even with messaging on.
        if (canMessage && cityAnchor.getUseridx() != User.get().getIdx()) {
            final RoomUser roomUser = new RoomUser();
            roomUser.setNickname(cityAnchor.getNickname());
            roomUser.setIdx(cityAnchor.getUseridx());
            roomUser.setPhoto(cityAnchor.getPhoto());
            MessageContentActivity.startWithRoomUser(context, roomUser);
            return;
        }

        // The single photo serves as both the big and the small picture, and the entry's position
        // becomes the area.
        Anchor anchor = new Anchor();
        anchor.setRoomId(cityAnchor.getRoomid());
        anchor.setUserIdx(cityAnchor.getUseridx());
        anchor.setServerId(cityAnchor.getServerid());
        anchor.setAnchorName(cityAnchor.getNickname());
        anchor.setGender(cityAnchor.getSex());
        anchor.setBigPic(cityAnchor.getPhoto());
        anchor.setSmallPic(cityAnchor.getPhoto());
        anchor.setFlv(cityAnchor.getFlv());
        anchor.setArea(cityAnchor.getPosition());
        anchor.setStarLevel(cityAnchor.getStarlevel());
        context.startActivity(RoomActivity.createAnchorIntent(context, anchor));
    }

    @Override
    protected void bindItem(PhotoTextBaseBinding2 binding, CityAnchor cityAnchor, int position) {
        // Binding position 0 with a known distance sorts the shared list in place, nearest first.
        // Row 0 then shows the new first; rows bound afterwards read the sorted order.
        if (position == 0 && cityAnchor.getDistance() != null) {
            Collections.sort(items, (t1, t2) -> {
                // Entries without a distance sort after every entry that has one, and two missing
                // distances compare equal, so index 0 holds the smallest known distance.
                if (t1.getDistance() == null) {
                    return t2.getDistance() == null ? 0 : 1;
                }
                if (t2.getDistance() == null) {
                    return -1;
                }
                return t1.getDistance().compareTo(t2.getDistance());
            });
            // If the sort moved a different entry to the front, the row is rebound with that
            // entry. It has a distance, because the current one did and nulls sort last. The
            // nested call therefore sorts again, finds its entry already at index 0 and stops
            // after one level.
            if (items.get(0) != cityAnchor) {
                bindItem(binding, items.get(0), position);
                return;
            }
        }

        String headUrl = cityAnchor.getPhoto();
        if (TextUtils.isEmpty(headUrl)) {
            binding.photoView.setImageResource(R.drawable.head_default);
        } else {
            binding.photoView.loadImage(headUrl, avatarSize, avatarSize);
        }

        String position2 = cityAnchor.getPosition();
        // With no place name, the row shows default_location and the location icon, whatever the
        // distance.
        if (TextUtils.isEmpty(position2)) {
            binding.textView.setText(R.string.default_location);
            binding.imageView.setVisibility(View.VISIBLE);
        } else {
            if (cityAnchor.getDistance() == null) {
                binding.textView.setText(position2);
                binding.imageView.setVisibility(View.VISIBLE);
            } else {
                // Distances of 10 or more show the place name with the icon.
                if (cityAnchor.getDistance() >= 10) {
                    if (!TextUtils.isEmpty(position2)) {
                        binding.textView.setText(position2);
                        binding.imageView.setVisibility(View.VISIBLE);
                    } else {
                        binding.textView.setText(context.getString(R.string.distance_km, String.valueOf(Math.round(cityAnchor.getDistance() * 10) / 10.0)));
                        binding.imageView.setVisibility(View.GONE);
                    }
                } else if (cityAnchor.getDistance() > 1 && cityAnchor.getDistance() < 10) {
                    // Distances strictly between 1 and 10 are rounded to one decimal and shown in
                    // kilometres. For example, 3.46 gives Math.round(34.6) = 35, shown as 3.5, and
                    // the icon is hidden.
                    binding.textView.setText(context.getString(R.string.distance_km, String.valueOf(Math.round(cityAnchor.getDistance() * 10) / 10.0)));
                    binding.imageView.setVisibility(View.GONE);
                } else {
                    // Distances of 1 or less are shown in whole metres, truncated: 0.5 gives 500
                    // and exactly 1 gives 1000. Anything below 0.001 truncates to 0 and falls back
                    // to default_location with the icon.
                    int meter = (int) (cityAnchor.getDistance() * 1000);
                    if (meter == 0) {
                        binding.textView.setText(R.string.default_location);
                        binding.imageView.setVisibility(View.VISIBLE);
                    } else {
                        binding.textView.setText(context.getString(R.string.distance_m, meter));
                        binding.imageView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The listener captures the entry actually bound, which after a rebind is the sorted first
        // entry.
        binding.getRoot().setOnClickListener(v -> onItemClick(cityAnchor, v));
    }
}
