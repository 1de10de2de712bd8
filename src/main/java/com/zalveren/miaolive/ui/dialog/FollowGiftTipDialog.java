package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.GiftSelectListener;
import com.zalveren.miaolive.model.Gift;

/**
 * One-time tip before a quick "follow" gift goes to the watched anchor: it names the gift, and
 * confirming hands the gift back to the room's gift-select listener, which now sends it.
 */
public class FollowGiftTipDialog extends BaseDialogFragment {

    private GiftSelectListener listener;

    public static FollowGiftTipDialog newInstance(Gift gift) {
        return withGift(new FollowGiftTipDialog(), gift);
    }

    static <T extends BaseDialogFragment> T withGift(T dialog, Gift gift) {
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Gift gift = (Gift) requireArguments().getSerializable("gift");
        return buildTip(this, gift, () -> {
            if (listener != null) listener.onGiftSelected(gift);
        });
    }

    /** The tip: the gift's name, "send" runs the confirm action, "cancel" only closes. */
    static Dialog buildTip(BaseDialogFragment fragment, Gift gift, Runnable confirm) {
        return new AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.send_gift)
                .setMessage(gift == null ? null : gift.getName())
                .setPositiveButton(R.string.send_gift, (dialog, which) -> confirm.run())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
