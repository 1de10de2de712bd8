/*
 * Fills list rows from anchor records, registering six layouts under type numbers 0, 1, 2, 5, 6
 * and 7 and then choosing what to fill by the class of the inflated binding rather than by the
 * type number. Photo cards get picture, game badge, name, family, area, head count and lock icon.
 * Multiplayer and voice-room cards get room name, picture and count. Avatar-button rows get a
 * compact avatar whose button forwards clicks to the adapter's item click listener. Bindings of
 * any other class are left as inflated.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.MultiItemTypeAdapter;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.AvatarButtonBinding;
import com.zalveren.miaolive.databinding.CardBaseBinding;
import com.zalveren.miaolive.databinding.CardPhotoBinding;
import com.zalveren.miaolive.databinding.ItemMultiplayerVideoBinding;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.FollowAnchor;
import com.zalveren.miaolive.model.Multiplay;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;

import java.util.List;

public class FollowAnchorAdapter extends MultiItemTypeAdapter<FollowAnchor> {

    /**
     * Decode size for the card photo: a 120dp square, converted to pixels once when the class
     * loads.
     */
    private static final int avatarWidth = DisplayUtil.dpToPx(120);

    public FollowAnchorAdapter(List<FollowAnchor> data) {
        super(data);
        addItemType(0, R.layout.hot_anchor_list_item);
        addItemType(1, R.layout.item_multiplayer_video);
        addItemType(2, R.layout.item_voice_room);
        addItemType(5, R.layout.item_recommend);
        addItemType(6, R.layout.item_empty);
        addItemType(7, R.layout.item_follow_offline);//离线主播
    }

    private void bindSimpleAnchor(AvatarButtonBinding binding, Anchor anchor, int position) {
        binding.avatarView.setImage(anchor.getSmallPic());
        binding.nameText.setText(anchor.getAnchorName());
        binding.badgeView.setImageResource(anchor.getGender() == 1 ? R.drawable.boy : R.drawable.girl);

        // The position is captured when the row is bound, so a click reports the bind-time
        // position; the listener itself is looked up only when the click happens.
        binding.actionButton.setOnClickListener(v -> onItemChildClick(position, v));
    }

    private void onItemChildClick(int position, View v) {
        // Read once into a local so the null check and the call see the same listener; with no
        // listener set the click is dropped.
        OnItemClickListener listener = this.itemClickListener;
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    private void bindAnchorCard(CardPhotoBinding binding, Anchor anchor) {
        // A non-zero game id shows a badge from the game picture path, e.g. id 12 gives
        // imageUrl("/pic/game/") followed by "12.png"; zero hides the badge.
        if (anchor.getGameid() != 0) {
            binding.photoOne.setVisibility(View.VISIBLE);
            binding.photoOne.setImage(ApiConfig.imageUrl("/pic/game/") + anchor.getGameid() + ".png");
        } else {
            binding.photoOne.setVisibility(View.GONE);
        }

        Context mContext = binding.getRoot().getContext();

        binding.photoFour.loadImage(anchor.getBigPic(), avatarWidth, avatarWidth);
        // Name width: anchors with a level get 7 ems on 1.5-density screens and 9 elsewhere, and
        // unlevelled anchors with isSign 0 get 5; in any other case the view's max ems is not set
        // here.
        if (anchor.getAnchorLevel() > 0) {
            int maxLength = DisplayUtil.getScreenDensity(mContext) == 1.5 ? 7 : 9;
            binding.textThree.setMaxEms(maxLength);
        } else if (anchor.getIsSign() == 0) {
            binding.textThree.setMaxEms(5);
        }
        binding.textThree.setText(anchor.getAnchorName());

        String family = anchor.getFamilyName();
        if (TextUtils.isEmpty(family)) {
            binding.textTwo.setVisibility(View.GONE);
        } else {
            binding.textTwo.setVisibility(View.VISIBLE);
            // Spaces are stripped before display, so "Red Sky" shows as "RedSky".
            family = family.replace(" ", "");
            binding.textTwo.setText(family);
        }

        // An empty or null area falls back to the default location string.
        binding.textOne.setText(TextUtils.isEmpty(anchor.getArea()) ? mContext.getString(R.string.default_location) : anchor.getArea());

        binding.textFour.setText(StringUtil.formatCount(mContext, anchor.getTotalNum()));
        if (anchor.isLock()) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }
    }

    private void bindMultiplay(ItemMultiplayerVideoBinding multiplyVideo, Anchor anchor) {
        Multiplay multiplay = anchor.getMultiplay();
        multiplyVideo.roomNameText.setText(multiplay.getRoomName());
        // Concatenating with "" keeps the count as text; a bare int passed to setText would be
        // looked up as a string resource id.
        multiplyVideo.allNumText.setText("" + multiplay.getAllNum());
        multiplyVideo.roomPicView.setImage(multiplay.getRoomPic());
        multiplyVideo.onlineView.setData(multiplay.getOnlineUser());
    }

    private void bindVoiceRoom(CardBaseBinding binding, Anchor anchor, int position) {
        binding.photoView.setImage(anchor.getVoiceItem().getRoomPic());
        binding.textView2.setText("" + anchor.getVoiceItem().getAllNum());
        binding.textView1.setText("" + anchor.getVoiceItem().getRoomName());
    }

    @Override
    protected void bindItem(ViewDataBinding item, FollowAnchor data, int position) {
        if (item instanceof CardPhotoBinding) {
            bindAnchorCard((CardPhotoBinding) item, data);
        } else if (item instanceof ItemMultiplayerVideoBinding) {
            bindMultiplay((ItemMultiplayerVideoBinding) item, data);
        } else if (item instanceof CardBaseBinding) {
            bindVoiceRoom((CardBaseBinding) item, data, position);
        } else if (item instanceof AvatarButtonBinding) {
            bindSimpleAnchor((AvatarButtonBinding) item, data, position);
        }
    }
}
