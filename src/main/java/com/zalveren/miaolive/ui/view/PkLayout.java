/*
 * Drives the overlay for a two-anchor PK battle in a live room: an entrance animation, a
 * countdown, an energy bar split by coin totals, the top three contributor avatars for each side,
 * timed crit effects, and a win, loss or draw result. onFinishInflate binds the child views.
 * showPkInvite then uses AppHolder.isPkSender() to decide which anchor is "mine" on the left,
 * sizes the bars, starts the countdown and plays the entrance. Later PkCoin updates go through
 * updateEnergyBar, which compares extra coin with the totals kept from the previous call and plays
 * a gain burst for each side that rose; showEnd switches to punish time and hands the final totals
 * to updateCoins to pick the result. updateEnergyBar and updateCoins read myBarParams,
 * otherBarParams and centerParams, which are first assigned in showPkInvite, so that call must
 * come first; clear, also run on detach, stops timers and animations and restores defaults.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.PkCoin;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PkLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private PhotoView myAnchorAnim, otherAnchorAnim, centerYellowAnim;
    private PhotoView myBlueAnim, otherRedAnim;
    private SVGAImageView leftFailView, rightFailView;
    private ImageView pkIcon, againView;
    private ImageView resultIconLeft, resultIconCenter, resultIconRight;

    private TextView pkTimeText, myAnchorName, otherAnchorNameView, otherAnchorOneName;
    private TextView myGiftTotal, otherGiftTotal;
    private CircleImageView leftFirstAvatar, leftSecondAvatar, leftThirdAvatar;
    private CircleImageView rightFirstAvatar, rightSecondAvatar, rightThirdAvatar;
    private CircleImageView myAnchorAvatar, otherAnchorAvatar, otherAnchorAvatarOne;
    private RelativeLayout myAnchorLayout, otherAnchorLayout;
    private RelativeLayout bottomLayout;
    private ImageView leftLine, rightLine;
    private PhotoView blueEnergyView, redEnergyView;
    private TextView myRewardText, otherRewardText;

    /**
     * Overshoot tensions: 1 gives the divider lines a slight swing, 2 gives the anchor avatars a
     * stronger bounce as they land.
     */
    private OvershootInterpolator overshootSoft = new OvershootInterpolator(1);
    private OvershootInterpolator overshootStrong = new OvershootInterpolator(2);
    /**
     * Pixel size passed to contributor avatar loads, set to 32dp in onFinishInflate.
     */
    private int avatarSize;

    /**
     * enterAnimSet is built once and replayed; resultAnimSet is rebuilt for every energy gain and
     * set back to null when it finishes.
     */
    private AnimatorSet enterAnimSet, resultAnimSet;
    /**
     * Taken from myBlueAnim, otherRedAnim and centerYellowAnim in showPkInvite; bar widths and the
     * centre marker's left margin are written straight into these objects.
     */
    private RelativeLayout.LayoutParams myBarParams, otherBarParams, centerParams;
    private SVGAParser svgaParser;
    private List<PhotoView> photoViews;

    /**
     * isPunish picks the punish_time label for the countdown. isFromSide is true when this device
     * sent the invite, which makes the inviting (from) anchor the left, "my" side; otherwise the
     * invited anchor is.
     */
    private boolean isPunish, isFromSide;
    /**
     * remainTime is the number of seconds the countdown runs over; orderId is passed back on
     * contribution clicks.
     */
    private long remainTime = 0L, orderId;
    /**
     * layoutHeight is the video area height from showPkInvite, used to place the bottom row and
     * the burst views. barWidth is the full bar width shared by both sides; the index fields are
     * compared with PkCrit anchors.
     */
    private int layoutHeight, myUserIdx, otherUserIdx, barWidth;
    /**
     * The countdown subscription; each new start disposes the old one so only one ticks at a time.
     */
    private Disposable timerDisposable;
    /**
     * Reused by every gain on that side: each hides its burst view when the webp starts and shows
     * it again when the webp ends.
     */
    private androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback blueTarget, redTarget;

    /**
     * Raw from/to coin totals from the previous update, stored regardless of which side is mine;
     * updateEnergyBar subtracts them to get each update's increase.
     */
    private long fromCoin, fromExCoin, toCoin, toExCoin;
    //能量icon集合
    private List<Integer> energyDrawables = Arrays.asList(R.drawable.pk_left_pm, R.drawable.pk_right_pm,
            R.drawable.lighting_normal, R.drawable.blue_normal, R.drawable.red_normal);

    private SVGAImageView leftPkCrit, rightPkCrit;
    private PKSVGAImageView leftPkCritTime, otherCritTimeView;
    /**
     * Set by onCrit, cleared by the crit countdown end listeners or reset; while set, that side's
     * gain burst plays pk_crit_add instead of the normal webp.
     */
    private boolean leftCritActive = false, rightCritActive = false;
    /**
     * time.svga decoded on the first crit and kept so later crits skip the parser.
     */
    private SVGAVideoEntity timeVideoItem;

    private PkListener pkListener;
    /**
     * True from showPkInvite until clear.
     */
    private boolean isPkShowing;

    public PkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are not bound here; that happens in onFinishInflate.
     */
    public PkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 显示结果
     */
    private void showResult(boolean isWin, boolean isReconnect) {
        // isWin refers to the left, "my" side. The losing side shows the fail word and also plays
        // pk_fail.svga in its crit view; with isReconnect that view jumps to its last frame
        // instead of playing. The draw icon is hidden in both branches.
        resultIconCenter.setVisibility(GONE);
        if (isWin) {
            resultIconLeft.setBackgroundResource(R.drawable.pk_success);
            playFailSvga(rightFailView);
            playSvga(rightPkCrit, null, 0, isReconnect);
            showAgainButton(true);
            resultIconLeft.setVisibility(VISIBLE);
            resultIconRight.setVisibility(GONE);
        } else {
            playSvga(leftPkCrit, null, 0, isReconnect);
            playFailSvga(leftFailView);
            resultIconRight.setBackgroundResource(R.drawable.pk_success);
            showAgainButton(false);
            resultIconLeft.setVisibility(GONE);
            resultIconRight.setVisibility(VISIBLE);
        }
    }

    /**
     * Shown only while live: pk_again for the winner, pk_revenge for the loser.
     */
    private void showAgainButton(boolean again) {
        // When the room is not live the button's visibility is left unchanged.
        if (AppHolder.getInstance().isRoomLive()) {
            againView.setBackgroundResource(again ? R.drawable.pk_again : R.drawable.pk_revenge);
            againView.setVisibility(VISIBLE);
        }
    }

    /**
     * 播放能量增加动画
     *
     * @param isAdd       是否为左侧能量条
     * @param currentCoin 本次增加的总金币数
     * @param increase    本次增加的额外金币数
     */
    private void playEnergyGain(boolean isAdd, float currentCoin, float increase) {
        // isAdd means the "my" side, which is always drawn on the left; callers map from/to onto
        // it. The burst view goes 60dp back from the end of the my bar, with its top 12dp above
        // layoutHeight, and the reward text goes 35dp back, so both sit where the bars meet.
        // myBarParams.width must already hold the new width.
        if (isAdd) {
            RelativeLayout.LayoutParams blueParams = (RelativeLayout.LayoutParams) blueEnergyView.getLayoutParams();
            blueParams.setMargins(myBarParams.width - DisplayUtil.dpToPx(60), layoutHeight - DisplayUtil.dpToPx(12), 0, 0);
            blueEnergyView.setLayoutParams(blueParams);
            RelativeLayout.LayoutParams rewardParams = (RelativeLayout.LayoutParams) myRewardText.getLayoutParams();
            rewardParams.leftMargin = (myBarParams.width - DisplayUtil.dpToPx(35));
            myRewardText.setLayoutParams(rewardParams);

            // Created on the first gain and reused by every later one.
            if (blueTarget == null) {
                blueTarget = new androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {

                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                        blueEnergyView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        blueEnergyView.setVisibility(VISIBLE);
                    }
                };
            }

            // While a crit is active on this side the crit variant of the burst is played.
            if (leftCritActive) {
                blueEnergyView.loadWebpWithCallback(R.drawable.pk_crit_add, 1, blueTarget);
            } else {
                blueEnergyView.loadWebpWithCallback(R.drawable.blue_energy, 1, blueTarget);
            }
            // The centre marker follows the boundary, 13dp left of the end of the my bar.
            centerParams.leftMargin = (myBarParams.width - DisplayUtil.dpToPx(13));
            // The text is "+", then the value StringUtil.formatPercent builds from the whole
            // increase and its extra part, then "%".
            myRewardText.setText(TextUtils.concat("+", StringUtil.formatPercent(currentCoin, increase), "%"));
        } else {
            RelativeLayout.LayoutParams redParams = (RelativeLayout.LayoutParams) redEnergyView.getLayoutParams();
            // Mirror of the left case: margins are measured from the right edge by the other bar's
            // width, which also ends at the boundary.
            redParams.setMargins(0, layoutHeight - DisplayUtil.dpToPx(12), otherBarParams.width - DisplayUtil.dpToPx(60), 0);
            redEnergyView.setLayoutParams(redParams);
            RelativeLayout.LayoutParams rewardParams = (RelativeLayout.LayoutParams) otherRewardText.getLayoutParams();
            rewardParams.rightMargin = otherBarParams.width - DisplayUtil.dpToPx(35);
            otherRewardText.setLayoutParams(rewardParams);

            if (redTarget == null) {
                redTarget = new androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                        redEnergyView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        redEnergyView.setVisibility(VISIBLE);
                    }
                };
            }

            if (rightCritActive) {
                redEnergyView.loadWebpWithCallback(R.drawable.pk_crit_add, 1, redTarget);
            } else {
                redEnergyView.loadWebpWithCallback(R.drawable.red_energy, 1, redTarget);
            }

            // The boundary is still the end of the my bar, so the marker reads myBarParams here
            // too.
            centerParams.leftMargin = (myBarParams.width - DisplayUtil.dpToPx(13));
            otherRewardText.setText(TextUtils.concat("+", StringUtil.formatPercent(currentCoin, increase), "%"));
        }

        // The set and its reward/total targets are fixed when it is built, so any earlier set is
        // cancelled and dropped and a new one is built for this gain.
        if (resultAnimSet != null) {
            resultAnimSet.cancel();
            resultAnimSet = null;
        }
        if (resultAnimSet == null) {
            // Timeline from start: the centre marker hides at once; the reward text swells to 1.5x
            // and shrinks to nothing over 1000ms; that side's total pulses over 800ms. The marker
            // fades back in from 500ms to 1300ms, its x scale pulses in the same window, and its y
            // scale pulses from 100ms to 900ms.
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(centerYellowAnim, "alpha", 1f, 0f).setDuration(1);
            ObjectAnimator rewardFadeOutX = ObjectAnimator.ofFloat(isAdd ? myRewardText : otherRewardText, "scaleX", 1f, 1.5f, 1f, 0f).setDuration(1000);
            ObjectAnimator rewardFadeOutY = ObjectAnimator.ofFloat(isAdd ? myRewardText : otherRewardText, "scaleY", 1f, 1.5f, 1f, 0f).setDuration(1000);
            ObjectAnimator totalScaleX = ObjectAnimator.ofFloat(isAdd ? myGiftTotal : otherGiftTotal, "scaleX", 1f, 1.5f, 1f).setDuration(800);
            ObjectAnimator totalScaleY = ObjectAnimator.ofFloat(isAdd ? myGiftTotal : otherGiftTotal, "scaleY", 1f, 1.5f, 1f).setDuration(800);
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(centerYellowAnim, "alpha", 0f, 1f).setDuration(800);
            showAnimator.setStartDelay(500);
            ObjectAnimator showScaleX = ObjectAnimator.ofFloat(centerYellowAnim, "scaleX", 1f, 1.5f, 1f).setDuration(800);
            showScaleX.setStartDelay(500);
            ObjectAnimator showScaleY = ObjectAnimator.ofFloat(centerYellowAnim, "scaleY", 1f, 1.5f, 1f).setDuration(800);
            showScaleY.setStartDelay(100);

            resultAnimSet = new AnimatorSet();
            resultAnimSet.playTogether(hideAnimator, rewardFadeOutX, rewardFadeOutY, totalScaleX, totalScaleY, showAnimator, showScaleX, showScaleY);
            resultAnimSet.addListener(new AnimatorListenerAdapter() {
                private void finishResult() {
                    // Both reward texts are hidden, whichever side this gain was for.
                    myRewardText.setVisibility(View.GONE);
                    otherRewardText.setVisibility(View.GONE);
                    resultAnimSet = null;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancelling a set also fires onAnimationEnd. The identity check makes the
                    // posted callback of a cancelled older set do nothing, so it cannot hide the
                    // texts or null out a newer set.
                    post(() -> {
                        if (resultAnimSet == animation) {
                            finishResult();
                        }
                    });
                }
            });
        }

        // Only the gaining side's text is shown; the set then scales it down to 0.
        if (isAdd) {
            myRewardText.setVisibility(VISIBLE);
        } else {
            otherRewardText.setVisibility(VISIBLE);
        }

        if (resultAnimSet.isRunning()) {
            resultAnimSet.cancel();
        }
        resultAnimSet.start();
    }

    /**
     * 播放入场动画
     */
    private void playEnterAnimation() {
        // Built on the first call and replayed afterwards, since its target views are fixed
        // fields.
        if (enterAnimSet == null) {
            // pkIcon drops into place from 300dp above while the two anchor cards slide in from
            // 300dp beyond each edge over 800ms. At 800ms each avatar bounces in over 500ms, and
            // the divider lines swing out 20 degrees and back while fading in over 300ms.
            ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(pkIcon, "translationY", -DisplayUtil.dpToPx(300), 0f);
            iconAnimator.setDuration(800);
            ObjectAnimator myLayoutSlide = ObjectAnimator.ofFloat(myAnchorLayout, "translationX", -DisplayUtil.dpToPx(300), 0f);
            myLayoutSlide.setDuration(800);
            myLayoutSlide.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator mySlideAnimator = ObjectAnimator.ofFloat(myAnchorAvatar, "translationX", -DisplayUtil.dpToPx(60), 0f);
            mySlideAnimator.setDuration(500);
            mySlideAnimator.setStartDelay(800);
            mySlideAnimator.setInterpolator(overshootStrong);
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(leftLine, "rotation", 0f, 20f, 0f);
            rotateAnimator.setDuration(300);
            rotateAnimator.setStartDelay(800);
            rotateAnimator.setInterpolator(overshootSoft);
            // These pivots are raw pixels, unlike the dp-converted offsets around them.
            leftLine.setPivotX(410);
            leftLine.setPivotY(190);
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(leftLine, "alpha", 0f, 1f);
            fadeInAnimator.setDuration(300);
            fadeInAnimator.setStartDelay(800);

            ObjectAnimator otherLayoutSlide = ObjectAnimator.ofFloat(otherAnchorLayout, "translationX", DisplayUtil.getScreenWidth(context) + DisplayUtil.dpToPx(300), 0f);
            otherLayoutSlide.setDuration(800);
            otherLayoutSlide.setInterpolator(new AccelerateInterpolator());
            // Starts at the same offset onFinishInflate applies, so the avatar stays off screen
            // until its delayed slide begins.
            ObjectAnimator otherSlideAnimator = ObjectAnimator.ofFloat(otherAnchorAvatar, "translationX", DisplayUtil.getScreenWidth(context) + DisplayUtil.dpToPx(28), 0f);
            otherSlideAnimator.setDuration(500);
            otherSlideAnimator.setStartDelay(800);
            otherSlideAnimator.setInterpolator(overshootStrong);
            ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(rightLine, "rotation", 0f, -20f, 0f);
            rotateAnimator2.setDuration(300);
            rotateAnimator2.setStartDelay(800);
            rotateAnimator2.setInterpolator(overshootSoft);
            rightLine.setPivotX(0);
            rightLine.setPivotY(190);
            ObjectAnimator fadeInAnimator2 = ObjectAnimator.ofFloat(rightLine, "alpha", 0f, 1f);
            fadeInAnimator2.setDuration(300);
            fadeInAnimator2.setStartDelay(800);

            enterAnimSet = new AnimatorSet();
            enterAnimSet.playTogether(iconAnimator, myLayoutSlide, mySlideAnimator, rotateAnimator, fadeInAnimator, otherLayoutSlide, otherSlideAnimator, rotateAnimator2, fadeInAnimator2);
            enterAnimSet.addListener(new AnimatorListenerAdapter() {
                private void finishEnter() {
                    // finishEnter runs 1000ms after the end; if the set was restarted in that
                    // time, the views stay up for the new run.
                    if (enterAnimSet.isStarted()) {
                        return;
                    }
                    // After the entrance the icon and both anchor cards are removed and their
                    // webps stopped; the energy bar and the rest of the layout stay.
                    pkIcon.setVisibility(GONE);
                    otherAnchorLayout.setVisibility(GONE);
                    myAnchorLayout.setVisibility(GONE);

                    releasePhotoViews(myAnchorAnim, otherAnchorAnim);
                    cancelAnimators(enterAnimSet);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    postDelayed(this::finishEnter, 1000);
                }
            });
        }

        // A replay while running restarts from the first frame.
        if (enterAnimSet.isRunning()) {
            enterAnimSet.cancel();
        }
        enterAnimSet.start();
    }

    /**
     * 失败svga
     */
    private void playFailSvga(SVGAImageView view) {
        // Loops once and keeps the last frame, so the fail word stays until reset hides the view.
        // The file is decoded on every call; if decoding fails the view is left unchanged.
        view.setLoops(1);
        view.setClearsAfterStop(false);
        svgaParser.decodeFromAssets("svga/fail_word.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                view.setVisibility(VISIBLE);
                view.setVideoItem(videoItem);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 暴击
     *
     * @param second 暴击时长：秒
     */
    private void playCrit(SVGAImageView critView, PKSVGAImageView timeView, int second) {
        // Crits always animate from the start; only the fail effect from showResult can jump to
        // its end.
        playSvga(critView, timeView, second, false);
    }

    /**
     * 失败or暴击
     */
    private void playSvga(SVGAImageView critView, PKSVGAImageView timeView, int second, boolean isReconnect) {
        // The view serves two uses. With a timeView it shows a crit that repeats until stopped
        // (loops 0) and starts that countdown for second seconds; without one it plays
        // pk_fail.svga once. Any running animation is stopped first.
        if (critView.isAnimating()) {
            critView.stopAnimation();
        }

        String svgaUrl;
        if (timeView != null) {
            critView.setLoops(0);
            critView.setClearsAfterStop(true);
            // Once time.svga has been decoded, the cached entity is used directly.
            if (timeVideoItem != null) {
                critView.setVisibility(VISIBLE);
                critView.setVideoItem(timeVideoItem);
                critView.startAnimation();
                timeView.startCountDown(second, true);
                return;
            }
            svgaUrl = "svga/time.svga";
        } else {
            critView.setLoops(1);
            svgaUrl = "svga/pk_fail.svga";
        }

        svgaParser.decodeFromAssets(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                critView.setVisibility(VISIBLE);
                critView.setVideoItem(videoItem);
                if (isReconnect) {
                    // On reconnect the effect is shown at its final frame without playing.
                    critView.stepToPercentage(100., false);
                } else {
                    critView.startAnimation();
                }

                if (timeView != null) {
                    // Cached so later crits skip decoding; the countdown starts only after the
                    // crit animation is set.
                    timeVideoItem = videoItem;
                    timeView.startCountDown(second, true);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 播放能量条各webp
     */
    private void playEnergyWebps() {
        // photoViews and energyDrawables are paired by index, five each (my anchor, other anchor,
        // centre marker, blue bar, red bar), so both lists must keep the same order and length. A
        // view that already holds its webp is restarted; otherwise the paired drawable is loaded.
        if (CommonUtils.isListEmpty(photoViews) || CommonUtils.isListEmpty(energyDrawables)) {
            return;
        }

        for (int i = 0; i < photoViews.size(); i++) {
            PhotoView photoView = photoViews.get(i);
            if (photoView.isWebpAnimated()) {
                photoView.startWebpAnim();
            } else {
                photoView.setWebpAnim(energyDrawables.get(i));
            }
        }
    }

    /**
     * 开始PK倒计时
     */
    private void startTimer() {
        // Replaces any running countdown.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        // intervalRange emits 0 through remainTime, one per second and starting at once. onTick
        // therefore gets remainTime+1 ticks and the last has lastCount 0; for example, remainTime
        // 3 gives elapsed 0, 1, 2, 3 and lastCount 3, 2, 1, 0. Ticks arrive on the main thread
        // because onTick writes to views.
        timerDisposable = Observable.intervalRange(0L, remainTime + 1, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
    }

    private void cancelAnimators(AnimatorSet... animatorSet) {
        // Null sets are skipped, so fields not built yet can be passed.
        if (animatorSet == null || animatorSet.length == 0) {
            return;
        }

        for (AnimatorSet set : animatorSet) {
            if (set != null) {
                set.cancel();
            }
        }
    }

    private void releasePhotoViews(PhotoView... views) {
        // A null array is skipped, but each element is used directly and must be non-null.
        if (views == null) {
            return;
        }

        for (PhotoView photoView : views) {
            photoView.stopWebpAnim();
        }
    }

    /**
     * The first two characters get 15dp white text and the rest 18dp yellow, so raw must hold at
     * least two characters or setSpan throws.
     */
    private Spannable buildTimeSpan(String raw) {
        Spannable span = new SpannableString(raw);
        span.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        span.setSpan(new AbsoluteSizeSpan(18, true), 2, raw.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#F8DF08")), 2, raw.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * 当PK已结束时，更新金币数额、判定PK结果
     */
    private void updateCoins(Object object, boolean isReconnect) {
        // Running crits and their countdowns are stopped first, because the loser's crit view is
        // reused for pk_fail.svga.
        stopCrit();

        // A PkEnd's major values and a PkInvite's from values fill the same left slots, and
        // minor/to fill the right. Any other object leaves every total 0, which reads as a draw
        // and then returns before the bar is touched.
        long intentLeft = 0, intentRight = 0, commonLeft = 0, commonRight = 0;
        long myTotalCoin = 0, otherCoinTotal = 0;
        if (object instanceof PkEnd) {
            PkEnd end = (PkEnd) object;
            intentLeft = end.getnMajorCoin();
            commonLeft = end.getnMajorExCoin();
            intentRight = end.getnMinorCoin();
            commonRight = end.getnMinorExCoin();
            myTotalCoin = intentLeft + commonLeft;
            otherCoinTotal = intentRight + commonRight;
        }

        if (object instanceof PkInvite) {
            PkInvite invite = (PkInvite) object;
            intentLeft = invite.getnFromCoin();
            commonLeft = invite.getnFromExCoin();
            intentRight = invite.getnToCoin();
            commonRight = invite.getnToExCoin();
            myTotalCoin = intentLeft + commonLeft;
            otherCoinTotal = intentRight + commonRight;
        }

        // Equal totals are a draw: the end text and the centre icon are shown, with no result
        // effects and no timer restart.
        if (myTotalCoin == otherCoinTotal) {
            pkTimeText.setText(context.getString(R.string.pk_end));
            resultIconLeft.setVisibility(GONE);
            resultIconCenter.setVisibility(VISIBLE);
            resultIconRight.setVisibility(GONE);
        } else {
            // Left is always "my" side, but the totals are in from/to order, so the receiver's own
            // total is otherCoinTotal. For example, from 500 against to 200 is a left win for the
            // sender and a left loss for the receiver.
            boolean isLeftWin;

            if (isFromSide) {
                isLeftWin = myTotalCoin > otherCoinTotal;
            } else {
                isLeftWin = myTotalCoin < otherCoinTotal;
            }

            showResult(isLeftWin, isReconnect);
            // Restarts the countdown from remainTime, the punish time set by the caller.
            startTimer();
        }

        long totalCoin = myTotalCoin + otherCoinTotal;
        if (totalCoin == 0) {
            return;
        }

        // The product is a long and is divided as a long, so the share is truncated before
        // Math.round. For example, barWidth 1000 with 300 of 700 coins gives 300000/700 = 428 for
        // the from side and 572 for the other.
        int leftWidth = Math.round(barWidth * (intentLeft + commonLeft) / totalCoin);
        int rightWidth = barWidth - leftWidth;

        // The side is picked with AppHolder.isPkSender() directly; the sender's own bar gets the
        // from share.
        if (AppHolder.getInstance().isPkSender()) {
            myBarParams.width = leftWidth;
            otherBarParams.width = rightWidth;

            myGiftTotal.setText(StringUtil.formatCoin(intentLeft + commonLeft));
            otherGiftTotal.setText(StringUtil.formatCoin(intentRight + commonRight));
        } else {
            myBarParams.width = rightWidth;
            otherBarParams.width = leftWidth;

            myGiftTotal.setText(StringUtil.formatCoin(intentRight + commonRight));
            otherGiftTotal.setText(StringUtil.formatCoin(intentLeft + commonLeft));
        }
        // The centre marker moves to 13dp left of the new boundary.
        centerParams.leftMargin = (myBarParams.width - DisplayUtil.dpToPx(13));
    }

    private void hide() {
        setVisibility(GONE);
    }

    /**
     * 隐藏结果及暴击视图、还原原有数据
     */
    private void reset() {
        // Zeroed baselines are reseeded by the next PkInvite passed to updateEnergyBar. Clearing
        // the crit flags returns bursts to the normal webps; crit, fail and result views are
        // hidden, and totals, reward texts and contributor avatars go back to defaults.
        fromCoin = fromExCoin = toCoin = toExCoin = 0L;
        leftCritActive = rightCritActive = false;
        resultIconLeft.setVisibility(GONE);
        resultIconCenter.setVisibility(GONE);
        resultIconRight.setVisibility(GONE);
        leftPkCrit.setVisibility(INVISIBLE);
        leftPkCritTime.setVisibility(INVISIBLE);
        otherCritTimeView.setVisibility(INVISIBLE);
        rightPkCrit.setVisibility(INVISIBLE);
        leftFailView.setVisibility(INVISIBLE);
        rightFailView.setVisibility(INVISIBLE);
        setAgainHidden(true);

        myGiftTotal.setText("0");
        otherGiftTotal.setText("0");
        myRewardText.setText("");
        otherRewardText.setText("");
        leftFirstAvatar.setImageResource(R.drawable.pk_contri_default_head);
        leftSecondAvatar.setImageResource(R.drawable.pk_contri_default_head);
        leftThirdAvatar.setImageResource(R.drawable.pk_contri_default_head);
        rightFirstAvatar.setImageResource(R.drawable.pk_contri_default_head);
        rightSecondAvatar.setImageResource(R.drawable.pk_contri_default_head);
        rightThirdAvatar.setImageResource(R.drawable.pk_contri_default_head);
    }

    /**
     * End listener of the left crit countdown, wired in onFinishInflate: it stops the repeating
     * crit and returns that side's bursts to the normal webp.
     */
    private void onLeftCritEnd() {
        leftPkCrit.stopAnimation();
        leftCritActive = false;
    }

    /**
     * The same for the right side.
     */
    private void onRightCritEnd() {
        rightPkCrit.stopAnimation();
        rightCritActive = false;
    }

    /**
     * 定时器回调
     */
    private void onTick(Long elapsed) throws Exception {
        // Reaching zero shows the end text instead of a countdown and marks the PK countdown as
        // ended in AppHolder.
        long lastCount = remainTime - elapsed;

        // With remainTime 0 the very first tick already shows the end text.
        if (lastCount == 0) {
            pkTimeText.setText(context.getString(R.string.pk_end));
            AppHolder.getInstance().setPkCountdownEnded(true);
        } else {
            // Other ticks format the remaining seconds into the punish_time or pk_time string and
            // style it through buildTimeSpan.
            String duration = TimeUtil.formatDuration(lastCount, false);
            pkTimeText.setText(buildTimeSpan(context.getString(isPunish ? R.string.punish_time : R.string.pk_time, duration)));
        }
    }

    /**
     * 更新金币能量条
     */
    public void updateEnergyBar(Object object) {
        // A PkInvite or PkCoin is read into from/left and to/right slots. A PkInvite first
        // overwrites the stored totals, so its own values give zero increase and never trigger a
        // burst; a PkCoin is compared with the previous call. Any other type leaves all values at
        // zero and returns.
        long intentLeft = 0, intentRight = 0, commonLeft = 0, commonRight = 0;
        if (object instanceof PkInvite) {
            PkInvite invite = (PkInvite) object;
            intentLeft = invite.getnFromCoin();
            intentRight = invite.getnToCoin();
            commonLeft = invite.getnFromExCoin();
            commonRight = invite.getnToExCoin();
            this.fromCoin = intentLeft;
            this.fromExCoin = commonLeft;
            this.toCoin = intentRight;
            this.toExCoin = commonRight;
        }

        if (object instanceof PkCoin) {
            PkCoin pkCoin = (PkCoin) object;
            intentLeft = pkCoin.getnMajorCoin();
            intentRight = pkCoin.getnMinorCoin();
            commonLeft = pkCoin.getnMajorExCoin();
            commonRight = pkCoin.getnMinorExCoin();
        }

        // With no coins on either side, the bar keeps its current split and no division by zero
        // happens.
        long totalCoin = intentLeft + intentRight + commonLeft + commonRight;
        if (totalCoin == 0) {
            return;
        }

        // This uses the same truncated long division as updateCoins; for example, width 1000 with
        // 1 coin against 2 gives 333 and 667.
        int leftWidth = Math.round(barWidth * (intentLeft + commonLeft) / totalCoin);
        int rightWidth = barWidth - leftWidth;

        // As sender, my side is the from share, so a rise in from extra coin plays the burst on my
        // side.
        if (isFromSide) {
            myBarParams.width = leftWidth;
            otherBarParams.width = rightWidth;

            myGiftTotal.setText(StringUtil.formatCoin(intentLeft + commonLeft));
            otherGiftTotal.setText(StringUtil.formatCoin(intentRight + commonRight));

            // Only a rise in extra coin drives a burst. The first argument is the side's whole
            // increase and the second its extra part; for example, from 100+20 rising to 150+50
            // passes 80 and 30.
            if (commonLeft - this.fromExCoin > 0) {
                playEnergyGain(true, (intentLeft + commonLeft - this.fromCoin - this.fromExCoin), (commonLeft - this.fromExCoin));
            }

            // If both sides gain in one update, this second call cancels the first call's set; the
            // new set's end hides both reward texts.
            if (commonRight - this.toExCoin > 0) {
                playEnergyGain(false, intentRight + commonRight - this.toCoin - this.toExCoin, (commonRight - this.toExCoin));
            }

            // Without a burst the centre marker is repositioned here; with one, playEnergyGain
            // does it.
            if (commonLeft - this.fromExCoin == 0 && (int) (commonRight - this.toExCoin) == 0) {
                centerParams.leftMargin = (myBarParams.width - DisplayUtil.dpToPx(13));
            }
        } else {
            // As receiver the sides swap: my side is the to share, so to increases play on my side
            // and from increases on the other.
            myBarParams.width = rightWidth;
            otherBarParams.width = leftWidth;

            myGiftTotal.setText(StringUtil.formatCoin(intentRight + commonRight));
            otherGiftTotal.setText(StringUtil.formatCoin(intentLeft + commonLeft));

            if (commonRight - this.toExCoin > 0) {
                playEnergyGain(true, intentRight + commonRight - this.toCoin - this.toExCoin, (commonRight - this.toExCoin));
            }

            if (commonLeft - this.fromExCoin > 0) {
                playEnergyGain(false, intentLeft + commonLeft - this.fromCoin - this.fromExCoin, (commonLeft - this.fromExCoin));
            }

            if (commonLeft - this.fromExCoin == 0 && commonRight - this.toExCoin == 0) {
                centerParams.leftMargin = (myBarParams.width - DisplayUtil.dpToPx(13));
            }
        }

        // The raw from/to totals are stored whatever the side, matching how the comparisons above
        // read them.
        this.fromCoin = intentLeft;
        this.fromExCoin = commonLeft;
        this.toCoin = intentRight;
        this.toExCoin = commonRight;

        // Applying the params lays both bars out at their new widths.
        myBlueAnim.setLayoutParams(myBarParams);
        otherRedAnim.setLayoutParams(otherBarParams);
    }

    /**
     * 更新贡献榜
     */
    public void updateContribution(PkContribution pkUsers) {
        if (pkUsers == null) {
            return;
        }

        // List1 always fills the inviting anchor's avatars (left when this device sent the invite,
        // right otherwise), and List2 fills the other side. Each list must hold at least three
        // users, since entries 0 to 2 are read by index and fewer make get throw.
        List<PkContribution.PkContributionUser> myAnchorContri = pkUsers.getPkContributionUserList1();
        List<PkContribution.PkContributionUser> otherAnchorContri = pkUsers.getPkContributionUserList2();

        (isFromSide ? leftFirstAvatar : rightFirstAvatar).loadImage(myAnchorContri.get(0).getcPortrait(), avatarSize, avatarSize);
        (isFromSide ? leftSecondAvatar : rightSecondAvatar).loadImage(myAnchorContri.get(1).getcPortrait(), avatarSize, avatarSize);
        (isFromSide ? leftThirdAvatar : rightThirdAvatar).loadImage(myAnchorContri.get(2).getcPortrait(), avatarSize, avatarSize);

        (isFromSide ? rightFirstAvatar : leftFirstAvatar).loadImage(otherAnchorContri.get(0).getcPortrait(), avatarSize, avatarSize);
        (isFromSide ? rightSecondAvatar : leftSecondAvatar).loadImage(otherAnchorContri.get(1).getcPortrait(), avatarSize, avatarSize);
        (isFromSide ? rightThirdAvatar : leftThirdAvatar).loadImage(otherAnchorContri.get(2).getcPortrait(), avatarSize, avatarSize);
    }

    /**
     * PK结束，进入惩罚时间
     */
    public void showEnd(PkEnd pe) {
        if (pe == null) {
            return;
        }

        // The countdown is marked ended in AppHolder at once, and the running timer is dropped in
        // favour of punish time. updateCoins restarts it only when the result is not a draw, so
        // after a draw nothing ticks.
        isPunish = true;
        AppHolder.getInstance().setPkCountdownEnded(true);
        remainTime = pe.getnRemainTime();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        updateCoins(pe, false);
    }

    public void onCrit(PkCrit crit) {
        // An anchorIdx that matches neither anchor is ignored. The flag switches that side's next
        // bursts to the crit webp until the countdown end listener clears it.
        int idx = crit.getAnchorIdx();
        int second = crit.getSecond();

        if (idx == myUserIdx) {
            playCrit(leftPkCrit, leftPkCritTime, second);
            leftCritActive = true;
        } else if (idx == otherUserIdx) {
            playCrit(rightPkCrit, otherCritTimeView, second);
            rightCritActive = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Both contributor rows send the same callback with both anchor indices and orderId. The
        // again button hides itself before notifying, and only when a listener is set; with no
        // listener, clicks do nothing.
        switch (v.getId()) {
            case R.id.left_user_contri_layout:
            case R.id.right_user_contri_layout:
                if (pkListener != null) {
                    pkListener.onContributionClick(myUserIdx, otherUserIdx, orderId);
                }
                break;
            case R.id.pk_again_iv:
                if (pkListener != null) {
                    againView.setVisibility(GONE);
                    pkListener.onAgainClick();
                }
                break;
            case R.id.sd_other_anchor_one:
                if (pkListener != null) {
                    pkListener.onOtherAnchorClick(otherUserIdx);
                }
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching runs a full clear: the layout is hidden and the countdown disposed, so no tick
        // writes to views after the window is gone.
        super.onDetachedFromWindow();
        clear(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are bound here after inflation, so no public method may run before this.
        // barWidth is the screen width minus a 10dp margin.
        svgaParser = SVGAParser.Companion.shareParser();
        avatarSize = DisplayUtil.dpToPx(32);

        barWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(10);

        bottomLayout = findViewById(R.id.bottom_layout);
        leftFirstAvatar = findViewById(R.id.sd_left_first_user);
        leftSecondAvatar = findViewById(R.id.sd_left_second_user);
        leftThirdAvatar = findViewById(R.id.sd_left_three_user);
        rightFirstAvatar = findViewById(R.id.sd_right_first_user);
        rightSecondAvatar = findViewById(R.id.sd_right_second_user);
        rightThirdAvatar = findViewById(R.id.sd_right_three_user);
        pkTimeText = findViewById(R.id.pk_time);
        otherAnchorAvatarOne = findViewById(R.id.sd_other_anchor_one);
        otherAnchorAvatarOne.setOnClickListener(this);
        otherAnchorOneName = findViewById(R.id.tv_other_anchor_one);
        pkIcon = findViewById(R.id.pk_iv);
        myAnchorAnim = findViewById(R.id.sd_my_anchor_anim);
        myAnchorAvatar = findViewById(R.id.sd_my_anchor);
        myAnchorName = findViewById(R.id.tv_my_anchor);
        otherAnchorAnim = findViewById(R.id.sd_other_anchor_anim);
        otherAnchorAvatar = findViewById(R.id.sd_other_anchor);
        otherAnchorNameView = findViewById(R.id.tv_other_anchor);
        resultIconLeft = findViewById(R.id.pk_result_iv1);
        resultIconCenter = findViewById(R.id.pk_result_iv2);
        resultIconRight = findViewById(R.id.pk_result_iv3);
        myBlueAnim = findViewById(R.id.sd_blue_my_anim);
        otherRedAnim = findViewById(R.id.sd_red_other_anim);
        myGiftTotal = findViewById(R.id.tv_my_gift_total);
        otherGiftTotal = findViewById(R.id.tv_other_gift_total);

        centerYellowAnim = findViewById(R.id.center_yellow_anim);
        myAnchorLayout = findViewById(R.id.sd_my_anchor_layout);
        otherAnchorLayout = findViewById(R.id.sd_other_anchor_layout);
        // Puts the other avatar off screen at the entrance slide's start offset.
        otherAnchorAvatar.setTranslationX(DisplayUtil.getScreenWidth(context) + DisplayUtil.dpToPx(28));

        leftLine = findViewById(R.id.iv_pk_left_line);
        rightLine = findViewById(R.id.iv_pk_right_line);
        blueEnergyView = findViewById(R.id.sd_blue_energy_anim);
        redEnergyView = findViewById(R.id.sd_red_energy_anim);
        myRewardText = findViewById(R.id.tv_my_side_reward);
        otherRewardText = findViewById(R.id.tv_other_side_reward);
        leftFailView = findViewById(R.id.svg_left_fail);
        rightFailView = findViewById(R.id.svg_right_fail);

        // The order must match energyDrawables, which playEnergyWebps pairs with these by index.
        photoViews = Arrays.asList(myAnchorAnim, otherAnchorAnim, centerYellowAnim, myBlueAnim, otherRedAnim);

        LinearLayout leftLayout = findViewById(R.id.left_user_contri_layout);
        LinearLayout rightLayout = findViewById(R.id.right_user_contri_layout);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        againView = findViewById(R.id.pk_again_iv);
        againView.setOnClickListener(this);
        leftPkCrit = findViewById(R.id.left_pk_crit);
        rightPkCrit = findViewById(R.id.right_pk_crit);
        leftPkCritTime = findViewById(R.id.left_pk_crit_time);
        otherCritTimeView = findViewById(R.id.right_pk_crit_time);
        // These countdown end listeners stop the crit and clear its flag.
        leftPkCritTime.setEndListener(this::onLeftCritEnd);
        otherCritTimeView.setEndListener(this::onRightCritEnd);
    }

    /**
     * 停止左右两边的暴击动画及倒计时
     */
    public void stopCrit() {
        // Stops both crit effects and resets both countdown views; updateCoins calls this before
        // showing a result whose effects reuse the crit views.
        leftPkCrit.stopAnimation();
        leftPkCritTime.reset();
        rightPkCrit.stopAnimation();
        otherCritTimeView.reset();
    }

    /**
     * 清空数据并停止动画
     *
     * @param isReconnect 为true时保持布局可见
     */
    public void clear(boolean isReconnect) {
        // Stops everything that can still write to views: both animator sets, each of the seven
        // webp views and the countdown; reset then restores defaults. With isReconnect true the
        // layout stays visible, so showPkInvite can reuse it for a reset PK.
        isPkShowing = false;
        cancelAnimators(enterAnimSet, resultAnimSet);
        releasePhotoViews(myBlueAnim, otherRedAnim, myAnchorAnim, otherAnchorAnim,
                centerYellowAnim, blueEnergyView, redEnergyView);

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        reset();
        if (!isReconnect) {
            hide();
        }
    }

    public void setAgainHidden(boolean hidden) {
        againView.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setPkListener(PkListener pkListener) {
        this.pkListener = pkListener;
    }

    public void showPkInvite(PkInvite invite) {
        if (invite == null) {
            return;
        }
        // A reset invite clears the previous PK while keeping the layout visible.
        if (invite.isResetPk()) {
            clear(invite.isResetPk());
        }
        isPkShowing = true;

        if (AppHolder.getInstance().isRoomLive()) {
            // In a live room the height is that of a half-width 16:9 video; for example, screen
            // width 1080 gives (540 - 15) * 16 / 9 = 933.
            layoutHeight = (DisplayUtil.getScreenWidth(context) / 2 - 15) * 16 / 9;
        } else {
            // Outside live, 0.46875 of the screen height is used (for example 900 on a 1920-pixel
            // screen); here the context must be an Activity for the cast.
            layoutHeight = (int) (DisplayUtil.getScreenHeight((Activity) context) * 0.46875);
        }

        setVisibility(VISIBLE);
        pkIcon.setVisibility(VISIBLE);
        otherAnchorLayout.setVisibility(VISIBLE);
        myAnchorLayout.setVisibility(VISIBLE);

        // The sender's own anchor is the from user and the receiver's is the to user; the indices
        // below follow the same choice.
        isFromSide = AppHolder.getInstance().isPkSender();

        //设置邀请方
        myUserIdx = isFromSide ? invite.getnFromUserIdx() : invite.getnToUserIdx();
        otherUserIdx = isFromSide ? invite.getnToUserIdx() : invite.getnFromUserIdx();
        orderId = invite.getOrderId();

        otherAnchorOneName.setText(isFromSide ? invite.getnToNickName() : invite.getnFromNickName());
        otherAnchorOneName.setSelected(true);
        otherAnchorAvatarOne.loadImage(isFromSide ? invite.getnToPortrait() : invite.getnFromPortrait(), DisplayUtil.dpToPx(31), DisplayUtil.dpToPx(31));

        myAnchorName.setText(isFromSide ? invite.getnFromNickName() : invite.getnToNickName());
        myAnchorAvatar.loadImage(isFromSide ? invite.getnFromPortrait() : invite.getnToPortrait(), DisplayUtil.dpToPx(28), DisplayUtil.dpToPx(28));

        otherAnchorNameView.setText(isFromSide ? invite.getnToNickName() : invite.getnFromNickName());
        otherAnchorAvatar.loadImage(isFromSide ? invite.getnToPortrait() : invite.getnFromPortrait(), DisplayUtil.dpToPx(28), DisplayUtil.dpToPx(28));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // The contributor row starts 13dp below the video area.
        layoutParams.topMargin = layoutHeight + DisplayUtil.dpToPx(13);
        bottomLayout.setLayoutParams(layoutParams);

        centerParams = (RelativeLayout.LayoutParams) centerYellowAnim.getLayoutParams();
        // Both bars start at half width, with the marker 13dp left of the middle.
        centerParams.leftMargin = barWidth / 2 - DisplayUtil.dpToPx(13);

        myBarParams = (RelativeLayout.LayoutParams) myBlueAnim.getLayoutParams();
        myBarParams.width = barWidth / 2;
        myBlueAnim.setLayoutParams(myBarParams);

        otherBarParams = (RelativeLayout.LayoutParams) otherRedAnim.getLayoutParams();
        otherBarParams.width = barWidth / 2;
        otherRedAnim.setLayoutParams(otherBarParams);

        remainTime = invite.getnRemainTime();
        // Status 1 is the battle phase. Status 2 or 3 is treated as punish time, and updateCoins
        // shows the result with effects jumped to their last frame. Any other status keeps the
        // previous isPunish.
        if (invite.getStatus() == 1) {
            isPunish = false;
        } else if (invite.getStatus() == 2 || invite.getStatus() == 3) {
            isPunish = true;
            updateCoins(invite, true);
        }
        // Counts down remainTime as PK or punish time according to isPunish, replacing any timer
        // updateCoins just started.
        startTimer();

        playEnergyWebps();

        playEnterAnimation();

        // In punish time updateCoins has already sized the bars from the final totals.
        if (!isPunish) {
            updateEnergyBar(invite);
        }
    }

    public boolean isPkShowing() {
        return isPkShowing;
    }

    /**
     * Callbacks for the three tappable areas; onClick delivers them only when a listener is set.
     */
    public interface PkListener {
        void onContributionClick(int myAnchorIdx, int otherAnchorIdx, long orderId);

        void onAgainClick();

        void onOtherAnchorClick(int otherAnchorIdx);
    }
}
