/*
 * Displays a floating live-stream preview that the user can drag and fling around the screen.
 * Touches go to a GestureDetector: scrolling moves the view by translation, and a fling hands off
 * to an OverScroller that `computeScroll` steps frame by frame. When a fling comes to rest fully
 * off screen, the view notifies its listener, pauses playback and hides itself. A Tencent live
 * player renders into a child video view. Its play events toggle an avatar placeholder, and
 * `currentUrl` prevents restarting a stream that is already loaded.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;

public class AnchorView extends FrameLayout {

    private final GestureDetector gestureDetector;

    private final VelocityTracker velocityTracker;
    private final int minFlingVelocity;// 最小拖拽速度
    private final int maxFlingVelocity;// 最大拖拽速度
    private final OverScroller scroller;
    private final int screenWidth, screenHeight;
    /**
     * The finger position when the gesture started. `onScroll` uses it to correct for the view
     * moving under the finger.
     */
    private float downX, downY;
    /**
     * During a drag this holds the last corrected touch position. During a fling it holds the last
     * on-screen position taken from the scroller. In both cases it is the base for the next delta.
     */
    private float lastX, lastY;
    private boolean outOfScreen;// 是否移出屏幕
    /**
     * Set only by `fling`, so `computeScroll` ignores scroller state outside a fling.
     */
    private boolean flinging;
    private CircleImageView avatarView;
    private ImageView livingImage;

    /**
     * Filled in by `onSizeChanged`. These set how far past each screen edge a fling may travel and
     * still count as off screen.
     */
    private int viewWidth, viewHeight;
    private TXLivePlayer player;
    private String currentUrl;
    OnOutScreenListener outScreenListener;

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            velocityTracker.addMovement(e);
            downX = lastX = e.getX();
            downY = lastY = e.getY();
            // Touching the view stops a fling in progress so the finger takes over immediately.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            performClick();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The tracker's own velocity is used, in pixels per second capped at the platform
            // maximum, instead of the detector's arguments. It is then cleared so the next gesture
            // starts fresh.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            final float xVelocity = velocityTracker.getXVelocity();
            final float yVelocity = velocityTracker.getYVelocity();
            velocityTracker.clear();
            fling(xVelocity, yVelocity);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 用于拖拽的事件偏差，将e2的x,y的值align到手指落下的位置，以达到拖拽效果。
            e2.offsetLocation(lastX - downX, lastY - downY);
            // Worked example: down at x=50 and the next event at local x=60 gives dX=10 and
            // lastX=60. Since the view moved 10 along with the finger, a further 5px move reads as
            // local 55. Offsetting by 60−50 makes that 65, so dX=5.
            velocityTracker.addMovement(e2);
            final float x = e2.getX();
            final float y = e2.getY();
            final float dX = x - lastX;
            final float dY = y - lastY;
            translate(dX, dY);
            lastX = x;
            lastY = y;
            return true;
        }
    };

    private void fling(float velocityX, float velocityY) {
        // A fling only runs if at least one axis reaches the minimum fling velocity. Otherwise the
        // view stays where the drag left it.
        if (Math.abs(velocityX) < minFlingVelocity && Math.abs(velocityY) < minFlingVelocity) {
            return;
        }

        final int[] location = new int[2];
        getLocationOnScreen(location);
        final int startX = location[0];
        final int startY = location[1];
        // The scroller works in screen coordinates here, so the delta base switches from touch
        // coordinates to the view's current screen position.
        lastX = startX;
        lastY = startY;
        // The bounds let the view travel until it is entirely past any edge: left down to −width,
        // right up to the screen width, and likewise vertically.
        final int maxX = screenWidth;
        final int minX = -viewWidth;
        final int maxY = screenHeight;
        final int minY = -viewHeight;
        flinging = true;
        scroller.fling(startX, startY, (int) velocityX, (int) velocityY, minX, maxX, minY, maxY);
        postInvalidate();
    }

    private void translate(float dX, float dY) {
        setTranslationX(getTranslationX() + dX);
        setTranslationY(getTranslationY() + dY);
    }

    /**
     * Only player events 2004 and 2014 hide the avatar placeholder, and only 2006 and 2007 show it
     * again; every other event leaves it as it is.
     */
    private synchronized void updateAvatarVisibility(int playEvent) {
        if (playEvent == 2004 || playEvent == 2014) {
            avatarView.setVisibility(GONE);
        } else if (playEvent == 2006 || playEvent == 2007) {
            avatarView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void computeScroll() {
        if (flinging) {
            // Each frame moves the view by the scroller's change since the last frame and then
            // requests another frame, until the scroller reports it has finished.
            if (scroller.computeScrollOffset()) {
                final int x = scroller.getCurrX();
                final int y = scroller.getCurrY();
                final float dX = x - lastX;
                final float dY = y - lastY;
                translate(dX, dY);
                lastX = x;
                lastY = y;
                postInvalidate();
            } else {
                flinging = false;
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The view counts as off screen only when it lies wholly beyond an edge. For
                // example, with a width of 200 it must reach x ≤ −200, or x ≥ the screen width.
                if (location[0] <= -viewWidth || location[0] >= screenWidth || location[1] <= -viewHeight || location[1] >= screenHeight) {
                    outOfScreen = true;
                    if (outScreenListener != null) {
                        outScreenListener.onOutScreen();
                    }
                    pausePlay();
                    setVisibility(INVISIBLE);
                }
            }
        }
    }

    public boolean isOutOfScreen() {
        return outOfScreen;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops first so playback does not continue after the view leaves the window; the URL is
        // cleared so that the next play starts the stream anew.
        player.stopPlay(true);
        currentUrl = null;
        super.onDetachedFromWindow();
    }

    /**
     * The player, the live indicator and the avatar all come from inflated children. `play`,
     * `pausePlay` and `setVisibility` therefore need inflation to have finished first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        livingImage = findViewById(R.id.iv_living);
        TXCloudVideoView txCloudVideoView = findViewById(R.id.sv_video);
        player = new TXLivePlayer(getContext());
        player.setPlayerView(txCloudVideoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                updateAvatarVisibility(event);
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        avatarView = findViewById(R.id.sd_head);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The parent is told not to intercept on every event, so a drag is never taken over by a
        // scrolling container. Returning true always consumes the touch.
        getParent().requestDisallowInterceptTouchEvent(true);
        final boolean isUp = e.getAction() == MotionEvent.ACTION_UP;
        boolean result = gestureDetector.onTouchEvent(e);
        if (!result && isUp) {
            velocityTracker.clear();
        }
        return true;
    }

    /**
     * 播放视频
     * 记录下当前URL防止重新播放视频
     *
     * @param url 推流url
     */
    public void play(String url, String imageUrl) {

        // The avatar is shown as a placeholder before any early return. It stays up until a player
        // event or an already-playing stream hides it.
        avatarView.setImage(imageUrl);
        avatarView.setVisibility(VISIBLE);
        // An empty URL pauses whatever is playing instead of stopping it, so `currentUrl` is kept.
        if (TextUtils.isEmpty(url)) {
            pausePlay();
            return;
        }
        // While this switch is off, nothing plays, but the avatar set above stays visible.
        if (!ConfigManager.getInstance().isSwitchOn(SwitchId.SHOW_PUBLIC_ANCHOR)) {
            return;
        }
        String initUrl = StringUtil.normalize(url);
        // Comparison is made on the normalized URL. The same stream that is already playing just
        // hides the avatar, and a paused one resumes instead of reconnecting.
        if (TextUtils.equals(initUrl, currentUrl)) {
            if (player.isPlaying()) {
                avatarView.setVisibility(GONE);
                return;
            }
            player.resume();
        } else {
            player.startPlay(initUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
        currentUrl = initUrl;
    }

    /**
     * Clears the off-screen flag and returns the view to its layout position. Visibility is not
     * changed here.
     */
    public void reset() {
        outOfScreen = false;
        setTranslationX(0);
        setTranslationY(0);
    }

    public void pausePlay() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void setOnOutScreenListener(OnOutScreenListener outScreenListener) {
        this.outScreenListener = outScreenListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The live indicator's drawable must be an AnimationDrawable, and `livingImage` must
        // already be found. Its animation runs only while the view is VISIBLE.
        AnimationDrawable background = (AnimationDrawable) livingImage.getDrawable();
        if (visibility == VISIBLE) {
            background.start();
        } else {
            background.stop();
        }
    }

    public AnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, gestureListener);
        velocityTracker = VelocityTracker.obtain();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        DecelerateInterpolator mInterpolator = new DecelerateInterpolator();
        scroller = new OverScroller(context, mInterpolator);
        // The screen size is read once here and used as the fixed fling and off-screen bounds.
        screenWidth = DisplayUtil.getScreenWidth(context);
        screenHeight = DisplayUtil.getScreenHeight(context);
    }


    public interface OnOutScreenListener {
        void onOutScreen();
    }
}
