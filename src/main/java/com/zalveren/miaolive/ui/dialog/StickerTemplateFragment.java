/*
 * Shows a bottom sheet with a three-column grid of five sticker backgrounds. Tapping one saves the
 * choice per user in KvStore and broadcasts it on the EventBus. The list is built in
 * onViewCreated, after onCreateView has set the binding it needs, and onStart sizes and places the
 * dialog window.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.album.BaseItemAdapter;
import com.zalveren.miaolive.databinding.RecyclerTextBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.StickerEvent;
import com.zalveren.miaolive.ui.adapter.StickerAdapter;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KvStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StickerTemplateFragment extends BaseDialogFragment {

    private RecyclerTextBinding binding;

    /**
     * The list order fixes the positions, so template 1 sits at position 0 and each template's
     * stored value equals its number.
     */
    private void setupStickerList() {
        List<Integer> stickerList = new ArrayList<>();
        stickerList.add(R.drawable.bg_sticker_template_1);
        stickerList.add(R.drawable.bg_sticker_template_2);
        stickerList.add(R.drawable.bg_sticker_template_3);
        stickerList.add(R.drawable.bg_sticker_template_4);
        stickerList.add(R.drawable.bg_sticker_template_5);
        BaseItemAdapter<Integer, ?> adapter = new StickerAdapter(stickerList);
        binding.listView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        binding.listView.addItemDecoration(new GridSpacingDecoration());
        binding.listView.setAdapter(adapter);

        adapter.setOnItemClickListener((group, view, data, position) -> {
            // The key is prefixed with the current user's idx, so each user keeps a separate
            // choice. User.get() must return a user here.
            String key = User.get().getIdx() + "sticker_id_bg";
            KvStore.putInt(key, position + 1);
            // The adapter position is 0-based, so both the stored value and the event carry position + 1.
            EventBus.getDefault().post(new StickerEvent(position + 1, 1));
        });
    }

    public StickerTemplateFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_template, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and the window can also
        // be null, so each case returns early.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window is pinned to the bottom at full width and 165dp tall, using the popup
        // animation style.
        layoutParams.height = DisplayUtil.dpToPx(165);
        layoutParams.windowAnimations = R.style.PopupWindowAnimStyle;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupStickerList();
    }

    /**
     * Adds 17dp to the right of each item except positions 2, 5 and 8, the last column of the
     * first three rows in a three-column grid. For example, position 4 gets 17dp and position 2
     * gets none.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition != 2 && itemPosition != 5 && itemPosition != 8)
                outRect.right = DisplayUtil.dpToPx(17);
            else outRect.right = 0;
        }
    }
}
