/*
 * Bottom sheet that lists guard seats for userIdx in a three-column grid whose first cell spans
 * the whole row. loadGuardSeats runs on view creation and again for each EventRoomMessage of type
 * 20810 or 20840. Successes go to onGuardSeatsLoaded; errors reach onSeatsLoadError through
 * GuardSeatErrorHandler. Both append to the shared seats list that the adapter renders. Outside a
 * live room, a trailing placeholder and the open-guard button lead to GuardBuyDialog, and tapping
 * a real seat opens UserCardDialog, whose actions are forwarded to roomCallback.
 */
package com.zalveren.miaolive.ui.guard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.base.BaseBottomSheetDialogFragment;
import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.callback.RoomUserHelper;
import com.zalveren.miaolive.callback.RoomUserListener;
import com.zalveren.miaolive.model.GuardBean;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.GuardMultiAdapter;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 守护座位弹窗
 */

public class GuardSeatDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener, ItemClickListener<GuardBean>, RoomUserActionListener {
    /**
     * The adapter holds this same list. It is only mutated in place and never reassigned, so
     * notifyDataSetChanged sees every change.
     */
    private final List<GuardBean> seats = new ArrayList<>();
    /**
     * Copied from the "room_user_list" argument and passed on to each UserCardDialog.
     */
    private final ArrayList<RoomUser> roomUsers = new ArrayList<>();
    /**
     * When true, the open-guard row is hidden, no trailing add placeholder is appended, and taps
     * on an empty first seat do nothing.
     */
    private boolean roomLive;
    private int userIdx;
    /**
     * Compared with the first loaded guard's useridx to decide whether seatListener hears about a
     * new avatar.
     */
    private int guardStarId;
    private GuardMultiAdapter seatAdapter;
    private TextView headText;
    private TextView emptyMessage;
    private int roomId;
    private String userHead;
    private RoomViewModel roomViewModel;
    /**
     * Kept so kickUser can close the card after a kick. It is reset to null once dismissed.
     */
    private UserCardDialog userCardDialog;
    private SeatListener seatListener;
    private RoomUserListener roomCallback;

