/*
 * Feeds queued barrage data into the three BarrageRelayout lanes of its bound layout. addBarrage
 * appends to a FIFO queue and dispatches at once. pickRelayout prefers an empty lane, otherwise
 * the lane whose newest item has fully entered. When every lane must still wait, it starts a
 * single timer for the shortest wait. The timer fires on the main thread and dispatches again, and
 * dispatching repeats while items remain and no timer is pending.
 */
package com.zalveren.miaolive.ui.view.homeBarrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.AbstractBarrageGroupBinding;
import com.zalveren.miaolive.model.HomeBarrageData;
import com.zalveren.miaolive.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeBarrageControlLayout extends LinearLayout {
    private Context context;
    private AbstractBarrageGroupBinding binding;
    /**
     * Holds at most one pending dispatch timer. Its size serves as the pending-timer flag.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private DefaultLifecycleObserver lifecycleObserver;
    private List<HomeBarrageData> pending = new LinkedList<>();
    ArrayList<BarrageRelayout> relayouts = new ArrayList<>();

    public HomeBarrageControlLayout(Context context, AttributeSet attrs) {
        // Only this constructor stores the context, so a layout built through the three-argument
        // one has no activity for lifecycle registration.
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeBarrageControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_home_barrage_control, this, false);
        addView(binding.getRoot());
        initViews();
    }

    private void initViews() {
    }

    /**
     * Empty lanes win in the order r1, r2, r3. Otherwise the smallest wait wins, with ties
     * favouring r1 and then r2; waits of 3, 1 and 2 pick r2 with 1. A positive wait returns null
     * and schedules a retry after that many seconds.
     */
    private BarrageRelayout pickRelayout(BarrageRelayout r1, BarrageRelayout r2, BarrageRelayout r3) {
        BarrageRelayout pick;
        int c1 = r1.getChildCount(), c2 = r2.getChildCount(), c3 = r3.getChildCount();
        if (c1 == 0) return r1;
        if (c2 == 0) return r2;
        if (c3 == 0) return r3;
        int t1 = r1.getNextTime(), t2 = r2.getNextTime(), t3 = r3.getNextTime();

        if (t1 > t2 || t1 > t3) {
            if (t2 <= t3) {
                pick = r2;
                t1 = t2;
            } else {
                pick = r3;
                t1 = t3;
            }
        } else {
            pick = r1;
        }
        if (t1 > 0) {
            pick = null;
            scheduleDispatch(t1);
        }
        return pick;
    }

    private void onDispatchTick(Long aLong) throws Exception {
        // Disposes the finished timer first, so the size checks in scheduleDispatch and
        // dispatchNext see no pending timer.
        disposables.clear();
        dispatchNext();
    }

    private void dispatchNext() {
        BarrageRelayout r = pickRelayout(binding.firstRelayout, binding.secondRelayout, binding.thirdRelayout);
        if (r != null) {
            HomeBarrageData homeBarrageData = getNextBarrage();
            if (homeBarrageData != null) {
                r.addBarrage(homeBarrageData);
                // Keeps draining the queue until a lane has to wait, which schedules a timer, or
                // the queue is empty.
                if (disposables.size() == 0 && pending.size() != 0) {
                    dispatchNext();
                }
            }
        }
    }

    private ComponentActivity getActivityContext() {
        if (context != null && context instanceof ComponentActivity) {
            return (ComponentActivity) context;
        }
        return null;
    }

    private HomeBarrageData getNextBarrage() {

        if (CommonUtils.isListEmpty(pending)) return null;
        // Oldest item first. Returns null when the queue is empty.
        return pending.remove(0);
    }

    public void addBarrage(HomeBarrageData data) {
        pending.add(data);
        dispatchNext();
    }

    public void scheduleDispatch(int delay) {
        // A timer that is already pending is kept, and the new delay is ignored.
        if (disposables.size() > 0) return;
        Disposable disposable = Observable.timer(delay, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onDispatchTick);
        disposables.add(disposable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Items left queued while the view was detached, when the timer was cleared, are
        // dispatched again on reattach.
        if (!pending.isEmpty()) {
            dispatchNext();
        }
        final ComponentActivity activity = getActivityContext();
        if (activity != null)
            activity.getLifecycle().addObserver(lifecycleObserver = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    DefaultLifecycleObserver.super.onDestroy(owner);
                }

                @Override
                public void onStart(LifecycleOwner owner) {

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
                public void onStop(LifecycleOwner owner) {
                }
            });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any pending dispatch. Queued items wait until reattach or the next addBarrage.
        disposables.clear();
        ComponentActivity activity = getActivityContext();
        if (activity != null && lifecycleObserver != null) {
            activity.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        super.onDetachedFromWindow();
    }
}
