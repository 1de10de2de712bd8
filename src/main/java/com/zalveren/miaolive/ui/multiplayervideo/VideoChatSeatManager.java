/*
 * Process-wide holder of the seat list as LiveData. getInstance lazily creates the singleton
 * together with its holder. clear empties the current list and drops the singleton, so the next
 * getInstance returns a new instance with a fresh, empty holder, while old references keep the old
 * one.
 */
package com.zalveren.miaolive.ui.multiplayervideo;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;

import java.util.List;

public class VideoChatSeatManager {
    private static VideoChatSeatManager instance = null;
    private MutableLiveData<List<VideoChatSeatInfo>> seatLiveData = null;

    public static VideoChatSeatManager getInstance() {
        if (instance == null) {
            instance = new VideoChatSeatManager();
            instance.seatLiveData = new MutableLiveData<List<VideoChatSeatInfo>>();
        }

        return instance;
    }

    /**
     * @Description 重置 清空
     */
    public void clear() {

        if (seatLiveData.getValue() != null) {
            seatLiveData.getValue().clear();
        }

        if (instance != null) {
            instance = null;
        }
    }

    public MutableLiveData<List<VideoChatSeatInfo>> getSeatLiveData() {
        return seatLiveData;
    }

    /**
     * setValue requires the main thread, whereas updateSeatUser posts its change instead.
     */
    public void setSeatList(List<VideoChatSeatInfo> seats) {
        seatLiveData.setValue(seats);
    }

    /**
     * Changes the seat at index in place and republishes the same list; index must be within the
     * list, or get throws.
     */
    public void updateSeatUser(int index, RoomUser user) {
        List<VideoChatSeatInfo> seatList = seatLiveData.getValue();

        if (seatList != null) {
            VideoChatSeatInfo seatInfo = seatList.get(index);
            seatInfo.setUser(user);
            seatLiveData.postValue(seatList);
        }
    }
}
