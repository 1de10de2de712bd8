package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.SystemClock;

import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.ui.fragment.drawlottery.banner.LotteryBannerListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The lotteries running in the current room (socket 20801 to 20804), one per lottery range (1 room,
 * 2 whole site). The latest lottery is the current one; the room banner shows the show model. While
 * lotteries run, a one-second timer tells the banner listener to refresh the shown lottery's count,
 * and when its time is up that the loop stopped. The room refreshes its banner through the lottery
 * callback.
 */
public class LotteryDrawManager {

    public interface LotteryCallback {
        void onLotteryUpdate(LotteryDrawModel model);
    }

    private static final LotteryDrawManager INSTANCE = new LotteryDrawManager();

    private final HashMap<Integer, LotteryDrawModel> lotteryMap = new HashMap<>();
    /** elapsedRealtime at which each range's lottery ends. */
    private final HashMap<Integer, Long> endTimes = new HashMap<>();
    private final Set<Integer> joinedTypes = new HashSet<>();
    private LotteryDrawModel currentModel;
    private LotteryDrawModel showModel;
    /** The latest draw result, under its range (LotteryDrawDialog shows it). */
    private final HashMap<Integer, DrawLotteryResultModel> lastResult = new HashMap<>();
    private LotteryCallback lotteryCallback;
    private LotteryBannerListener bannerListener;
    private Disposable timer;

    public static LotteryDrawManager getInstance() {
        return INSTANCE;
    }

    public void addLottery(LotteryDrawModel model) {
        if (model == null) return;
        lotteryMap.put(model.getLotteryRange(), model);
        endTimes.put(model.getLotteryRange(), SystemClock.elapsedRealtime() + model.getRemainTime() * 1000);
        joinedTypes.remove(model.getLotteryRange());
        currentModel = model;
        startTimer();
    }

    private void startTimer() {
        if (timer != null) return;
        timer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (lotteryMap.isEmpty()) cancelTimer();
                    if (bannerListener == null || showModel == null) return;
                    if (getRemainSeconds(showModel.getLotteryRange()) > 0) {
                        bannerListener.onLoopStart();
                    } else {
                        showModel = null;
                        bannerListener.onLoopStop();
                    }
                });
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    /** The join count changed: the room refreshes the current lottery. */
    public void updateLotteryNum(UpdateLotteryNum num) {
        if (lotteryCallback != null && currentModel != null) {
            lotteryCallback.onLotteryUpdate(currentModel);
        }
    }

    public void onJoinSuccess(JoinLotterySuccess event) {
        joinedTypes.add(event.getType());
    }

    public boolean isJoined(int lotteryRange) {
        return joinedTypes.contains(lotteryRange);
    }

    /**
     * A draw result ends its lottery, the running one with its lotId, and is kept under that
     * lottery's range. Returns whether the result is valid, that is whether the room shows it
     * (getLastResult). The lotteries still running go on being counted.
     */
    public boolean handleResult(long lotId, DrawLotteryResultModel result) {
        startTimer();
        if (result == null || !result.isValid()) return false;
        for (LotteryDrawModel model : lotteryMap.values()) {
            if (result.getModel() == null && model.getLotId() == lotId) result.setModel(model);
        }
        LotteryDrawModel model = result.getModel();
        lastResult.clear();
        lastResult.put(model != null ? model.getLotteryRange() : 1, result);
        if (model != null) {
            remove(model.getLotteryRange());
        }
        return true;
    }

    private void remove(int lotteryRange) {
        lotteryMap.remove(lotteryRange);
        endTimes.remove(lotteryRange);
        joinedTypes.remove(lotteryRange);
        // another lottery still running becomes the current one
        if (currentModel != null && currentModel.getLotteryRange() == lotteryRange)
            currentModel = lotteryMap.isEmpty() ? null : lotteryMap.values().iterator().next();
        if (showModel != null && showModel.getLotteryRange() == lotteryRange) showModel = null;
    }

    /** Drops the lotteries whose time is up. */
    public void refresh() {
        long now = SystemClock.elapsedRealtime();
        Iterator<Map.Entry<Integer, Long>> it = new HashMap<>(endTimes).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> entry = it.next();
            if (entry.getValue() <= now) remove(entry.getKey());
        }
    }

    public void clear() {
        cancelTimer();
        lotteryMap.clear();
        endTimes.clear();
        joinedTypes.clear();
        currentModel = null;
        showModel = null;
        lastResult.clear();
        lotteryCallback = null;
        bannerListener = null;
    }

    /** Seconds left of the lottery of this range, 0 when none runs. */
    public long getRemainSeconds(int lotteryRange) {
        Long end = endTimes.get(lotteryRange);
        return end == null ? 0 : Math.max(0, (end - SystemClock.elapsedRealtime()) / 1000);
    }

    public HashMap<Integer, LotteryDrawModel> getLotteryMap() {
        return lotteryMap;
    }

    public LotteryDrawModel getCurrentModel() {
        return currentModel;
    }

    public LotteryDrawModel getShowModel() {
        return showModel;
    }

    public void setShowModel(LotteryDrawModel showModel) {
        this.showModel = showModel;
    }

    /** The lottery the banner shows. */
    public LotteryDrawModel getDrawModel() {
        return showModel;
    }

    public HashMap<Integer, DrawLotteryResultModel> getLastResult() {
        return lastResult;
    }

    public void setLotteryCallback(LotteryCallback lotteryCallback) {
        this.lotteryCallback = lotteryCallback;
    }

    public void setBannerListener(LotteryBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
