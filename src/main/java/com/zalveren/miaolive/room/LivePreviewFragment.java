/*
 * Shows a full-screen, transparent dialog in which the host picks a voice, video or
 * password-protected video live and sets options before going on air. The tab list is built once
 * from the room view model, and its size sets the page count of the pager adapter, which creates
 * the page fragment for each position. Start, exit, camera, beauty and share-location taps are
 * routed through onClick. Starting and exiting go to the presenter given by setPresenter, so that
 * call must come before any of these taps, or presenter is null.
 */
package com.zalveren.miaolive.room;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnStringSelectedListener;
import com.zalveren.miaolive.callback.GiftRoomListener;
import com.zalveren.miaolive.databinding.MainTabBinding;
import com.zalveren.miaolive.model.GiftRoom;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.BeautyDialog;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.WindowUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the preview dialog; the shared location toggle and the camera debounce flag live here.
 */
public class LivePreviewFragment extends BaseDialogFragment implements View.OnClickListener, OnStringSelectedListener {

    private MainTabBinding binding;
    /**
     * Receives start and exit requests; set from outside through setPresenter.
     */
    private GiftRoomListener presenter;
    /**
     * Passed to the presenter on every start; flipped by the local button.
     */
    private boolean localEnabled = true;
    /**
     * True for the 500 ms after a camera switch, so repeated taps in that window are ignored.
     */
    private boolean switching;
    /**
     * Index-aligned with the pager pages: 0 is voice, 1 is video live, 2 is password live.
     */
    private final List<String> tabTitles = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActivityDialog_Transparent) {
            @Override
            public void onBackPressed() {
                // Finishing the host activity first means a back press closes the whole screen,
                // not only this dialog.
                getActivity().finish();
                super.onBackPressed();
            }
        };
        Window window = dialog.getWindow();
        WindowUtils.setFullScreen(window);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_preview, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setClickListener(this);
        binding.setStatusBarHeight(DisplayUtil.getStatusBarHeight());

        RoomViewModel roomViewModel = getViewModel(RoomViewModel.class);

        // The voice tab is always present, so there is at least one page; with no anchor there is
        // only that page.
        tabTitles.add(getString(R.string.live_type_voice));
        if (roomViewModel.getAnchor() != null) {
            tabTitles.add(getString(R.string.live_type_live));
            if (roomViewModel.getAnchor().isLock()) {
                tabTitles.add(getString(R.string.live_type_pwd_live));
            }
        }

        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this);
        binding.pager.setAdapter(adapter);
        // Opens on index 1, the video live page, when that page exists.
        binding.pager.setCurrentItem(1, false);

        new TabLayoutMediator(binding.tabLayout, binding.pager, (tab, position) -> setTabText(tab, position)).attach();
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages from index 1 up are video lives, which use the camera and location icons;
                // the voice page at 0 hides them, and INVISIBLE keeps their layout space.
                if (position > 0) {
                    binding.iconFive.setVisibility(View.VISIBLE);
                    binding.iconOne.setVisibility(View.VISIBLE);
                } else {
                    binding.iconFive.setVisibility(View.INVISIBLE);
                    binding.iconOne.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onStringSelected(String selectName) {
        // Only a selection named after BeautyDialog leads to onPreviewHidden; other names are
        // ignored.
        if (BeautyDialog.class.getSimpleName().equals(selectName)) {
            onPreviewHidden();
        }
    }

    public void onPreviewHidden() {
    }

    class PreviewPagerAdapter extends FragmentStateAdapter {

        public PreviewPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            switch (position) {
                case 1:
                    OpenLiveFragment openLiveFragment = new OpenLiveFragment();
                    // Both callbacks act on this dialog: a beauty tap opens the parent's beauty
                    // panel, and a confirm starts live with no gift, whatever gift was passed in.
                    openLiveFragment.setCallback(new GiftSelectFragment.GiftSelectCallback() {
                        @Override
                        public void onBeautyFaceClick() {
                            closeParentRoom();
                        }

                        @Override
                        public void onGiftConfirmed(GiftRoom selectGift) {
                            startLive(null);
                        }
                    });
                    fragment = openLiveFragment;
                    break;
                case 0:
                    fragment = new OpenLiveVoiceFragment();
                    break;
                case 2:
                // Any position other than 0 or 1 falls through to the gift selection page.
                default:
                    GiftSelectFragment giftSelectFragment = new GiftSelectFragment();
                    // Hands this dialog to the callback so that a gift choice can reach startLive.
                    giftSelectFragment.setCallback(new PreviewGiftCallback(LivePreviewFragment.this));
                    fragment = giftSelectFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return tabTitles.size();
        }
    }


    private void switchCamera() {
        if (switching) {
            return;
        }
        switching = true;
        binding.iconOne.setImageResource(R.drawable.icon_change_camering);
        // The drawable is put back and switching cleared 500 ms later, which ends the debounce.
        binding.iconOne.postDelayed(this::resetCameraIcon, 500);
        // 切换摄像头事件
        postEvent(new EventLive(272));
    }

    private void exitRoom() {
        presenter.onExit();
    }

    void startLive(GiftRoom selectGift) {
        // The first argument is fixed at 0, and the current localEnabled value is sent with each
        // start.
        presenter.onGiftRoomChanged(0, localEnabled, selectGift);
    }

    private void resetCameraIcon() {
        binding.iconOne.setImageResource(R.drawable.icon_change_camera);
        switching = false;
    }

    public void postEvent(EventLive eventLive) {
        EventBus.getDefault().post(eventLive);
    }

    public void setPresenter(GiftRoomListener listener) {
        presenter = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                startLive(null);
                break;

            case R.id.exit:
                exitRoom();
                break;

            case R.id.camera:
                switchCamera();
                break;

            case R.id.btn_beauty_face:
                closeParentRoom();
                break;

            // Toggles sharing and swaps the icon to match; only later starts read the new value.
            case R.id.local:
                localEnabled = !localEnabled;
                binding.iconFive.setImageResource(localEnabled ? R.drawable.share_local : R.drawable.share_local_no);
                break;

            default:
                break;
        }
    }

    private void setTabText(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(tabTitles.get(position));
    }

    private void closeParentRoom() {
        // Only a LiveRoomFragment parent can show the beauty panel; with any other parent, or
        // none, the tap does nothing.
        if (getParentFragment() != null && getParentFragment() instanceof LiveRoomFragment) {
            LiveRoomFragment parentFragment = (LiveRoomFragment) getParentFragment();
            parentFragment.showBeautyPanel();
        }
    }
}
