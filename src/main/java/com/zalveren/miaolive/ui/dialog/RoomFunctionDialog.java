/*
 * Bottom sheet that shows one grid entry for each enabled room feature. onCreate reads the room
 * view model from the arguments. onViewCreated works out each feature's enabled flag from switches
 * and the watched anchor's platform, and its dot flag from KvStore, then checks whether the user
 * has a room. That result fixes the lottery flag, and refreshFunctionList fills the grid. Tapping
 * an entry marks its KvStore key, opens the feature and dismisses the sheet. Disabled features get
 * their keys set to true while the grid is built, so only enabled, unopened ones keep
 * onAllFunctionsSeen from firing.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.base.BaseBottomSheetDialogFragment;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.manager.GameLauncher;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.CheckRoom;
import com.zalveren.miaolive.model.RoomFunctionInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.activity.DrawLotteryActivity;
import com.zalveren.miaolive.ui.adapter.RoomFunctionAdapter;
import com.zalveren.miaolive.ui.guard.GuardBuyDialog;
import com.zalveren.miaolive.ui.multiplayervideo.BaseVideoRoomViewModel;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomFunctionDialog extends BaseBottomSheetDialogFragment {

    /**
     * Backing list handed to RoomFunctionAdapter; only refreshFunctionList adds to it.
     */
    private final List<RoomFunctionInfo> functions = new ArrayList<>();
    private boolean gameEnabled = false;
    private boolean magicEnabled = false;
    private boolean lotteryEnabled = false;
    private boolean guardEnabled = false;
    private boolean magicBoxEnabled = false;
    private boolean redActiveEnabled = false;
    /**
     * Dot flags copy the KvStore "seen" values. Per the clearDot note, true means no dot is shown.
     */
    private boolean gameDot = false;
    private boolean magicDot = false;
    private boolean lotteryDot = false;
    private boolean guardDot = false;
    private boolean magicBoxDot = false;
    private boolean redActiveDot = false;
    private BaseConfig config;
    private int roomId;
    private boolean isLive;
    /**
     * Id of the watched anchor. It is used for the platform check and as the guard recipient.
     */
    private int watchUserIdx;
    private RoomFunctionAdapter adapter;
    private int starLevel;
    private BaseVideoRoomViewModel room;
    private RoomFunctionListener listener;

    /**
     * onRedActive fires when type 6 is chosen; onAllFunctionsSeen fires when all six keys read
     * true.
     */
    public interface RoomFunctionListener {
        void onRedActive();
        void onAllFunctionsSeen();
    }

    public void setListener(RoomFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * 检查六个入口（魔法宝箱、魔法屋、守护、彩金、游戏、开箱领取）
     * 点击进入功能后记录该功能已查看
     * 六个入口全部查看后，通知监听者
     */
    private void dismissIfAllSeen() {
        // Each key defaults to false, so any feature that is enabled and not yet opened holds back
        // the notification. With no one-shot flag, it fires on every call once all six are true.
        boolean isAllGuard = KvStore.getBoolean("room_guard", false);
        boolean isAllLottery = KvStore.getBoolean("room_lottery", false);
        boolean isAllGame = KvStore.getBoolean("room_game", false);
        boolean isAllMagic = KvStore.getBoolean("room_magic", false);
        boolean isAllMagicBox = KvStore.getBoolean("room_magic_box", false);
        boolean isAllRedActive = KvStore.getBoolean("room_red_active", false);

        if (isAllGuard && isAllLottery && isAllGame && isAllMagic && isAllMagicBox && isAllRedActive) {
            if (listener != null) {
                listener.onAllFunctionsSeen();
            }
        }
    }

    public static RoomFunctionDialog newInstance(Bundle args) {
        RoomFunctionDialog fragment = new RoomFunctionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadRoomInfo() {
        // Errors are ignored, so without a result onRoomChecked never runs and the grid is never
        // filled.
        ApiService.checkRoomExist(User.get().getIdx())
                .as(RxLife.as(this))
                .subscribe(this::onRoomChecked, IgnoreErrorHandler.instance);
    }

    private boolean isAnchorOnPlatformOne() {
        // false when the watched user is not among the room users.
        RoomUser roomUser = room.findRoomUserById(watchUserIdx);
        return roomUser != null && 1 == roomUser.getPlatform();
    }

    private void onRoomChecked(CheckRoom checkRoom) throws Exception {
        // Without privilege, or with range 0, lottery is off. Range 1 needs the checked room id to
        // equal this room's id, and any other range turns it on. For example, privilege 1, range 1
        // and room 500 gives on when checkRoom reports 500 and off when it reports 501.
        int lotRange = User.get().getLotRange();
        int lotPrivilege = User.get().getLotPrivilege();
        if (lotPrivilege != 0) {
            if (lotRange == 0) {
                lotteryEnabled = false;
            } else if (lotRange == 1) {
                lotteryEnabled = roomId == checkRoom.getRoomId();
            } else {
                lotteryEnabled = true;
            }
        } else {
            lotteryEnabled = false;
        }
        refreshFunctionList();
    }

    private void onFunctionItemClick(ViewGroup parent, View itemView, RoomFunctionInfo roomFunction, int position) {
        onFunctionSelected(roomFunction);
    }

    private void refreshFunctionList() {
        boolean anchorOnPlatformOne = isAnchorOnPlatformOne();
        // Lottery further requires the watched anchor to be on platform 1.
        lotteryEnabled = anchorOnPlatformOne && lotteryEnabled;
        // 功能类型：1 魔法宝箱，2 魔法屋，3 守护，4 游戏，5 彩金，6 开箱领取
        if (magicBoxEnabled) {
            functions.add(new RoomFunctionInfo(1, magicBoxDot));
        } else {
            KvStore.putBoolean("room_magic_box", true);
        }
        if (magicEnabled) {
            functions.add(new RoomFunctionInfo(2, magicDot));
        } else {
            KvStore.putBoolean("room_magic", true);
        }
        if (guardEnabled) {
            functions.add(new RoomFunctionInfo(3, guardDot));
        } else {
            KvStore.putBoolean("room_guard", true);
        }
        // Entries are added in the order 1, 2, 3, 5, 4, 6, so lottery precedes game in the grid.
        if (lotteryEnabled) {
            functions.add(new RoomFunctionInfo(5, lotteryDot));
        } else {
            KvStore.putBoolean("room_lottery", true);
        }
        if (gameEnabled) {
            functions.add(new RoomFunctionInfo(4, gameDot));
        } else {
            KvStore.putBoolean("room_game", true);
        }
        if (redActiveEnabled) {
            functions.add(new RoomFunctionInfo(6, redActiveDot));
        } else {
            KvStore.putBoolean("room_red_active", true);
        }
        adapter.notifyDataSetChanged();
    }

    private void clearDot(int type) {
        // RoomFunctionAdapter shows the dot while isShowDot is false, so clearing it sets the flag.
        for (RoomFunctionInfo info : functions) {
            // Only the first entry of that type whose dot is still shown is changed, and the
            // adapter is refreshed only then.
            if (type == info.type && !info.isShowDot) {
                info.isShowDot = true;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onFunctionSelected(RoomFunctionInfo info) {
        int local = info.type;
        switch (local) {
            // Each case writes its seen key before opening its feature.
            case 6:
                KvStore.putBoolean("room_red_active", true);
                if (listener != null) listener.onRedActive();
                break;
            case 4:
                KvStore.putBoolean("room_game", true);
                GameLauncher.openGameCenter(getActivity());
                break;
            case 1:
                // Types 1 and 3 need the parent fragment manager, so while not added they neither
                // open nor mark their key.
                if (isAdded()) {
                    KvStore.putBoolean("room_magic_box",true);
                    MagicBoxDialog.newInstance(ApiConfig.testMachineUrl(ApiConfig.giftPackageUrl)).showDialog(getParentFragmentManager());
                }
                break;
            case 3:
                if (isAdded()) {
                    KvStore.putBoolean("room_guard", true);
                    Bundle args = new Bundle();
                    args.putInt("to_useridx", watchUserIdx);
                    args.putInt("room_id", roomId);
                    GuardBuyDialog.newInstance(args).show(getParentFragmentManager(), GuardBuyDialog.class.getSimpleName());
                }
                break;
            case 2:
                KvStore.putBoolean("room_magic", true);
                GameLauncher.openRoomWeb(getActivity(), roomId);
                break;
            case 5:
                KvStore.putBoolean("room_lottery", true);
                // A lottery state of 1 shows a toast instead of opening the lottery screen; the
                // key is still marked.
                if (User.get().getLotState() == 1) {
                    ToastUtil.showToast(getString(R.string.lottery_disable));
                } else {
                    Intent intent = new Intent(getActivity(), DrawLotteryActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // dismiss, clearDot and dismissIfAllSeen run for every type, including unknown ones.
        dismiss();
        clearDot(info.type);
        dismissIfAllSeen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data == null) {
            return;
        }
        // The view model is read as a Serializable under "room". starLevel stays 0 when the
        // watched anchor is not found, which disables guard.
        room = (BaseVideoRoomViewModel) data.getSerializable("room");
        roomId = room.getAnchor().getRoomId();
        watchUserIdx = room.getWatchAnchorId();
        isLive = room.isLive();

        RoomUser anchor = room.findAnchorById(room.getWatchAnchorId());
        if (anchor != null) {
            starLevel = anchor.getStarLevel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_function_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new RoomFunctionAdapter(functions, R.layout.item_room_function, getActivity());
        adapter.setOnItemClickListener(this::onFunctionItemClick);

        recyclerView.setAdapter(adapter);

        // Enabled flags are computed after the adapter is set and before loadRoomInfo, whose
        // callback reads them.
        magicEnabled = GameLauncher.isMagicGameEnabled();

        config = ConfigManager.getInstance().getSwitchConfig(SwitchId.MAGIC_GAME_BOX);

        // Magic box needs non-empty switch data and an anchor on platform 1.
        magicBoxEnabled = config != null && CommonUtils.isNotEmpty(config.getData());
        magicBoxEnabled = magicBoxEnabled && isAnchorOnPlatformOne();

        // Guard needs a room that is not live, a star level above 0 and platform 1.
        guardEnabled = !isLive && starLevel > 0 && isAnchorOnPlatformOne();
        gameEnabled = GameLauncher.isGameCenterShown();


        // The GIFT_SEND switch data is parsed as an integer; any positive value enables type 6.
        int giftSendSwitch = Integer.valueOf(ConfigManager.getInstance().getSwitchData(SwitchId.GIFT_SEND));
        redActiveEnabled = giftSendSwitch > 0;

        // Dot flags are read before the grid is built, so entries reflect the stored state at
        // opening time.
        magicBoxDot = KvStore.getBoolean("room_magic_box", false);
        magicDot = KvStore.getBoolean("room_magic", false);
        gameDot = KvStore.getBoolean("room_game", false);
        lotteryDot = KvStore.getBoolean("room_lottery", false);
        guardDot = KvStore.getBoolean("room_guard", false);
        redActiveDot = KvStore.getBoolean("room_red_active", false);
        loadRoomInfo();
    }
}
