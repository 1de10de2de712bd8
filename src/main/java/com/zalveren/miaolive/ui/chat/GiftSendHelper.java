package com.zalveren.miaolive.ui.chat;

import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.gift.GiftPanelView;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends room gifts over the socket and keeps the quick-send button: its layout comes from the
 * given stub on the first send, and a tap on it sends the last gift to the same receivers again.
 * The owner fragment hears the countdown when it implements QuickSendGift.CountDownListener.
 */
public class GiftSendHelper {

    private final Fragment owner;
    private final FragmentActivity activity;
    private final RoomViewModel roomViewModel;
    private final ViewStub quickSendStub;
    private QuickSendGift quickSendGift;
    private List<RoomUser> lastReceivers = new ArrayList<>();
    private int lastCount;

    public GiftSendHelper(Fragment owner, FragmentActivity activity, RoomViewModel roomViewModel, ViewStub quickSendStub) {
        this.owner = owner;
        this.activity = activity;
        this.roomViewModel = roomViewModel;
        this.quickSendStub = quickSendStub;
    }

    public QuickSendGift getQuickSendGift() {
        return quickSendGift;
    }

    public void sendGiftFromPanel(int count, Gift gift, RoomUser receiver, GiftPanelView panel) {
        sendGiftFromPanel(count, gift, receiver == null ? Collections.emptyList() : Collections.singletonList(receiver), panel);
    }

    /**
     * count 0 sends the gift's own count. The gift joins the panel's common gifts and the
     * quick-send button.
     */
    public void sendGiftFromPanel(int count, Gift gift, List<RoomUser> receivers, GiftPanelView panel) {
        if (gift == null || receivers == null || receivers.isEmpty()) return;
        lastReceivers = new ArrayList<>(receivers);
        lastCount = count;
        send(gift);
        if (panel != null) {
            panel.addToCommonGifts(gift);
        }
    }

    public void sendFromPanel(int count, Gift gift, List<RoomUser> receivers, GiftPanelView panel) {
        sendGiftFromPanel(count, gift, receivers, panel);
    }

    /** Sends the gift to the anchor being watched. */
    public void sendGift(Gift gift) {
        if (gift == null) return;
        lastReceivers = new ArrayList<>();
        lastCount = 0;
        int anchorIdx = roomViewModel.getWatchAnchorId();
        BaseSocket.getInstance().sendGift(anchorIdx, gift.getGiftId(), sendCount(gift), gift.getGiftType(), 0, 1);
        showQuickSend(gift);
    }

    private void send(Gift gift) {
        for (RoomUser user : lastReceivers) {
            BaseSocket.getInstance().sendGift(user.getIdx(), gift.getGiftId(), sendCount(gift), gift.getGiftType(), 0, 1);
        }
        showQuickSend(gift);
    }

    private int sendCount(Gift gift) {
        int count = lastCount > 0 ? lastCount : gift.getCount();
        return Math.max(count, 1);
    }

    private void showQuickSend(Gift gift) {
        if (quickSendGift == null && quickSendStub != null && quickSendStub.getParent() != null) {
            ViewGroup container = (ViewGroup) quickSendStub.inflate();
            quickSendGift = new QuickSendGift(activity);
            container.addView(quickSendGift, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (owner instanceof QuickSendGift.CountDownListener) {
                quickSendGift.setCountDownListener((QuickSendGift.CountDownListener) owner);
            }
            quickSendGift.setOnSendListener(v -> {
                Gift last = quickSendGift.getGift();
                if (last == null) return;
                if (lastReceivers.isEmpty()) sendGift(last);
                else send(last);
            });
        }
        if (quickSendGift != null) {
            quickSendGift.onGiftSent(gift);
        }
    }

    /**
     * The user's coin balance as the server reports it (a decimal string). The quick-send button
     * is reset when the balance no longer covers its gift.
     */
    public void updateCoins(String coins) {
        long balance;
        try {
            balance = Long.parseLong(coins);
        } catch (NumberFormatException e) {
            return;
        }
        if (quickSendGift != null && quickSendGift.getGift() != null
                && quickSendGift.getGift().getPrice() > balance) {
            quickSendGift.reset();
        }
    }

    public void setScore(String score) {
        updateCoins(score);
    }

    /** A new balance arrived: the quick-send button stays usable with it. */
    public void continueQuickSend(String coins) {
        updateCoins(coins);
    }
}
