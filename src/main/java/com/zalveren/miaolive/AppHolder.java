package com.zalveren.miaolive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;
import com.tg.auth.TgAuthLoginSDK;
import com.zalveren.album.ImageLoaderHolder;
import com.zalveren.miaolive.manager.SkinManager;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.KickedOutInfo;
import com.zalveren.miaolive.model.MbMessageInfo;
import com.zalveren.miaolive.model.VIPExpired;
import com.zalveren.miaolive.notify.PushHelper;
import com.zalveren.miaolive.ui.activity.BaseRoomActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.util.CrashHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The Application: keeps the open activities as a stack and the app-wide state the screens and
 * the socket share (current room anchor, area id, PK flags, parked scheme link and splash ad).
 */
public class AppHolder extends Application {

    public static AppHolder instance;

    private final List<Activity> activities = new ArrayList<>();
    private final MutableLiveData<Boolean> connectionLiveData = new MutableLiveData<>();

    /** Messages shown at the head of the public chat. */
    public List<MbMessageInfo> mbMessages = new ArrayList<>();
    private final List<KickedOutInfo> kickedOutInfos = new ArrayList<>();

    private Uri schemeUri;
    private AdInfo adInfo;
    private Anchor anchor;
    private int anchorIdx;
    private String areaId = "0";
    private VIPExpired vipExpired;
    private Object loginData;

    private boolean roomEntered;
    private boolean videoRoomActive;
    private boolean roomLive;
    private boolean randomPk;
    private boolean followListChanged;
    private boolean checking;
    private boolean living;
    private boolean calling;
    private boolean pkCrit;
    private boolean giftFilterEnabled;

    // PK state
    private boolean pkOngoing;
    private boolean pkSender;
    private boolean loginChecked;
    private boolean pkCountdownEnded;
    private boolean inPkRoom;

