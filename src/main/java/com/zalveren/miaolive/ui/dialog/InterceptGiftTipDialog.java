package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zalveren.miaolive.callback.GiftSendListener;
import com.zalveren.miaolive.model.Gift;

/**
 * One-time tip before an "intercept" gift is sent: confirming hands the gift back to the room's
 * gift-send listener, which now sends it.
 */
public class InterceptGiftTipDialog extends BaseDialogFragment {

    private GiftSendListener listener;

    public static InterceptGiftTipDialog newInstance(Gift gift) {
        return FollowGiftTipDialog.withGift(new InterceptGiftTipDialog(), gift);
    }

    public void setListener(GiftSendListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Gift gift = (Gift) requireArguments().getSerializable("gift");
        return FollowGiftTipDialog.buildTip(this, gift, () -> {
            if (listener != null) listener.onGiftSent(gift);
        });
    }
}
