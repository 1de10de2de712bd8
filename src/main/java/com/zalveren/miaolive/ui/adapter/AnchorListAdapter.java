/*
 * Binds anchor cards that all use one item type, the same_item_list layout, and fills the card in
 * one of two ways depending on listType. bindItem is the per-row entry point. A listType of 99
 * sends every row to bindDistanceItem, and any other value sends it to bindNormalItem. Each of
 * those shows its own container and hides the other one, so one RoomCardBinding can serve both
 * modes. Nearly every optional view is explicitly shown or hidden on each bind, so a reused view
 * does not carry over an earlier anchor's state.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.MultiItemTypeAdapter;
import com.zalveren.miaolive.databinding.RoomCardBinding;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;

import java.util.ArrayList;

public class AnchorListAdapter extends MultiItemTypeAdapter<Anchor> {

    /**
     * Computed once when the class loads as 120dp in pixels, and used as the requested square
     * cover size in both modes.
     */
    private static final int imageSize = DisplayUtil.dpToPx(120);

    private final FragmentActivity activity;
    /**
     * Fixed at construction, so every row of one adapter is bound the same way.
     */
    private final int listType;

    public AnchorListAdapter(FragmentActivity activity, ArrayList<Anchor> anchorList, int listType) {
        super(anchorList);
        this.activity = activity;
        this.listType = listType;

        // Registers item type 0 with the same_item_list layout; bindItem expects the binding it
        // produces to be a RoomCardBinding.
        addItemType(0, R.layout.same_item_list);
    }

    @SuppressLint("SetTextI18n")
    private void bindNormalItem(RoomCardBinding binding, Anchor anchor, int position) {
        binding.avatarInclude.levelLayout.setVisibility(View.VISIBLE);
        binding.card.setVisibility(View.GONE);
        if (anchor.getGameid() != 0) {
            binding.avatarInclude.gameIcon.setVisibility(View.VISIBLE);
            // The game icon URL is whatever ApiConfig.imageUrl returns for "/pic/game/", followed
            // by the game id and .png; for example, game id 7 ends in 7.png.
            binding.avatarInclude.gameIcon.setImage(ApiConfig.imageUrl("/pic/game/") + anchor.getGameid() + ".png");
        } else {
            binding.avatarInclude.gameIcon.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotEmpty(anchor.getIcon())) {
            binding.avatarInclude.iconImage.setVisibility(View.VISIBLE);
            binding.avatarInclude.iconImage.setImage(anchor.getIcon());
        } else {
            binding.avatarInclude.iconImage.setVisibility(View.GONE);
        }

        final Context context = binding.getRoot().getContext();

        binding.avatarInclude.coverPhoto.loadImage(anchor.getBigPic(), imageSize, imageSize);

        if (anchor.getAnchorLevel() > 0) {
            // Anchors with a level get a name limit of 7 ems when the screen density is exactly
            // 1.5, otherwise 9. Unleveled anchors with isSign 0 get 5. An unleveled anchor with
            // any other isSign value gets no call, so the view keeps the limit from an earlier
            // bind.
            int ems = DisplayUtil.getScreenDensity(context) == 1.5 ? 7 : 9;
            binding.avatarInclude.avatarName.setMaxEms(ems);
        } else if (anchor.getIsSign() == 0) {
            binding.avatarInclude.avatarName.setMaxEms(5);
        }
        binding.avatarInclude.avatarName.setText(anchor.getAnchorName());

        String familyName = anchor.getFamilyName();
        if (TextUtils.isEmpty(familyName)) {
            binding.avatarInclude.avatarFamily.setVisibility(View.GONE);
        } else {
            binding.avatarInclude.avatarFamily.setVisibility(View.VISIBLE);
            // Spaces are removed from the family name, so "Red Star" shows as "RedStar".
            binding.avatarInclude.avatarFamily.setText(familyName.replace(" ", ""));
        }

        // The area row is hidden when the area is empty and also when it equals the
        // default_location string, so the placeholder text never shows as a real area.
        if (TextUtils.isEmpty(anchor.getArea()) || context.getString(R.string.default_location).equals(anchor.getArea())) {
            binding.avatarInclude.areaLayout.setVisibility(View.GONE);
        } else {
            binding.avatarInclude.areaLayout.setVisibility(View.VISIBLE);
            binding.avatarInclude.areaText.setText(anchor.getArea());
        }

        binding.avatarInclude.avatarCount.setText(StringUtil.formatCount(context, anchor.getTotalNum()));

        if (anchor.isLock()) {
            binding.avatarInclude.lockIcon.setVisibility(View.VISIBLE);
        } else {
            binding.avatarInclude.lockIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the card views and hides the avatar level layout, reading strings and screen density
     * from the activity rather than from the view. The anchor level view is hidden on every bind
     * here.
     */
    private void bindDistanceItem(RoomCardBinding binding, Anchor anchor, int position) {
        binding.avatarInclude.levelLayout.setVisibility(View.GONE);
        binding.card.setVisibility(View.VISIBLE);
        if (anchor.getGameid() != 0) {
            binding.avatar.setVisibility(View.VISIBLE);
            binding.avatar.setImage(ApiConfig.imageUrl("/pic/game/") + anchor.getGameid() + ".png");
        } else {
            binding.avatar.setVisibility(View.GONE);
        }

        binding.thumbnail.loadImage(anchor.getBigPic(), imageSize, imageSize);
        binding.anchorLevel.setVisibility(View.GONE);
        if (anchor.getAnchorLevel() > 0) {
            int ems = DisplayUtil.getScreenDensity(activity) == 1.5 ? 7 : 9;
            binding.tagText.setMaxEms(ems);
        } else if (anchor.getIsSign() == 0) {
            binding.tagText.setMaxEms(5);
        }

        binding.tagText.setText(anchor.getAnchorName());

        String familyName = anchor.getFamilyName();
        if (listType == 99) {
            binding.idText.setVisibility(View.GONE);
            int newFlag = anchor.getNewFlag();
            // The id line is hidden and the badge shows only for newFlag 1; under any other
            // listType the id line instead shows the family name with spaces removed, or is hidden
            // when the name is empty.
            binding.badge.setVisibility(newFlag == 1 ? View.VISIBLE : View.GONE);
        } else {
            if (TextUtils.isEmpty(familyName)) {
                binding.idText.setVisibility(View.GONE);
            } else {
                binding.idText.setVisibility(View.VISIBLE);
                binding.idText.setText(familyName.replace(" ", ""));
            }
        }

        // The distance line needs listType 2 and a distance below 10; the distance's string form
        // fills distance_km, so a distance of 3 gives "3".
        if (listType == 2 && anchor.getDistance() < 10) {
            binding.nameText.setVisibility(View.GONE);
            binding.levelText.setVisibility(View.VISIBLE);
            binding.levelText.setText(activity.getString(R.string.distance_km, String.valueOf(anchor.getDistance())));
        } else {
            binding.nameText.setVisibility(View.GONE);
        }

        binding.countText.setText(StringUtil.formatCount(activity, anchor.getTotalNum()));
    }


    @Override
    protected void bindItem(ViewDataBinding binding, Anchor anchor, int position) {
        // A binding of any other type is left untouched.
        if (binding instanceof RoomCardBinding) {
            if (listType == 99) {
                bindDistanceItem((RoomCardBinding) binding, anchor, position);
            } else {
                bindNormalItem((RoomCardBinding) binding, anchor, position);
            }
        }
    }
}
