/*
 * Shows a summary after a live room ends: counters and two time values come from a LeaveInfo, and
 * a blurred full-screen copy of the anchor's photo serves as the backdrop. newInstance packs the
 * room's anchor list and the LeaveInfo into the arguments. onCreate reads them back and picks the
 * anchor photo, and onViewCreated fills the views and decides which buttons to reveal. Button
 * clicks go through the listener inherited from BaseUserListDialog, so each action does nothing
 * when no listener is set.
 */
package com.zalveren.miaolive.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.DialogButtonsBaseBinding;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.multiplayervideo.BaseVideoRoomViewModel;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.ArrayList;

import net.qiujuer.genius.graphics.Blur;

public class EndLiveFragment extends BaseUserListDialog {

    private DialogButtonsBaseBinding binding;
    private LeaveInfo leaveInfo;
    private ArrayList<RoomUser> roomUsers;
    private String anchorPhoto;
    /**
     * Pads values below 10 with one leading zero, so 5 gives "05" and 12 gives "12". A negative
     * value such as -3 also gets the pad and gives "0-3".
     */
    private String formatTwoDigits(int value){
        String times;
        if (value<10){
            times="0"+value;
        }else {
            times=String.valueOf(value);
        }
        return times;
    }
    public static EndLiveFragment newInstance(BaseVideoRoomViewModel base, LeaveInfo leaveInfo) {
        EndLiveFragment fragment = new EndLiveFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("room", base.getAnchorList());
        args.putSerializable("leaveinfo", leaveInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the buttons bound through the layout's click listener. When ClickUtil.isFastClick()
     * returns true, the click is dropped before any branch runs.
     */
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.bt_end_room:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.bt_stay_room:
                if (listener == null) return;
                RoomUser onLiveUser = null;
                // Picks the first user whose online value is non-zero. If no one is online, the
                // stay button falls back to onConfirm and shows the all-anchors-offline toast.
                for (RoomUser value : roomUsers) {
                    if (value.getOnline() != 0) {
                        onLiveUser = value;
                        break;
                    }
                }

                if (onLiveUser == null) {
                    listener.onConfirm();
                    ToastUtil.show(R.string.all_anchor_off);
                } else {
                    listener.onUserClicked(onLiveUser);
                }

                break;
            case R.id.upgrade_anchor:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomUsers = getArguments().getParcelableArrayList("room");
            leaveInfo = ((LeaveInfo) getArguments().getSerializable("leaveinfo"));
            // There is no break, so if several users share the anchor id, the last one's photo
            // wins. A null leaveInfo leaves anchorPhoto null.
            for (RoomUser user : roomUsers){
                if (user!=null&&leaveInfo!=null&&user.getIdx()==leaveInfo.getAnchorId()){
                    anchorPhoto = user.getPhoto();
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_end_live_new, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (leaveInfo!=null){
            binding.mUserCountView.setText(String.valueOf(leaveInfo.getUserCount()));
            binding.mLabelView.setText(String.valueOf(leaveInfo.getCrashCount()));
            binding.mSubtitleView.setText(String.valueOf(leaveInfo.getGiftCount()));
            int liveTime = leaveInfo.getLiveTime();
            int valid = leaveInfo.getValidTime();
            // Both time views split the value into its quotient and remainder by 60 and pad each
            // part. For example, 125 gives "02" and "05".
            binding.mTimeView.setText(getString(R.string.live_total_time,formatTwoDigits(liveTime / 60),formatTwoDigits(liveTime % 60)));
            binding.mHintView.setText(getString(R.string.live_total_time,formatTwoDigits(valid / 60),formatTwoDigits(valid % 60)));
        }
        // The stay button is made visible only when at least one user is online, matching the
        // fallback in onClick. Otherwise it keeps the visibility set in the layout.
        Button button=view.findViewById(R.id.bt_stay_room);
        for (RoomUser user : roomUsers) {
            if (user.getOnline() != 0) {
                button.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Returning here also skips the footer button check at the end, so that button is revealed
        // only when an anchor photo exists.
        if (TextUtils.isEmpty(anchorPhoto))return;
        int width=DisplayUtil.getScreenWidth(requireActivity());
        int height=DisplayUtil.getScreenHeight(requireActivity());
        // The photo is decoded at screen width and height with a center crop, so the blurred
        // bitmap fills the backdrop. Glide.with(this) ties the load to this fragment.
        Glide.with(this).asBitmap().load(anchorPhoto).apply(RequestOptions.overrideOf(width,height).centerCrop()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Blur.onStackBlur(resource, 50);
                if (binding.mIconView != null) {
                    binding.mIconView.setImageBitmap(resource);
                }
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        // The footer button appears only when the current user's star anchor record reports it is
        // not electronically signed.
        if (!User.get().getStarAnchor().isElectronicSigned()){
            binding.mFooterButton.setVisibility(View.VISIBLE);
        }

    }
}
