/*
 * Bottom-anchored dialog for starting a PK. In the normal state it shows anchors returned by the
 * server in a four-column grid, and tapping one asks for confirmation before sending an invite
 * over BaseSocket. The random-PK button sends a random invite and sets the global in-PK-room flag.
 * onResume reads that flag to choose between the grid, at 300 dp, and a short waiting view, at 90
 * dp, and it runs again whenever a RandomPkJoin event arrives. onStart stores the window and
 * layout params that onResume later changes, so it must run first. A failed grid load replaces the
 * grid with the button layout.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.databinding.LineLayoutBinding;
import com.zalveren.miaolive.model.PkFollowAnchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.RandomPkJoin;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.PkFollowAnchorAdapter;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;

import rxhttp.wrapper.param.RxHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkFollowAnchorDialog extends BaseDialogFragment implements PkFollowAnchorAdapter.AnchorClickListener {

    private LineLayoutBinding binding;
    private PkFollowAnchorAdapter adapter;
    private List<PkFollowAnchor> anchors;
    private AlertDialog inviteDialog;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private boolean inPkRoom;

    /**
     * With flagRoom, the request sends type 1 and the result is used only to invite one random
     * anchor and clear the room flag; with type 0 the result fills the grid. RxLife delivers the
     * result on the main thread, bound to this dialog's lifecycle, and failures go to
     * SilentErrorFilterD with the same flag.
     */
    private void loadPkAnchors(boolean flagRoom) {
        RxHttp.postEncryptJson(ApiConfig.accountUrl("/Fans/PKOnlineList"))
                .add("type", flagRoom ? 1 : 0)
                .add("useridx", User.get().getIdx())
                .asResponseList(PkFollowAnchor.class)
                .as(RxLife.asOnMain(this))
                .subscribe(anchors -> {
                    // Drops the result if the dialog has lost its activity by the time the
                    // response arrives.
                    if (getActivity() == null) return;
                    if (flagRoom) {
                        AppHolder.getInstance().setInPkRoom(false);
                        inviteRandomAnchor(anchors);
                    } else {
                        // Clears and refills the same list instance the adapter was built with, so
                        // notifyDataSetChanged sees the new entries. Assigning a new list to the
                        // field would leave the adapter showing the old one.
                        this.anchors.clear();
                        binding.buttonLayout.setVisibility(View.GONE);
                        binding.listView.setVisibility(View.VISIBLE);
                        this.anchors.addAll(anchors);
                        adapter.notifyDataSetChanged();
                    }
                }, new SilentErrorFilterD(this, flagRoom));
    }

    /**
     * Returns false in both cases. For the room request it only clears the in-PK-room flag; for
     * the grid request it hides the list and shows the button layout in its place.
     */
    public boolean onLoadPkAnchorsError(boolean flagRoom, Throwable throwable) {
        if (flagRoom) {
            AppHolder.getInstance().setInPkRoom(false);
            return false;
        }
        binding.buttonLayout.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.GONE);
        return false;
    }

    private void setupRecyclerView() {
        // Creates the list shared with the adapter and loadPkAnchors. onViewCreated runs before
        // onResume starts the first load, so the list exists before any result arrives.
        anchors = new ArrayList<>();
        binding.listView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new PkFollowAnchorAdapter(getActivity(), anchors);
        binding.listView.setAdapter(adapter);
        adapter.setOnAnchorClickListener(this);
    }

    public static PkFollowAnchorDialog newInstance() {
        return new PkFollowAnchorDialog();
    }

    private void inviteRandomAnchor(List<PkFollowAnchor> anchorList) {
        if (CommonUtils.isListEmpty(anchorList)) return;
        // Math.random() is in [0, 1), so the index covers the whole list uniformly; with 5
        // anchors, 0.73 × 5 = 3.65 truncates to index 3.
        int anchorIndex = (int) (Math.random() * anchorList.size());
        PkFollowAnchor tempAnchor = anchorList.get(anchorIndex);
        // A null entry ends the call without inviting or dismissing.
        if (tempAnchor == null) return;
        BaseSocket.getInstance().pkInvite(tempAnchor.getUserIdx(), tempAnchor.getRoomId(), tempAnchor.getAnchorName(), "",
                "", tempAnchor.getSmallPic(), tempAnchor.getServerId());
        // Closes the picker once the random invite is sent, allowing state loss because this runs
        // from a network callback.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAnchorClick(PkFollowAnchor anchor) {
        // inviteDialog holds the confirmation until either button clears it. Only the positive
        // button sends the invite and closes this picker; the negative button leaves the grid
        // open.
        inviteDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getString(R.string.launch_pk_title, anchor.getAnchorName())).setNegativeButton(R.string.pk_cancel, (dialog, which) -> {
                    inviteDialog = null;
                }).setPositiveButton(R.string.pk_ok, (dialog, which) -> {
                    BaseSocket.getInstance().pkInvite(anchor.getUserIdx(), anchor.getRoomId(), anchor.getAnchorName(), "",
                            "", anchor.getSmallPic(), anchor.getServerId());
                    inviteDialog = null;
                    dismissAllowingStateLoss();
                }).create();
        // Outside touches don't cancel it, so the user has to answer with one of the two buttons.
        inviteDialog.setCanceledOnTouchOutside(false);
        inviteDialog.show();
    }

    public void onClick(View view) {
        // Returns early whenever ClickUtil.isFastClick() reports true.
        if (ClickUtil.isFastClick()) return;
        if (view.getId() == R.id.random_pk_bt) {
            EventTracker.trackRandomPkClick();
            BaseSocket.getInstance().randomPkInvite();
            // The next onResume pass reads this flag, for example the one triggered by a
            // RandomPkJoin event, and switches to the waiting view.
            AppHolder.getInstance().setInPkRoom(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus so that onEvent receives RandomPkJoin on the main thread.
        registerEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_follow_anchor_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RandomPkJoin eventPk) {
        // Reuses the onResume layout pass to re-read the in-PK-room flag and redraw the dialog for
        // it.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        inPkRoom = AppHolder.getInstance().isInPkRoom();
        // In the room the grid controls and images are hidden, leaving only the title with the
        // waiting tip.
        binding.rootLayout.setVisibility(inPkRoom ? View.GONE : View.VISIBLE);
        binding.actionButton.setVisibility(inPkRoom ? View.GONE : View.VISIBLE);
        binding.secondImage.setVisibility(inPkRoom ? View.GONE : View.VISIBLE);
        binding.thirdImage.setVisibility(inPkRoom ? View.GONE : View.VISIBLE);
        if (inPkRoom) {
            binding.titleView.setText(getActivity().getString(R.string.random_pk_wait_tip));
        } else {
            // Outside a room every resume reloads the grid, so the list reflects the server's
            // current answer.
            loadPkAnchors(false);
        }
        // Depends on onStart having stored window and layoutParams, and it resizes the live window
        // between 90 dp (waiting) and 300 dp (grid).
        layoutParams.height = DisplayUtil.dpToPx(inPkRoom ? 90.0f : 300.0f);
        window.setAttributes(layoutParams);
        binding.titleView.setVisibility(inPkRoom ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        window = dialog.getWindow();
        if (window == null) return;
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.PopupWindowAnimStyle;
        // Uses the same 90 or 300 dp rule as onResume, so the first frame already has the right
        // height; the width fills the screen.
        layoutParams.height = DisplayUtil.dpToPx(AppHolder.getInstance().isInPkRoom() ? 90.0f : 300.0f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The recycler is set up here rather than in onCreateView, after the binding exists and
        // before onResume loads data.
        setupRecyclerView();
    }
}
