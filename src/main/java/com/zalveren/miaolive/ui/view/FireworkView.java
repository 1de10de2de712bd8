/*
 * Two single-line TextViews stacked vertically carry two independent flows: a queue of transfers
 * paced by the nextTransfer runnable, and a one-second countdown whose remaining seconds live in
 * lastTime and whose sender name is kept in fireworkText's tag. Both flows run on the view's own
 * message queue through postDelayed, and each post is paired with a removeCallbacks so a flow
 * cannot run twice. Every incoming event makes the whole view VISIBLE, and only the two lines are
 * ever hidden here.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.LinkedList;

/**
 * Firework area of a room: a line that shows the server-wide gift transfers one after another
 * (3 s each, tap opens the sender's card), and a line for the firecracker / firework state with
 * the firecracker's countdown.
 */
public class FireworkView extends LinearLayout {

    private final TextView transferText;
    private final TextView fireworkText;
    /**
     * Transfers waiting behind the one on screen; currentTransfer is null only when nothing is
     * shown, which is how addTransfer knows to start the cycle.
     */
    private final LinkedList<FireworkTransfer> transfers = new LinkedList<>();
    private FireworkTransfer currentTransfer;
    private OnFireworkClickListener clickListener;
    private int lastTime;

    private final Runnable nextTransfer = this::showNextTransfer;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Ticking stops once the count reaches 0; from 3 the line reads 2s, 1s and 0s a second
            // apart, and the next run ends the chain.
            if (lastTime <= 0) return;
            lastTime--;
            // The name is read back from the tag set in lightFirecracker so the text can be
            // rebuilt on each tick.
            fireworkText.setText(fireworkText.getTag() + " " + lastTime + "s");
            postDelayed(this, 1000);
        }
    };

    public FireworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        transferText = createLine(context);
        fireworkText = createLine(context);
        transferText.setOnClickListener(v -> {
            // Taps between transfers, while currentTransfer is null, are ignored.
            if (clickListener != null && currentTransfer != null) {
                clickListener.onFireworkClick(currentTransfer.getFromIdx());
            }
        });
    }

    private TextView createLine(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        int padding = DisplayUtil.dpToPx(6);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        // Lines start hidden and appear only when their flow has something to show.
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setOnFireworkClickListener(OnFireworkClickListener listener) {
        this.clickListener = listener;
    }

    public void addTransfer(FireworkTransfer transfer) {
        setVisibility(VISIBLE);
        transfers.add(transfer);
        // If a transfer is already showing, the new one just waits, and the pending nextTransfer
        // run will poll it.
        if (currentTransfer == null) showNextTransfer();
    }

    private void showNextTransfer() {
        // poll returns null on an empty queue, so the last transfer stays for 3 s, and then this
        // call clears currentTransfer and hides the line.
        currentTransfer = transfers.poll();
        if (currentTransfer == null) {
            transferText.setVisibility(GONE);
            return;
        }
        transferText.setText(currentTransfer.getFromName() + " \u2192 " + currentTransfer.getToName());
        transferText.setVisibility(VISIBLE);
        postDelayed(nextTransfer, 3000);
    }

    public void clearTransfers() {
        // Cancelling the pending runnable first keeps it from polling and showing anything after
        // the clear.
        removeCallbacks(nextTransfer);
        transfers.clear();
        currentTransfer = null;
        transferText.setVisibility(GONE);
    }

    public void lightFirecracker(FireworkFirecracker firecracker) {
        setVisibility(VISIBLE);
        // Any running countdown is cancelled so a second firecracker restarts from its own time
        // instead of ticking twice a second.
        removeCallbacks(countDown);
        fireworkText.setTag(firecracker.getFromName());
        lastTime = firecracker.getLastTime();
        fireworkText.setText(firecracker.getFromName() + " " + lastTime + "s");
        fireworkText.setVisibility(VISIBLE);
        postDelayed(countDown, 1000);
    }

    public void playFirework(Firework firework) {
        setVisibility(VISIBLE);
        removeCallbacks(countDown);
        lastTime = 0;
        fireworkText.setText(firework.getFromName() + " \u2192 " + firework.getToName());
        fireworkText.setVisibility(VISIBLE);
    }

    public void stopFirework() {
        removeCallbacks(countDown);
        // The last text stays on screen; hideFirework is what also hides the line.
        lastTime = 0;
    }

    public void hideFirework() {
        stopFirework();
        fireworkText.setVisibility(GONE);
    }

    public interface OnFireworkClickListener {
        void onFireworkClick(int userIdx);
    }
}
