/*
 * Turns the lottery dialog's callbacks into actions on the owning room fragment. Before sending,
 * the gift callbacks look up an anchor in the room view model and, if one is found, store it as
 * the shared gift target in RoomManager, which the fragment's send methods then read. Chat text
 * goes to the mounts controller, and closing the panel runs the fragment's onCancel. A follow
 * request is made only for a watched anchor the user is not yet a fan of, and a share dialog opens
 * after it in every case.
 */
package com.zalveren.miaolive.room;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDialog;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.util.ToastUtil;

class GiftPanelListener implements LotteryDialog.LotteryListener {
    private final RoomBaseFragment fragment;

    GiftPanelListener(RoomBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendGiftInPanel(Gift gift, int count) {
        // A gift lottery's gift goes to the watched anchor.
        RoomUser user = fragment.roomViewModel.findAnchorById(fragment.roomViewModel.getWatchAnchorId());
        // If no anchor matches, the earlier gift target stays in RoomManager and the gift still
        // goes to it.
        if (user != null) {
            RoomManager.getInstance().setGiftTarget(user);
        }
        fragment.sendGift(count, gift);
    }


    @Override
    public void sendMessage(String text) {
        if (fragment.mountsController != null) {
            fragment.mountsController.sendMessage(text, null);
        }
    }


    @Override
    public void onGiftPanelClosed(long winAmount) {
        // Closing hands off to onCancel, which sends a tourist out of the child fragments and
        // anyone else to phone binding or recharge.
        fragment.onCancel();
    }

    @Override
    public void onGiftPlayed(Gift gift, int useridx) {
        RoomUser user=fragment.roomViewModel.findAnchorById(useridx);
        if(user!=null)RoomManager.getInstance().setGiftTarget(user);
        // sendGiftOnce sends through sendGift with a count of 0, so the target set just above is
        // the one used.
        fragment.sendGiftOnce(gift);
    }

    @Override
    public void sendGiftFromBag(Gift gift, int useridx) {
        RoomUser user=fragment.roomViewModel.findAnchorById(useridx);
        if(user!=null)RoomManager.getInstance().setGiftTarget(user);
        fragment.sendGiftOnce(gift);
    }

    @Override
    public void followAnchor() {
        // A successful follow shows nothing; only a failed request shows an error toast.
        if (!FansManager.getInstance().isFan(fragment.roomViewModel.getWatchAnchorId())) {
            ApiService.setFollowing(fragment.roomViewModel.getWatchAnchorId(), 1)
                    .as(com.rxjava.rxlife.RxLife.as(fragment))
                    .subscribe(code -> {
                    }, throwable -> ToastUtil.showError(R.string.followedError));
        }
        // The share dialog is shown whether or not a follow request was made.
        ShareDialog dialog = new ShareDialog(fragment.roomViewModel.getWatchAnchorId());
        fragment.showLuckyDialog(dialog);
    }
}
