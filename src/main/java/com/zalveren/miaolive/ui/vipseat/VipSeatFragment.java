/*
 * Lists the room's VIP users and keeps their invisibility state in step with room messages.
 * onViewCreated copies the VIP list and the full user list from the activity's RoomViewModel into
 * local lists and binds the VIP list to a VipUserAdapter. A 20906 message updates the visibility
 * bits of the matching VIP. When it carries a room value other than -1, it also refreshes the list
 * and posts a 20907 message. Tapping a row hands that user's idx and the full room list to the
 * seat listener. A click on the tv_buy_vip view opens WebActivity with web_type web_level.
 */
package com.zalveren.miaolive.ui.vipseat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.callback.UserListListener;
import com.zalveren.miaolive.databinding.ConstraintRecyclerBaseBinding;
import com.zalveren.miaolive.model.RoomInvisible;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.adapter.VipUserAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.VisibilityBits;

import base.fragment.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipSeatFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Filled once in onViewCreated. The RoomUser objects are the same ones the view model holds,
     * so setInvisible here changes them there too.
     */
    private final ArrayList<RoomUser> vipRoomUsers = new ArrayList<>();
    private final ArrayList<RoomUser> roomUsers = new ArrayList<>();

    /**
     * Optional; row taps are ignored until it is set.
     */
    private UserListListener seatListener;

    private ConstraintRecyclerBaseBinding binding;


    private VipUserAdapter adapter;

    public static VipSeatFragment newInstance(Bundle bundle) {
        VipSeatFragment vipSeatFragment = new VipSeatFragment();
        vipSeatFragment.setArguments(bundle);
        return vipSeatFragment;
    }

    public void setSeatListener(UserListListener seatListener) {
        this.seatListener = seatListener;
    }

    @Override
    public void onClick(View v) {
        // Only the tv_buy_vip id is handled; other clicks do nothing.
        if (v.getId() == R.id.tv_buy_vip) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "web_level");
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_seat, container, false);
        return binding.getRoot();
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage message) {
        switch (message.getMsgType()) {
            case 20906: // 隐身状态变化
                RoomInvisible invisible = (RoomInvisible) message.getMsgContent();
                int size = vipRoomUsers.size();
                if (CommonUtils.isListEmpty(vipRoomUsers)) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    // Users are matched by idx. Only the first matching VIP is updated, and the
                    // handler then returns.
                    if (invisible.getUseridx() == vipRoomUsers.get(i).getIdx()) {
                        // The new value is computed from the user's current value and the event,
                        // then stored back on the user.
                        int visibility = VisibilityBits.applyInvisible(vipRoomUsers.get(i).getInvisible(), invisible);
                        vipRoomUsers.get(i).setInvisible(visibility);
                        // A room value of -1 changes only the stored value, with no redraw and no
                        // 20907 post.
                        if (invisible.getRoominvisible() != -1) {
                            adapter.notifyDataSetChanged();
                            EventRoomMessage msg = new EventRoomMessage(20907, 1);
                            EventBus.getDefault().post(msg);
                        }
                        return;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
        RoomViewModel viewModel = getActivityViewModel(RoomViewModel.class);
        ArrayList<RoomUser> vipUsers = viewModel.getVipRoomUserList();
        ArrayList<RoomUser> roomUsersData = viewModel.getRoomUserList();
        vipRoomUsers.addAll(vipUsers);
        roomUsers.addAll(roomUsersData);

        binding.mTextOne.setOnClickListener(this);

        // Built over vipRoomUsers; onEvent edits entries of that list and then notifies this
        // adapter.
        adapter = new VipUserAdapter(getActivity(), vipRoomUsers);
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.mRecyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scrolling on to an enclosing
        // scrolling parent.
        binding.mRecyclerView.setNestedScrollingEnabled(false);
        adapter.setListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (seatListener != null) {
            // position indexes vipRoomUsers, but the listener gets the whole roomUsers list
            // together with the chosen VIP's idx.
            seatListener.onUsersLoaded(vipRoomUsers.get(position).getIdx(), roomUsers);
        }
    }
}
