package com.zalveren.miaolive.ui.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager's menu for a user in the room's user list. The "peport_dialog_type" argument is a bit
 * set of the entries offered: bit 16 "set as controller" (online users), bit 2 "go up the mic".
 * The chosen entry goes to the listener with the user.
 */
public class MicControlDialog extends DialogFragment {

    private static final int FLAG_MIC = 2;
    private static final int FLAG_CONTROLLER = 16;

    private MicControlListener listener;

    public void setMicControlListener(MicControlListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        RoomUser roomUser = args.getParcelable("peport_dialog_roomuser");
        int type = args.getInt("peport_dialog_type");
        List<CharSequence> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        if ((type & FLAG_CONTROLLER) != 0) {
            labels.add(getString(R.string.set_controll));
            actions.add(() -> {
                if (listener != null) listener.onSetController(roomUser);
            });
        }
        if ((type & FLAG_MIC) != 0) {
            labels.add(getString(R.string.up_mic));
            actions.add(() -> {
                if (listener != null) listener.onLookLive(roomUser);
            });
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (roomUser != null) builder.setTitle(roomUser.getNickname());
        return builder.setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> actions.get(which).run())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface MicControlListener {
        void onSetController(RoomUser roomUser);

        void onLookLive(RoomUser roomUser);
    }
}
