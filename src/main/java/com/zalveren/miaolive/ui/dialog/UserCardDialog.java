/*
 * Shows a centered profile card for one user, chosen by idx, and offers follow, @, private chat,
 * gift, guard and moderation actions. onCreate reads the arguments, looks the user up in the
 * passed room user list and decides secret mode. onViewCreated then fills the view either from
 * that RoomUser alone or from several network requests (online position and stream, guard, user
 * info, guard list), whose callbacks all write into the same binding. Moderation goes through a
 * context menu on the manage button, with items gated by the viewer's and target's led values.
 * Action buttons hand the RoomUser to the listener, and guard taps open a new card and dismiss
 * this one.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.databinding.ProfileDetailBinding;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.manager.UserListManager;
import com.zalveren.miaolive.manager.WeekStarManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserCard;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.WeekStar;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.BottomHandleDialog;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.LevelResources;
import com.zalveren.miaolive.util.VisibilityBits;
import com.zalveren.miaolive.util.CommonUtils;

import rxhttp.wrapper.param.RxHttp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 用户资料弹窗
 */
public class UserCardDialog extends BaseDialogFragment {

    // 直播房间人员列表
    private ArrayList<RoomUser> roomUsers;
    /**
     * Set through setListener after construction and not stored in the arguments, so every use
     * checks it for null.
     */
    private RoomUserActionListener listener;
    /**
     * Read from the arguments, then overwritten by bindUserCard with the card's idx; taps, menu
     * actions and follow checks all use the current value.
     */
    private int userIdx;
    private boolean isSealed; // 是否在封禁列表中
    private boolean isGuardSeatDialog = false;// 守护席空位点击调起Dialog

    private RoomUser roomUser; // 当前roomUser
    private ProfileDetailBinding binding;
    private RoomViewModel roomViewModel;
    /**
     * Idx from the first guard list entry. It is reset to 0 before each request, so the guard seat
     * opens a card for idx 0 when nothing has loaded.
     */
    private int guardUserIdx = 0;
    private UserInfo userInfo; // 用户的类
    private String flvUrl; // 流地址
    private boolean isSecret = false; // 是否是神秘人
    /**
     * Filled by bindGuard. A value of 0 sends the guard tap to the web page instead of another
     * card.
     */
    private int guardIdx;// 点击守护用的
    /**
     * Stays 1 unless a RoomUser was found, in which case it takes that user's platform; it is
     * passed to the user info request.
     */
    private int platform = 1;
    private FragmentActivity activity;

