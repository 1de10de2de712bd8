/*
 * Shows a one-time room-entry banner for a user, plays a light effect chosen by the user's level
 * or rare flag, and hides the banner after a fixed delay. Callers add users with enqueueVipUser
 * and take the next one with showNextVip. showUser stops whatever is running, fills in the name
 * and text, and picks the guard or plain background. It then posts the effect start so that
 * contentLayout has already been measured. Each effect posts hideRunnable, which hides the views,
 * resets the shared state and passes the finished user to ShowFullListener. The animator sets are
 * built once and restarted later, and cancelling them fires their end listeners, so
 * cancellingAnimators tells setAlphaGone to hide views at once instead of fading them.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EnterRoom39;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.LevelResources;
import com.zalveren.miaolive.util.VisibilityBits;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * Child views are bound in onFinishInflate, so the view must come from XML inflation and its
 * layout must contain every id that bindViews looks up.
 */
public class ShowFullEnterView extends RelativeLayout {


    private GradeBigLevelView gradeView;
    private RelativeLayout beautifulLayout;
    private ImageView topLight;
    private ImageView bottomLight;
    private RelativeLayout fullLayout;
    private TextView nameText;
    private TextView contentText;
    private ImageView centerLight;
    private ObjectAnimator centerLightAnimator;
    private ImageView centerLightLeftRight;

    /**
     * True when the user's rare index is 1. Rare users get the frame-animated beautifulLayout and,
     * below level 30, the rare light sweep instead of a level effect.
     */
    boolean isRare;
    private ImageView aniBg;
    /**
     * Each set is created on first use with the slideDistance of that moment and is only restarted
     * afterwards, so later runs keep the first sweep end point even if the layout width changes.
     */
    private AnimatorSet level34Set;
    private AnimatorSet level35Set;
    private AnimatorSet level39Set;
    private AnimatorSet rareSet;
    private ImageView bg39;
    /**
     * Created on first enqueue. Users are taken from the head, and enqueueVipUser skips any user
     * already present according to RoomUser.equals.
     */
    private LinkedList<RoomUser> vipQueue;

    private int screenWidth;

    private ShowFullListener showFullListener;
    private ImageView starStartImage;
    private ImageView starEndImage;
    /**
     * Level of the user being shown. hideRunnable and the level-39 branch of stopEffects reset it
     * to 0, so the level-39 closing event is posted at most once per show.
     */
    private int currentLevel;
    private RoomUser currentUser;
    private Animation starAnimation;

    private AnimatorSet levelFullSet;
    private ImageView guardMedal;

    /**
     * Does nothing when the queue is null or empty. Otherwise the head user replaces any show in
     * progress, because showUser calls stopEffects first.
     */
    public void showNextVip() {
        RoomUser user = getNextVipUser();
        if (user != null) showUser(user);
    }

    /**
     * Set once an effect actually starts and cleared by hideRunnable or stopEffects. It stays
     * false for a non-rare user whose effect type is 1.
     */
    private boolean showing;


    private RelativeLayout contentLayout;
    private EnterLoveLayout loveLayout;
    private Context context;
    private Animation enterAnim;
    private ObjectAnimator levelUpAnimator;
    /**
     * Computed in startEffect and showLevelBackground and used as the end point of every light sweep.
     */
    private int slideDistance;
    /**
     * True only while cancelAnimators runs, so end listeners that fire during a cancel hide their
     * views directly.
     */
    private boolean cancellingAnimators;
    private AnimationDrawable beautifulAnim;
    private Animation bgAnimation;