    public static GuardSeatDialog newInstance(Bundle bundle) {
        GuardSeatDialog seatDialog = new GuardSeatDialog();
        seatDialog.setArguments(bundle);
        return seatDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onEvent receive room messages.
        registerEventBus();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userIdx = bundle.getInt("useridx");
            userHead = bundle.getString("user_head");
            roomLive = bundle.getBoolean("room_is_live");
            roomId = bundle.getInt("room_id");
            guardStarId = bundle.getInt("room_guard_star_id");
            roomViewModel = getViewModel(RoomViewModel.class);
            // The bundle is expected to contain "room_user_list"; its entries are copied into
            // roomUsers.
            roomUsers.addAll(bundle.getParcelableArrayList("room_user_list"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_guard_seat, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage message) {
        // Only these two message types trigger a reload. Clearing and notifying first empties the
        // grid, so the reload replaces the seats rather than appending a second copy.
        if (message != null && (20810 == message.getMsgType() || 20840 == message.getMsgType())) {
            seats.clear();
            if (seatAdapter != null) {
                seatAdapter.notifyDataSetChanged();
            }
            loadGuardSeats();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView btnOpenGuard = view.findViewById(R.id.tv_open_guard);// 添加
        emptyMessage = view.findViewById(R.id.iv_live_empty_message);
        ConstraintLayout openGuard = view.findViewById(R.id.layout_open_guard);
        headText = view.findViewById(R.id.tv_head);
        // The header shows a count of 0 until the first load completes.
        headText.setText(getString(R.string.guard_seat, 0));
        CircleImageView userHeadImage = view.findViewById(R.id.user_head);
        if (roomLive) {
            openGuard.setVisibility(View.GONE);
        }
        userHeadImage.setImage(userHead);
        btnOpenGuard.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes all three columns and every other item takes one. For example,
                // four seats show the first alone on a row and the next three sharing a row.
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        seatAdapter = new GuardMultiAdapter(getContext(), seats);
        // The adapter is given the live-room flag as its hide-empty setting.
        seatAdapter.setHideEmpty(roomLive);
        seatAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(seatAdapter);
        loadGuardSeats();
    }

    private void loadGuardSeats() {
        ApiService.getGuardList(userIdx, 2)
                .as(RxLife.as(this))
                .subscribe(this::onGuardSeatsLoaded, new GuardSeatErrorHandler(this));
    }

    /**
     * Zero results add a single empty placeholder of view type 2 and set the count to 0. In that
     * case emptyMessage is visible only in a live room. Otherwise the first guard is marked as
     * view type 2 so it fills the wide cell.
     */
    private void onGuardSeatsLoaded(GuardListInfo response) throws Exception {
        int count = response.getResult().size();
        if (count == 0) {
            GuardBean bean = new GuardBean();
            bean.setViewType(2);
            bean.setEmpty(true);
            bean.setMyName(getString(R.string.guard_seat_empty));
            seats.add(bean);
            headText.setText(getString(R.string.guard_seat, 0));
            emptyMessage.setVisibility(roomLive ? View.VISIBLE : View.GONE);
        } else {
            response.getResult().get(0).setViewType(2);
            seats.addAll(response.getResult());
            // The count is taken before the trailing placeholder is added. For example, three
            // guards outside a live room give a header of 3 and a list of four items.
            headText.setText(getString(R.string.guard_seat, seats.size()));
            if (!roomLive) {
                GuardBean emptyGuard = new GuardBean();
                emptyGuard.setViewType(3);
                emptyGuard.setMyName(getString(R.string.guard_seat_empty));
                seats.add(emptyGuard);
            }
            // seatListener is told only when the first guard differs from guardStarId and a
            // listener is set.
            if (response.getResult().get(0).getUseridx() != guardStarId && seatListener != null) {
                seatListener.onAvatarChanged(response.getResult().get(0).getSmallpic());
            }
        }
        seatAdapter.notifyDataSetChanged();
    }

    /**
     * The error message is parsed as an integer code. Code 106 shows the same empty placeholder as
     * a zero-length result, while other codes leave the UI unchanged. Every path returns false.
     */
    public boolean onSeatsLoadError(@NonNull Throwable error) {
        // The error message is expected to be a numeric code; anything else is not handled here.
        int code;
        try {
            code = Integer.parseInt(error.getLocalizedMessage());
        } catch (NumberFormatException e) {
            return false;
        }
        if (code == 106) {
            GuardBean bean = new GuardBean();
            bean.setViewType(2);
            bean.setEmpty(true);
            bean.setMyName(getString(R.string.guard_seat_empty));
            seats.add(bean);
            headText.setText(getString(R.string.guard_seat, 0));
            emptyMessage.setVisibility(roomLive ? View.VISIBLE : View.GONE);
            seatAdapter.notifyDataSetChanged();
        }
        return false;
    }

    private void dismissUserCard() {
        if (userCardDialog != null) {
            userCardDialog.dismissAllowingStateLoss();
            userCardDialog = null;
        }
    }

    /**
     * Sends a kick for the user's idx over the shared socket and closes only the user card,
     * leaving this sheet open. The dialog parameters only match the button listener's shape.
     */
    private void kickUser(RoomUser user, DialogInterface dialog, int whichButton) {
        BaseSocket.getInstance().kickOutUser(user.getIdx());
        dismissUserCard();
    }

    /**
     * Passes userIdx as "to_useridx" along with roomId, and shows GuardBuyDialog through this
     * sheet's child fragment manager.
     */
    public void showGuardOpenDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("to_useridx", userIdx);
        bundle.putInt("room_id", roomId);
        GuardBuyDialog.newInstance(bundle).showDialog(getChildFragmentManager());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_open_guard) {// 添加守护按钮
            showGuardOpenDialog();
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View clickView, GuardBean data, int position) {
        // A tap on an empty first seat opens the buy dialog only outside a live room. Outside a
        // live room the last item is the add placeholder, so it opens the buy dialog too. Every
        // other tap opens the user card. For example, two guards outside a live room give three
        // items: index 2 opens the buy dialog, and indexes 0 and 1 open cards.
        if (position == 0 && data.isEmpty()) {// 点击的是空位
            if (!roomLive) {// 是否是直播间
                showGuardOpenDialog();
            }
        } else if (position == seats.size() - 1 && !roomLive) {// 是最后一个且不是直播间
            showGuardOpenDialog();
        } else {
            userCardDialog = UserCardDialog.newInstance(data.getUseridx(), true, roomUsers);
            userCardDialog.setListener(GuardSeatDialog.this);
            userCardDialog.showDialog(getChildFragmentManager());
        }
    }

    public void setSeatListener(SeatListener seatListener) {
        this.seatListener = seatListener;
    }

    public void setRoomCallback(RoomUserListener roomCallback) {
        this.roomCallback = roomCallback;
    }

    /**
     * UserCardDialog calls these action methods. Each one except onUserPromoted hands the user to
     * roomCallback, when set, and then closes the sheet with dismissAllowingStateLoss.
     */
    @Override
    public void onUserDemoted(RoomUser user) {
        if (roomCallback != null) {
            roomCallback.onUserSelected(user);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserJoined(RoomUser user) {
        if (roomCallback != null) {
            roomCallback.onUserAdded(user);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserPromoted(RoomUser user) {
        // Asks for confirmation before the kick. Cancel does nothing, and OK runs kickUser.
        new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.kick_out_confirm)).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> kickUser(user, dialog, which))
                .show();
    }

    @Override
    public void onUserLeft(RoomUser user) {
        if (roomCallback != null) {
            roomCallback.onUserRemoved(user);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserPositionChanged(RoomUser user, int role) {
        if (roomCallback != null) {
            roomCallback.onUserRoleChanged(user, role);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCleared() {
        // Delegates to RoomUserHelper.dispatchUser, passing this sheet.
        RoomUserHelper.dispatchUser(this);
    }

    /**
     * Receives the first guard's small picture when that guard is not guardStarId.
     */
    public interface SeatListener {
        void onAvatarChanged(String avatar);
    }
}
