/*
 * Builds a plain vertical list in code and fills it from live room data. onViewCreated subscribes
 * to the view model's follow info, and each new value rebuilds the rows through showAdmins. A tap
 * on a row calls the listener only if one is set, and dismisses the dialog in either case.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/**
 * Lists the admins of the room (the room info the activity's RoomViewModel holds); tapping one
 * hands it to the listener and closes the dialog.
 */
public class AdminSelectDialog extends BaseDialogFragment {

    public interface OnAdminSelectListener {
        void onAdminSelected(ChatRoomFollowInfo.RoomAdminBean admin);
    }

    private OnAdminSelectListener listener;
    private LinearLayout listView;

    public static AdminSelectDialog newInstance() {
        return new AdminSelectDialog();
    }

    public void setOnAdminSelectListener(OnAdminSelectListener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner ties the subscription to this view. A recreated
        // view subscribes again, and an old one stops getting updates.
        getViewModel(RoomViewModel.class).getRoomFollowInfo().observe(getViewLifecycleOwner(), this::showAdmins);
    }

    @Override
    public void onStart() {
        super.onStart();
        showDefault();
    }

    private void showAdmins(ChatRoomFollowInfo info) {
        // Rows are cleared first, so each new value replaces the list instead of adding to it. A
        // null info or a null admin list leaves the list empty.
        listView.removeAllViews();
        if (info == null || info.getRoomAdmin() == null) return;
        for (ChatRoomFollowInfo.RoomAdminBean admin : info.getRoomAdmin()) {
            TextView item = new TextView(listView.getContext());
            item.setText(admin.getNickName());
            item.setOnClickListener(v -> {
                if (listener != null) listener.onAdminSelected(admin);
                dismiss();
            });
            listView.addView(item);
        }
    }
}
