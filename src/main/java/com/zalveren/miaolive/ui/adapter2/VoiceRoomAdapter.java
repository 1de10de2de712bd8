/*
 * Binds voice room entries to cards that show the room picture, the room name and the total count.
 */
package com.zalveren.miaolive.ui.adapter2;

import android.annotation.SuppressLint;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.CardBaseBinding;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceItem;

import java.util.List;

public class VoiceRoomAdapter extends BaseBindingAdapter<VoiceItem, CardBaseBinding> {


    public VoiceRoomAdapter(List<VoiceItem> voiceItems) {
        super(voiceItems, R.layout.item_voice_room);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(CardBaseBinding binding, VoiceItem item, int position) {
        binding.photoView.setImage(item.getRoomPic());
        // Concatenation turns the number into text; an int passed to setText would be read as a
        // string resource id.
        binding.textView2.setText("" + item.getAllNum());
        binding.textView1.setText(item.getRoomName());
    }
}
