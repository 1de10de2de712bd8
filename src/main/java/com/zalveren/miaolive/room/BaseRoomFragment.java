/*
 * Base for a room fragment. onCreate records the screen size, and onCreateView inflates
 * layout_room. initViews then binds the soft input layout, the user list, the bottom bars, the
 * week star badge and the remind icons, and builds the new-room banner controller from its
 * ViewStub. Subclasses use its helpers to show or hide that decoration, run the task icon
 * animation, close child dialogs and popups, and hide the keyboard. The shared fields hold the
 * views plus roomViewModel and isMainVisible, which initViews and the visibility helpers read.
 * Only some views are bound here, so helpers that touch taskIcon, softInputLayout, atEditText or
 * editText need those fields set first.
 */
package com.zalveren.miaolive.room;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.WeekStarManager;
import com.zalveren.miaolive.manager.TaskManager;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.WeekStar;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;
import com.zalveren.miaolive.ui.chat.ActiveBannerController;
import com.zalveren.miaolive.ui.chat.ChatInputPresenter;
import com.zalveren.miaolive.ui.chat.GiftSendHelper;
import com.zalveren.miaolive.ui.chat.PrivateChatManager;
import com.zalveren.miaolive.ui.chat.RedPacketController;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.ChatSoftInputLayout;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.view.PublicMessageRecyclerView;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.ui.view.ShowFullEnterView;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.view.StickerConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerEditConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerUserShowConstrainLayout;
import com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton;
import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KvStore;

public class BaseRoomFragment extends base.fragment.BaseFragment {

    protected PhotoView roomBackgroundView;
    protected TextView nameText;
    protected TextView titleView;
    protected FrameLayout bottomContainer;
    /**
     * Private, so subclasses change the badge only through updateWeekStar and hideWeekStar.
     */
    private PhotoView weekStarView;
    protected ImageView iconView;
    protected ShowMountsEnterView mountsEnterView;//坐骑
    protected ShowFullEnterView fullEnterView;
    protected PublicMessageAdapter publicMessageAdapter;
    protected PublicMessageRecyclerView publicMessageRecycler;//公聊消息布局
    protected AtEditText atEditText;
    protected EditText editText;
    protected StickerEditConstrainLayout stickerEditLayout;
    protected ConstraintLayout bottomButtonLayout;//底部按钮布局
    protected StickerUserShowConstrainLayout stickerUserShowLayout;
    protected GiftChannelLayout giftChannelLayout;//礼物展示
    protected StickerConstrainLayout stickerLayout;
    protected TextView countText;
    protected ImageView giftIcon;
    protected FrameLayout topContainer;
    protected CircleImageView avatarView;
    protected GiftControlLayout giftControlLayout;
    protected PkInvite pkInvite;
    protected ChatSoftInputLayout softInputLayout;//键盘布局
    protected RoomUser watchUser;
    protected AudioRecordButton audioRecordButton;
    protected ImageView maoliaoRemindIcon;//猫聊
    protected GiftSendHelper giftEffectController;
    protected View rootView;
    protected PrivateChatManager chatController;
    protected ChatInputPresenter mountsController;
    protected RedPacketController slotController;
    protected int screenWidth;
    protected int screenHeight;
    protected int pageWidth;
    protected int pageHeight;
    protected ImageView coverView;
    protected LinearLayout linearContainer;
    protected RoomViewModel roomViewModel;
    public ImageView taskIcon;
    /**
     * Null means no animation frames are loaded into taskIcon, and startTaskAnimation reloads them
     * in that case.
     */
    public AnimationDrawable taskAnimation;//任务图标动画
    protected ImageView propRemindIcon;//装扮使用提示
    protected ViewPager2Banner bannerView;
    protected RecyclerView roomUserRecycler;
    protected ShareDialog shareDialog;
    protected boolean isKeyboardShown;
    protected boolean isInPictureInPicture = false;
    /**
     * The value starts as null, and every reader in this class treats null as false.
     */
    protected MutableLiveData<Boolean> isMainVisible = new MutableLiveData<>();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    protected Handler handler = new Handler();

    /**
     * Hands the room_act_new stub, roomViewModel, the activity and a snapshot of isMainVisible
     * (null counts as false) to an ActiveBannerController and runs its init. The controller is not
     * stored, so later isMainVisible changes are not passed on by this class. rootView must
     * already be inflated.
     */
    private void initNewRoomStub() {
        ViewStub newRoomStub = rootView.findViewById(R.id.room_act_new);
        ActiveBannerController newRoomController = new ActiveBannerController(newRoomStub, roomViewModel, getActivity(), isMainVisible.getValue() != null && isMainVisible.getValue());
        newRoomController.init();
    }

