// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview), not served here: a small working
// replacement on ViewPager2. It pages through the adapter's pages, loops, auto-plays at the set
// interval (paused while touched, while the lifecycle is paused and while detached), reports page
// clicks, and draws a simple page indicator (dots or round rects). Page styles other than NORMAL
// and indicator slide animations are accepted but not rendered.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final IndicatorOptions indicatorOptions = new IndicatorOptions();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private int interval = 3000;
    private int pageStyle;
    private boolean looping;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || adapter.getListSize() <= 1 || !autoPlay) {
                looping = false;
                return;
            }
            int current = viewPager.getCurrentItem();
            if (current + 1 < adapter.getItemCount()) {
                viewPager.setCurrentItem(current + 1, true);
            } else {
                viewPager.setCurrentItem(0, false);
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorOptions.setSliderWidth(8 * density, 8 * density);
        indicatorOptions.setSliderGap(8 * density);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Loop pauses on ON_PAUSE, resumes on ON_RESUME and stops on ON_DESTROY of this lifecycle. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        indicatorOptions.setIndicatorStyle(indicatorStyle);
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        indicatorOptions.setSlideMode(slideMode);
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        indicatorOptions.setGravity(gravity);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicatorOptions.setSliderGap(gap);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicatorOptions.setSliderWidth(normalWidth, checkedWidth);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorOptions.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    /** Shows the given pages (the adapter must be set) and starts auto-play if it is on. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        adapter.setCanLoop(canLoop);
        adapter.setPageClickListener(pageClickListener);
        adapter.setData(data);
        viewPager.setAdapter(adapter);
        int size = adapter.getListSize();
        if (adapter.getItemCount() > size && size > 0) {
            // Start in the middle of the looping run, on the first page of the data.
            int middle = adapter.getItemCount() / 2;
            viewPager.setCurrentItem(middle - middle % size, false);
        }
        invalidate();
        startLoop();
    }

    public void startLoop() {
        if (!looping && autoPlay && adapter != null && adapter.getListSize() > 1) {
            looping = true;
            handler.postDelayed(loopRunnable, interval);
        }
    }

    public void stopLoop() {
        if (looping) {
            looping = false;
            handler.removeCallbacks(loopRunnable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stopLoop();
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * The page indicator is painted directly over the pages after they draw, not held in a
     * separate indicator view as in the library, and it changes only when a page is selected, not
     * while a swipe is in progress.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getListSize();
        if (count <= 1) {
            return;
        }
        int current = adapter.getRealPosition(viewPager.getCurrentItem());
        float normal = indicatorOptions.getNormalSliderWidth();
        float checked = indicatorOptions.getCheckedSliderWidth();
        float gap = indicatorOptions.getSliderGap();
        // IndicatorStyle CIRCLE (0) draws dots, DASH (2) and ROUND_RECT (4) draw bars half as tall.
        float height = indicatorOptions.getIndicatorStyle() == 0 ? normal : normal / 2;
        float total = normal * (count - 1) + checked + gap * (count - 1);
        float density = getResources().getDisplayMetrics().density;
        float left;
        if (indicatorOptions.getGravity() == 2) {
            left = 16 * density;
        } else if (indicatorOptions.getGravity() == 4) {
            left = getWidth() - total - 16 * density;
        } else {
            left = (getWidth() - total) / 2;
        }
        float bottom = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            float w = i == current ? checked : normal;
            indicatorPaint.setColor(i == current ? indicatorOptions.getCheckedSliderColor()
                    : indicatorOptions.getNormalSliderColor());
            indicatorRect.set(left, bottom - height, left + w, bottom);
            float radius = indicatorOptions.getIndicatorStyle() == 2 ? 0 : height / 2;
            canvas.drawRoundRect(indicatorRect, radius, radius, indicatorPaint);
            left += w + gap;
        }
    }
}
