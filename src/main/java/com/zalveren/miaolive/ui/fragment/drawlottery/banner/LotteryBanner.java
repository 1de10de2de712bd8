/*
 * Shows lottery entries in a ViewPager2 with a row of radio-button dots and an optional timed
 * auto-scroll. The adapter is built in onFinishInflate around bannerList itself, so setMyData and
 * removeLotteryItem edit that list in place and then notify the adapter. The public methods that
 * touch the pager or the dots need the inflated children, so they must be called after
 * onFinishInflate. startLoop runs an RxJava interval on the io scheduler and posts each tick back
 * to the view's thread. stopLoop, or a later startLoop, disposes that interval through the shared
 * CompositeDisposable. Taps on items reach the registered OnBannerClickListener with the tapped
 * RoomTurnInfo.
 */
package com.zalveren.miaolive.ui.fragment.drawlottery.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewpager2.widget.ViewPager2;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.RoomTurnInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LotteryBanner extends LinearLayout {

    /**
     * Only gates startLoop; when it is false, a call returns early and leaves any running loop
     * untouched.
     */
    private boolean canLoop;
    private ViewPager2 viewPager;
    private RadioGroup pointGroup;

    private LotteryBannerAdapter adapter;
    private ArrayList<RoomTurnInfo> bannerList = new ArrayList<>();
    private OnBannerClickListener clickListener;

    private Disposable loopDisposable;
    private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;


    public LotteryBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public LotteryBanner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * 初始化指示器
     *
     * @param count 指示个数
     */
    private void updatePoints(int count) {

        // One item needs no indicator, so a count of zero or one hides the group. Otherwise the
        // old dots are dropped and one dot is created per item, with the first checked to match
        // page 0.
        if (count > 1) {

            int pointChildCount = pointGroup.getChildCount();
            if (pointChildCount > 0) {
                pointGroup.removeAllViews();
            }

            for (int i = 0; i < count; i++) {
                AppCompatRadioButton appCompatRadioButton = new AppCompatRadioButton(AppHolder.getInstance());
                appCompatRadioButton.setPadding(10, 0, 0, 0);
                appCompatRadioButton.setButtonDrawable(R.drawable.selector_activity_radiobutton_out);
                pointGroup.addView(appCompatRadioButton, i);
            }

            if (pointGroup.getChildCount() > 0) {
                AppCompatRadioButton group = (AppCompatRadioButton) pointGroup.getChildAt(0);
                group.setChecked(true);
            }

            pointGroup.setVisibility(VISIBLE);

        } else {

            pointGroup.setVisibility(GONE);
        }

    }

    /**
     * Defers removal to the view's message queue so it runs on the UI thread even when called from
     * elsewhere.
     */
    public void removeLotteryItemAsync() {
        post(this::removeLotteryItem);
    }

    private void removeLotteryItem() {
        // Removes only the first item of type 1. The break is needed because changing the list
        // while the for-each keeps iterating would throw ConcurrentModificationException.
        for (RoomTurnInfo item : bannerList) {
            if (item.getType() == 1) {
                bannerList.remove(item);
                break;
            }
        }

        updatePoints(bannerList.size());
        adapter.notifyDataSetChanged();
    }

    public void refreshLotteryCountAsync() {
        post(this::refreshLotteryCount);
    }

    private void refreshLotteryCount(){
        adapter.refreshCountdown(viewPager);
    }

    /**
     * second is the period between steps and count is the number of pages to cycle through; a zero
     * count cancels the loop instead of starting one.
     */
    public void startLoop(long second, int count) {

        if (count == 0) {
            stopLoop();
            return;
        }

        if (!canLoop) {
            return;
        }

        // Clearing first disposes any earlier interval, so only one loop steps the pager.
        disposables.clear();
        // The first tick comes after 5 s, then one every second seconds. The page change is posted
        // because the pager must be changed on the UI thread.
        loopDisposable = Observable.interval(5L, second, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(aLong -> {
                    post(() -> {
                        scrollToNext(count);
                    });
                });

        disposables.add(loopDisposable);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.viewpage);
        pointGroup = findViewById(R.id.radioGroup);
        // Checks the dot at the same index as the selected page; RadioGroup then unchecks the
        // others.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (pointGroup.getChildCount() > 0) {
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) pointGroup.getChildAt(position);
                    radioButton.setChecked(true);
                }
            }
        });
        // The adapter shares bannerList rather than a copy, which is why data changes are made
        // directly in that list.
        adapter = new LotteryBannerAdapter(bannerList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);

        adapter.setOnItemClickListener(this::onItemClick);

    }

    public void stopLoop() {
        disposables.clear();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setFirstItemPos(int position) {
        viewPager.setCurrentItem(position);
    }

    private void scrollToNext(int size) {
        int currentItem = viewPager.getCurrentItem();
        // The list can shrink after the loop starts, so the current size caps the count.
        int pageCount = Math.min(size, bannerList.size());
        if (pageCount == 0) {
            return;
        }
        // Wraps to the first page: with currentItem 2 and pageCount 3, (2 + 1) % 3 gives 0.
        viewPager.setCurrentItem((currentItem + 1) % pageCount);
    }

    /**
     * Replaces the contents in place. The dots are rebuilt before the adapter refresh so the
     * indicator and the pages agree.
     */
    public void setMyData(List<RoomTurnInfo> dataList) {
        bannerList.clear();
        bannerList.addAll(dataList);
        updatePoints(bannerList.size());
        adapter.notifyDataSetChanged();

    }

    private void onItemClick(ViewGroup viewGroup, View view, RoomTurnInfo dataItem, int position) {
        if (clickListener != null) {
            clickListener.onBannerClick(dataItem);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPointViewVisible(boolean visible) {
        pointGroup.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnBannerClickListener {

        /**
         * 点击事件回调
         *
         * @param dataItem 数据
         */
        void onBannerClick(RoomTurnInfo dataItem);
    }


}
