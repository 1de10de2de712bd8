/*
 * Bottom-anchored dialog with two tabs, VIP seats and audience, that routes user actions from its
 * child fragments to a host RoomUserListener. Both tab fragments are built in onCreate from the
 * same arguments and get this dialog as their listener. onAttachFragment repeats that wiring for
 * tabs the pager restores. Tapping an audience member opens a UserCardDialog whose actions come
 * back here. Four of them forward to seatActionListener if set and then dismiss the whole dialog.
 * The kick-out path confirms first and closes only the card.
 */
package com.zalveren.miaolive.ui.vipseat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.callback.RoomUserHelper;
import com.zalveren.miaolive.callback.RoomUserListener;
import com.zalveren.miaolive.callback.UserListListener;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.TabPagerAdapter;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.view.SlidingTabLayout;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.VipIconResources;

import java.util.ArrayList;
import java.util.List;

public class VipSeatDialogFragment extends BaseDialogFragment implements RoomUserActionListener, UserListListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private AudienceListFragment audienceFragment;
    private VipSeatFragment vipListFragment;
    private RoomUserListener seatActionListener;
    private List<Fragment> tabFragments;
    /**
     * The card opened from the audience tab. It is kept so a confirmed kick-out can close it.
     */
    private UserCardDialog giftDialog;


    private RoomViewModel roomViewModel;
    private ViewStub hideSettingStub;

    /**
     * Uses the state-loss variant so dismissal works even after state has been saved. Nulling the
     * field makes a second call do nothing.
     */
    private void dismissGiftDialog() {
        if (giftDialog != null) {
            giftDialog.dismissAllowingStateLoss();
            giftDialog = null;
        }
    }

    public static VipSeatDialogFragment newInstance(Bundle bundle) {
        VipSeatDialogFragment fragment = new VipSeatDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCleared() {
        RoomUserHelper.dispatchUser(this);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Tabs restored by the pager after recreation also report to this fragment.
        if (childFragment instanceof VipSeatFragment) {
            ((VipSeatFragment) childFragment).setSeatListener(this);
        } else if (childFragment instanceof AudienceListFragment) {
            ((AudienceListFragment) childFragment).setRoomActionListener(this);
        }
    }

    /**
     * Both tabs get the same argument Bundle. The order here sets the tab order and must match the
     * two titles in setupTabs.
     */
    private void initFragments() {
        vipListFragment = VipSeatFragment.newInstance(getArguments());
        audienceFragment = AudienceListFragment.newInstance(getArguments());
        tabFragments = new ArrayList<>();
        tabFragments.add(vipListFragment);
        tabFragments.add(audienceFragment);
        vipListFragment.setSeatListener(this);
        audienceFragment.setRoomActionListener(this);
    }

    @Override
    public void onUsersLoaded(int targetIdx, ArrayList<RoomUser> roomUserList) {
        giftDialog = UserCardDialog.newInstance(targetIdx, false, roomUserList);
        // The card's listener is this dialog, so its actions arrive at the RoomUserActionListener
        // methods below.
        giftDialog.setListener(this);
        giftDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onUserJoined(RoomUser joinedUser) {
        if (seatActionListener != null) {
            seatActionListener.onUserAdded(joinedUser);
        }
        // The dialog closes even when no listener is set.
        dismissAllowingStateLoss();
    }

    public void setSeatActionListener(RoomUserListener seatActionListener) {
        this.seatActionListener = seatActionListener;
    }

    @Override
    public void onUserLeft(RoomUser leftUser) {
        if (seatActionListener != null) {
            seatActionListener.onUserRemoved(leftUser);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserPromoted(RoomUser roomUser) {
        // Asks for confirmation before kicking the user out; cancel does nothing.
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.kick_out_confirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onKickOutConfirmed(roomUser, dialog, which)).show();
    }

    private void onKickOutConfirmed(RoomUser roomUser, DialogInterface dialog, int which) {
        // Kicks out by idx over the socket and closes only the card, leaving this dialog open.
        BaseSocket.getInstance().kickOutUser(roomUser.getIdx());
        dismissGiftDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomViewModel = getViewModel(RoomViewModel.class);
        }
        initFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vip_seat, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchored to the bottom at the inherited width and 421 dp tall. This is applied in
        // onStart, once the dialog window exists.
        configureWindow(Gravity.BOTTOM, width, DisplayUtil.dpToPx(421));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        hideSettingStub = view.findViewById(R.id.hide_setting);

        setupTabs();
    }

    private void setupTabs() {
        // The child fragment manager makes the tabs children of this dialog, which is what routes
        // them through onAttachFragment.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(
                getChildFragmentManager(), tabFragments,
                new String[]{getString(R.string.vip), getString(R.string.audience)});
        // Passes the selected and unselected VIP small icon lists to the adapter.
        pagerAdapter.setLabels(VipIconResources.getVipSmallIconList());
        pagerAdapter.setHints(VipIconResources.getVipSmallUnselectIconList());
        pagerAdapter.setEnabled(true);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

    }

    @Override
    public void onUserDemoted(RoomUser roomUser) {
        if (seatActionListener != null) {
            // Forwarded to the host as onUserSelected.
            seatActionListener.onUserSelected(roomUser);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserPositionChanged(RoomUser currentUser, int newPosition) {
        if (seatActionListener != null) {
            // newPosition is passed unchanged as onUserRoleChanged's second argument.
            seatActionListener.onUserRoleChanged(currentUser, newPosition);
        }
        dismissAllowingStateLoss();
    }
}
