/*
 * Shows the users in a live room as avatar rows, marking online users with a live tag and a
 * colored border, and giving the anchor its own colors. Tapping an avatar runs onUserClick, which
 * first checks the network and rapid repeat taps. It then looks at the current user's led level,
 * whether the room is live, and whether the target is the user, online or the anchor. Depending on
 * these it opens a MicControlDialog with a type code, asks to start live mode, hands the user to
 * the mic-order listener, or shows a toast. Dialog callbacks are forwarded to the report and
 * mic-order listeners set by the caller.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.ItemDrawerBinding;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.view.MicControlDialog;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class RoomUserAdapter extends BaseBindingAdapter<RoomUser, ItemDrawerBinding> {

    /**
     * Held weakly so the adapter does not keep the activity alive; getActivity returns null once
     * the activity is collected.
     */
    private final WeakReference<FragmentActivity> activityRef;
    private int anchorIdx;
    /**
     * Computed once as 60 dp in pixels and used as both width and height when loading avatars.
     */
    private final int avatarSizePx;
    private final Room room;
    /**
     * Written when a row tap requests a mic order.
     */
    private final HashMap<String, String> eventParams = new HashMap<>();
    private OnMicOrderListener micOrderListener = null;
    private OnReportListener reportListener = null;

    public RoomUserAdapter(FragmentActivity activity, List<RoomUser> list, int anchorIdx, Room room) {
        super(list, R.layout.item_drawer);
        this.activityRef = new WeakReference<>(activity);
        this.anchorIdx = anchorIdx;
        this.avatarSizePx = DisplayUtil.dpToPx(60f);
        this.room = room;
    }

    private FragmentActivity getActivity() {
        return activityRef.get();
    }

    /**
     * Returns true when there is no network, after showing network_error. Callers stop when it
     * returns true.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.network_error);
            return true;
        }
        return false;
    }

    private void onUserClick(RoomUser user, View view) {
        if (checkNetwork()) return;
        // Drops taps that ClickUtil reports as coming too soon after the previous one.
        if (ClickUtil.isFastClick()) return;

        boolean live = room.isLive();
        int vip = user.getLed();
        int selfVip = User.get().getLed();

        // A current user at led 100 gets a dialog for every target while live; when not live,
        // tapping oneself asks to go live instead. The type code depends on the target (self,
        // online non-anchor, or otherwise) and on whether the target's led is 50. For example, an
        // online non-anchor target with led 50 gives 58 while live and 59 when not.
        if (selfVip == 100) {
            if (live) {
                if (user.getIdx() == User.get().getIdx()) {
                    showReportDialog(user, 2);
                } else if (user.getOnline() != 0 && user.getIdx() != anchorIdx) {
                    showReportDialog(user, vip == 50 ? 58 : 26);
                } else {
                    showReportDialog(user, vip != 50 ? 12 : 44);
                }
            } else {
                if (user.getIdx() == User.get().getIdx()) {
                    showConfirmLiveDialog();
                } else if (user.getOnline() != 0) {
                    showReportDialog(user, vip == 50 ? 59 : 27);
                } else {
                    showReportDialog(user, vip != 50 ? 12 : 44);
                }
            }
        } else if (User.get().getLed() == 60 && user.getLed() != 100) {
            if (live) {
                if (user.getIdx() == User.get().getIdx() && user.getIdx() != anchorIdx) {
                    showReportDialog(user, 2);
                } else if (user.getOnline() != 0 && user.getIdx() != anchorIdx) {
                    showReportDialog(user, 26);
                }
            } else {
                if (user.getIdx() == User.get().getIdx()) {
                    showConfirmLiveDialog();
                } else if (user.getOnline() != 0) {
                    showReportDialog(user, 27);
                }
            }
        } else {
            // For all other users while live, tapping an offline user or the anchor shows no_live
            // and other taps do nothing. When not live, tapping oneself asks to go live, an online
            // non-anchor user goes to the mic-order listener, and an offline user shows no_live.
            if (live) {
                if (user.getIdx() != User.get().getIdx()) {
                    if (user.getOnline() == 0 || user.getIdx() == anchorIdx) {
                        ToastUtil.showToast(R.string.no_live);
                    }
                }
            } else {
                if (user.getIdx() == User.get().getIdx()) {
                    showConfirmLiveDialog();
                } else if (user.getOnline() != 0) {
                    if (user.getIdx() != anchorIdx) {
                        eventParams.put("room_micOrder_click", "onMic");
                        micOrderListener.onMicOrder(user);
                    }
                } else {
                    ToastUtil.showToast(R.string.no_live);
                }
            }
        }
    }

    /**
     * Only the positive button does anything. It finds LiveRoomFragment by its simple class name
     * tag and calls startLiveMode.
     */
    private void onConfirmLiveResult(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                FragmentActivity activity = getActivity();
                LiveRoomFragment liveRoomFragment = (LiveRoomFragment) activity.getSupportFragmentManager().findFragmentByTag(LiveRoomFragment.class.getSimpleName());
                liveRoomFragment.startLiveMode();
                break;
        }
    }

    private void showConfirmLiveDialog() {
        // The message comes from is_confirm_live, and the button result is passed to
        // onConfirmLiveResult.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstanceWithMessage(getActivity().getString(R.string.is_confirm_live));
        confirmDialog.setOnClickListener((dialogInterface, i) -> onConfirmLiveResult(dialogInterface, i));
        confirmDialog.showDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * Passes the dialog's controller action to the report listener and its look-live action to the
     * mic-order listener. Each is skipped when that listener is unset.
     */
    private void bindDialogListener(MicControlDialog dialog) {
        dialog.setMicControlListener(new MicControlDialog.MicControlListener() {
            @Override
            public void onSetController(RoomUser roomUser) {
                if (reportListener != null) {
                    reportListener.onReport(roomUser);
                }
            }

            @Override
            public void onLookLive(RoomUser roomUser) {
                if (micOrderListener != null) {
                    micOrderListener.onMicOrder(roomUser);
                }
            }
        });
    }

    private void showReportDialog(RoomUser roomUser, int type) {
        MicControlDialog micControlDialog = new MicControlDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the tapped user, the type code chosen in onUserClick and the
        // anchor's room id from the room.
        bundle.putParcelable("peport_dialog_roomuser", roomUser);
        bundle.putInt("peport_dialog_type", type);
        bundle.putInt("peport_dialog_userid", room.getAnchor().getRoomId());
        micControlDialog.setArguments(bundle);
        micControlDialog.show(getActivity().getSupportFragmentManager(),
                MicControlDialog.class.getSimpleName());
        // The listener is attached to the same dialog instance right after show is called.
        bindDialogListener(micControlDialog);
    }

    public void setAnchorIdx(int anchorIdx) {
        updateAnchorIdx(anchorIdx, true);
    }

    /**
     * Changes which user counts as the anchor for borders and tap rules. Pass notify as false to
     * delay the redraw; setAnchorIdx always redraws.
     */
    public void updateAnchorIdx(int anchorIdx, boolean notify) {
        this.anchorIdx = anchorIdx;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindItem(ItemDrawerBinding binding, RoomUser data, int position) {
        CircleImageView photoView = binding.ivHead;
        photoView.loadImage(data.getPhoto(), avatarSizePx, avatarSizePx);
        binding.tvNickname.setText(data.getNickname());

        //更改img外边框颜色
        photoView.setBorderColor(ContextCompat.getColor(getActivity(), R.color.white));//默认颜色
        photoView.setBorderWidth(DisplayUtil.dpToPx(1));

        // Online users show the live tag, plus the audio icon when their audio is on. The anchor
        // gets bg_live_pink and one border color, and other online users get bg_live_yellow and
        // another.
        if (data.getOnline() != 0) {
            binding.liveTag.setVisibility(View.VISIBLE);
            if (data.isAudioOn()) {
                binding.ivAudio.setVisibility(View.VISIBLE);
            } else {
                binding.ivAudio.setVisibility(View.GONE);
            }
            if (data.getIdx() == anchorIdx) {
                binding.liveTag.setBackgroundResource(R.drawable.bg_live_pink);
                photoView.setBorderColor(Color.parseColor("#f17373"));
            } else {
                binding.liveTag.setBackgroundResource(R.drawable.bg_live_yellow);
                photoView.setBorderColor(Color.parseColor("#dacb1f"));
            }
        } else {
            binding.liveTag.setVisibility(View.GONE);
        }

        // The lambda captures this row's RoomUser, so a tap acts on the data bound at that moment.
        photoView.setOnClickListener(view -> onUserClick(data, view));
    }

    public void setMicOrderListener(OnMicOrderListener listener) {
        this.micOrderListener = listener;
    }

    public void setReportListener(OnReportListener listener) {
        this.reportListener = listener;
    }

    public interface OnMicOrderListener {
        void onMicOrder(RoomUser r);
    }

    public interface OnReportListener {
        void onReport(RoomUser roomUser);
    }
}
