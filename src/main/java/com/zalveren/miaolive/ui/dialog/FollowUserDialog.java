/*
 * Bottom dialog that shows a room user's avatar, level and nickname and lets the viewer follow
 * them. newInstance stores the user in the arguments, onCreate reads it back, and onCreateView
 * requires it to be present. A follow click calls ApiService.setFollowing, whose success result is
 * ignored; instead the view observes FansManager's fans LiveData, and once the user is a fan it
 * marks the button followed, disables it and dismisses. Follow errors show a toast.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.Set;

public class FollowUserDialog extends BaseDialogFragment {

    private TextView followText;
    private RoomUser roomUser;
    private LinearLayout followLayout;

    private void follow(int user) {
        // RxLife ties the subscription to this fragment's lifecycle, so the request is disposed if
        // the dialog goes away first.
        ApiService.setFollowing(user, 1)
                .as(RxLife.as(this))
                .subscribe(fans -> {

                }, (OnError) FollowUserDialog::showFollowError);

    }

    public static FollowUserDialog newInstance(RoomUser roomUser) {
        FollowUserDialog dialog = new FollowUserDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(RoomUser.class.getSimpleName(), roomUser);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Package-private and static so FollowErrorHandler can reuse it; the boolean is whatever
     * ToastUtil.show returns.
     */
    static boolean showFollowError(Throwable e) throws Exception {
        return ToastUtil.show(R.string.followedError);
    }

    private void onFollowClick(View view) {
        follow(roomUser.getIdx());
    }

    /**
     * The emitted set is ignored; membership is rechecked through FansManager, so any change to
     * the fans data triggers the check.
     */
    private void onFollowStatusChanged(Set objects) {
        if (FansManager.getInstance().isFan(roomUser.getIdx())) {
            followText.setText(R.string.followed);
            followLayout.setEnabled(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            roomUser = arg.getParcelable(RoomUser.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.follow_popup_window, container, false);
        CircleImageView headView = rootView.findViewById(R.id.sd_head);
        headView.setImage(roomUser.getPhoto());
        GradeLevelView gradeLevelView = rootView.findViewById(R.id.user_grade_level);
        gradeLevelView.setLevel(roomUser.getLevel(), roomUser.getGrandLevel());
        TextView nickText = rootView.findViewById(R.id.tv_nickname);
        nickText.setText(roomUser.getNickname());

        followText = rootView.findViewById(R.id.tv_follow);
        followLayout = rootView.findViewById(R.id.ll_follow);
        followLayout.setOnClickListener(this::onFollowClick);

        // Bound to the view lifecycle, so the observer stops with the view; LiveData delivers its
        // latest value, if one is set, when the view starts, so a user who is already a fan
        // dismisses the dialog at once.
        FansManager.getInstance().getFansLiveData().observe(getViewLifecycleOwner(), this::onFollowStatusChanged);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        Window window = d.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Set here, after super.onStart has shown the dialog, so the window already exists; this
        // uses its own animation style instead of configureWindow.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
