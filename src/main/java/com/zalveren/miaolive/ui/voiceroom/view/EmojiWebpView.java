/*
 * Plays emoji animations decoded from SVGA URLs, one at a time. addEmoji either plays an emoji at
 * once or queues it while another is playing. play shows the view, attaches ReplayCallback and
 * decodes the URL; on success it starts a 6-second timer and runs the animation once. The finish
 * callback (after a 500 ms pause) or, failing that, the timer tick calls reset, which hides the
 * view and plays the next queued emoji. loadEmoji is a separate path that shows one emoji looping
 * or frozen on its last frame, and both paths draw the emoji's three numbers into the animation's
 * text slots.
 */
package com.zalveren.miaolive.ui.voiceroom.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.callback.SvgaCallbackAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 表情Webp动画
 */
public class EmojiWebpView extends SVGAImageView {
    /**
     * The emoji whose numbers getSVGADynamicEntity draws; loadEmoji also compares against it to
     * drop decode results for an emoji that has since been replaced.
     */
    private Emoji currentEmoji;
    /**
     * True from play until reset; while it is set, addEmoji queues instead of playing.
     */
    private boolean playing;
    private ReplayCallback callback;

    private final SVGAParser svgaParser;
    /**
     * Queue of emojis that arrived during playback; reset takes from its head, so they play in
     * arrival order.
     */
    private final List<Emoji> pendingEmojis = new LinkedList<>();

    /**
     * Fallback timer started when a decode completes; onFinished and decode errors cancel it so
     * reset is not reached twice for one emoji.
     */
    private Disposable timerDisposable;
    Runnable resetRunnable = this::reset;
    private final Typeface emojiTypeface;

    public EmojiWebpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiWebpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        svgaParser = new SVGAParser(getContext());
        emojiTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_emoji.ttf");
    }

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    //移除Webp并设置不可见
    private void reset() {
        // Playback state is cleared before polling, so the play call below sees playing false and
        // a null callback.
        setImageDrawable(null);
        setVisibility(GONE);
        playing = false;
        callback = null;
        //尝试获取在等待队列中等待的Emoji并显示
        Emoji pendingEmoji = pollPendingEmoji();
        if (pendingEmoji != null) {
            play(pendingEmoji);
        }
    }

    private Emoji pollPendingEmoji() {
        if (pendingEmojis != null && pendingEmojis.size() > 0) {
            return pendingEmojis.remove(0);
        }
        return null;
    }

    /**
     * Runs on the main thread 6 seconds after a decode completed; it stops an animation whose
     * finish callback has not arrived and advances the queue.
     */
    private void onTimerTick(Long ignore) throws Exception {
        stopAnimation();
        reset();
    }

    //显示表情
    private void play(Emoji emoji) {
        playing = true;
        setVisibility(VISIBLE);
        if (callback == null) {
            callback = new ReplayCallback();
        }
        setCallback(callback);

        currentEmoji = emoji;
        setSvgaAnim(currentEmoji.getEmojiSvga());
    }

    private class ReplayCallback extends SvgaCallbackAdapter {
        @Override
        public void onFinished() {
            // The fallback timer is cancelled first, then the last frame stays visible for 500 ms
            // before reset hides it and plays the next emoji.
            cancelTimer();
            postDelayed(resetRunnable, 500);
        }
    }

    private void startTimer() {
        // The timer counts from the end of decoding, not from when the emoji was queued, and ticks
        // on the main thread because onTimerTick touches the view.
        timerDisposable = io.reactivex.Observable.timer(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onTimerTick(l));
    }

    // 添加魔法表情的动态数值
    private SVGADynamicEntity getSVGADynamicEntity() {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

        if (currentEmoji == null) {
            return dynamicEntity;
        }
        // Must hold at least three entries, one per text key; e.g. {1, 2, 3} draws "1", "2" and
        // "3" into number1, number2 and number3.
        int[] nums = currentEmoji.getNums();

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(0xFF000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(33);
        textPaint.setTypeface(emojiTypeface);

        dynamicEntity.setDynamicText(String.valueOf(nums[0]), textPaint, "number1");
        dynamicEntity.setDynamicText(String.valueOf(nums[1]), textPaint, "number2");
        dynamicEntity.setDynamicText(String.valueOf(nums[2]), textPaint, "number3");

        return dynamicEntity;
    }

    /**
     * 设置svga动画图片
     *
     * @param svgaUrl 图片地址
     */
    private void setSvgaAnim(String svgaUrl) {
        URL url = null;
        try {
            url = new URL(svgaUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // url is null only after a malformed string; resetting releases playing and starts the
        // next queued emoji, so the queue does not stall.
        if (url == null) {
            reset();
            return;
        }
        SVGAParser.ParseCompletion parse = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity item) {
                startTimer();
                SVGADrawable drawable = new SVGADrawable(item, getSVGADynamicEntity());
                setImageDrawable(drawable);
                // One loop makes ReplayCallback.onFinished fire when the animation ends.
                setLoops(1);
                startAnimation();
            }

            @Override
            public void onError() {
                cancelTimer();
                reset();
            }
        };
        svgaParser.decodeFromURL(url, parse);
    }

    public void addEmoji(Emoji emoji) {
        if (emoji == null) {
            return;
        }
        if (playing) {
            pendingEmojis.add(emoji);
        } else {
            play(emoji);
        }
    }

    //加载表情
    public void loadEmoji(Emoji emoji) {
        // Stored before decoding so the completion check can discard results for an emoji replaced
        // by a later call; an empty URL returns with it already stored.
        currentEmoji = emoji;
        URL url = null;
        try {
            String emojiSvga = emoji.getEmojiSvga();
            if (emojiSvga.isEmpty()) {
                return;
            }
            url = new URL(emoji.getEmojiSvga());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url == null) {
            return;
        }
        SVGAParser.ParseCompletion parse = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity item) {
                if (currentEmoji != emoji) {
                    return;
                }
                SVGADrawable drawable = new SVGADrawable(item, getSVGADynamicEntity());
                setImageDrawable(drawable);
                // Types above 1 play once; type 1 and lower loop for Integer.MAX_VALUE rounds.
                setLoops(emoji.getType() > 1 ? 1 : Integer.MAX_VALUE);
                setClearsAfterStop(false);
                // The first load of an emoji animates it and marks it static, and a later load of
                // the same object jumps to the last frame. E.g. type 2: the first call animates,
                // the second shows 100%; type 1 always animates.
                if (currentEmoji.isStatic() && currentEmoji.getType() != 1) {
                    stepToPercentage(100, false);
                } else {
                    startAnimation();
                    currentEmoji.setStatic(true); //标记表情已静止
                }
            }

            @Override
            public void onError() {
            }
        };
        svgaParser.decodeFromURL(url, parse);
    }
}
