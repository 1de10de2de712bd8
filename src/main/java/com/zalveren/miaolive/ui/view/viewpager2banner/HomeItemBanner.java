/*
 * Auto-advancing picture banner that cannot be touched: a ViewPager2 with user input turned off is
 * stepped forward one page per timer tick, and dispatchTouchEvent returns false so no touch
 * reaches it or its children. The RxJava interval started by startLoop fires off the main thread,
 * so each tick posts scrollToNext back to the view, and the Integer.MAX_VALUE page count of
 * HomeBannerAdapter lets it keep moving forward. setCanLoop(true) has to come before startLoop,
 * and the child with id viewpage is found in onFinishInflate, so setAdapter and setFirstItemPos
 * work only after inflation.
 */
package com.zalveren.miaolive.ui.view.viewpager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.AdListphoto;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeItemBanner extends ConstraintLayout {

    private ViewPager2 viewPager;

    private Context context;

    private boolean canLoop;

    /**
     * Interval in seconds and mode from the last startLoop that ran; the lifecycle observer reuses
     * them to restart. While loopMode is still 0, a restart only stops.
     */
    private long loopInterval;

    private int loopMode;

    private io.reactivex.disposables.Disposable disposable;

    private List<AdListphoto> adList;

    private int attachedFlag = 0;

    private DefaultLifecycleObserver lifecycleObserver;

    public HomeItemBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Advances one page with ViewPager2's default smooth scroll; the index only grows and the
     * adapter wraps it onto the list.
     */
    private void scrollToNext() {
        int currentItem = viewPager.getCurrentItem();
        currentItem++;
        viewPager.setCurrentItem(currentItem);
    }

    private void onTimerTick(Long aLong) throws Exception {
        // Ticks arrive on the interval's background scheduler; posting moves the page change onto
        // the view's thread.
        post(this::scrollToNext);
    }

    private ComponentActivity getActivityContext() {
        if (context != null && context instanceof ComponentActivity) {
            return (ComponentActivity) context;
        }
        return null;
    }

    public void startLoop(long interval, int mode) {
        // Mode 0 stops any running loop and returns without storing the arguments, so a later
        // restart uses the previous values.
        if (mode == 0) {
            stopLoop();
            return;
        }
        // With looping disabled, a nonzero mode does nothing and a running loop keeps going.
        if (canLoop) {
            stopLoop();
            loopInterval = interval;
            loopMode = mode;
            // First tick after 3 seconds, then one every interval seconds: with interval 5, pages
            // move at 3, 8, 13 seconds and so on.
            disposable = Observable.interval(3L, interval, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(this::onTimerTick);
        }
    }

    public void stopLoop() {
        // The disposable stays assigned after disposal, so repeated calls do nothing more.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 不向子View分发触摸事件
        ev.getAction();
        // Returning false also means this view does not take the gesture, so its later events are
        // not delivered here.
        return false;
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ComponentActivity activityContext = getActivityContext();
        // attachedFlag makes sure the observer is added only once while attached; it is removed
        // on detach. When the context is not a ComponentActivity, no observer is added and the loop
        // is never stopped or restarted automatically.
        if (activityContext == null || attachedFlag != 0) {
            return;
        }
        attachedFlag = 1;
        lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                // onStop stops the loop and onStart restarts it with the last stored
                // interval and mode.
                if (canLoop) {
                    stopLoop();
                }
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                if (canLoop) {
                    startLoop(loopInterval, loopMode);
                }
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }
        };
        // Lifecycle replays events up to the current state on addObserver, so attaching to an
        // already started activity calls onStart at once.
        activityContext.getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ComponentActivity activityContext = getActivityContext();
        // The loop is stopped here only when an observer was registered; clearing the flag in
        // every case lets the next attachment register a fresh one.
        if (activityContext != null && lifecycleObserver != null) {
            activityContext.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
            stopLoop();
        }
        attachedFlag = 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        viewPager = findViewById(R.id.viewpage);
        // Paging is driven only by the timer.
        viewPager.setUserInputEnabled(false);
    }

    /**
     * 设置广告数据
     *
     * @param adList 广告目录
     */
    public void setAdapter(List<AdListphoto> adList) {
        this.adList = adList;
        // Each call replaces the pager's adapter with a new one over the given list.
        HomeBannerAdapter adapter = new HomeBannerAdapter(context, adList);
        viewPager.setAdapter(adapter);
    }

    /**
     * 设置是否循环滚动
     *
     * @param canLoop 可以循环
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * 设置第一个Item的位置
     *
     * @param firstItemPos 第一个item的位置
     */
    public void setFirstItemPos(int firstItemPos) {
        // Takes an adapter position, not a list index; HomeBannerAdapter wraps it by modulo.
        viewPager.setCurrentItem(firstItemPos);
    }

    public void setFragmentData(List<androidx.fragment.app.Fragment> fragmentData) {
        throw null;
    }

    public void setPointViewVisible(boolean visible) {

    }

}
