/*
 * onCreate reads the extras, adds a container with a generated id to the root LinearLayout,
 * attaches the detail fragment there, then subscribes to events and starts the first load. The
 * first load and every EventCash go through loadUserInfo, whose reply reaches onUserInfo on the
 * main thread while the activity's lifecycle allows it. onUserInfo may replace the title and
 * always passes the info to the fragment.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.UserCenterActivityBinding;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.event.EventCash;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.dialog.UserDetailFragment;
import com.zalveren.miaolive.ui.view.ShareDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A user's page: loads the user's info for the idx given and shows it in UserDetailFragment. When
 * opened from a room, the room user's nickname is the title until the info arrives. Changes of the
 * own coin balance reload the info; a finished share closes the share dialog.
 */
public class UserCenterActivity extends BaseActivity {

    /**
     * The extra keys are shared by both intent builders and onCreate, so renaming one side alone
     * breaks the lookup.
     */
    private static final String EXTRA_USER_IDX = "user_idx";
    private static final String EXTRA_ROOM_USER = "room_user";

    /**
     * Defaults to 0 when the intent carries no idx, and that 0 is what gets requested.
     */
    private int userIdx;
    private UserDetailFragment detailFragment;
    private ShareDialog shareDialog;

    public static Intent createIntent(Context context, int userIdx) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(EXTRA_USER_IDX, userIdx);
        return intent;
    }

    /**
     * A null roomUser adds no extra, so onCreate reads null and the title starts empty.
     */
    public static Intent createIntentWithUser(Context context, int userIdx, RoomUser roomUser) {
        Intent intent = createIntent(context, userIdx);
        if (roomUser != null) {
            intent.putExtra(EXTRA_ROOM_USER, roomUser);
        }
        return intent;
    }

    /**
     * Load errors of the user's info are left to the default network error prompt.
     */
    static boolean handleError(int userId, Throwable throwable) throws Exception {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserCenterActivityBinding binding = inflateBinding(R.layout.user_center_activity);
        userIdx = getIntent().getIntExtra(EXTRA_USER_IDX, 0);
        RoomUser roomUser = getIntent().getParcelableExtra(EXTRA_ROOM_USER);
        // An empty string rather than null is set as the title until a reply with an anchor name
        // arrives.
        setTitle(roomUser != null && roomUser.getNickname() != null ? roomUser.getNickname() : "");

        FrameLayout container = new FrameLayout(this);
        // The fragment transaction targets views by id, so the runtime container needs a unique
        // one before add() can use it.
        container.setId(View.generateViewId());
        ((LinearLayout) binding.getRoot()).addView(container,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        detailFragment = new UserDetailFragment();
        // commitNow attaches the fragment synchronously, so it is in place before loadUserInfo can
        // deliver anything to updateUserInfo.
        getSupportFragmentManager().beginTransaction().add(container.getId(), detailFragment).commitNow();

        registerEventBus();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // onUserInfo touches views, hence the main-thread hop; RxLife.as(this) ends the
        // subscription with the activity, so a late reply never reaches a destroyed page.
        ApiService.getUserInfo(userIdx, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::onUserInfo, new UserCenterErrorHandler(userIdx));
    }

    private void onUserInfo(UserInfo info) {
        // Without a base or with an empty anchor name, the title set in onCreate stays.
        if (info.getUserBase() != null && !TextUtils.isEmpty(info.getUserBase().getAnchorName())) {
            setTitle(info.getUserBase().getAnchorName());
        }
        detailFragment.updateUserInfo(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShare event) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCash event) {
        // Each coin event starts a new request whose reply rewrites the title and fragment just as
        // the first load does.
        loadUserInfo();
    }
}