    /**
     * Dismisses every DialogFragment among the child fragments and leaves other fragment types
     * attached. The state-loss variant lets this run after the fragment's state has been saved,
     * where a plain dismiss would throw.
     */
    protected void dismissChildFragments() {
        java.util.List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Returns true only when the tag names a child DialogFragment, which is then dismissed; a null
     * tag, no match or a non-dialog fragment returns false.
     */
    protected boolean dismissFragmentByTag(String tag) {
        if (tag == null) {
            return false;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * A null or empty argument returns at once. Null entries and popups that are not showing are
     * skipped, so callers may pass popups that were never created.
     */
    protected void dismissPopups(PopupWindow... popups) {
        if (popups == null || popups.length <= 0) return;
        for (PopupWindow popupWindow : popups) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * When the daily task is whole, this shows the static room_my_task icon and drops the
     * animation, so a later startTaskAnimation reloads animation_task into taskIcon. Otherwise it
     * starts or resumes the animation.
     */
    public void updateDailyTaskIcon() {
        if (TaskManager.getInstance().getMyTask().isDailyTaskWhole()) {
            taskIcon.setImageResource(R.drawable.room_my_task);
            if (taskAnimation != null) {
                stopAnimations(taskAnimation);
                taskAnimation = null;
            }
        } else {
            startTaskAnimation();
        }
    }

    /**
     * Casts the parent fragment; yields null when there is no parent and throws ClassCastException
     * if the parent is of another type.
     */
    public LiveRoomFragment3 getRoomHostFragment() {
        return (LiveRoomFragment3) getParentFragment();
    }

    /**
     * The soft input layout is reset on every call, but the keyboard is hidden for both inputs
     * only while isKeyboardShown is true.
     */
    public void hideSoftInput() {
        softInputLayout.reset();
        if (isKeyboardShown) {
            KeyboardUtils.hideKeyboardFor(atEditText);
            KeyboardUtils.hideKeyboardFor(editText);
        }
    }

    public void hideWeekStar() {
        weekStarView.setVisibility(View.GONE);
    }

    /**
     * Runs from onCreateView after rootView is inflated. Each view is looked up before the line
     * that uses it, and initNewRoomStub comes last because it reads rootView and roomViewModel.
     */
    protected void initViews() {
        View view = rootView;
        softInputLayout = view.findViewById(R.id.soft_inputLayout);
        roomUserRecycler = view.findViewById(R.id.recycler_room_user);
        bottomContainer = view.findViewById(R.id.layout_bottom);
        bottomButtonLayout = view.findViewById(R.id.rl_bottom_button);
        weekStarView = view.findViewById(R.id.week_star);
        propRemindIcon = view.findViewById(R.id.iv_prop_remind);
        maoliaoRemindIcon = view.findViewById(R.id.iv_maoliao_sd_remind);
        // The prop remind icon follows PropManager.update as read at bind time.
        setPropRemindVisible(PropManager.update);
        // Once ROOM_MAOLIAO_RED_REMIND is stored as true the icon is hidden; with nothing stored,
        // the default false leaves the icon's layout visibility.
        if (KvStore.getBoolean("ROOM_MAOLIAO_RED_REMIND", false)) {
            maoliaoRemindIcon.setVisibility(View.GONE);
        }
        initNewRoomStub();
    }

    protected void setPropRemindVisible(boolean update) {
        propRemindIcon.setVisibility(update ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag toggles FLAG_SECURE on the activity window: true adds it, which blocks screenshots
     * and blanks the window in recents, and false clears it. A null isLive throws on unboxing, and
     * the fragment must be attached so that getActivity is not null.
     */
    protected void setScreenKeepOn(Boolean isLive) {
        if (isLive) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Looks up the week star for the watched anchor. With no match the badge's visibility is left
     * unchanged, so an earlier badge stays shown until hideWeekStar is called.
     */
    protected void updateWeekStar() {
        WeekStar weekStar = WeekStarManager.getInstance().findWeekStar(roomViewModel.getWatchAnchorId());
        if (weekStar != null) {
            weekStarView.setVisibility(View.VISIBLE);
            weekStarView.setImage(weekStar.getIconUrl());
        }
    }

    /**
     * Loads animation_task into taskIcon only when no animation is held, and keeps the resulting
     * drawable, which the cast requires to be an AnimationDrawable. Repeated calls restart the
     * same drawable without reloading it.
     */
    public void startTaskAnimation() {
        if (taskAnimation == null) {
            taskIcon.setImageResource(R.drawable.animation_task);
            taskAnimation = (AnimationDrawable) taskIcon.getDrawable();
        }
        taskAnimation.start();
    }

    /**
     * Does nothing when no animation is loaded; clearing the field makes the next start reload the
     * frames.
     */
    public void stopTaskAnimation() {
        if (taskAnimation == null) return;
        taskAnimation.stop();
        taskAnimation = null;
    }

    /**
     * Stops each non-null drawable but leaves the fields holding them untouched, so callers clear
     * their own references, as updateDailyTaskIcon does.
     */
    public void stopAnimations(AnimationDrawable... animationDrawable) {
        for (AnimationDrawable animation : animationDrawable) {
            if (animation != null) {
                animation.stop();
            }
        }
    }

    /**
     * A true argument sets the user list to GONE and false sets it to VISIBLE. The banner follows
     * the same rule, but only while isMainVisible is not true and bannerView exists.
     */
    public void setRoomUserVisible(boolean visible) {
        roomUserRecycler.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (isMainVisible.getValue() != null && isMainVisible.getValue()) return;
        if (bannerView != null) {
            bannerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read once here, so these fields keep the values from creation time.
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        screenHeight = DisplayUtil.getScreenHeight(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_room, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A recording still in progress is cancelled and the button reset, so a pause never leaves
        // the button in its recording state.
        if (audioRecordButton != null && audioRecordButton.isRecording()) {
            audioRecordButton.cancelRecognition();
            audioRecordButton.resetState();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Mirrors the current mode in isInPictureInPicture, which starts as false.
        isInPictureInPicture = isInPictureInPictureMode;
    }
}