    public ShowFullEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ShowFullEnterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * Ends the current show without calling ShowFullListener, because the pending hideRunnable is
     * removed rather than run.
     */
    public void stopEffects() {

        if (beautifulAnim != null) {
            beautifulAnim.stop();
        }

        if (centerLightAnimator != null) {
            centerLightAnimator.cancel();
        }

        cancelAnimators();

        if (starAnimation != null) {
            starEndImage.clearAnimation();
            starStartImage.clearAnimation();
        }

        if (bgAnimation != null) aniBg.clearAnimation();
        loveLayout.stopLoveAnimation();

        // Only level 39 posts a closing event here, with the second EnterRoom39 argument set to
        // true. It pairs with the event posted when the level-39 enter animation ends.
        if (currentLevel == 39) {
            EventBus.getDefault().post(new EnterRoom39(39, true));
            currentLevel = 0;
        }

        // Without this, a timer left over from an earlier show could hide a newer show and report
        // the wrong user as finished.
        removeCallbacks(hideRunnable);

        showing = false;
        starStartImage.clearAnimation();
        starEndImage.clearAnimation();
        starStartImage.setVisibility(GONE);
        starEndImage.setVisibility(GONE);
        bg39.setVisibility(GONE);
        centerLight.setVisibility(GONE);
        centerLightLeftRight.setVisibility(GONE);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending hide and running animators once the view leaves the window.
        stopEffects();
    }


