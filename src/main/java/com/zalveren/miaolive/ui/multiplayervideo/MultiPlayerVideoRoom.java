/*
 * Holds the client-side state of a multi-person video room on top of Room: anchor seats, room
 * users, the up-mic queue, follow info, countdowns and the running game. Server pushes and API
 * results come in through the init and set methods, which change the in-memory lists and publish
 * through lazily created MutableLiveData holders. Gift receipts are filled in from the user list
 * and posted on EventBus. initAnchorList copies the room and server ids into the Anchor it builds,
 * so setRoomId and setServerId must run first.
 */
package com.zalveren.miaolive.ui.multiplayervideo;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatVideoInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrUpCountDown;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatDownMic;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatUpMic;
import com.zalveren.miaolive.ui.voiceroom.model.AbstractRoomNotice;
import com.zalveren.miaolive.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class MultiPlayerVideoRoom extends Room {


    protected int serverId;
    protected String channelId;

    protected String roomPic;

    /**
     * roomRunningGame mirrors the last value passed to setRoomRunningGame; observers see the
     * LiveData beside it.
     */
    protected MutableLiveData<RoomGame> roomRunningGameLiveData;
    protected RoomGame roomRunningGame;
    protected MutableLiveData<Boolean> userIsInGameLiveData;
    private MrRoomSetting mMrRoomSetting;
    private int mRoomId;
    private MutableLiveData<String> roomNameLiveData;
    private int bitrate;
    private int frame;
    MutableLiveData<ChatRoomFollowInfo> chatRoomFollowInfo;
    private MutableLiveData<Integer> mTotalNum;
    private MutableLiveData<MrUpCountDown> upCountDown;
    /**
     * Wall-clock millis when the current up-mic countdown arrived; getRemainTime subtracts it from
     * now to age the server's countdown.
     */
    private long receiveTime;
    /**
     * Cache for getRoomGamesObservable; stays null until the first fetch emits.
     */
    private List<RoomGame> roomGameList;
    private MutableLiveData<AbstractRoomNotice> mChatRoomNoticeMutableLiveData;
    private int mutiPlayRoomType;
    private int freeCount;
    private int giftId;
    private MutableLiveData<VideoChatDownMic> isUpLiveData;
    private MutableLiveData<List<RoomUser>> mUpMicList;

    public MultiPlayerVideoRoom(@NonNull Application application) {
        super(application);
    }

    /**
     * Fills in an incoming gift's names, levels and artwork, then posts it on EventBus with a code
     * chosen by type (1 or 2; any other type posts nothing). Platform-1 gifts take their metadata
     * from GiftManager; gifts from any other platform get a blank-named placeholder built from
     * pUrl and count as extravagant. The gift is dropped when its metadata is missing, either user
     * is not in the room list, no anchors are seated, or the gift filter is on and the gift is not
     * extravagant.
     */
    public void addReceiveGift(final Gift gift, int type) {
        Gift giftInfo = null;
        boolean isExtravagantGift = false;
        if (1 == gift.getnFromPlat()) {
            giftInfo = GiftManager.getInstance(AppHolder.getInstance()).getGiftById(gift.getGiftId());
            isExtravagantGift = GiftManager.getInstance(AppHolder.getInstance()).isExtravagantGift(gift.getGiftId());
        } else {
            giftInfo = new Gift();
            giftInfo.setName("");
            giftInfo.setGiftCartoon(gift.getpUrl());
            // The icon fields are set on the incoming gift itself, not on the placeholder, so they
            // stay set even if the gift is dropped below.
            gift.setIcon(gift.getpUrl());
            gift.setHotIcon(gift.getpUrl());
            isExtravagantGift = true;
        }

        if (giftInfo == null) {
            return;
        }

        RoomUser fromUser = findRoomUserById(gift.getFromUserIdx());
        RoomUser toUser = findRoomUserById(gift.getToUserIdx());

        if (fromUser == null || toUser == null) {
            return;
        }

        if (getAnchorList().size() > 0) {
            // With the filter on, only extravagant gifts pass; e.g. filter on plus a
            // non-extravagant platform-1 gift makes isDynGift true, and nothing is posted.
            boolean isDynGift = AppHolder.getInstance().isGiftFilterEnabled() && !isExtravagantGift;
            if (!isDynGift) {
                gift.setName(giftInfo.getName());
                gift.setUnit(giftInfo.getUnit());
                gift.setGiftCartoon(giftInfo.getGiftCartoon());
                gift.setFromName(fromUser.getNickname());
                gift.setFromLevel(fromUser.getLevel());
                gift.setFromGrandLevel(fromUser.getGrandLevel());
                gift.setHeadUrl(fromUser.getPhoto());
                gift.setToName(toUser.getNickname());

                if (type == 1) {
                    EventBus.getDefault().post(new EventRoomMessage(30024000, gift));
                } else if (type == 2) {
                    EventBus.getDefault().post(new EventRoomMessage(31023000, gift));
                }

            }
        }
    }

    @Override
    public void clearRoomData() {
        super.clearRoomData();
        mutiPlayRoomType = 0;
        isUpLiveData = null;
        chatRoomFollowInfo = null;
        freeCount = 0;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

    }


    /**
     * Empties the up-mic list in place and republishes the same instance; a null or empty list
     * publishes nothing.
     */
    public void clearUpMicUser() {

        List<RoomUser> mList = getUpMicList().getValue();
        if (!CommonUtils.isListEmpty(mList)) {
            mList.clear();
            getUpMicList().postValue(mList);
        }
    }

    /**
     * Only clears the two lists; LiveData holders and subscriptions are handled by clearRoomData.
     */
    public void destroy() {
        roomUserList.clear();
        anchorList.clear();
    }


    /**
     * Toggles follow by sending 2 when currently followed, else 1, to the endpoint chosen by
     * roomType (1 or 2; other types send nothing). The success callback ignores its value. Local
     * state changes only in the error callback, where the message is read as a code: 100 applies
     * the requested state, 102 forces state 1, and anything else leaves it unchanged. E.g.
     * followed plus error "100" sets followState to 2.
     */
    public void followChatRoom() {

        int followState = isFollowed() ? 2 : 1;
        Disposable disposable = null;
        if (roomType == 1) {
            disposable = ApiService.getRoomPermission(followState, getRoomId()).subscribe(integer -> {
            }, e -> {
                int error = parseErrorCode(e);
                if (error == 100) {
                    setFollowed(followState);
                } else if (error == 102) {
                    setFollowed(1);
                }
            });
        } else if (roomType == 2) {
            disposable = ApiService.getRoomSetting(followState, getRoomId()).subscribe(integer -> {
            }, e -> {
                int error = parseErrorCode(e);
                if (error == 100) {
                    setFollowed(followState);
                } else if (error == 102) {
                    setFollowed(1);
                }
            });
        }

        if (null != disposable) {
            addDisposable(disposable);
        }
    }

    /**
     * Reads a throwable's message as an integer code, e.g. "102" gives 102. A non-numeric or null
     * message makes parseInt throw NumberFormatException, so the method returns -1.
     */
    private static int parseErrorCode(Throwable e) {
        try {
            return Integer.parseInt(e.getLocalizedMessage());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Linear search of the seat list; id 0 or an empty list returns null without searching.
     */
    public RoomUser getAnchorWithId(int anchorId) {
        if (anchorId == 0 || !CommonUtils.isListNotEmpty(anchorList)) {
            return null;
        }
        for (RoomUser user : anchorList) {
            if (user.getIdx() == anchorId) {
                return user;
            }
        }
        return null;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getChannelId() {
        return channelId;
    }

    public MutableLiveData<AbstractRoomNotice> getChatRoomNoticeMutableLiveData() {
        if (null == mChatRoomNoticeMutableLiveData) {
            mChatRoomNoticeMutableLiveData = new MutableLiveData<>();
        }
        return mChatRoomNoticeMutableLiveData;
    }

    /**
     * Loads follow info from the endpoint chosen by roomType, sorts its admin list in place, then
     * posts it to the follow-info holder. Errors are swallowed, so the previous value stays.
     */
    public void getFollowState() {

        Disposable disposable = null;
        if (roomType == 1) {
            disposable = ApiService.getMultiRoomInfo(getRoomId()).subscribe(roomInfo -> {
                Collections.sort(roomInfo.getRoomAdmin());
                getRoomFollowInfo().postValue(roomInfo);
            }, e -> {
            });
        } else if (roomType == 2) {
            disposable = ApiService.getChatRoomFollowInfo(getRoomId(), 1).subscribe(roomInfo -> {
                Collections.sort(roomInfo.getRoomAdmin());
                getRoomFollowInfo().postValue( roomInfo );
            }, e -> {
            });

        }


        addDisposable(disposable);

    }

    public int getFrame() {
        return frame;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getGiftId() {
        return giftId;
    }

    /**
     * Returns the seat position of a user id in anchorList, or -1 when the id is absent or the
     * list is empty.
     */
    public int getIndexAnchor(int userIndex) {

        if (!CommonUtils.isListNotEmpty(anchorList)) {
            return -1;
        }

        for (int i = 0; i < anchorList.size(); i++) {
            if (userIndex == anchorList.get(i).getIdx()) {
                return i;
            }
        }

        return -1;

    }

    /**
     * Picks the first seat whose user idx is positive; e.g. idx values [0, 0, 57] return the third
     * entry. Returns null when no seat qualifies.
     */
    public RoomUser getInitChatAnchor() {
        RoomUser anchor = null;

        if (CommonUtils.isListNotEmpty(anchorList)) {
            for (int i = 0; i < anchorList.size(); i++) {
                if (anchorList.get(i).getIdx() > 0) {
                    anchor = anchorList.get(i);
                    break;
                }
            }
        }
        return anchor;
    }

    public MutableLiveData<VideoChatDownMic> getIsUpLiveData() {
        if (null == isUpLiveData) {
            isUpLiveData = new MutableLiveData<>();
        }
        return isUpLiveData;
    }

    public int getMutiPlayRoomType() {
        return mutiPlayRoomType;
    }

    /**
     * Ages the server countdown by the whole seconds elapsed locally, floored at 0. Countdown 30
     * received 12.5 s ago gives 30 - 12 = 18; received 40 s ago gives -10, which is returned as 0.
     * With no countdown stored, it returns 0.
     */
    public long getRemainTime() {
        long second = (System.currentTimeMillis() - receiveTime) / 1000;
        MrUpCountDown upCount = getUpCountDown().getValue();
        long time = 0;
        if (upCount != null) {
            long dur = (upCount.getNCountDown() - second);
            if (dur > 0) {
                time = dur;
            }
        }

        return time;


    }

    public MutableLiveData<ChatRoomFollowInfo> getRoomFollowInfo() {

        if (null == chatRoomFollowInfo) {
            chatRoomFollowInfo = new MutableLiveData<>();
        }
        return chatRoomFollowInfo;
    }

    /**
     * Returns the cached game list when there is one. Otherwise it fetches the list, switches to
     * the main thread and caches it in doOnNext, so the cache fills only once a subscriber
     * consumes the result.
     */
    public Observable<List<RoomGame>> getRoomGamesObservable() {
        if (roomGameList != null) {
            return Observable.just(roomGameList);
        }
        return ApiService.getVoiceGameList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::setRoomGames);
    }

    public int getRoomId() {
        return mRoomId;
    }

    public String getRoomName() {
        return getRoomNameLiveData().getValue();
    }

    public MutableLiveData<String> getRoomNameLiveData() {
        if (roomNameLiveData == null) {
            roomNameLiveData = new MutableLiveData<>();
        }
        return roomNameLiveData;
    }

    /**
     * Never returns null; a null or empty picture gives an empty string.
     */
    public String getRoomPic() {
        return TextUtils.isEmpty(roomPic) ? "" : roomPic;
    }

    @Nullable
    public RoomGame getRoomRunningGame() {
        return getRoomRunningGameLiveData().getValue();
    }

    public MutableLiveData<RoomGame> getRoomRunningGameLiveData() {
        if (roomRunningGameLiveData == null) {
            roomRunningGameLiveData = new MutableLiveData<>();
        }
        return roomRunningGameLiveData;
    }

    public int getServerId() {
        return serverId;
    }

    public MutableLiveData<MrUpCountDown> getUpCountDown() {
        if (null == upCountDown) {
            upCountDown = new MutableLiveData<>();
        }
        return upCountDown;
    }

    public MutableLiveData<List<RoomUser>> getUpMicList() {
        if (null == mUpMicList) {
            mUpMicList = new MutableLiveData<>();
        }
        return mUpMicList;
    }

    /**
     * A holder with no value yet counts as not in a game.
     */
    public boolean getUserIsInGame() {
        return getUserIsInGameLiveData().getValue() != null ? getUserIsInGameLiveData().getValue() : false;
    }

    public MutableLiveData<Boolean> getUserIsInGameLiveData() {
        if (userIsInGameLiveData == null) {
            userIsInGameLiveData = new MutableLiveData<>();
        }
        return userIsInGameLiveData;
    }

    public MutableLiveData<Integer> getmTotalNum() {
        if (mTotalNum == null) {
            mTotalNum = new MutableLiveData<>();
        }
        return mTotalNum;
    }

    /**
     * Copies the stream settings and seats from the server info. It then builds the room's Anchor
     * from the first occupied seat, or from the logged-in user when no seat is occupied. The
     * Anchor is stored both here and in AppHolder, together with the watched anchor id.
     */
    public void initAnchorList(ChatVideoInfo chatVideoInfo) {
        frame = chatVideoInfo.frame;
        bitrate = chatVideoInfo.bitrate;
        channelId = chatVideoInfo.channel;
        addAnchor(chatVideoInfo.anchorList);

        RoomUser anchor = getInitChatAnchor();
        if (anchor != null) {
            Anchor mAnchor = new Anchor();
            mAnchor.setRoomId(getRoomId());
            mAnchor.setServerId(getServerId());
            mAnchor.setAnchorName(anchor.getNickname());
            mAnchor.setBigPic(anchor.getPhoto());
            mAnchor.setSmallPic(anchor.getPhoto());
            mAnchor.setUserIdx(anchor.getIdx());
            mAnchor.setStarLevel(anchor.getStarLevel());

            setAnchor(mAnchor);
            setWatchAnchorId(mAnchor.getUserIdx());
            AppHolder.getInstance().setAnchor(mAnchor);
            AppHolder.getInstance().setAnchorIdx( mAnchor.getUserIdx() );
        } else {
            User user = User.get();
            Anchor mAnchor = new Anchor();
            mAnchor.setRoomId(getRoomId());
            mAnchor.setServerId(getServerId());
            mAnchor.setAnchorName(user.getNickname());
            mAnchor.setBigPic(user.getPhoto());
            mAnchor.setSmallPic(user.getPhoto());
            mAnchor.setUserIdx(user.getIdx());
            mAnchor.setStarLevel(user.getStarAnchor().getStarLevel());

            setAnchor(mAnchor);
            setWatchAnchorId(user.getIdx());
            AppHolder.getInstance().setAnchor(mAnchor);
            AppHolder.getInstance().setAnchorIdx( mAnchor.getUserIdx() );
        }
    }

    public void initChatRoomUserList(List<RoomUser> userList) {
        initRoomUserList(userList);
        EventBus.getDefault().post(new EventRoomMessage(30038, null));
    }

    /**
     * Replaces the user list, copies the LED value of the entry matching the logged-in user onto
     * User, then sorts by weight. The chat and voice variants call this and then post their own
     * refresh event.
     */
    public void initRoomUserList(List<RoomUser> userList) {
        roomUserList.clear();
        roomUserList.addAll(userList);
        for (RoomUser roomUser : userList) {
            if (roomUser.getIdx() == User.get().getIdx()) {
                User.get().setLed(roomUser.getLed());
                break;
            }
        }

        sortUserListByWeight();
    }

    /**
     * Records the arrival time before posting so getRemainTime measures from now; setReceiveTime
     * does the same.
     */
    public void initUpCountDown(MrUpCountDown upCountDown) {
        receiveTime = System.currentTimeMillis();
        getUpCountDown().postValue( upCountDown);


    }

    public void initVoiceRoomUserList(List<RoomUser> userList) {
        initRoomUserList(userList);
        EventBus.getDefault().post(new EventRoomMessage(31005, null));
    }

    /**
     * Only followState 1 counts as followed; no loaded info counts as not followed.
     */
    public boolean isFollowed() {
        ChatRoomFollowInfo info = getRoomFollowInfo().getValue();
        if (info == null) {
            return false;
        }
        return info.followState == 1;
    }

    public boolean isMainThread() {
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    public boolean isUpMicUser(int user) {
        List<RoomUser> mList = getUpMicList().getValue();
        if (CommonUtils.isListEmpty(mList)) {
            return false;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIdx() == user) {
                return true;
            }
        }
        return false;
    }

    public void sendOpManager(int op, int type) {
        BaseSocket.getInstance()
                .sendMsg(1070, User.get().getIdx(), op, type);


    }

    /**
     * Removes the first up-mic entry whose idx matches the cancelled user and republishes the same
     * list. The VideoChatDownMic overload below does the same, keyed by its target user idx.
     */
    public void setCancleUpMicUser(MrCancelUpPhone cancelMicUp) {

        List<RoomUser> mList = getUpMicList().getValue();
        if (CommonUtils.isListEmpty( mList)) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIdx() == cancelMicUp.getNUserIdx()) {
                mList.remove(i);
                getUpMicList().postValue( mList);
                break;
            }
        }
    }

    /**
     * Updates the loaded follow info in place and republishes it; if none is loaded, the new state
     * is discarded.
     */
    public void setFollowed(int followState) {
        ChatRoomFollowInfo info = getRoomFollowInfo().getValue();
        if (info != null) {
            info.followState = followState;
            getRoomFollowInfo().postValue(info);
        }
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    /**
     * Applies a room setting only when nRet is 1: it updates the room name and, if follow info is
     * loaded, its countdown. Any other nRet is ignored.
     */
    public void setMrRoomSetting(MrRoomSetting roomSetting) {
        if (roomSetting.getNRet() == 1) {
            mMrRoomSetting = roomSetting;
            setRoomName(mMrRoomSetting.getSzTitle());

            ChatRoomFollowInfo info = getRoomFollowInfo().getValue();
            if (info != null) {
                info.setCountdown(mMrRoomSetting.getNCountDown());
                getRoomFollowInfo().postValue(info);
            }
        }
    }

    /**
     * The room type and gift id are set together; clearRoomData resets the type to 0 but keeps
     * giftId.
     */
    public void setMutiPlayRoomType(int mutiPlayRoomType, int giftId) {
        this.mutiPlayRoomType = mutiPlayRoomType;
        this.giftId = giftId;
    }

    public void setReceiveTime(MrUpCountDown upCountDown) {
        receiveTime = System.currentTimeMillis();
        getUpCountDown().postValue( upCountDown);


    }

    public void setRoomGames(List<RoomGame> roomGameList) {
        this.roomGameList = roomGameList;
    }

    public void setRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }


    public void setRoomName(String name) {
        getRoomNameLiveData().postValue( name);
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    /**
     * The game is posted asynchronously, but the in-game flag uses setValue. So this must run on
     * the main thread, and the flag can update before the game value does.
     */
    public void setRoomRunningGame(@Nullable RoomGame roomGame) {
        this.roomRunningGame = roomGame;
        getRoomRunningGameLiveData().postValue( roomGame);
        boolean isRunning = (roomGame != null);
        getUserIsInGameLiveData().setValue(isRunning);
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Reuses the stored countdown object when there is one, so its other fields are kept, and
     * restarts the local clock.
     */
    public void setUpCountDown(int countDown) {
        receiveTime = System.currentTimeMillis();
        MrUpCountDown upCount = getUpCountDown().getValue();
        if (upCount == null) {
            upCount = new MrUpCountDown();
        }

        upCount.setNCountDown(countDown);
        getUpCountDown().postValue( upCount);


    }

    public void setUpMicList(List<RoomUser> micList) {
        getUpMicList().postValue(micList);
    }

    /**
     * Adds a user only once, using equals for the duplicate check; a user already present causes
     * no publish. setValue gives an immediate update on the main thread, and postValue is used
     * elsewhere because LiveData forbids setValue off the main thread.
     */
    public void setUpMicUser(RoomUser upMicUser) {

        List<RoomUser> mList = getUpMicList().getValue();
        if (mList == null) {
            mList = new ArrayList<>();
        }


        if (!mList.contains(upMicUser)) {
            mList.add(upMicUser);
            if (isMainThread())
                getUpMicList().setValue( mList);
            else
                getUpMicList().postValue(mList);
        }
    }

    /**
     * Sets the user's seat index and replaces the seat at that index: with the user when going up,
     * with a new RoomUser when going down, so anchorList keeps its size. The index must already
     * exist in anchorList. The event is posted even when the user is not in the room list.
     */
    public <T extends VideoChatDownMic> void userUpPhone(T video) {

        RoomUser user = findRoomUserById(video.getToUseridx());
        if (user != null) {
            user.setnIndex(video.getIndex());

            if (video.isUp()) {
                anchorList.remove(video.getIndex());
                anchorList.add(video.getIndex(), user);
            } else {
                anchorList.remove(video.getIndex());
                anchorList.add(video.getIndex(), new RoomUser());

            }
            // Only up-mic events carry a show-video flag, stored as 1 or 0.
            if (video instanceof VideoChatUpMic) {
                user.setbShowVideo(((VideoChatUpMic) video).isShowVideo() ? 1 : 0);
            }
        }

        getIsUpLiveData().postValue(video);
    }

    public void setCancleUpMicUser(VideoChatDownMic cancelMicUp) {
        List<RoomUser> mList = getUpMicList().getValue();
        if (CommonUtils.isListEmpty( mList)) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIdx() == cancelMicUp.getToUseridx()) {
                mList.remove(i);
                getUpMicList().postValue( mList);
                break;
            }
        }
    }

    @Override
    public boolean isChangeMicPhoneType() {
        return false;
    }
}
