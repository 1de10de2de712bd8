package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.model.Gift;

/**
 * The intercept-gift tip as the voice rooms show it.
 */
public class InterceptGiftDialog extends InterceptGiftTipDialog {

    public static InterceptGiftDialog newInstance(Gift gift) {
        return FollowGiftTipDialog.withGift(new InterceptGiftDialog(), gift);
    }
}