    public void enqueueVipUser(RoomUser user) {
        if (vipQueue == null) vipQueue = new LinkedList<>();
        // Duplicate check uses RoomUser.equals and costs a linear scan of the queue.
        if (!vipQueue.contains(user)) {
            vipQueue.add(user);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setShowFullListener(ShowFullListener showFullListener) {
        this.showFullListener = showFullListener;
    }

    public interface ShowFullListener {
        void onShowFinished(RoomUser lastUser);
    }

    /**
     * Only empties the queue. A show already in progress keeps running.
     */
    public void clearVipQueue() {
        if (vipQueue != null) vipQueue.clear();
    }

    public boolean isShowing() {
        return showing;
    }


    /**
     * Always stops the previous show and makes the view visible. A non-rare user with effect type
     * 1 returns right after that, so showing stays false and no hide is posted.
     */
    private void showUser(RoomUser user) {

        stopEffects();
        setVisibility(VISIBLE);

        currentUser = user;
        isRare = user.getRareIdx() == 1;

        if (currentUser.getEffectType() == 1 && !isRare) { // 不进场特效
            return;
        }

        showing = true;

        currentLevel = user.getLevel();


        gradeView.setGradeLevel(currentLevel, user.getGrandLevel());


        String nickName = user.getNickname();
        // The secret-user string replaces the nickname when VisibilityBits flags the level and
        // invisible value.
        if (VisibilityBits.isFirstOrThirdFlag(user.getLevel(), user.getInvisible())) {
            nameText.setText(context.getString(R.string.user_secret));
        } else {
            nameText.setText(nickName);
        }

        // Width is measured on the real nickname even when the secret string is displayed, so the
        // text choice below follows the real name's length.
        float textLen = nameText.getPaint().measureText(nickName);

        // Example at density 3: the base is 48px, giving thresholds of 288px and 480px. A 300px
        // name on a non-rare user takes the middle branch, gets a 480px max width and uses
        // enter_room2. The same name on a rare user exceeds 288px, gets a 384px max width and uses
        // enter_room3. The short branches leave the max width at whatever an earlier show set.
        int maxWidthBase = DisplayUtil.dpToPx(16);

        if (isRare) {

            if (nameText.getPaint().measureText(nickName) <= maxWidthBase * 6) {
                contentText.setText(R.string.enter_room2);
            } else {
                nameText.setMaxWidth(maxWidthBase * 8);
                contentText.setText(R.string.enter_room3);
            }

        } else { //根据文字长度显示特效

            if (textLen <= maxWidthBase * 6) {
                contentText.setText(R.string.enter_room);
            } else if (textLen <= maxWidthBase * 10) {
                nameText.setMaxWidth(maxWidthBase * 10);
                contentText.setText(R.string.enter_room2);
            } else {
                nameText.setMaxWidth(maxWidthBase * 12);
                contentText.setText(R.string.enter_room3);
            }

        }


        // A TextView runs a marquee only while it is selected, if its ellipsize mode is marquee.
        nameText.setSelected(true);


        if (isRare) {
            beautifulLayout.setVisibility(VISIBLE);
            // The rl_beautiful background must be an AnimationDrawable for this cast to succeed.
            // stopEffects and hideRunnable stop it later.
            beautifulAnim = (AnimationDrawable) beautifulLayout.getBackground();
            beautifulAnim.start();
        } else {
            beautifulLayout.setVisibility(GONE);
        }

        // Stars start invisible so they keep their space until playStarAnimation shows them. Level
        // 31 never plays stars, so they are gone there. The guard and rare-under-30 paths never
        // reach playStarAnimation, so the stars stay invisible in those cases.
        if (currentLevel != 31) {
            starStartImage.setVisibility(INVISIBLE);
            starEndImage.setVisibility(INVISIBLE);
        } else {
            starStartImage.clearAnimation();
            starEndImage.clearAnimation();
            starStartImage.setVisibility(GONE);
            starEndImage.setVisibility(GONE);
        }


        // Sweeps and fades leave the lights shifted and transparent, so they go back to x 0 and
        // full alpha before a new effect starts.
        resetViews();


        // The guard entry needs both guard info and effect type 3. A guard user with any other
        // effect type gets the plain level entry.
        if (user.getGuardLevelInfo() == null || currentUser.getEffectType() != 3) { // 等级进场
            showPlainEnter();

        } else { // 贵族进场
            showGuardEnter();

        }

    }

    private void resetViews() {

        centerLight.clearAnimation();
        topLight.clearAnimation();
        bottomLight.clearAnimation();
        starStartImage.clearAnimation();
        starEndImage.clearAnimation();
        centerLightLeftRight.clearAnimation();

        topLight.setX(0);
        bottomLight.setX(0);
        centerLight.setX(0);
        topLight.setAlpha(1f);
        bottomLight.setAlpha(1f);
        centerLight.setAlpha(1f);
        loveLayout.setVisibility(GONE);
        loveLayout.stopLoveAnimation();

        if (centerLightAnimator != null) {
            centerLightAnimator.cancel();
        }

    }

    /**
     * Guard level 2 maps to gold and 1 to silver, and any other value falls to the extreme
     * artwork. No level background is shown and slideDistance is not recomputed here.
     */
    private void showGuardEnter() {
        if (currentUser.getGuardLevelInfo() != null) {
            aniBg.setBackgroundResource(0);
            int guardLevel = currentUser.getGuardLevelInfo().getGuardLevel();
            int backgroundRes;
            int medalRes;
            switch (guardLevel) {
                case 2:
                    backgroundRes = R.drawable.guard_gold_room_enter;
                    medalRes = R.drawable.gold_medal_small_icon;
                    break;
                case 1:
                    backgroundRes = R.drawable.guard_silver_room_enter;
                    medalRes = R.drawable.silver_medal_small_icon;
                    break;
                default:
                    backgroundRes = R.drawable.guard_extreme_room_enter;
                    medalRes = R.drawable.extreme_medal_small_icon;

            }
            contentLayout.setBackgroundResource(backgroundRes);
            guardMedal.setVisibility(VISIBLE);
            guardMedal.setImageResource(medalRes);
        }

        // Posting runs the effect after the pending layout pass. Its guard check uses the same
        // condition as showUser, so this path always takes the brief guard branch.
        contentLayout.post(this::playEffectByLevel);
    }

    private void showPlainEnter() {
        aniBg.setBackgroundResource(0);
        int levelBgColorRes = LevelResources.getLevelInIcon(currentLevel);
        contentLayout.setBackgroundResource(levelBgColorRes);
        guardMedal.setVisibility(GONE);

        // Posting to contentLayout delays startEffect until layout, so getWidth returns the
        // measured width instead of 0.
        contentLayout.post(this::startEffect);
    }

    private void startEffect() {
        // Example: a width of 1000px at density 3 gives 1000 - 150 - 300 = 550px. A width under
        // 50dp plus 300px makes the value negative.
        slideDistance = contentLayout.getWidth() - DisplayUtil.dpToPx(50) - 300;
        showBackgroundDelayed(currentLevel);
        playEffectByLevel();
    }


    /**
     * Checks run in a fixed order: guard entry first, then rare below level 30, then the level
     * switch. Rare users at level 30 or above get the normal level effect on top of
     * beautifulLayout.
     */
    private void playEffectByLevel() {
        if (currentUser.getGuardLevelInfo() != null && currentUser.getEffectType() == 3) {
            // Uses the user's own level, so a guard user at 31 or 39 still gets the love layout or
            // the EnterRoom39 event when the enter animation ends.
            playEnterAnimation(currentUser.getLevel());
            showBriefEffect();
            return;
        }
        if (isRare && currentLevel < 30) {
            playRareLight();
            return;
        }
        playEnterAnimation(currentLevel);

        switch (currentLevel) {
            case 31:
                showLevel31Effect();
                break;
            case 32:
            case 30:
                showSimpleEffect(currentLevel);
                break;
            case 34:
                showLevel34Effect();
                break;
            case 35:
                showLevel35Effect();
                break;
            case 39:
                showLevel39Effect();
                break;
            default:
                // Every level without its own case only slides in, shows stars and hides after 4
                // seconds.
                postDelayed(hideRunnable, 4000);
                break;
        }

        if (currentLevel != 31) {
            playStarAnimation();
        }

    }

    private void showBackgroundDelayed(int level) {
        // The 200ms delay lets the enter animation start before the background appears.
        // showLevelBackground also recomputes slideDistance.
        contentLayout.postDelayed(() -> showLevelBackground(level), 200);
    }

    /**
     * Cancelling a set also delivers onAnimationEnd to its listeners, so the fade-out callbacks in
     * the level effects run here too and hide their lights at once.
     */
    private void cancelAnimators() {
        cancellingAnimators = true;
        if (levelFullSet != null) levelFullSet.cancel();
        if (levelUpAnimator != null) {
            levelUpAnimator.cancel();
        }
        if (level34Set != null) level34Set.cancel();
        if (level35Set != null) level35Set.cancel();
        if (level39Set != null) level39Set.cancel();
        if (rareSet != null) rareSet.cancel();
        cancellingAnimators = false;
    }


    /**
     * Hide delays by path: 3s for guard, 4s for default, 30, 31 and 32, 5s for 34, 6s for 35 and
     * rare, and 7s for 39. The listener runs after showing and currentLevel have been cleared, so
     * it sees this view as idle.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fullLayout.setVisibility(GONE);
            topLight.setVisibility(GONE);
            centerLight.setVisibility(GONE);
            bottomLight.setVisibility(GONE);
            starStartImage.setVisibility(GONE);
            starEndImage.setVisibility(GONE);
            bg39.setVisibility(GONE);
            aniBg.setVisibility(GONE);

            showing = false;
            // With the level at 0, a later stopEffects does not post the level-39 closing event
            // again.
            currentLevel = 0;
            if (beautifulAnim != null) {
                beautifulAnim.stop();
            }
            if (showFullListener != null) showFullListener.onShowFinished(currentUser);
            if (starAnimation != null) {
                starEndImage.clearAnimation();
                starStartImage.clearAnimation();
            }

            // Clears the slide-in animation that playEnterAnimation started on this view.
            if (enterAnim != null) ShowFullEnterView.this.clearAnimation();


            loveLayout.setVisibility(GONE);
            loveLayout.setLoveCount(0);


            cancelAnimators();

        }
    };


    /**
     * Each sweep runs 1s and repeats twice, three passes in about 3s. The center light swings and
     * fades over 2s. bg39 shifts from -200 to -100, fades and grows from half size over 1.5s. The
     * hide comes at 7s.
     */
    private void showLevel39Effect() {
        fullLayout.setVisibility(VISIBLE);
        topLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setVisibility(VISIBLE);
        topLight.setVisibility(VISIBLE);
        bg39.setVisibility(VISIBLE);
        centerLight.setImageResource(R.drawable.center_light_34);
        centerLight.setVisibility(VISIBLE);
        if (level39Set == null) {
            ObjectAnimator bottomLightAnim = ObjectAnimator.ofFloat(bottomLight, "translationX", -100, slideDistance);
            bottomLightAnim.setDuration(1000);
            bottomLightAnim.setRepeatCount(2);
            bottomLightAnim.setRepeatMode(ObjectAnimator.RESTART);
            ObjectAnimator topLightAnim = ObjectAnimator.ofFloat(topLight, "translationX", -100, slideDistance);
            topLightAnim.setDuration(1000);
            topLightAnim.setRepeatCount(2);
            topLightAnim.setRepeatMode(ObjectAnimator.RESTART);

            // Fires after the last repeat of the top sweep and fades out both lights.
            topLightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setAlphaGone(bottomLight);
                    setAlphaGone(topLight);
                }
            });
            // Must run before playTogether so that centerLightAnimator is not null.
            getCenterLightAnimation();
            ObjectAnimator centerAlphaAnim = ObjectAnimator.ofFloat(centerLight, "alpha", 1f, 0f);
            centerAlphaAnim.setDuration(2000);
            ObjectAnimator bg39TransAnim = ObjectAnimator.ofFloat(bg39, "translationX", -200, -100);
            bg39TransAnim.setDuration(1500);

            ObjectAnimator bg39AlphaAnim = ObjectAnimator.ofFloat(bg39, "alpha", 1f, 0f);
            bg39AlphaAnim.setDuration(1500);
            ObjectAnimator bg39ScaleXAnim = ObjectAnimator.ofFloat(bg39, "scaleX", 0.5f, 1f);
            bg39ScaleXAnim.setDuration(1500);
            ObjectAnimator bg39ScaleYAnim = ObjectAnimator.ofFloat(bg39, "scaleY", 0.5f, 1f);
            bg39ScaleYAnim.setDuration(1500);

            level39Set = new AnimatorSet();
            level39Set.playTogether(bottomLightAnim, topLightAnim, centerLightAnimator, centerAlphaAnim, bg39TransAnim, bg39AlphaAnim, bg39ScaleXAnim, bg39ScaleYAnim);
            level39Set.start();
        } else {
            level39Set.start();
        }
        postDelayed(hideRunnable, 7000);

    }

    /**
     * Builds a 2s swing from -10 to 10 degrees pivoted at the view's left edge, 100px down. The
     * level-35 and level-39 sets both use this same animator. Later calls only cancel it.
     */
    private void getCenterLightAnimation() {
        if (centerLightAnimator == null) {
            centerLightAnimator = ObjectAnimator.ofFloat(centerLight, "rotation", -10, 10);
            centerLightAnimator.setDuration(2000);
            centerLight.setPivotX(0);
            centerLight.setPivotY(100);
        } else {
            centerLight.clearAnimation();
            centerLightAnimator.cancel();
        }
    }

    /**
     * Returns null for a null or empty queue, and otherwise removes and returns the head.
     */
    private RoomUser getNextVipUser() {

        if (CommonUtils.isListEmpty(vipQueue)) {
            return null;
        }

        return vipQueue.remove(0);
    }

    /**
     * Fades from the current alpha to 0 over 500ms and then sets GONE. During cancelAnimators it
     * skips the fade and hides the view at once.
     */
    private void setAlphaGone(View view) {
        if (cancellingAnimators) {
            view.setVisibility(GONE);
            return;
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
        alphaAnim.setDuration(500);
        alphaAnim.start();
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.clearAnimation();
                view.setVisibility(GONE);
            }
        });
    }

    /**
     * The bottom light sweeps while the left-right light travels from -200 and fades, all over
     * 1.5s. The set's end listener then fades the bottom light. The love layout appears once the
     * enter animation ends.
     */
    private void showLevel31Effect() {
        fullLayout.setVisibility(VISIBLE);
        bottomLight.setImageResource(R.drawable.level34_bottom_light);
        centerLightLeftRight.setVisibility(VISIBLE);
        bottomLight.setVisibility(VISIBLE);

        if (levelFullSet == null) {
            ObjectAnimator bottomLightAnim = ObjectAnimator.ofFloat(bottomLight, "translationX", -100, slideDistance);
            bottomLightAnim.setDuration(1500);

            ObjectAnimator centerLightAnim = ObjectAnimator.ofFloat(centerLightLeftRight, "translationX", -200, slideDistance);
            centerLightAnim.setDuration(1500);
            ObjectAnimator centerLightAlphaAnim = ObjectAnimator.ofFloat(centerLightLeftRight, "alpha", 1, 0);
            centerLightAlphaAnim.setDuration(1500);
            levelFullSet = new AnimatorSet();
            levelFullSet.playTogether(bottomLightAnim, centerLightAnim, centerLightAlphaAnim);
            levelFullSet.start();
            levelFullSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setAlphaGone(bottomLight);
                }
            });
        } else {
            levelFullSet.start();
        }
        postDelayed(hideRunnable, 4000);

    }


    /**
     * Centers a 100dp-wide layout on the name. Example at density 3: name x 200 and width 300
     * gives 200 + 150 - 150 = 200px. The margin is written into the existing layout params.
     */
    private void showLoveLayout() {
        loveLayout.setVisibility(VISIBLE);
        float startX = nameText.getX() + nameText.getWidth() / 2 - DisplayUtil.dpToPx(100) / 2;
        RelativeLayout.LayoutParams params = (LayoutParams) loveLayout.getLayoutParams();
        params.setMargins((int) startX, 0, 0, 0);
        loveLayout.setLoveCount(0);
        loveLayout.startLoveAnimation();
    }

    /**
     * Two 1.5s passes, about 3s of sweeping, with the hide at 6s.
     */
    private void playRareLight() {
        fullLayout.setVisibility(VISIBLE);
        topLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setVisibility(VISIBLE);
        topLight.setVisibility(VISIBLE);
        if (rareSet == null) {
            ObjectAnimator bottomLightAnim = ObjectAnimator.ofFloat(bottomLight, "translationX", -100, slideDistance);
            bottomLightAnim.setDuration(1500);
            bottomLightAnim.setRepeatCount(1);
            bottomLightAnim.setRepeatMode(ObjectAnimator.RESTART);
            ObjectAnimator topLightAnim = ObjectAnimator.ofFloat(topLight, "translationX", -100, slideDistance);
            topLightAnim.setDuration(1500);
            topLightAnim.setRepeatCount(1);
            topLightAnim.setRepeatMode(ObjectAnimator.RESTART);

            topLightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setAlphaGone(topLight);
                    setAlphaGone(bottomLight);
                }
            });
            rareSet = new AnimatorSet();
            rareSet.playTogether(bottomLightAnim, topLightAnim);
            rareSet.start();
        } else {
            rareSet.start();
        }
        postDelayed(hideRunnable, 6000);
    }

    /**
     * One Animation instance is loaded once and started on both star images together.
     */
    private void playStarAnimation() {

        starEndImage.setVisibility(VISIBLE);
        starStartImage.setVisibility(VISIBLE);
        if (starAnimation == null) {
            starAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_room_star_anim);
        }
        starEndImage.startAnimation(starAnimation);
        starStartImage.startAnimation(starAnimation);
    }

    /**
     * Same as level 39 without bg39: two 1s passes of the lights plus the 2s swing and fade of the
     * center light. The hide comes at 6s.
     */
    private void showLevel35Effect() {
        fullLayout.setVisibility(VISIBLE);
        topLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setVisibility(VISIBLE);
        topLight.setVisibility(VISIBLE);
        centerLight.setImageResource(R.drawable.center_light_34);
        centerLight.setVisibility(VISIBLE);
        if (level35Set == null) {
            ObjectAnimator bottomLightAnim = ObjectAnimator.ofFloat(bottomLight, "translationX", -100, slideDistance);
            bottomLightAnim.setDuration(1000);
            bottomLightAnim.setRepeatCount(1);
            bottomLightAnim.setRepeatMode(ObjectAnimator.RESTART);
            ObjectAnimator topLightAnim = ObjectAnimator.ofFloat(topLight, "translationX", -100, slideDistance);
            topLightAnim.setDuration(1000);
            topLightAnim.setRepeatCount(1);
            topLightAnim.setRepeatMode(ObjectAnimator.RESTART);

            topLightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setAlphaGone(topLight);
                    setAlphaGone(bottomLight);
                }
            });
            level35Set = new AnimatorSet();
            getCenterLightAnimation();
            ObjectAnimator centerAlphaAnim = ObjectAnimator.ofFloat(centerLight, "alpha", 1f, 0f);
            centerAlphaAnim.setDuration(2000);
            level35Set.playTogether(bottomLightAnim, topLightAnim, centerLightAnimator, centerAlphaAnim);
            level35Set.start();
        } else {
            level35Set.start();
        }
        postDelayed(hideRunnable, 6000);

    }

    /**
     * Level 30 only shows fullLayout. Level 32 also sweeps its own bottom light. Both hide after 4
     * seconds.
     */
    private void showSimpleEffect(int effect) {
        fullLayout.setVisibility(VISIBLE);
        if (effect == 32) {
            playLevel32Light();
        }
        postDelayed(hideRunnable, 4000);
    }

    /**
     * Guard entries show only the layout, with no light sweep, and hide after 3 seconds.
     */
    private void showBriefEffect() {
        fullLayout.setVisibility(VISIBLE);
        postDelayed(hideRunnable, 3000);
    }

    /**
     * The bottom light sweeps right to left while the top light sweeps left to right, each in two
     * 1.5s passes. REVERSE sends the left-right light out and back while its alpha goes from 1 to
     * 0 and back to 1. The set's end listener fades the top and bottom lights, and the hide comes
     * at 5s.
     */
    private void showLevel34Effect() {
        topLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setImageResource(R.drawable.level34_bottom_light);
        bottomLight.setVisibility(VISIBLE);
        fullLayout.setVisibility(VISIBLE);
        centerLightLeftRight.setVisibility(VISIBLE);
        topLight.setVisibility(VISIBLE);
        if (level34Set == null) {
            ObjectAnimator bottomLightAnim = ObjectAnimator.ofFloat(bottomLight, "translationX", slideDistance, -100);
            bottomLightAnim.setDuration(1500);
            bottomLightAnim.setRepeatCount(1);
            bottomLightAnim.setRepeatMode(ObjectAnimator.RESTART);
            ObjectAnimator topLightAnim = ObjectAnimator.ofFloat(topLight, "translationX", -100, slideDistance);
            topLightAnim.setDuration(1500);
            topLightAnim.setRepeatCount(1);
            topLightAnim.setRepeatMode(ObjectAnimator.RESTART);
            ObjectAnimator centerAlphaAnim = ObjectAnimator.ofFloat(centerLightLeftRight, "alpha", 1, 0);
            centerAlphaAnim.setDuration(1500);
            centerAlphaAnim.setRepeatCount(1);
            centerAlphaAnim.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator centerAnim = ObjectAnimator.ofFloat(centerLightLeftRight, "translationX", -200, slideDistance);
            centerAnim.setDuration(1500);
            centerAnim.setRepeatCount(1);
            centerAnim.setRepeatMode(ObjectAnimator.REVERSE);


            level34Set = new AnimatorSet();
            level34Set.playTogether(bottomLightAnim, topLightAnim, centerAnim, centerAlphaAnim);
            level34Set.start();
            level34Set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setAlphaGone(topLight);
                    setAlphaGone(bottomLight);
                }
            });
        } else {
            level34Set.start();

        }

        postDelayed(hideRunnable, 5000);
    }


    /**
     * The animation is loaded once. Each call replaces its listener, so the end callback uses the
     * level passed to the latest call.
     */
    private void playEnterAnimation(int level) {

        if (enterAnim == null) {
            enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter_room_left_to_right);
        }

        startAnimation(enterAnim);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (level == 31) {
                    showLoveLayout();
                } else if (level == 39) {
                    // This is the opening event for level 39. stopEffects posts the matching
                    // closing event.
                    EventBus.getDefault().post(new EnterRoom39(39));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A single 1.5s sweep of the level-32 light, after which the light fades out.
     */
    private void playLevel32Light() {
        bottomLight.setImageResource(R.drawable.level32_bottom_light);
        bottomLight.setVisibility(VISIBLE);

        if (levelUpAnimator == null) {
            levelUpAnimator = ObjectAnimator.ofFloat(bottomLight, "translationX", -100, slideDistance);
            levelUpAnimator.setDuration(1500);

            levelUpAnimator.start();
            levelUpAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setAlphaGone(bottomLight);
                }
            });

        } else {

            levelUpAnimator.start();
        }
    }


    /**
     * The parameter shadows the field of the same name. aniBg is resized to cover contentLayout. A
     * resource id of 0 from LevelResources means the level has no background, so aniBg is hidden.
     */
    private void showLevelBackground(int currentLevel) {
        slideDistance = contentLayout.getWidth() - DisplayUtil.dpToPx(50) - 300;
        int levelBg = LevelResources.getLevelBackground(currentLevel);
        if (levelBg != 0) {
            aniBg.getLayoutParams().width = contentLayout.getWidth();
            aniBg.getLayoutParams().height = contentLayout.getHeight();
            aniBg.setBackgroundResource(levelBg);
            aniBg.setVisibility(VISIBLE);
            if (bgAnimation == null)
                bgAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_room_ani_bg);
            aniBg.startAnimation(bgAnimation);
        } else {
            aniBg.setVisibility(GONE);
        }

    }


    /**
     * Uses generic findViewById, so each id must map to a view of the field's type or the
     * assignment throws ClassCastException. Runs once from onFinishInflate.
     */
    private void bindViews() {

        fullLayout = findViewById(R.id.rl_full);
        contentLayout = findViewById(R.id.ll_full);
        gradeView = findViewById(R.id.user_grade_level);
        guardMedal = findViewById(R.id.iv_guard_medal);


        nameText = findViewById(R.id.tv_inName);
        contentText = findViewById(R.id.tv_inContent);
        topLight = findViewById(R.id.top_light);
        centerLight = findViewById(R.id.iv_center_light);
        beautifulLayout = findViewById(R.id.rl_beautiful);

        screenWidth = DisplayUtil.getScreenWidth(context);
        starStartImage = findViewById(R.id.iv_star_start);
        starEndImage = findViewById(R.id.iv_star_end);

        bottomLight = findViewById(R.id.bottom_light);
        aniBg = findViewById(R.id.ani_bg);

        bg39 = findViewById(R.id.iv_39_bg);

        loveLayout = findViewById(R.id.love);
        centerLightLeftRight = findViewById(R.id.iv_center_light_left_right);


    }


}
