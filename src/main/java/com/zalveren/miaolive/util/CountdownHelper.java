/*
 * Wraps one Android CountDownTimer at a time and reports its progress through onTimerUpdate, which
 * a subclass overrides to update its view. Starting a new timer cancels the previous one first, so
 * two timers never tick into the same helper.
 */
package com.zalveren.miaolive.util;

import android.os.CountDownTimer;

/**
 * 倒计时工具
 */

public class CountdownHelper {

    private CountDownTimer timer;
    private boolean running;
    private long millisRemaining;

    public void startCountdown() {
        startTimer(60000, 1000);
    }

    /**
     * onTick passes whole seconds rounded down, so 59999 ms left gives 59, with clickable true.
     * onFinish passes false and 0.
     */
    public void startTimer(long millisInFuture, long countDownInterval) {
        stopTimer();
        millisRemaining = millisInFuture;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTimerUpdate(true, millisUntilFinished / 1000);
                if (millisUntilFinished / 1000 == 0) {
                    running = false;
                } else {
                    running = true;
                }
            }

            @Override
            public void onFinish() {
                stopTimer();
                onTimerUpdate(false, 0);
                running = false;
            }
        };
        timer.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onTimerUpdate(boolean clickable, long currentSeconds) {
    }
}
