/*
 * End-of-watch dialog showing the anchor's avatar, name and id, with follow, home and back
 * actions. Arguments give an anchor list, an anchor id and a platform; if the id is not in the
 * list, the profile is fetched from the server. When any anchor in the list is online, a
 * five-second countdown starts, and at zero the first online anchor is handed to
 * listener.onUserClicked. The countdown keeps its remaining seconds only in textSign. It stops on
 * pause and on view destruction and restarts on resume. The follow button tracks FansManager's
 * live data.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.WatchEndFragmentBinding;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.util.ClickUtil;

import java.util.ArrayList;
import java.util.Set;

public class WatchEndFragment extends BaseUserListDialog {

    private WatchEndFragmentBinding binding;
    private RoomUser anchor;
    private int anchorIdx;
    private ArrayList<RoomUser> anchorList;
    private Handler handler;
    /**
     * Each run reads the number back from textSign and decrements it. At 0 it hands the first
     * anchor whose online value is not 0 to the listener and posts nothing further; otherwise it
     * reposts itself after one second. For example, 5 becomes 4, and so on, until 1 becomes 0 and
     * triggers the handoff. A text already at 0 does nothing.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            String text = binding.textSign.getText().toString();
            int time = Integer.parseInt(text);
            if (time > 0) {
                time--;
                binding.textSign.setText(String.valueOf(time));
                if (time <= 0) {
                    for (RoomUser user : anchorList) {
                        if (user.getOnline() == 0) {
                            continue;
                        }
                        if (listener != null) {
                            listener.onUserClicked(user);
                        }
                        return;
                    }
                    return;
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static WatchEndFragment newInstance(ArrayList<RoomUser> anchorList, int idx, int anchorPlat) {
        WatchEndFragment fragment = new WatchEndFragment();
        Bundle args = new Bundle();
        args.putInt("plat_form", anchorPlat);
        args.putParcelableArrayList("anchor_list", anchorList);
        args.putInt("anchor_idx", idx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data == null) {
            return;
        }
        anchorList = data.getParcelableArrayList("anchor_list");
        anchorIdx = data.getInt("anchor_idx");
        int atPlat = data.getInt("plat_form");
        // anchor stays null when no list entry has the given id, which triggers the server lookup.
        for (RoomUser anchor : anchorList) {
            if (anchor.getIdx() == anchorIdx) {
                this.anchor = anchor;
                break;
            }
        }
        if (anchor == null) {
            loadAnchorInfo(anchorIdx, atPlat);
        }
        // The Handler is bound to the thread running onCreate, so the countdown runs on that
        // thread.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.watch_end_fragment, container, false);
        binding.setClickListener(this::onClick);
        // A list match is shown at once; otherwise onUserInfoLoaded fills the same views later.
        if (anchor != null) {
            showUserInfo(anchor.getPhoto(), anchor.getNickname(), anchor.getIdx());
        }
        // The countdown starts only if at least one anchor is online, and always from 5.
        for (RoomUser anchor : anchorList) {
            if (anchor.getOnline() == 0) {
                continue;
            }
            binding.getRoot().findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
            binding.textSign.setText(String.valueOf(5));
            handler.postDelayed(countdownTask, 1000);
            break;
        }
        // Observing with the view lifecycle owner limits updates to while the view exists; each
        // change re-evaluates anchorIdx.
        FansManager.getInstance().getFansLiveData().observe(getViewLifecycleOwner(), this::onFollowStateChanged);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Passing null removes every pending post, including the countdown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onClick(View view) {
        if (ClickUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_follow:
                followAnchor();
                break;
            case R.id.tv_home:
                // The home button opens the user center for anchorIdx, then tells the listener.
                startActivity(UserCenterActivity.createIntent(getActivity(), anchorIdx));
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.btn_back:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while paused. onResume reposts it if the number is still above 0.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming continues a countdown that pausing stopped.
        if (binding != null && binding.getRoot().findViewById(R.id.ll_time).getVisibility() == View.VISIBLE
                && Integer.parseInt(binding.textSign.getText().toString()) > 0) {
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        }
    }

    private void showUserInfo(String smallPic, String anchorName, int idx) {
        // The name goes into textLevel, the formatted id into textGift and the avatar into
        // imageAvatar.
        binding.textLevel.setText(anchorName);
        binding.textGift.setText(getString(R.string.id, idx));
        binding.imageAvatar.setImage(smallPic);
    }

    private void onFollowStateChanged(Set<FansManager.Fan> set) {
        setFollowButton(FansManager.getInstance().isFan(anchorIdx));
    }

    private void loadAnchorInfo(int idx, int atPlat) {
        ApiService.getUserInfo(idx, atPlat)
                .as(RxLife.as(this))
                .subscribe(this::onUserInfoLoaded, throwable -> {
                });
    }

    private void onUserInfoLoaded(UserInfo userInfo) throws Exception {
        UserBase userBase = userInfo.getUserBase();
        showUserInfo(userBase.getSmallPic(), userBase.getAnchorName(), userBase.getUserIdx());
    }

    private void followAnchor() {
        // The success callback does nothing, so the button changes only through
        // onFollowStateChanged. Failures go to FollowErrorHandler.
        ApiService.setFollowing(anchorIdx, 1)
                .as(RxLife.as(this))
                .subscribe(code -> {
                }, FollowErrorHandler.INSTANCE);
    }

    private void setFollowButton(boolean isFollow) {
        // A detached fragment is left unchanged.
        if (getActivity() == null) {
            return;
        }
        // When followed, textName is disabled and textId is hidden; otherwise both are restored.
        if (isFollow) {
            binding.textName.setText(R.string.followed);
            binding.textName.setEnabled(false);
            binding.textId.setVisibility(View.GONE);
        } else {
            binding.textName.setText(R.string.follow);
            binding.textName.setEnabled(true);
            binding.textId.setVisibility(View.VISIBLE);
        }
    }
}
