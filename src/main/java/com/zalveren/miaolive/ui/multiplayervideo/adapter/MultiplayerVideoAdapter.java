/*
 * Binds each Multiplay entry to a single list layout. The constructor registers one view type (0)
 * with its layout. The base adapter's bindItem hook casts the generated binding and fills in the
 * room name, online count, cover image and the overlapped avatar row.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.MultiItemTypeAdapter;
import com.zalveren.miaolive.databinding.ItemMultiplayerVideoBinding;
import com.zalveren.miaolive.model.Multiplay;

import java.util.List;

public class MultiplayerVideoAdapter extends MultiItemTypeAdapter<Multiplay> {
    public MultiplayerVideoAdapter(List<Multiplay> list) {
        super(list);
        addItemType(0, R.layout.item_multiplayer_video);
    }

    private void bindItem(ItemMultiplayerVideoBinding binding, Multiplay multiplay) {
        binding.roomName.setText(multiplay.getRoomName());
        // Concatenating with an empty string turns the count into text before it is passed to
        // setText.
        binding.onlineCount.setText(multiplay.getAllNum() + "");
        binding.roomCover.setImage(multiplay.getRoomPic());
        binding.anchorLayout.setData(multiplay.getOnlineUser());
    }

    @Override // com.zalveren.miaolive.base.MultiItemTypeAdapter
    protected void bindItem(ViewDataBinding viewDataBinding, Multiplay multiplay, int position) {
        // Only the item layout's binding is handled; any other binding type is left unbound.
        if (viewDataBinding instanceof ItemMultiplayerVideoBinding) {
            bindItem((ItemMultiplayerVideoBinding) viewDataBinding, multiplay);
        }
    }
}
