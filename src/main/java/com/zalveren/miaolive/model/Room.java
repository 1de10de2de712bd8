/*
 * Holds the state of a live video room in an abstract view model: anchor lists, room users, public
 * chat, queued red packets, per-anchor fan-group love levels and lock-room data. Fan-group entries
 * are stored as anchor id to user id to info. When entries or the watched anchor change,
 * updateLoveLevel copies the watched anchor's levels onto matching RoomUser objects, and
 * sortUserListByWeight then reorders users by love level and weight. addChat filters incoming
 * chats according to stored settings and puts accepted ones at the front, so index 0 is always the
 * newest chat.
 */
package com.zalveren.miaolive.model;

import android.app.Application;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.ui.multiplayervideo.BaseVideoRoomViewModel;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.LevelResources;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class Room extends BaseVideoRoomViewModel {

    /**
     * Values for liveType as documented below; 0 is the default.
     */
    public static final int HOME_LIVE_TYPE = 1;
    public static final int HOME_INVITE_TYPE = 2;
    public static final int HOME_MANAGE_TYPE = 3;
    public static String ShowBigGift = "showBigGift";
    public static String ShowGiftRain = "showGiftRain";


    protected RoomUser publicAnchor;
    /**
     * Newest chat first because addChat inserts at index 0; a LinkedList makes that head insertion
     * cheap.
     */
    protected List<Chat> publicChatList = new LinkedList<>();

    /**
     * anchorList supports removal. allAnchorList keeps every added anchor because removeAnchor
     * touches only anchorList, so findAllAnchorById and isPlatform still find anchors that have
     * been removed.
     */
    protected ArrayList<RoomUser> anchorList;
    protected Anchor anchor;
    protected ArrayList<RoomUser> allAnchorList;

    /**
     * Static, so it is shared by every Room instance and outlives any one of them until
     * clearRoomData empties it.
     */
    protected static ArrayList<RoomUser> roomUserList;
    protected GiftRoom roomGift;
    /**
     * 直播间类型
     * 0：表示非房间直播间列表类型
     * 1：表示 直播间列表
     * 2：表示 邀请列表
     * 3: 表示管理员列表
     */
    protected int liveType = 0;

    /**
     * Outer key is the anchor id and inner key is the user id. It is created in the constructor,
     * so findFansGroupListByAnchorId can read it without a null check.
     */
    protected SparseArray<SparseArray<UserRoomFansGroupInfo>> fansGroupArrays;


    protected CompositeDisposable mCompositeDisposable;
    protected boolean isLive;
    protected boolean changeMicPhoneType;
    /**
     * Stays 0 until setWatchAnchorId is called; chat filtering and love-level lookups compare
     * against it.
     */
    protected int watchAnchorId;

    protected MutableLiveData<RoomPriceRes> mLockRoomLiveData;

    //剩余锁房时间
    protected int lockRoomTime = 0;
    protected int changeLockRoomGiftCount = 0;


    /**
     * Pending red packets, created on the first addRedPacket; packets are appended at the end and
     * getNextRedPacket takes them from the front, giving first-in, first-out order.
     */
    protected List<EventRedPacket> redPacketList;

    public Room(Application application) {
        super(application);
        fansGroupArrays = new SparseArray<>();
    }

    /**
     * The composite is created on first use, so subclasses can register subscriptions without any
     * setup step.
     */
    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * A null varargs array and null elements are both skipped, so lists that were never created
     * can be passed.
     */
    private void clearList(List... lists) {
        if (lists == null) {
            return;
        }
        for (List list : lists) {
            if (list != null) {
                list.clear();
            }
        }
    }

    private void clearMap(Map... maps) {
        if (maps == null) {
            return;
        }
        for (Map map : maps) {
            if (map != null) {
                map.clear();
            }
        }
    }

    private String getGiftHeadPath() {
        File rootDir = FileUtils.getDiskCacheDir(AppHolder.getInstance(), "gift_head");
        return rootDir.getAbsolutePath();
    }

    /**
     * 重置用户在主播处的亲密度
     *
     * @param userId 主播id
     */
    private void resetLoveLevel(int userId) {
        // Copies each stored level for this anchor onto the matching room user, then sorts once.
        // Users with no entry for the anchor keep whatever loveLevel they already had.
        SparseArray<UserRoomFansGroupInfo> fansGroupInfoSparseArray = findFansGroupListByAnchorId(userId);
        for (int i = 0; i < fansGroupInfoSparseArray.size(); i++) {
            UserRoomFansGroupInfo userRoomFansGroupInfo = fansGroupInfoSparseArray.valueAt(i);
            updateLoveLevel(userRoomFansGroupInfo);
        }
        sortUserListByWeight();
    }

    /**
     * 按等级排序，登录用户置顶
     */
    private void sortUserList() {
        // The logged-in user counts as level 10000, which levelConvert leaves unchanged, so that
        // user comes first. Others sort by converted level (higher first), then grand level
        // (higher first), then idx (lower first). Example: levels 35 and 36 convert to 37 and 10,
        // so the level-35 user comes first.
        final int loginIdx = User.get().getIdx();
        if (roomUserList != null && roomUserList.size() > 0) {
            // Sets a process-wide system property that selects the legacy merge sort in sort
            // implementations that honour it; it is not scoped to this call.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, (o1, o2) -> {
                int levelA = o1.getIdx() == loginIdx ? 10000 : o1.getLevel();
                int levelB = o2.getIdx() == loginIdx ? 10000 : o2.getLevel();
                int result = Integer.compare(levelConvert(levelB), levelConvert(levelA));
                if (result == 0) {
                    result = Integer.compare(o2.getGrandLevel(), o1.getGrandLevel());
                }
                return result == 0 ? Integer.compare(o1.getIdx(), o2.getIdx()) : result;
            });
        }
    }

    /**
     * 排序时部分等级换算为其他权重
     */
    private int levelConvert(int level) {
        // These weights affect ordering only; the user's stored level is not changed.
        if (level == 36 || level == 130) {
            return 10;
        }
        if (level == 35) {
            return 37;
        }
        if (level == 31) {
            return 35;
        }
        return level;
    }

    /**
     * Empties users, anchors and chat, RoomManager's data and the fan-group maps; allAnchorList
     * and redPacketList are left as they are.
     */
    public void clearRoomData() {
        clearList(roomUserList, anchorList, publicChatList);
        RoomManager.getInstance().clearData();
        if (fansGroupArrays != null) {
            fansGroupArrays.clear();
        }
    }

    /**
     * Replaces the contents of both anchor lists instead of appending. The result comes from
     * addAll, so an empty input returns false.
     */
    public boolean addAnchor(List<RoomUser> anchors) {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        if (allAnchorList == null) {
            allAnchorList = new ArrayList<>();
        }

        anchorList.clear();
        allAnchorList.clear();

        allAnchorList.addAll(anchors);
        return anchorList.addAll(anchors);
    }

    /**
     * allAnchorList receives the user even when anchorList already holds it, which keeps the full
     * list a superset. Duplicates are detected through equals and return false.
     */
    public boolean addAnchor(RoomUser user) {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        if (allAnchorList == null) {
            allAnchorList = new ArrayList<>();
        }
        if (!allAnchorList.contains(user)) {
            allAnchorList.add(user);
        }
        if (anchorList.contains(user)) {
            return false;
        }
        return anchorList.add(user);
    }

    /**
     * 开启消息过滤时，只保留特定类型的消息以及与自己或当前主播相关的消息
     */
    @Override
    public boolean addChat(Chat chat) {
        // Only chats from a user currently in the room get the rare flag set; a sender not in the
        // list leaves the chat's flag unchanged.
        RoomUser user = findRoomUserById(chat.getFromUserIdx());
        if (user != null) {
            chat.setRareIdx(user.getRareIdx() == 1);
        }
        // Live rooms default the filter to on and other rooms default it to off, each under its
        // own stored key.
        boolean filter = isLive
                ? KvStore.getBoolean("message_filter_live", true)
                : KvStore.getBoolean("message_filter", false);
        if (filter) {
            int loginIdx = User.get().getIdx();
            boolean alwaysShow;
            switch (chat.getType()) {
                // These types pass the filter whatever their sender or receiver; type 277 passes
                // only when its gift type is 4.
                case 274:
                case 276:
                case 278:
                case 279:
                case 281:
                case 288:
                case 289:
                case 290:
                    alwaysShow = true;
                    break;
                case 277:
                    alwaysShow = chat.getGiftType() == 4;
                    break;
                default:
                    alwaysShow = false;
                    break;
            }
            if (!alwaysShow) {
                int fromUserIdx = chat.getFromUserIdx();
                int toUserIdx = chat.getToUserIdx();
                // A filtered chat survives only when the logged-in user or the watched anchor is
                // its sender or receiver.
                if (fromUserIdx != loginIdx && fromUserIdx != watchAnchorId
                        && toUserIdx != loginIdx && toUserIdx != watchAnchorId) {
                    return false;
                }
            }
        }
        publicChatList.add(0, chat);
        return true;
    }

    /**
     * Appends to the back of the queue that getNextRedPacket drains from the front.
     */
    public void addRedPacket(EventRedPacket packet) {
        if (redPacketList == null) {
            redPacketList = new ArrayList<>();
        }
        redPacketList.add(packet);
    }

    /**
     * Replaces the whole shared list. Each incoming user first gets its love level for the watched
     * anchor, and the list is sorted only when users were actually added.
     */
    public boolean addRoomUser(List<RoomUser> users) {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        } else {
            roomUserList.clear();
        }

        for (RoomUser roomUser : users) {
            // A user with no fan-group entry gets the level of a freshly built
            // UserRoomFansGroupInfo.
            int loveLevel = queryCurrentAnchorLoveLevel(roomUser.getIdx());
            roomUser.setLoveLevel(loveLevel);
        }
        boolean result = roomUserList.addAll(users);
        if (result) {
            sortUserListByWeight();
        }
        return result;
    }

    /**
     * A user already present by equals returns false and leaves both the list and its order
     * untouched.
     */
    public boolean addRoomUser(RoomUser newRoomUser) {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        if (roomUserList.contains(newRoomUser)) {
            return false;
        } else {
            int loveLevel = queryCurrentAnchorLoveLevel(newRoomUser.getIdx());
            newRoomUser.setLoveLevel(loveLevel);
            boolean result = roomUserList.add(newRoomUser);
            if (result) {
                sortUserListByWeight();
            }
            return result;
        }
    }

    /**
     * Each entry overwrites any earlier one for the same anchor and user. Only entries for the
     * watched anchor change room users' levels, and the list is sorted once after the loop instead
     * of after every entry.
     */
    public void addRoomUserFansGroupList(List<UserRoomFansGroupInfo> groupInfoList) {
        for (UserRoomFansGroupInfo groupInfo : groupInfoList) {
            SparseArray<UserRoomFansGroupInfo> userRoomFansGroupInfoSparseArray = findFansGroupListByAnchorId(groupInfo.getAnchorIdx());
            userRoomFansGroupInfoSparseArray.put(groupInfo.getUserIdx(), groupInfo);
            updateLoveLevel(groupInfo);
        }
        sortUserListByWeight();
    }


    /**
     * 公屏消息中是否已有类型为 288 的消息
     *
     * @return
     */
    public boolean checkIsAddGuardMessage() {
        if (!CommonUtils.isListNotEmpty(publicChatList)) {
            return false;
        }

        boolean isContain = false;
        for (Chat chat : publicChatList) {
            if (chat.getType() == 288) {
                isContain = true;
                break;
            }
        }
        return isContain;

    }

    public int deletRedPacketChat() {
        if (!CommonUtils.isListNotEmpty(publicChatList)) {
            return 0;
        }
        // Matches are collected first and removed afterwards, so publicChatList is not changed
        // while it is being iterated. The returned count is the number of type 292 or 294 chats
        // found, or 0 when the chat list is empty.
        List<Chat> chats = new ArrayList<>();
        for (Chat chat : publicChatList) {
            if (chat.getType() == 292) {
                chats.add(chat);
            }
            if (chat.getType() == 294) {
                chats.add(chat);
            }
        }

        if (CommonUtils.isListNotEmpty(chats)) {
            publicChatList.removeAll(chats);
        }
        return chats.size();
    }


    /**
     * Searches allAnchorList, which still holds anchors that removeAnchor has taken out of
     * anchorList.
     */
    public RoomUser findAllAnchorById(int anchorId) {
        if (allAnchorList == null) {
            return null;
        }
        for (RoomUser anchor : allAnchorList) {
            if (anchor.getIdx() == anchorId) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Searches only anchorList, so an anchor removed with removeAnchor is not found here.
     */
    @Override
    public RoomUser findAnchorById(int userId) {
        if (anchorList == null) {
            return null;
        }
        for (RoomUser anchor : anchorList) {
            if (anchor.getIdx() == userId) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * On a miss this creates and stores an empty inner array, so callers never get null, and even
     * a read-only query adds an entry for an unknown anchor.
     */
    public SparseArray<UserRoomFansGroupInfo> findFansGroupListByAnchorId(int anchorId) {
        SparseArray<UserRoomFansGroupInfo> groupList = fansGroupArrays.get(anchorId);
        if (groupList == null) {
            groupList = new SparseArray<>();
            fansGroupArrays.put(anchorId, groupList);
        }
        return groupList;
    }

    @Override
    public RoomUser findRoomUserById(int userId) {
        if (roomUserList == null) {
            return null;
        }
        for (RoomUser user : roomUserList) {
            if (user.getIdx() == userId) {
                return user;
            }
        }
        return null;
    }

    @Override
    public Anchor getAnchor() {
        return anchor;
    }

    /**
     * Created lazily so callers never get null; the returned object is the live field, not a copy.
     */
    @Override
    public ArrayList<RoomUser> getAnchorList() {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        return anchorList;
    }

    public int getLiveType() {
        return liveType;
    }

    /**
     * Returns null until getLockRoomLiveData or setLockRoom has created the LiveData, and also
     * while the LiveData holds no value.
     */
    public RoomPriceRes getLockRoom() {
        if (mLockRoomLiveData != null) {
            return mLockRoomLiveData.getValue();
        }
        return null;
    }

    public MutableLiveData<RoomPriceRes> getLockRoomLiveData() {
        if (mLockRoomLiveData == null) {
            mLockRoomLiveData = new MutableLiveData<>();
        }
        return mLockRoomLiveData;
    }

    public int getLockRoomTime() {
        return lockRoomTime;
    }

    /**
     * Removes and returns the oldest queued packet, or returns null when the queue is missing or
     * empty.
     */
    public EventRedPacket getNextRedPacket() {
        EventRedPacket result = null;
        List<EventRedPacket> redPackets = this.redPacketList;
        if (CommonUtils.isListNotEmpty(redPackets)) {
            result = redPackets.get(0);
            redPackets.remove(result);
        }
        return result;
    }

    public RoomUser getPublicAnchor() {
        return publicAnchor;
    }

    @Override
    public List<Chat> getPublicChatList() {
        return publicChatList;
    }

    public GiftRoom getRoomGift() {
        return roomGift;
    }

    /**
     * Lazily creates the shared static list, so callers never get null.
     */
    @Override
    public ArrayList<RoomUser> getRoomUserList() {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        return roomUserList;
    }

    /**
     * Because the chat list is newest first, this returns the most recent type-281 chat whose
     * red-packet index matches, or null when none does.
     */
    public Chat getUserIdxFromPacketIndex(int packetIndex) {
        List<Chat> list = this.publicChatList;
        if (CommonUtils.isListEmpty(list)) {
            return null;
        }
        for (Chat chat : list) {
            if (chat.getType() == 281 && chat.getRedPacketIndex() == packetIndex) {
                return chat;
            }
        }
        return null;
    }

    /**
     * Builds a new list on every call, so changing the result does not affect roomUserList. A user
     * is kept if LevelResources marks the level as special or potential is 1, and current order is
     * preserved.
     */
    public ArrayList<RoomUser> getVipRoomUserList() {
        ArrayList<RoomUser> userList = new ArrayList<>();
        if (roomUserList != null) {
            for (RoomUser user : roomUserList) {
                if (LevelResources.isSpecialLevel(user.getLevel()) || user.getPotential() == 1) {
                    userList.add(user);
                }
            }
        }
        return userList;
    }

    @Override
    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    /**
     * An anchor whose item type is not 1 is found with indexOf, which uses equals. A type-1 anchor
     * matches the first type-1 entry with the same multiplay room id. Returns -1 for a null
     * anchor, an empty list or no match.
     */
    public int indexAnchor(List<Anchor> anchors, Anchor anchor) {
        if (!CommonUtils.isListNotEmpty(anchors) || anchor == null) {
            return -1;
        }

        if (anchor.getItemType() != 1) {
            return anchors.indexOf(anchor);
        }

        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).getItemType() != 1) {
                continue;
            }
            if (anchors.get(i).getMultiplay().getRoomid() == anchor.getMultiplay().getRoomid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same as addRoomUserFansGroupList; existing entries are not cleared first.
     */
    public void initRoomUserFansGroupList(List<UserRoomFansGroupInfo> groupInfoList) {
        addRoomUserFansGroupList(groupInfoList);
    }

    @Override
    public boolean isChangeMicPhoneType() {
        return changeMicPhoneType;
    }

    /**
     * 主播中是否有不为0的索引
     *
     * @return
     */
    public boolean isHavaUpMic() {
        if (anchorList == null) {
            return false;
        }
        boolean isHava = false;
        for (RoomUser user : anchorList) {
            if (user.getIdx() != 0) {
                isHava = true;
                break;
            }
        }
        return isHava;
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    /**
     * 该用户是否为 miaolive 主播
     *
     * @param userId
     * @return
     */
    public boolean isPlatform(int userId) {
        // Looks in allAnchorList, so an anchor that has left anchorList still counts.
        RoomUser user = findAllAnchorById(userId);
        if (user != null) {
            return user.isMiaoliveAnchor();
        } else {
            return false;
        }
    }

    /**
     * Uses watchAnchorId, so while that id is 0 the lookup goes to the group stored under anchor
     * id 0.
     */
    public int queryCurrentAnchorLoveLevel(int userIdx) {
        return queryLoveLevelByIdx(watchAnchorId, userIdx);
    }

    public int queryLoveLevelByIdx(int anchorId, int userIdx) {
        SparseArray<UserRoomFansGroupInfo> groupList = findFansGroupListByAnchorId(anchorId);
        // A user without an entry gets the level of a freshly built default info object; the
        // lookup itself may insert an empty group for an unknown anchor.
        UserRoomFansGroupInfo userRoomFansGroupInfo = groupList.get(userIdx, new UserRoomFansGroupInfo());
        return userRoomFansGroupInfo.getLoveLevel();
    }

    public boolean removeAnchor(RoomUser anchor) {
        if (anchorList == null) {
            return false;
        }
        return anchorList.remove(anchor);
    }

    /**
     * Removes only the first anchor with this id and returns at once, so the loop never continues
     * over a list that has just changed.
     */
    public boolean removeAnchor(int userId) {
        if (anchorList == null) {
            return false;
        }
        for (RoomUser anchor : anchorList) {
            if (anchor.getIdx() == userId) {
                return anchorList.remove(anchor);
            }
        }
        return false;
    }

    /**
     * Returns right after the first removal so the for-each loop does not run again over the
     * modified list.
     */
    public boolean removeRoomUser(int userId) {
        if (roomUserList == null) {
            return false;
        }
        for (RoomUser user : roomUserList) {
            if (user.getIdx() == userId) {
                return roomUserList.remove(user);
            }
        }
        return false;
    }

    /**
     * Sets the weight on every user with the message's user id, and sorts only when some weight
     * actually differed.
     */
    public void resortUserListByWeight(GuardChargeMessage guardChargeMessage) {
        if (roomUserList != null && roomUserList.size() > 0) {
            boolean needSort = false;
            for (RoomUser roomUser : roomUserList) {
                if (roomUser.getIdx() == guardChargeMessage.getUseridx() && roomUser.getnWeight() != guardChargeMessage.getWeight()) {
                    roomUser.setnWeight(guardChargeMessage.getWeight());
                    needSort = true;
                }
            }
            if (needSort) {
                sortUserListByWeight();
            }
        }
    }

    /**
     * A level change is stored exactly like a join: the entry for that anchor and user is
     * replaced.
     */
    public void roomUserFansGroupLevelChange(UserRoomFansGroupInfo groupInfo) {

        roomUserJoinFansGroup(groupInfo);
    }

    /**
     * Stores the entry, copies its level if it belongs to the watched anchor, then re-sorts the
     * users.
     */
    public void roomUserJoinFansGroup(UserRoomFansGroupInfo groupInfo) {
        findFansGroupListByAnchorId(groupInfo.getAnchorIdx()).put(groupInfo.getUserIdx(), groupInfo);
        updateLoveLevel(groupInfo);
        sortUserListByWeight();
    }


    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setChangeMicPhoneType(boolean changeMicPhoneType) {
        this.changeMicPhoneType = changeMicPhoneType;
    }

    /**
     * Also passes the same value to AppHolder.setRoomLive.
     */
    public void setLive(boolean live) {
        AppHolder.getInstance().setRoomLive(live);
        isLive = live;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setLockRoom(RoomPriceRes res) {
        getLockRoomLiveData().setValue(res);
    }

    public void setLockRoomTime(int lockRoomTime) {
        this.lockRoomTime = lockRoomTime;
    }

    public void setPublicAnchor(RoomUser roomUser) {
        this.publicAnchor = roomUser;
    }


    public void setRoomGift(GiftRoom roomGift) {
        this.roomGift = roomGift;
    }

    /**
     * roomType is not declared here, so it is a field inherited from BaseVideoRoomViewModel.
     */
    public void setRoomtype(int roomType) {
        this.roomType = roomType;
    }

    /**
     * If an anchor id was already set, resetLoveLevel runs with the new id after the field has
     * been updated. On the first set, when the old id is 0, the reset is skipped.
     */
    public void setWatchAnchorId(int watchAnchorId) {
        int oldWatchAnchorId = this.watchAnchorId;
        this.watchAnchorId = watchAnchorId;
        if (oldWatchAnchorId != 0) {
            resetLoveLevel(watchAnchorId);
        }
    }

    /**
     * Orders anchors with RoomUser::compare; does nothing when the list is null or empty.
     */
    public void sortAnchorList() {
        if (anchorList != null && anchorList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(anchorList, RoomUser::compare);
        }
    }


    /**
     * Higher love level comes first. On a tie, higher nWeight comes first, and the logged-in user
     * is given 999999999 so it leads its love-level group. Example: love levels 3 and 5 put the 5
     * first; two level-3 users with weights 20 and 50 are ordered 50 then 20. Equal weights keep
     * their earlier order because Collections.sort is stable.
     */
    protected void sortUserListByWeight() {

        final int loginIdx = User.get().getIdx();
        if (roomUserList != null && roomUserList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, (o1, o2) -> {
                int levelA = o1.getLoveLevel();
                int levelB = o2.getLoveLevel();
                int result = Integer.compare(levelB, levelA);
                int weightIntA;
                int weightIntB;
                if (result == 0) {
                    if (o1.getIdx() == loginIdx) {
                        //置顶处理
                        weightIntA = 999999999;
                    } else {
                        weightIntA = o1.getnWeight();
                    }
                    if (o2.getIdx() == loginIdx) {
                        //置顶处理
                        weightIntB = 999999999;
                    } else {
                        weightIntB = o2.getnWeight();
                    }
                    return Integer.compare(weightIntB, weightIntA);
                } else {
                    return result;
                }
            });
        }
    }


    /**
     * 更新房间用户在当前主播处的亲密度
     *
     * @param groupInfo 数据
     */
    private void updateLoveLevel(UserRoomFansGroupInfo groupInfo) {
        // Entries for any anchor other than the watched one are ignored; every room user with the
        // entry's user id gets the entry's level.
        if (groupInfo.getAnchorIdx() == watchAnchorId && roomUserList != null) {
            for (RoomUser roomUser : roomUserList) {
                if (roomUser.getIdx() == groupInfo.getUserIdx()) {
                    roomUser.setLoveLevel(groupInfo.getLoveLevel());
                }
            }
        }
    }

}
