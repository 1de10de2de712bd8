package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.model.RoomUser;

/**
 * The anchor of the room being watched; when the room switches to another anchor the room tells
 * the open dialog (found by its class-name tag) through updateAnchor.
 */
public class RoomUserDialog extends BaseDialogFragment {

    private RoomUser anchor;
    private TextView anchorView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        anchorView = new TextView(inflater.getContext());
        showAnchor();
        return anchorView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showDefault();
    }

    public void updateAnchor(RoomUser anchor) {
        this.anchor = anchor;
        showAnchor();
    }

    private void showAnchor() {
        if (anchorView != null && anchor != null) {
            anchorView.setText(anchor.getNickname());
        }
    }
}