    /**
     * Reacts only to the view with id tv_idx. It returns false, so the long click is not reported
     * as consumed.
     */
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.tv_idx) {
            DisplayUtil.copyToClipboard(getActivity(),String.valueOf(userIdx));

            ToastUtil.show(R.string.copy_idx_success);
        }
        return false;
    }

    /**
     * The list is stored as a parcelable list so onCreate can look the user up again. The key
     * strings must match the ones read in onCreate.
     */
    public static UserCardDialog newInstance(int userIdx, boolean isGuardSeatDialog, ArrayList<RoomUser> roomUsers) {
        UserCardDialog userCardDialog = new UserCardDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", userIdx);
        args.putBoolean("rooom_guard_seat_dialog", isGuardSeatDialog);
        args.putParcelableArrayList("dialog_room_user_list", roomUsers);
        userCardDialog.setArguments(args);
        return userCardDialog;
    }


    public void setListener(RoomUserActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns early while already showing, so repeated taps don't add a second instance under the
     * same tag. commitAllowingStateLoss lets the add go through even after the host has saved its
     * state.
     */
    @Override
    public void showDialog(FragmentManager manager) {
        if (isShowing()) {
            return;
        }
        String tag = getClass().getSimpleName();
        manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = new WeakReference<FragmentActivity>(getActivity()).get();
        Bundle arguments = getArguments();
        if (arguments != null) {
            userIdx = arguments.getInt("dialog_idx");
            isGuardSeatDialog = arguments.getBoolean("rooom_guard_seat_dialog");
            roomUsers = arguments.getParcelableArrayList("dialog_room_user_list");
            // onClick needs the ViewModel's roomType to decide how the manage button behaves.
            roomViewModel = getViewModel(RoomViewModel.class);
            // Null when the idx is missing from the list or the list itself is missing; later code
            // treats null as "not in the room".
            roomUser = findRoomUser(userIdx);
            if (roomUser != null) {
                // Secret mode has to be known before onViewCreated, because setupSecretView,
                // bindUserCard, bindGuard and onGuardListLoaded all read it.
                isSecret = VisibilityBits.isFirstOrThirdFlag(roomUser.getLevel(), roomUser.getInvisible());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is fixed at 305dp; the height comes from the base class.
        configureWindow(Gravity.CENTER, DisplayUtil.dpToPx(305f), height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_card_df, container, false);
        binding.setClickListener(this::onClick);
        binding.idxText.setOnLongClickListener(this::onLongClick);

        // Tied to the view lifecycle; every change re-checks the follow state for the current
        // userIdx.
        FansManager.getInstance().getFansLiveData().observe(getViewLifecycleOwner(), this::onFollowChanged);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshFollowState();
        setupSecretView();
        // There are three paths. With no RoomUser, online info loads and @, chat and follow are
        // disabled. A level-0 user other than the viewer is bound from the RoomUser alone and the
        // method returns, so no guard or user info request is made. Every other case goes on to
        // the loads below.
        if (roomUser == null) {
            loadOnlineInfo(userIdx);
            disableActionButtons();
        } else {
            User self = User.get();
            if (roomUser.getLevel() == 0) {
                if (userIdx != self.getIdx()) {
                    bindUserCard(new UserCard(roomUser));
                    return;
                }
                // A level-0 viewer looking at themselves: @ and chat are disabled, follow stays
                // enabled, and the network loads still run.
                updateActionButtons();
            } else {
                // The online info also fills flvUrl, which the superkit menu item passes on.
                loadOnlineInfo(userIdx);
                if (userIdx == self.getIdx()) {
                    updateActionButtons();
                }
            }

        }
        loadGuard(userIdx);
        //加载用户信息
        if (roomUser != null) {
            platform = roomUser.getPlatform();
        }
        // With no RoomUser the platform keeps its default of 1.
        loadUserInfo(userIdx, platform);
    }

    private void setupSecretView() {
        // Secret mode hides every section but the secret panel. Later binds still write into the
        // hidden views.
        if (isSecret) {
            binding.secretLayout.setVisibility(View.VISIBLE);
            binding.guardLayout.setVisibility(View.GONE);
            binding.statsLayout.setVisibility(View.GONE);
            binding.guardSeatFrame.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.GONE);
            binding.infoLayout.setVisibility(View.GONE);
            binding.signText.setVisibility(View.GONE);
            binding.extraLayout.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);

            // The three span ranges 0–4, 4–8 and 8–17 assume the text is exactly 17 characters
            // long; changing the text means changing these indices too.
            SpannableString spannableString = new SpannableString("该用户是九五至尊，隐藏了自己的身份");
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString.setSpan(colorSpan1, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#F87065"));
            spannableString.setSpan(colorSpan2, 4, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString.setSpan(colorSpan3, 8, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            binding.secretTipText.setText(spannableString);
            // The link opens WebActivity with the web_level page type.
            binding.levelLinkText.setOnClickListener(this::openLevelPage);
        } else {
            binding.secretLayout.setVisibility(View.GONE);
        }
    }

    private void openLevelPage(View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_type", "web_level");
        startActivity(intent);
    }


    private void refreshFollowState() {
        // 显示是否在黑名单列表里
        isSealed = UserListManager.getInstance().containsUser(userIdx);
        // The week star icon is enabled only when the host is RoomActivity.
        if (activity instanceof RoomActivity) {
            binding.weekStarIcon.setEnabled(true);
        }
        // Applies the normal text tint to the follow and @ icons; disableActionButtons can later
        // grey them out.
        tintLeftDrawable(binding.addAttentionButton, R.color.user_card_text);
        tintLeftDrawable(binding.atButton, R.color.user_card_text);
    }

    /**
     * Used when the user is not in the room. It disables all three action buttons and greys the
     * icons with black_40. Index 0 of getCompoundDrawables is the left drawable.
     */
    private void disableActionButtons() {
        binding.addAttentionButton.setEnabled(false);
        Drawable addAttentionIcon = DrawableCompat.wrap(binding.addAttentionButton.getCompoundDrawables()[0]);
        DrawableCompat.setTint(addAttentionIcon, androidx.core.content.ContextCompat.getColor(activity, R.color.black_40));
        binding.addAttentionButton.setCompoundDrawables(addAttentionIcon, null, null, null);
        binding.atButton.setEnabled(false);
        Drawable atAttentionIcon = DrawableCompat.wrap(binding.atButton.getCompoundDrawables()[0]);
        DrawableCompat.setTint(atAttentionIcon, androidx.core.content.ContextCompat.getColor(activity, R.color.black_40));
        binding.atButton.setCompoundDrawables(atAttentionIcon, null, null, null);
        binding.chatButton.setEnabled(false);
    }

    /**
     * Unlike disableActionButtons, this keeps the follow button enabled with its normal tint and
     * disables only @ and chat.
     */
    private void updateActionButtons() {
        binding.atButton.setEnabled(false);
        Drawable atAttentionIcon = DrawableCompat.wrap(binding.atButton.getCompoundDrawables()[0]);
        DrawableCompat.setTint(atAttentionIcon, androidx.core.content.ContextCompat.getColor(activity, R.color.black_40));
        binding.atButton.setCompoundDrawables(atAttentionIcon, null, null, null);
        binding.chatButton.setEnabled(false);
        Drawable addAttentionIcon = DrawableCompat.wrap(binding.addAttentionButton.getCompoundDrawables()[0]);
        DrawableCompat.setTint(addAttentionIcon, androidx.core.content.ContextCompat.getColor(activity, R.color.user_card_text));
        binding.addAttentionButton.setCompoundDrawables(addAttentionIcon, null, null, null);
        binding.addAttentionButton.setEnabled(true);
    }

    /**
     * Runs with a card built from a RoomUser or from loaded UserInfo. It replaces userIdx with the
     * card's idx.
     */
    private void bindUserCard(UserCard userCard) {
        ProfileDetailBinding binding = this.binding;
        userIdx = userCard.getIdx();
        // The manage button appears only for other users, never for the viewer's own card.
        if (User.get().getIdx() != userIdx) {
            binding.manageButton.setVisibility(View.VISIBLE);
        } else {
            binding.manageButton.setVisibility(View.GONE);
        }

        // Only level 31 switches the background; no other branch resets it.
        if (userCard.getLevel() == 31) {
            binding.cardBackground.setBackgroundResource(R.drawable.pink_bg);
        }

        //粉丝
        binding.fansCount.setText(getString(R.string.fans));
        binding.fansCount.setTextNum(String.valueOf(userCard.getFansNum()));

        //猫粮
        if (userCard.getAnchorLevel() > 0) {
            // Users with an anchor level above 0 show cat food; all others show consumption.
            binding.catFoodCount.setText(getString(R.string.cat_food));
            binding.catFoodCount.setTextNum(StringUtil.formatCount(getActivity(), userCard.getCatFood()));
        } else {
            binding.catFoodCount.setText(getString(R.string.consume));
            binding.catFoodCount.setTextNum(StringUtil.formatCount(getActivity(), userCard.getConsumption()));
        }

        GradeLevelView levelView = binding.userInfoLayout.findViewById(R.id.user_grade_level);

        TextView nick = binding.userInfoLayout.findViewById(R.id.user_nick);

        ImageView sex = binding.userInfoLayout.findViewById(R.id.user_sex);

        // In secret mode the grade level is passed as 0.
        levelView.setLevel(userCard.getLevel(), isSecret ? 0 : userCard.getGradeLevel());

        if (!isSecret) {
            if (CommonUtils.isNotEmpty(userCard.getImageUrl())) {
                int size = DisplayUtil.dpToPx(80f);
                this.binding.avatar.loadImage(userCard.getImageUrl(), size, size);
            }
        } else {
            this.binding.avatar.setImageResource(R.drawable.icon_secret_user);
        }
        // The rare icon is only ever made visible here, never hidden again.
        if (roomUser != null && roomUser.getRareIdx() == 1) {
            binding.rareIcon.setVisibility(View.VISIBLE);
        }
        nick.setText(isSecret ? getString(R.string.user_secret) : userCard.getNick()); // 用户昵称。
        // The sex icon is hidden in secret mode, but its image is still set below.
        if (isSecret) {
            sex.setVisibility(View.GONE);
        }
        sex.setImageResource(userCard.isMale() ? R.drawable.boy : R.drawable.girl);
        binding.signText.setText(TextUtils.isEmpty(userCard.getSign()) ? getString(R.string.default_sign) : userCard.getSign());
        binding.idxText.setText("IDX : " + userIdx);

        // The typeface is loaded from assets on every bind.
        Typeface starLevelTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/starLevelFont.ttf");
        binding.anchorLevelText.setTypeface(starLevelTypeface);
        int anchorLevel = userCard.getAnchorLevel();
        // With no anchor level, the guard layout gets a 28dp bottom margin.
        if (anchorLevel == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.guardLayout.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dpToPx(28f);

        }
        // Only a star level above 0 starts the guard list request that fills the guard seat.
        if (userCard.getStarLevel() > 0) {
            loadGuardList();
        }

        if (!isSecret) {
            binding.levelLayout.setBackgroundResource(LevelResources.getLevelBackground(userCard.getLevel()));
        }

        binding.anchorLevelIcon.setBackgroundResource(LevelResources.getAnchorLevelBackground(anchorLevel));
        binding.anchorLevelText.setText(anchorLevel != 0 ? String.valueOf(anchorLevel) : "");

        // Priority is signed first, then star level, then the plain title. Only the plain case
        // hides the icon and label when the label is empty. For example, isSign 1 with star level
        // 3 shows the signed icon.
        if (userCard.getIsSign() == 1) {
            binding.titleIcon.setImageResource(R.drawable.icon_signed);
        } else if (userCard.getStarLevel() > 0) {
            binding.titleIcon.setImageResource(R.drawable.dialog_auth);
        } else {
            binding.titleIcon.setImageResource(R.drawable.icon_card_usertitle);
            binding.userLabelText.setTextColor(Color.parseColor("#FF9000"));
            if (TextUtils.isEmpty(userCard.getUserLabel())) {
                binding.titleIcon.setVisibility(View.GONE);
                binding.userLabelText.setVisibility(View.GONE);
            }
        }

        //官方标识
        if (userCard.getLevel() == 130 || userCard.getLevel() == 36) {
            // This runs after the chain above, so levels 130 and 36 override the title icon and
            // label color whatever that chain chose.
            binding.titleIcon.setImageResource(R.drawable.icon_card_official);
            binding.userLabelText.setTextColor(Color.parseColor("#1bc899"));
        }

        binding.userLabelText.setText(userCard.getUserLabel());

        WeekStar weekStar = WeekStarManager.getInstance().findWeekStar(userIdx);
        if (weekStar != null) {
            binding.weekStarIcon.setVisibility(View.VISIBLE);
            binding.photo.setVisibility(View.VISIBLE);
            showWeekStarGift(weekStar.getGiftId());
        }

        if (CommonUtils.isNotEmpty(userCard.getFamilyName())) {
            binding.familyNameText.setVisibility(View.VISIBLE);
            binding.familyNameText.setText(userCard.getFamilyName());
            binding.familyNameText.setBackgroundResource(LevelResources.getFamilyBackground(userCard.getLevel()));
        }
    }

    /**
     * Uses the first gift whose id matches; the progress bar is shown only when one is found.
     */
    private void showWeekStarGift(int currentGiftID) {
        List<Gift> gifts = GiftManager.getInstance(getActivity()).getGifts();
        for (Gift gift : gifts) {
            if (gift.getGiftId() == currentGiftID) {
                binding.photo.setImage(gift.getIcon());
                binding.progressBar.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Does nothing unless fansIdx is the shown user. A fan sees followed and a disabled button,
     * the viewer's own card sees addfollow disabled, and everyone else sees addfollow enabled.
     */
    public void updateFollowButton(int fansIdx) {
        if (userIdx == fansIdx) {
            boolean isFans = FansManager.getInstance().isFan(fansIdx);
            TextView textView = binding.followButton;
            if (isFans) {
                textView.setText(R.string.followed);
                textView.setEnabled(false);
            } else if (fansIdx == User.get().getIdx()) { // 自己
                textView.setEnabled(false);
                textView.setText(R.string.addfollow);
            } else {
                textView.setText(R.string.addfollow);
                textView.setEnabled(true);
            }
        }
    }

    /**
     * Passes the current isSealed to the seal dialog. Its callback updates UserListManager, then
     * flips isSealed so the menu title and the toast match the new state.
     */
    private void showSealDialog() {
        final SealDialogFragment sealDialogFragment = new SealDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("seal_idx", userIdx);
        bundle.putBoolean("seal_is_seal", isSealed);
        sealDialogFragment.setArguments(bundle);
        sealDialogFragment.show(getChildFragmentManager(), "dialog_seal_fragment");
        sealDialogFragment.setCallback(() -> {
            if (isSealed) {
                UserListManager.getInstance().removeUser(userIdx);
            } else {
                // Adding needs the UserInfo from loadUserInfo; until it arrives, nothing is added.
                if (userInfo != null) {
                    UserListManager.getInstance().addUser(userInfo);
                }
            }
            // 切换在/不在封禁列表状态
            isSealed = !isSealed;
            int res = isSealed ? R.string.seal_success : R.string.already_dispelling;
            ToastUtil.show(res);
        });
    }

    /**
     * Linear scan that returns the first match, or null when the list is null or has no matching
     * idx.
     */
    private RoomUser findRoomUser(int userIdx) {
        if (roomUsers == null) {
            return null;
        }
        for (RoomUser roomUser : roomUsers) {
            if (roomUser.getIdx() == userIdx) {
                return roomUser;
            }
        }
        return null;
    }

    /**
     * The menu is rebuilt on each showContextMenu. Kick out and block are never offered in the
     * guard seat dialog.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        activity.getMenuInflater().inflate(R.menu.action_more, menu);

        //权限判断
        User user = User.get();
        final int level = user.getLevel();

        int myLed = user.getLed();
        int otherLed = roomUser != null ? roomUser.getLed() : 0;
        // A led of 100 allows anyone but oneself; 60 allows targets whose led is neither 100 nor
        // 60; 50 also excludes 50. For example, myLed 60 with otherLed 50 shows the items. With no
        // RoomUser, otherLed is 0.
        if ((myLed == 100 && userIdx != user.getIdx() && !isGuardSeatDialog)// 点头像为自己时不显示踢人
                || (myLed == 60 && otherLed != 100 && otherLed != 60 && !isGuardSeatDialog)
                || (myLed == 50 && otherLed != 100 && otherLed != 60 && otherLed != 50 && !isGuardSeatDialog)) {
            menu.findItem(R.id.kick_out).setVisible(true);
            menu.findItem(R.id.block).setVisible(true);
        }
        // Superkit appears only for a level-130 viewer whose card shows the current anchor.
        if ((level == 130) && (userIdx == AppHolder.getInstance().getCurrentAnchorIdx())) {
            menu.findItem(R.id.superkit).setVisible(true);
        }

        if (isSealed) {
            menu.findItem(R.id.seal).setTitle(R.string.dispelling);
        } else {
            menu.findItem(R.id.seal).setTitle(R.string.seal);
        }

        // One shared listener routes every item through onContextItemSelected.
        MenuItem.OnMenuItemClickListener onMenuItemClickListener = this::onMenuItemSelected;

        for (int i = 0, n = menu.size(); i < n; i++) {
            menu.getItem(i).setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    /**
     * Returns true so the click counts as handled whatever the switch did.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The listener cases require both the listener and the RoomUser and otherwise do nothing.
        switch (item.getItemId()) {
            case R.id.seal:
                showSealDialog();
                break;
            case R.id.block:
                // Sends the block over the socket, then closes the card.
                BaseSocket.getInstance().blockChat(userIdx);
                dismissAllowingStateLoss();
                break;
            case R.id.operate_vice_owner:
                if (listener != null && roomUser != null) {
                    listener.onUserLeft(roomUser);
                }
                break;
            case R.id.kick_out:
                if (null != listener && roomUser != null) {
                    listener.onUserPromoted(roomUser);
                }
                break;
            case R.id.superkit:
                SuperTubeKitDialog superTubeKitDialog = new SuperTubeKitDialog();
                Bundle superTubeKitDialogBundle = new Bundle();
                // flvUrl stays null until loadOnlineInfo has returned a stream.
                superTubeKitDialogBundle.putString("liveFlv", flvUrl);
                superTubeKitDialogBundle.putInt("dialog_idx", userIdx);
                superTubeKitDialog.setArguments(superTubeKitDialogBundle);
                superTubeKitDialog.showDialog(getChildFragmentManager());
                break;
            case R.id.report:
                Intent intent = new Intent(activity, ReportActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }

        // Returns the superclass result, not the outcome of the switch.
        return super.onContextItemSelected(item);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The manage button needs network access before either branch runs.
            case R.id.iv_police_seal:
                if (!NetworkUtils.isNetworkAvailable(AppHolder.getInstance())) {
                    ToastUtil.show(R.string.network_error);
                    return;
                }
                int roomType = roomViewModel.roomType;
                // Room types 1 and 2 use a bottom sheet; every other type uses the context menu.
                if (roomType == 1 || roomType == 2) {
                    BottomHandleDialog bottomHandleDialog = BottomHandleDialog.newUserCardInstance(userIdx, userInfo, true);
                    bottomHandleDialog.setActionListener(() -> dismissAndNotify());
                    bottomHandleDialog.showDialog(getChildFragmentManager());
                } else {
                    // Checks the list again; a user who is missing gets a toast and the card
                    // closes.
                    RoomUser user = findRoomUser(userIdx);
                    if (user == null) {
                        ToastUtil.show(R.string.user_leave);
                        dismissAllowingStateLoss();
                    } else {
                        // Registering first is required, because showContextMenu is what calls
                        // onCreateContextMenu.
                        registerForContextMenu(binding.manageButton);
                        binding.manageButton.showContextMenu();
                    }
                }

                break;
            case R.id.iv_head:
                // 进入用户中心
                Intent intent = UserCenterActivity.createIntentWithUser(getActivity(), userIdx, roomUser);
                startActivity(intent);
                break;
            case R.id.tv_at:
                if (listener != null && roomUser != null) {
                    listener.onUserJoined(roomUser);
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.tv_private_chat:
                if (listener != null && roomUser != null) {
                    boolean isFans = FansManager.getInstance().isFan(userIdx);
                    // The second argument is 1 when the viewer is not yet a fan, else 0.
                    listener.onUserPositionChanged(roomUser, !isFans ? 1 : 0);
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.tv_follow:
                if (activity == null) {
                    return;
                }
                // For a level-0 RoomUser the button only switches to followed locally, with no
                // request.
                if (roomUser != null && roomUser.getLevel() == 0) {
                    binding.followButton.setText(R.string.followed);
                    binding.followButton.setEnabled(false);
                } else {
                    if (userIdx == User.get().getIdx()) {
                        ToastUtil.show(R.string.no_follow_oneself);
                    } else {
                        // The success handler is empty; only a failure shows a toast.
                        followUser(userIdx);
                    }
                }
                break;
            case R.id.tv_send_gift:
                if (listener != null && roomUser != null) {
                    listener.onUserDemoted(roomUser);
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_guard_layout:
                // When both idx values are 0 there is nothing to open.
                if (guardIdx == 0 && userIdx == 0)
                    return;
                // With no guard loaded, this opens the web_iron_fans page for the shown user with
                // show_type 2.
                if (guardIdx == 0) {
                    Intent webIntent = new Intent(activity, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("anchor_idx", userIdx);
                    bundle.putInt("show_type", 2);
                    webIntent.putExtras(bundle);
                    webIntent.putExtra("web_type", "web_iron_fans");
                    startActivity(webIntent);
                    break;
                }
                // Reuses the same list and listener for the guard's card, then dismisses this one.
                UserCardDialog dialog = UserCardDialog.newInstance(guardIdx, false, roomUsers);
                dialog.setListener(listener);
                dialog.showDialog(activity.getSupportFragmentManager());
                // 当前房间的dialog弹窗需要dismiss
                dismiss();
                break;
            case R.id.fl_guard_seat:
                // Opens a card for guardUserIdx, which is 0 if the guard list gave no entries.
                UserCardDialog guardDialog = UserCardDialog.newInstance(guardUserIdx, false, roomUsers);
                guardDialog.setListener(listener);
                guardDialog.showDialog(activity.getSupportFragmentManager());
                dismiss();
                break;
        }
    }

    /**
     * The guard seat reads guardUserIdx, so it is reset before the request. Results arrive on the
     * main thread, and RxLife binds the subscription to this dialog.
     */
    protected void loadGuardList() {
        guardUserIdx = 0;
        RxHttp.get(ApiConfig.accountUrl("/Guard/GetGuardList"))
                .add("type", 3)
                .add("useridx", userIdx)
                .asResponse(GuardListInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::onGuardListLoaded, new ErrorDelegate(this));
    }

    public boolean handleError(Throwable throwable) {
        return handleGuardListError(throwable);
    }

    private boolean handleGuardListError(Throwable throwable) {
        try {
            // The error message is parsed as a number, and 106 sets the default guard avatar. A
            // null or non-numeric message throws NumberFormatException, which is ignored.
            if (Integer.parseInt(throwable.getLocalizedMessage()) == 106)
                binding.guardSeatAvatar.setImageResource(R.drawable.guard_head_default);
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    private void onGuardListLoaded(GuardListInfo guardListInfo) throws Exception {
        // A null or empty result shows the default avatar and leaves guardUserIdx at 0.
        if (guardListInfo == null || guardListInfo.getResult() == null || guardListInfo.getResult().size() <= 0) {
            binding.guardSeatAvatar.setImageResource(R.drawable.guard_head_default);
            return;
        }
        guardUserIdx = guardListInfo.getResult().get(0).getUseridx();
        binding.guardSeatAvatar.setImage(guardListInfo.getResult().get(0).getSmallpic());
        // The guard seat uses INVISIBLE in secret mode, while guardLayout uses GONE.
        binding.guardSeatFrame.setVisibility(isSecret ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadUserInfo(int userIdx, int platform) {
        // Failures go to SilentErrorHandler and are not shown to the user.
        addDisposable(ApiService.getUserInfo(userIdx, platform)
                .as(RxLife.as(this))
                .subscribe(this::onUserInfoLoaded, SilentErrorHandler.INSTANCE));
    }

    /**
     * The stored UserInfo is what the seal callback and the bottom sheet use; the card is then
     * bound again from it.
     */
    private void onUserInfoLoaded(UserInfo userInfo) throws Exception {
        this.userInfo = userInfo;
        UserCard userCard = new UserCard(userInfo);
        bindUserCard(userCard);
    }

    private void followUser(int userIdx) {
        addDisposable(ApiService.setFollowing(userIdx, 1).as(RxLife.as(this))
                .subscribe(used -> {
                }, (OnError) throwable -> ToastUtil.show(R.string.followedError)));
    }

    private void loadOnlineInfo(int userIdx) {
        // map stores the stream URL and returns the position, and filter drops an empty position,
        // so showPosition runs only when there is text.
        ApiService.getOnlineUserInfoByUser(userIdx)
                .map(this::onOnlineLoaded)
                .filter(CommonUtils::isNotEmpty)
                .doFinally(this::showOnlineBadge)
                .as(RxLife.as(this))
                .subscribe(this::showPosition, SilentErrorHandler.INSTANCE);
    }

    private String onOnlineLoaded(Online online) throws Exception {
        flvUrl = online.getFlv();
        return online.getPosition();
    }

    /**
     * Called from doFinally, so the position view becomes visible after success, error or an empty
     * position.
     */
    private void showOnlineBadge() throws Exception {
        binding.positionText.setVisibility(View.VISIBLE);
    }

    private void showPosition(String position) throws Exception {
        binding.positionText.setText(position);
    }

    /**
     * Dismisses first, then calls onCleared on the listener if one is set.
     */
    private void dismissAndNotify() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onCleared();
        }
    }

    /**
     * The set's contents are ignored; any change re-checks userIdx.
     */
    private void onFollowChanged(Set ignore) {
        updateFollowButton(userIdx);
    }

    /**
     * Index 0 is the left drawable; it is wrapped so the tint applies to the wrapped copy.
     */
    private void tintLeftDrawable(TextView view, int colorResId) {
        Drawable drawable = DrawableCompat.wrap(view.getCompoundDrawables()[0]);
        DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(activity, colorResId));
        view.setCompoundDrawables(drawable, null, null, null);
    }

    private void loadGuard(int userIdx) {
        // Only the first guard is used. An empty list emits nothing, so bindGuard does not run.
        ApiService.getMyGuards(userIdx)
                .filter(guards -> guards.size() > 0)
                .map(guards -> guards.get(0))
                .as(RxLife.asOnMain(this))
                .subscribe(this::bindGuard, SilentErrorHandler.INSTANCE);
    }

    private void bindGuard(Guard guard) throws Exception {
        String smallPic = guard.getSmallPic();
        guardIdx = guard.getUserIdx(); // 点击守护用的
        if (CommonUtils.isNotEmpty(smallPic)) {
            binding.guardIcon.setImageResource(R.drawable.user_guard);
            int size = DisplayUtil.dpToPx(31f);
            binding.guardAvatar.loadImage(smallPic, size, size);
        }
        // The guard layout stays hidden in secret mode even when a guard is found.
        binding.guardLayout.setVisibility(isSecret ? View.GONE : View.VISIBLE);
    }
}
