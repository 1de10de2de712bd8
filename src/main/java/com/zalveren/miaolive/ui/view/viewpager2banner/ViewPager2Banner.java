/*
 * Auto-advancing ad banner with indicator dots and click forwarding. bindAdapter installs an
 * AdBannerAdapter over the list and builds one radio button per ad; onPageSelected maps each page
 * by modulo to check the matching dot, and clicks come back through onItemChildClick with the ad's
 * list index. startLoop runs an RxJava interval whose ticks post scrollToNext to the view; a touch
 * down pauses it, a release restarts it, and an activity lifecycle observer stops and restarts it.
 * Views are found in onFinishInflate, and setCanLoop(true) must come before startLoop.
 */
package com.zalveren.miaolive.ui.view.viewpager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.util.CommonUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ViewPager2Banner extends ConstraintLayout {

    private ViewPager2 viewPager;

    private Context context;

    private boolean canLoop;

    private OnItemClickListener itemClickListener;

    private List<AdInfo> adInfos;

    /**
     * Interval in seconds and mode from the last startLoop that ran; touch release and lifecycle
     * restart reuse them, and while loopMode is still 0 those restarts only stop.
     */
    private long loopInterval;

    private int loopMode;

    private RadioGroup pointGroup;

    private io.reactivex.disposables.Disposable disposable;

    private int attachedFlag = 0;

    private DefaultLifecycleObserver lifecycleObserver;

    public ViewPager2Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setContext(context);
    }

    /**
     * Two or more items get one radio button each, rebuilt from scratch; one item or none hides
     * the row and leaves any old dots in place. isLong picks the small drawable and a 5-pixel
     * instead of 10-pixel left padding.
     */
    private void setupPoints(int listSize, boolean isLong) {
        if (listSize > 1) {
            pointGroup.setVisibility(View.VISIBLE);
            if (pointGroup.getChildCount() > 0) {
                pointGroup.removeAllViews();
            }

            for (int i = 0; i < listSize; i++) {
                RadioButton radioButton = new AppCompatRadioButton(context);
                radioButton.setPadding(isLong ? 5 : 10, 0, 0, 0);
                radioButton.setButtonDrawable(isLong ? R.drawable.selector_activity_radiobutton_out_small : R.drawable.selector_activity_radiobutton_out);
                pointGroup.addView(radioButton, i);
            }
            if (pointGroup.getChildCount() > 0) {
                RadioButton firstRB = (RadioButton) pointGroup.getChildAt(0);
                // Inside the RadioGroup, checking one dot clears the one checked before; later
                // page changes move the check through onPageSelected.
                firstRB.setChecked(true);
            }
        } else {
            pointGroup.setVisibility(View.GONE);
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void scrollToNext() {
        // Moves one page forward with a smooth scroll; the endless count of AdBannerAdapter keeps
        // the index growing.
        int currentItem = viewPager.getCurrentItem();
        currentItem++;
        viewPager.setCurrentItem(currentItem);
    }

    private void onItemChildClick(View v, int position) {
        if (itemClickListener != null) {
            // position is already the index into adInfos, wrapped by the adapter.
            itemClickListener.onItemClick(v, position);
        }
    }

    private void onTimerTick(Long aLong) throws Exception {
        // Ticks arrive on the interval's background thread; post runs the page change on the
        // view's thread.
        post(this::scrollToNext);
    }

    private ComponentActivity getActivityContext() {
        if (context != null && context instanceof ComponentActivity) {
            return (ComponentActivity) context;
        }
        return null;
    }

    /**
     * 绑定适配器
     */
    public void bindAdapter(List<AdInfo> data, boolean isLong) {
        // data must not be null, since setupPoints reads its size.
        adInfos = data;
        AdBannerAdapter adapter = new AdBannerAdapter(context, adInfos);
        viewPager.setAdapter(adapter);
        // Setting the listener after setAdapter works because the adapter reads it only when a
        // click happens.
        adapter.setOnItemClickListener(this::onItemChildClick);
        setupPoints(adInfos.size(), isLong);
    }

    public void startLoop(long interval, int mode) {
        // Mode 0 stops the loop and returns without updating the stored interval and mode.
        if (mode == 0) {
            stopLoop();
            return;
        }
        // With looping off, a nonzero mode changes nothing, even if a loop is running.
        if (canLoop) {
            stopLoop();
            loopInterval = interval;
            loopMode = mode;
            // First tick after 5 seconds, then every interval seconds: interval 3 gives page moves
            // at 5, 8, 11 seconds.
            disposable = Observable.interval(5L, interval, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(this::onTimerTick);
        }
    }

    public void stopLoop() {
        // Once disposed, isDisposed stays true, so repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down pauses the loop while a finger is on the banner. Up, cancel and outside restart it
        // with a fresh 5-second initial delay, so the next automatic move comes 5 seconds after
        // release. Events still reach the children through super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canLoop) {
                    startLoop(loopInterval, loopMode);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (canLoop) {
                    stopLoop();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ComponentActivity activityContext = getActivityContext();
        // The observer is added once while attached, and only when the context is a
        // ComponentActivity; it is removed on detach. onStop stops the loop and onStart restarts it.
        if (activityContext == null || attachedFlag != 0) {
            return;
        }
        attachedFlag = 1;
        lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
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
        activityContext.getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ComponentActivity activityContext = getActivityContext();
        // Only a registration made on attach is undone and its loop stopped; the flag is cleared
        // in every case so the next attach registers again.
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
        pointGroup = findViewById(R.id.radioGroup_activity);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (CommonUtils.isListNotEmpty(adInfos)) {
                    // With 4 ads, page 9 checks dot 9 % 4 = 1. With a single ad the index is
                    // always 0, and any dots left from an earlier list are hidden.
                    position = position % adInfos.size();
                    if (pointGroup.getChildCount() > 0) {
                        RadioButton rb = (RadioButton) pointGroup.getChildAt(position);
                        rb.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * 设置广告数据
     *
     * @param adInfos 广告目录
     */
    public void setAdapter(List<AdInfo> adInfos) {
        bindAdapter(adInfos, false);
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
        // Takes an adapter position; AdBannerAdapter wraps it onto the list by modulo, and
        // onPageSelected updates the dots.
        viewPager.setCurrentItem(firstItemPos);
    }

    public void setFragmentData(List<androidx.fragment.app.Fragment> fragmentData) {
        throw null;
    }

    public void setOnItemChildClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置点View的可见度
     *
     * @param visible 可见
     */
    public void setPointViewVisible(boolean visible) {
        // Overrides the visibility chosen by setupPoints until the next bindAdapter sets it again.
        pointGroup.setVisibility(visible ? VISIBLE : GONE);
    }
}
