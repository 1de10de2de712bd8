/*
 * Binds a mixed home feed of Anchor items into five registered layouts: anchor cards, ads,
 * multi-player video rooms, voice rooms and a home tab banner. bindItem dispatches on the runtime
 * class of the generated binding to one private bind method. Each bind method reads a different
 * part of the Anchor: the anchor fields themselves, getAdvertisement(), getMultiplay(),
 * getVoiceItem() or getHomeTab(). A binding class matched by no branch is left untouched.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.MultiItemTypeAdapter;
import com.zalveren.miaolive.databinding.CardPhotoBinding;
import com.zalveren.miaolive.databinding.ItemMultiplayerVideoBinding;
import com.zalveren.miaolive.databinding.PhotoBaseBinding;
import com.zalveren.miaolive.databinding.BannerBaseBinding;
import com.zalveren.miaolive.databinding.CardBaseBinding;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Multiplay;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ApiConfig;

import java.util.List;

public class HomeAnchorAdapter extends MultiItemTypeAdapter<Anchor> {

    public HomeAnchorAdapter(List<Anchor> data) {
        super(data);
        addItemType(0, R.layout.hot_anchor_list_item);
        addItemType(3, R.layout.hot_ad_list_item);
        addItemType(1, R.layout.item_multiplayer_video);
        addItemType(2, R.layout.item_voice_room);
        addItemType(4, R.layout.item_ad_anchor);

    }

    /**
     * Computed once when the class loads as 120 dp in pixels. It is used as both width and height
     * when loading ad and anchor images.
     */
    private static final int imageSize = DisplayUtil.dpToPx(120);

    /**
     * getHomeTab() and its image list must be non-null, since size() is read for the loop call.
     * The same image list feeds both the looping banner and the online-anchor strip. Fixed
     * suffixes are appended to the tab name and the online count.
     */
    private void bindHomeTab(BannerBaseBinding binding, Anchor item, int position) {

        binding.homeBanner.setAdapter(item.getHomeTab().getImgList());
        binding.homeBanner.setCanLoop(true);
        binding.homeBanner.startLoop(3L, item.getHomeTab().getImgList().size());
        binding.setPosition(position);
        binding.onlineAnchorLayout.setData(item.getHomeTab().getImgList());
        binding.textView1.setText(item.getHomeTab().getTabName() + "主播");
        binding.textView2.setText(item.getHomeTab().getOnlineNum() + "人正在直播");


    }

    /**
     * Reads only the Advertisement, not the Anchor. Title, content and type go to three text
     * views, and the small picture is loaded as an imageSize square.
     */
    private void bindAd(PhotoBaseBinding binding, Advertisement advertisement) {

        binding.photoView.loadImage(advertisement.getSmallPic(), imageSize, imageSize);
        binding.textView3.setText(advertisement.getAdTitle());
        binding.textView1.setText(advertisement.getAdContent());
        binding.textView2.setText(advertisement.getAdType());
    }

    @SuppressLint("SetTextI18n")
    private void bindAnchor(CardPhotoBinding binding, Anchor item) {

        // A game id of 0 means no game icon, so the view is hidden.
        if (item.getGameid() != 0) {
            binding.photoOne.setVisibility(View.VISIBLE);
            // The game icon path is appended to what ApiConfig.imageUrl returns. For example, game
            // id 12 ends in /pic/game/12.png.
            binding.photoOne.setImage(ApiConfig.imageUrl("/pic/game/") + item.getGameid() + ".png");
        } else {
            binding.photoOne.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(item.getIcon())) {
            binding.photoThree.setVisibility(View.VISIBLE);
            binding.photoThree.setImage(item.getIcon());
        } else {
            binding.photoThree.setVisibility(View.GONE);
        }
        final Context context = binding.getRoot().getContext();

        binding.photoFour.loadImage(item.getBigPic(), imageSize, imageSize);

        // Anchors with a level get a longer name limit: 7 ems at density 1.5 and 9 at any other
        // density. Level 0 with isSign 0 gets 5. Level 0 with any other isSign sets nothing, so
        // the view keeps whatever limit it already had.
        if (item.getAnchorLevel() > 0) {
            int maxEms = DisplayUtil.getScreenDensity(context) == 1.5 ? 7 : 9;
            binding.textThree.setMaxEms(maxEms);
        } else if (item.getIsSign() == 0) {
            binding.textThree.setMaxEms(5);
        }
        binding.textThree.setText(item.getAnchorName());
        final String familyName = item.getFamilyName();
        if (TextUtils.isEmpty(familyName)) {
            binding.textTwo.setVisibility(View.GONE);
        } else {
            binding.textTwo.setVisibility(View.VISIBLE);
            // All spaces are removed, so 'Star Team' shows as 'StarTeam'.
            binding.textTwo.setText(familyName.replace(" ", ""));
        }

        final String location = item.getArea();
        // The location row is hidden both when the area is empty and when it equals the
        // default_location string.
        if (TextUtils.isEmpty(location)
                || context.getString(R.string.default_location).equals(location)) {
            binding.layout.setVisibility(View.GONE);
        } else {
            binding.layout.setVisibility(View.VISIBLE);
            binding.textOne.setText(location);
        }

        // The total count goes through StringUtil.formatCount with the view's context.
        binding.textFour.setText(StringUtil.formatCount(context, item.getTotalNum()));

        if (item.isLock()) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }


        // The flag image is shown only when a nation flag value is present.
        if (!TextUtils.isEmpty(item.getNationFlag())) {
            binding.photoTwo.setVisibility(View.VISIBLE);
            binding.photoTwo.setImage(item.getNationFlag());
        } else {
            binding.photoTwo.setVisibility(View.GONE);
        }


    }

    /**
     * Concatenating with an empty string turns the count and room name into text; a null room name
     * would display as 'null'.
     */
    private void bindVoiceRoom(CardBaseBinding binding, Anchor item, int position) {
        binding.photoView.setImage(item.getVoiceItem().getRoomPic());
        binding.textView2.setText(item.getVoiceItem().getAllNum() + "");
        binding.textView1.setText(item.getVoiceItem().getRoomName() + "");
    }

    /**
     * getMultiplay() must be non-null. Its online user list is handed to the listOnlineUser view.
     */
    private void bindMultiplay(ItemMultiplayerVideoBinding binding, Anchor item) {
        final Multiplay multiplay = item.getMultiplay();
        binding.textRoomName.setText(multiplay.getRoomName());
        binding.textAllNum.setText(multiplay.getAllNum() + "");
        binding.imageRoomPic.setImage(multiplay.getRoomPic());
        binding.listOnlineUser.setData(multiplay.getOnlineUser());
    }


    @Override
    public void bindItem(ViewDataBinding binding, Anchor item, int position) {

        // CardPhotoBinding is for anchors, PhotoBaseBinding for ads, ItemMultiplayerVideoBinding
        // for video rooms, BannerBaseBinding for the tab banner and CardBaseBinding for voice
        // rooms. Only the banner and voice room binders receive the position.
        if (binding instanceof CardPhotoBinding) {
            bindAnchor((CardPhotoBinding) binding, item);
        } else if (binding instanceof PhotoBaseBinding) {
            bindAd(((PhotoBaseBinding) binding), item.getAdvertisement());
        } else if (binding instanceof ItemMultiplayerVideoBinding) {
            bindMultiplay((ItemMultiplayerVideoBinding) binding, item);
        } else if (binding instanceof BannerBaseBinding) {
            bindHomeTab(((BannerBaseBinding) binding), item, position);
        } else if (binding instanceof CardBaseBinding) {
            bindVoiceRoom(((CardBaseBinding) binding), item, position);
        }
    }


}