    public static AppHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityStack());
        MMKV.initialize(this);
        try {
            EventBus.builder().addIndex(new EventSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // An earlier AppHolder in this process (tests start one per test) installed it.
        }
        CrashHandler.getInstance().init(this);
        TgAuthLoginSDK.init(this);
        PushHelper.initPush();
        SkinManager.getInstance().init();
        ImageLoaderHolder.INSTANCE.setLoader((url, imageView) -> Glide.with(imageView).load(url).into(imageView));
        watchConnection();
    }

    private void watchConnection() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return;
        connectionLiveData.setValue(manager.getActiveNetwork() != null);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connectionLiveData.postValue(true);
            }

            @Override
            public void onLost(Network network) {
                connectionLiveData.postValue(false);
            }
        });
    }

    /** Whether a network connection is up; changes as connections come and go. */
    public LiveData<Boolean> getConnectionLiveData() {
        return connectionLiveData;
    }

    // ---- activity stack ----

    /** The activity on top of the stack, or null when none is open. */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every activity above the login screen; all of them when no login screen is open. */
    public void closeActivitiesAboveLogin() {
        finishAbove(LoginActivity.class, true, false);
    }

    /** Leaving the room: finishes the room screen and every activity above it; nothing when no room is open. */
    public void closeActivitiesAboveRoom() {
        finishAbove(BaseRoomActivity.class, false, true);
    }

    private void finishAbove(Class<? extends Activity> base, boolean allWhenMissing, boolean withBase) {
        int index = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (base.isInstance(activities.get(i))) {
                index = i;
                break;
            }
        }
        if (index < 0 && !allWhenMissing) return;
        for (Activity activity : new ArrayList<>(activities.subList(withBase ? index : index + 1, activities.size()))) {
            activity.finish();
        }
    }

    private class ActivityStack implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    // ---- language ----

    /** Whether the device language is English. */
    public boolean isDefaultLanguage() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /** Language type sent to the server: 0 Chinese, 1 any other language. */
    public int detectLanguageType() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()) ? 0 : 1;
    }

    // ---- links and ads parked for the home screen ----

    public Uri getSchemeUri() {
        return schemeUri;
    }

    public void setSchemeUri(Uri schemeUri) {
        this.schemeUri = schemeUri;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setLoginData(Object loginData) {
        this.loginData = loginData;
    }

    // ---- current room ----

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    /** Records the idx of the anchor whose room is open (0 when none). */
    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getCurrentAnchorIdx() {
        return anchorIdx;
    }

    /** Set once the room is entered, cleared when it is left. */
    public boolean isRoomEntered() {
        return roomEntered;
    }

    public void setRoomEntered(boolean roomEntered) {
        this.roomEntered = roomEntered;
    }

    /** Set once a voice or multi-player room is entered, cleared when it is left. */
    public void setVideoRoomActive(boolean videoRoomActive) {
        this.videoRoomActive = videoRoomActive;
    }

    public boolean isVideoRoomActive() {
        return videoRoomActive;
    }

    /** Whether the room being watched is live (see Room.setLive). */
    public boolean isRoomLive() {
        return roomLive;
    }

    public void setRoomLive(boolean roomLive) {
        this.roomLive = roomLive;
    }

    public void addKickedOutInfo(KickedOutInfo info) {
        kickedOutInfos.add(info);
    }

    public void removeKickedOutInfo(int userIdx) {
        Iterator<KickedOutInfo> iterator = kickedOutInfos.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUserIdx() == userIdx) {
                iterator.remove();
            }
        }
    }

    // ---- PK ----

    /** Whether a PK is going on in the room. */
    public boolean isPkOngoing() {
        return pkOngoing;
    }

    public void setPkOngoing(boolean pkOngoing) {
        this.pkOngoing = pkOngoing;
    }

    /** Whether the anchor of this room sent the PK invite. */
    public boolean isPkSender() {
        return pkSender;
    }

    public void setPkSender(boolean pkSender) {
        this.pkSender = pkSender;
    }

    public void setLoginChecked(boolean loginChecked) {
        this.loginChecked = loginChecked;
    }

    public boolean getCheckLogin() {
        return loginChecked;
    }

    public void setCheckLogin(boolean checkLogin) {
        this.loginChecked = checkLogin;
    }

    /** Whether the PK countdown has ended (the punishment phase). */
    public boolean isPkCountdownEnded() {
        return pkCountdownEnded;
    }

    public void setPkCountdownEnded(boolean pkCountdownEnded) {
        this.pkCountdownEnded = pkCountdownEnded;
    }

    /** Whether the PK anchor picker is shown inside a PK room. */
    public boolean isInPkRoom() {
        return inPkRoom;
    }

    public void setInPkRoom(boolean inPkRoom) {
        this.inPkRoom = inPkRoom;
    }

    public boolean isRandomPk() {
        return randomPk;
    }

    public void setRandomPk(boolean randomPk) {
        this.randomPk = randomPk;
    }

    public boolean isPkCrit() {
        return pkCrit;
    }

    // ---- other state ----

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /** The login records (PhoneUser, ThirdUser) carry the area id as a number. */
    public void setAreaId(int areaId) {
        this.areaId = String.valueOf(areaId);
    }

    public boolean hasAreaId() {
        return !TextUtils.isEmpty(areaId) && !"0".equals(areaId);
    }

    public void setVipExpired(VIPExpired vipExpired) {
        this.vipExpired = vipExpired;
    }

    /** Set when the follow list changed, cleared once the follow tab has refreshed. */
    public boolean isFollowListChanged() {
        return followListChanged;
    }

    public void setFollowListChanged(boolean followListChanged) {
        this.followListChanged = followListChanged;
    }

    /** The review ("checking") mode sent with the anchor list requests. */
    public boolean isChecking() {
        return checking;
    }

    public boolean isLiving() {
        return living;
    }

    public boolean isCalling() {
        return calling;
    }

    public boolean isGiftFilterEnabled() {
        return giftFilterEnabled;
    }
}
