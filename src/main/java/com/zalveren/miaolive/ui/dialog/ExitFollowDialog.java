/*
 * Builds a two-button alert for the anchor passed in as a parcelable argument. Creating the dialog
 * stamps the exit time in the local chat database before anything is shown. Both buttons end in
 * the single exit callback. The follow path waits for the server reply on the main thread and
 * calls exit on success and on failure alike, so the user leaves either way.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.util.ToastUtil;

/**
 * Asked when leaving the room of an anchor the user does not follow (at most once a day per
 * anchor: showing it records the time). "Follow" follows the anchor and then leaves; "leave"
 * only leaves. Leaving is the exit listener's job.
 */
public class ExitFollowDialog extends BaseDialogFragment {

    private ExitListener exitListener;

    public static ExitFollowDialog newInstance(RoomUser anchor) {
        ExitFollowDialog dialog = new ExitFollowDialog();
        Bundle args = new Bundle();
        args.putParcelable("anchor", anchor);
        dialog.setArguments(args);
        return dialog;
    }


    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RoomUser anchor = requireArguments().getParcelable("anchor");
        // A missing anchor falls back to index 0, which is then used for both the saved time and
        // any follow call.
        int anchorIdx = anchor == null ? 0 : anchor.getIdx();
        ChatDatabase.getInstance(requireContext()).saveExitRoomTime(anchorIdx, System.currentTimeMillis());
        return new AlertDialog.Builder(requireActivity())
                .setTitle(anchor == null ? null : anchor.getNickname())
                .setMessage(R.string.guide_follow)
                .setPositiveButton(R.string.follow, (dialog, which) -> follow(anchorIdx))
                .setNegativeButton(R.string.user_leave, (dialog, which) -> exit())
                .create();
    }

    private void follow(int anchorIdx) {
        // RxLife binds the subscription to the activity's lifecycle, so a reply that arrives after
        // the activity is destroyed does not reach exit.
        ApiService.setFollowing(anchorIdx, 1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.as(requireActivity()))
                .subscribe(code -> exit(), throwable -> {
                    ToastUtil.showError(R.string.followedError);
                    exit();
                });
    }

    private void exit() {
        if (exitListener != null) exitListener.onExit();
    }

    public interface ExitListener {
        void onExit();
    }
}
