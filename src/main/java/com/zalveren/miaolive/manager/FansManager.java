package com.zalveren.miaolive.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.exception.NoDataException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The users the logged-in user follows. Screens observe the set to update their follow buttons.
 */
public class FansManager {

    /** A followed user; two fans are equal when their user idx is. */
    public static class Fan {
        private final int userIdx;
        private final int shortIdx;

        public Fan(int userIdx, int shortIdx) {
            this.userIdx = userIdx;
            this.shortIdx = shortIdx;
        }

        public int getUserIdx() {
            return userIdx;
        }

        public int getShortIdx() {
            return shortIdx;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Fan && ((Fan) o).userIdx == userIdx;
        }

        @Override
        public int hashCode() {
            return userIdx;
        }
    }

    private static final FansManager INSTANCE = new FansManager();

    private final Set<Fan> fans = new HashSet<>();
    private final MutableLiveData<Set<Fan>> fansLiveData = new MutableLiveData<>();

    public static FansManager getInstance() {
        return INSTANCE;
    }

    public LiveData<Set<Fan>> getFansLiveData() {
        return fansLiveData;
    }

    public LiveData<Set<Fan>> getFans() {
        return fansLiveData;
    }

    public boolean isFan(int userIdx) {
        synchronized (fans) {
            return fans.contains(new Fan(userIdx, 0));
        }
    }

    public int getFansCount() {
        synchronized (fans) {
            return fans.size();
        }
    }

    public void addOrUpdateFan(int userIdx, int shortIdx) {
        synchronized (fans) {
            fans.remove(new Fan(userIdx, 0));
            fans.add(new Fan(userIdx, shortIdx));
        }
        publish();
    }

    public void removeFan(int userIdx) {
        synchronized (fans) {
            fans.remove(new Fan(userIdx, 0));
        }
        publish();
    }

    /** Replaces the set with the followed users of a loaded list. */
    public void setFans(List<Fans> list) {
        synchronized (fans) {
            fans.clear();
            for (Fans item : list) {
                fans.add(new Fan(item.getUserIdx(), 0));
            }
        }
        publish();
    }

    public void clearFans() {
        synchronized (fans) {
            fans.clear();
        }
        publish();
    }

    /** Reloads the followed users from the server; an empty list clears the set (as the follow list screen does), another failure keeps it. */
    public void loadFans() {
        ApiService.getFollowList().subscribe(page -> setFans(page.getList()), throwable -> {
            if (throwable instanceof NoDataException) clearFans();
        });
    }

    private void publish() {
        Set<Fan> copy;
        synchronized (fans) {
            copy = new HashSet<>(fans);
        }
        fansLiveData.postValue(copy);
    }
}
