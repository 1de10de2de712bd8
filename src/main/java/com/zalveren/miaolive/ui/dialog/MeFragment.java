/*
 * Shows the current user's profile page: fans, follow and level counts, cash, avatar, three guard
 * avatars, and a list of menu entries that each open another screen or web page. onCreateView
 * inflates the binding. onViewCreated then registers for events, builds the views and menu, and
 * requests extra user info. onResume and onHiddenChanged rebind the header from the shared User
 * singleton, and the hidden-change path also reloads data when the page becomes visible. Server
 * replies come through Rx chains tied to this fragment's lifecycle. They update the views, the
 * hasSpecialStatus flag and the menu. Menu entries carry a type number that onMenuItemClick
 * switches on, and layout clicks go through onClick.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.ui.base.TabBaseFragment;
import com.zalveren.miaolive.databinding.FragmentMeNewBinding;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.GameLauncher;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.MeItem;
import com.zalveren.miaolive.model.TgHTTPUserCharge;
import com.zalveren.miaolive.model.TouristLoginSuccess;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.activity.EditProfileActivity;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;
import com.zalveren.miaolive.ui.activity.MeFansActivity;
import com.zalveren.miaolive.ui.activity.MeFollowActivity;
import com.zalveren.miaolive.ui.activity.MeGuardActivity;
import com.zalveren.miaolive.ui.activity.MyLotteryManagerActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.SettingActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.activity.WebGameActivity;
import com.zalveren.miaolive.ui.adapter.MeItemAdapter;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.SpanUtil;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.WindowUtils;

import com.rxjava.rxlife.RxLife;

import thirdparty.image.loader.ImageLoaders;
import thirdparty.photo.viewer.core.ImageViewer;
import thirdparty.photo.viewer.core.ViewerConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends TabBaseFragment implements View.OnClickListener {

    /**
     * Backing list shared with menuAdapter. buildMenuItems clears and refills this same instance,
     * so after a rebuild the adapter only needs notifyDataSetChanged.
     */
    private final List<MeItem> menuItems = new ArrayList<>();
    private FragmentMeNewBinding binding;
    private MeItemAdapter menuAdapter;
    /**
     * The three guard avatar views in display order, filled by initViews. showGuards and
     * playGuardAnimations index into this array, so both need initViews to have run.
     */
    private CircleImageView[] guardAvatars;
    /**
     * Set true by bindUserInfo when the user is signed or has a star level above zero, and nothing
     * in this class sets it back to false. It picks the label and icon of the live room entry and
     * which screen type 6 opens.
     */
    private boolean hasSpecialStatus;
    /**
     * Avatar image viewer, created on the first tap and reused afterwards. onDestroyView dismisses
     * it.
     */
    private ImageViewer headDialog;

    /**
     * Counts of 100000 or more are divided by 10000 with integer division before formatting, so
     * 123456 passes 12 and the remainder is dropped. Smaller counts, such as 99999, are shown as
     * plain digits.
     */
    private String formatCount(int count) {
        if (count >= 100000) {
            return StringUtil.formatTenThousand(count / 10000);
        }
        return String.valueOf(count);
    }

    /**
     * Requests the guards for the given user id and fills the avatars on success. doFinally plays
     * the entrance animation after success and error alike, and errors are only printed.
     */
    private void loadGuardRank(int idx) {
        addDisposables(ApiService.getMyGuards(idx)
                .doFinally(this::playGuardAnimations)
                .as(RxLife.as(this))
                .subscribe(this::showGuards, Throwable::printStackTrace));
    }

    /**
     * Does nothing until initViews has created the adapter.
     */
    private void refreshMenu() {
        if (menuAdapter != null) {
            buildMenuItems();
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs binding, which onCreateView sets. The menu is built before the adapter is created so
     * the first layout already shows the entries. The fans count is then written as the formatted
     * number, a newline and the label.
     */
    private void initViews() {
        guardAvatars = new CircleImageView[]{binding.guardAvatar1, binding.guardAvatar2, binding.guardAvatar3};

        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        buildMenuItems();
        menuAdapter = new MeItemAdapter(menuItems);
        binding.recyclerList.setAdapter(menuAdapter);
        binding.recyclerList.setNestedScrollingEnabled(false);

        String concern = getString(R.string.fans);
        String fansNum = formatCount(User.get().getFansNum());
        String total = fansNum + "\n" + concern;
        // The span runs from 0 to the string length minus the label length, so it covers the
        // number and the newline only. For "1234" and a 4-character label the string has 9
        // characters and the span is 0 to 5.
        SpannableString fansNumSpan = SpanUtil.buildSizeColorSpan(total, 0, total.length() - concern.length(), "#333333", DisplayUtil.dpToPx(23));
        binding.fansCountText.setText(fansNumSpan);

        menuAdapter.setOnItemClickListener((v, view, item, position) -> onMenuItemClick(v, view, item, position));
    }

    /**
     * Clears first, so repeated calls from refreshMenu and bindUserInfo don't duplicate entries.
     * The game center entry appears only when GameLauncher allows it. The live room entry keeps
     * type 6 in both branches; only its label and icon follow hasSpecialStatus.
     */
    private void buildMenuItems() {
        menuItems.clear();
        if (GameLauncher.isGameCenterShown()) {
            menuItems.add(new MeItem(getString(R.string.game_center), R.drawable.icon_me_game, 5));
        }
        if (hasSpecialStatus) {
            menuItems.add(new MeItem(getString(R.string.anchor_live_room_manager), R.drawable.icon_me_live_anchor_manager, 6));
        } else {
            menuItems.add(new MeItem(getString(R.string.live_room_manager), R.drawable.icon_me_live_room_manager, 6));
        }
        // 家族管理
        menuItems.add(new MeItem(getString(R.string.family_manager), R.drawable.icon_me_family, 11));
        // 我的粉丝团
        menuItems.add(new MeItem(getString(R.string.my_fans_group), R.drawable.icon_me_fans_group, 13));
        // 收入管理
        menuItems.add(new MeItem(getString(R.string.income_manager), R.drawable.icon_me_income, 12));
        menuItems.add(new MeItem(getString(R.string.setting), R.drawable.icon_me_setting, 8));
    }

    private boolean isTourist() {
        return User.get().isTourist();
    }

    /**
     * Each avatar gets its own set with a start offset of (array length minus index) times 100 ms.
     * With three avatars, index 0 waits 300 ms, index 1 waits 200 ms and index 2 waits 100 ms, so
     * the last avatar enters first.
     */
    private void playGuardAnimations() throws Exception {
        for (int i = 0; i < guardAvatars.length; i++) {
            AnimationSet animationSet = createEntranceAnimation();
            // 逆序播放动画
            int reverseIndex = guardAvatars.length - i;
            animationSet.setStartOffset(reverseIndex * 100);
            guardAvatars[i].startAnimation(animationSet);
        }
    }

    /**
     * Only the first three guards are shown, and with a shorter list the remaining avatars keep
     * their current image. Each element is cast to Guard, so any other element type throws a
     * ClassCastException.
     */
    private void showGuards(List list) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            if (i < guardAvatars.length) {
                guardAvatars[i].setImage(((Guard) list.get(i)).getSmallPic());
            }
        }
    }

    /**
     * The first-pay icon follows the first-pay flag. The signed flag is also written into the User
     * singleton for other readers.
     */
    private void bindUserInfo(UserInfo userInfo) throws Exception{
        if (userInfo.getUserOther().isFirstPayState()) {
            binding.firstPayIcon.setVisibility(View.VISIBLE);
        } else {
            binding.firstPayIcon.setVisibility(View.GONE);
        }
        boolean isSign = userInfo.getUserOther().getIsSign() == 1;
        User.get().setSignAnchor(isSign);
        binding.anchorLevel.setLevel(userInfo.getUserOther().getAnchorLevel());
        // Signed users get the signed icon; otherwise a star level above zero gives the auth icon.
        // Both cases set hasSpecialStatus and rebuild the menu at once, so the live room entry
        // switches its label and icon.
        if (isSign) {
            binding.labelIcon.setImageResource(R.drawable.icon_signed);
            hasSpecialStatus = true;
            buildMenuItems();
            if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
        } else if (userInfo.getUserOther().getStarLevel() > 0 || userInfo.getUserOther().getIsSign() == 1) {
            binding.labelIcon.setImageResource(R.drawable.dialog_auth);
            hasSpecialStatus = true;
            buildMenuItems();
            if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
        } else {
            // Plain users get the title icon with orange text. The whole label row is hidden when
            // the user has no label text.
            binding.labelIcon.setImageResource(R.drawable.icon_card_usertitle);
            binding.labelText.setTextColor(Color.parseColor("#FF9000"));
            if (TextUtils.isEmpty(userInfo.getUserLabel())) {
                binding.labelIcon.setVisibility(View.GONE);
                binding.labelText.setVisibility(View.GONE);
            }
        }

        // Runs after the branch above, so for these two level values the official icon and green
        // text replace whatever was chosen there. The level is read from the User singleton, not
        // from userInfo.
        if (User.get().getLevel() == 130 || User.get().getLevel() == 36) {
            binding.labelIcon.setImageResource(R.drawable.icon_card_official);
            binding.labelText.setTextColor(Color.parseColor("#1bc899"));
        }

        // Set in every case, including when the row was hidden above.
        binding.labelText.setText(userInfo.getUserLabel());
    }

    /**
     * Dispatches on the item's type number rather than its position, so buildMenuItems can reorder
     * entries without changing this switch. A type with no case does nothing.
     */
    private void onMenuItemClick(ViewGroup parent, View view, MeItem item, int position) {
        switch (item.getType()) {
            case 1: // 等级
                // Tourists get the login dialog instead of the level page; type 3 follows the same
                // rule.
                if (User.get().isTourist()) {
                    LoginDialogFragment.show(getActivity());
                } else {
                    Intent activityRank = new Intent(getActivity(), WebActivity.class);
                    activityRank.putExtra("web_type", "web_level");
                    startActivity(activityRank);
                }
                break;
            case 2: // 守护
                startActivity(new Intent(getActivity(), MeGuardActivity.class));
                break;
            case 3:
                if (User.get().isTourist()) {
                    LoginDialogFragment.show(getActivity());
                } else {
                    WebActivity.startWithType(getActivity(), "web_grade");
                }
                break;
            case 4:
                AgreementUtil.openUrl(getActivity(), ApiConfig.getH5Url("/recruit/recruit.html"), 0);
                break;
            case 5: // 游戏中心
                // Clears the stored game-event flag before opening the game center.
                KvStore.putBoolean("show_game_event", false);
                GameLauncher.openGameCenter(getActivity());
                break;
            case 6: // 直播间管理
                // Uses the same flag as buildMenuItems, so the label shown and the screen opened
                // stay in step.
                if (hasSpecialStatus) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "live_room_manage");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LiveRoomManagerActivity.class));
                }
                break;
            case 7: // 客服中心
                WebActivity.startWithUrl(getActivity(), "http://cs.service.example/client_phone.aspx?type=button&uid=all&all&siteid=117&style=default&cid=&name=&sex=0");
                break;
            case 8: // 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case 10: // 彩票
                // A lottery state of 1 blocks the screen and shows a toast instead.
                if (User.get().getLotState() == 1) {
                    ToastUtil.showText(getString(R.string.lottery_disable));
                } else {
                    startActivity(new Intent(getActivity(), MyLotteryManagerActivity.class));
                }
                break;
            case 11: // 家族管理
                // path is declared here and reused by case 12. Both cases choose the web route by
                // the family-owner flag and open it through buildWebUrl in WebGameActivity.
                String path;
                if (User.get().getIsFamilyOwer() == 1) {
                    path = "/#/pages/family/family";
                } else {
                    path = "/#/pages/anchor/anchor";
                }
                WebGameActivity.start(getActivity(), AgreementUtil.buildWebUrl(path));
                break;
            case 12: // 收入管理
                if (User.get().getIsFamilyOwer() == 1) {
                    path = "/#/pages/familyLeaderIncome/familyLeaderIncome";
                } else {
                    path = "/#/pages/revenueManagement/revenueManagement";
                }
                WebGameActivity.start(getActivity(), AgreementUtil.buildWebUrl(path));
                break;
            case 13: //我的粉丝团
                WebGameActivity.start(getActivity(), AgreementUtil.buildWebUrl("/#/pages/fansGroup/fansGroup"));
                break;
        }
    }

    /**
     * Returns early on null. When FansManager reports zero, the count falls back to the user's
     * follow number. The result goes to the follow count view with the same two-line span as in
     * initViews.
     */
    private void bindUser(User user) {
        if (user == null) return;
        int fansCount = FansManager.getInstance().getFansCount();
        if (fansCount == 0) {
            fansCount = user.getFollowNum();
        }

        String concern = getString(R.string.follow);
        String followNum = formatCount(fansCount);
        String followStr = followNum + "\n" + concern;
        SpannableString followNumSpan = SpanUtil.buildSizeColorSpan(followStr, 0, followStr.length() - concern.length(), "#333333", DisplayUtil.dpToPx(23));
        binding.followCountText.setText(followNumSpan);

        binding.gradeLevel.showUserLevel(user.getLevel(), user.getGradeLevel());

        String level = getString(R.string.level);
        // The grade level is shown as a raw number, without formatCount.
        String levelNum = user.getGradeLevel() + "\n" + level;
        SpannableString weekPerformanceSpan = SpanUtil.buildSizeColorSpan(levelNum, 0, levelNum.length() - level.length(), "#333333", DisplayUtil.dpToPx(23));
        binding.levelCountText.setText(weekPerformanceSpan);

        binding.cashText.setText(getString(R.string.user_cash_num, user.getCash()));
        binding.headImage.setImage(user.getPhoto());
        binding.idxText.setText("IDX:" + user.getIdx());
        binding.nicknameText.setText(user.getNickname());
        binding.genderIcon.setImageResource(user.isBoy() ? R.drawable.boy : R.drawable.girl);
    }

    /**
     * Each call returns a new set, since playGuardAnimations gives each one a different start
     * offset. Passing true shares the overshoot interpolator across both children, so the fade and
     * the slide rebound together. The slide starts five view widths to the left.
     */
    public AnimationSet createEntranceAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        // 透明度渐变
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        // 平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -5f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        translateAnimation.setDuration(500);

        // 设置回弹插值器
        OvershootInterpolator interpolator = new OvershootInterpolator(2f); // 回弹强度参数
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(interpolator);
        // 动画结束后保持状态
        animationSet.setFillAfter(true);

        return animationSet;
    }

    /**
     * RxLife.asOnMain ties the request to this fragment's lifecycle and delivers the reply on the
     * main thread to bindUserInfo. Errors are only printed.
     */
    public void loadUserInfo() {
        addDisposables(ApiService.getUserInfo()
                .as(RxLife.asOnMain(this))
                .subscribe(this::bindUserInfo, Throwable::printStackTrace));
    }

    /**
     * Receives layout clicks through the click listener set on the binding in onCreateView, and
     * switches on the view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_very_beauty: // 美颜
                Intent beauty = new Intent(getActivity(), WebActivity.class);
                beauty.putExtra("web_type", "web_beauty");
                startActivity(beauty);
                break;
            case R.id.iv_very_vip: // 贵族
                Intent noble = new Intent(getActivity(), WebActivity.class);
                noble.putExtra("web_type", "web_level");
                startActivity(noble);
                break;
            case R.id.tv_edit_profile: // 个人资料
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.tv_user_fans: // 粉丝
                startActivity(new Intent(getActivity(), MeFansActivity.class));
                break;
            case R.id.tv_user_follow: // 关注
                startActivity(new Intent(getActivity(), MeFollowActivity.class));
                break;
            case R.id.user_guard_rank: // 贡献榜
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("show_type", 1);
                intent.putExtra("web_type", "web_iron_fans");
                startActivity(intent);
                break;
            case R.id.tv_level: // 个人等级
                WebActivity.startWithType(getActivity(), "web_grade");
                break;
            case R.id.user_cash_layout: // 充值
                // Tourists must log in first; otherwise the click is tracked before the recharge
                // page opens.
                if (isTourist()) {
                    LoginDialogFragment.show(getActivity());
                } else {
                    EventTracker.trackRechargeClick();
                    startActivity(RechargeH5Activity.createIntent(getActivity()));
                }
                break;
            case R.id.tv_id_copy: // idx复制
                String idx = String.valueOf(User.get().getIdx());
                // The toast appears only when the copy reports success.
                if (DisplayUtil.copyToClipboard(getActivity(), idx)) {
                    ToastUtil.showResource(R.string.copy_idx_success);
                }
                break;
            case R.id.user_head:
                // Created once and reused on later taps.
                if (headDialog == null) {
                    headDialog = ImageViewer.create(requireActivity());
                }
                headDialog.setConfig(ViewerConfig.builder()
                        .setImageLoader(ImageLoaders.create(getContext()))
                        .build(binding.headImage, User.get().getPhoto()))
                        .show(new ImageViewer.OnViewerListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                // Restores the system UI state of the hosting activity's window
                                // when the viewer closes.
                                Window window = getActivity().getWindow();
                                WindowUtils.restoreSystemUi(window);
                            }
                        });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. binding must be set here before
        // onViewCreated calls initViews.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me_new, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the viewer only if it was ever opened.
        if (headDialog != null) {
            headDialog.dismiss();
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered once registerEventBus
     * runs. The icon then follows the User singleton's potential flag rather than any field of the
     * event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TgHTTPUserCharge event) {
        if (User.get().getIsPotential()) {
            binding.firstPayIcon.setVisibility(View.VISIBLE);
        } else {
            binding.firstPayIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Works only when the fragment becomes visible and is attached, since bindUser calls
        // getString. It reloads user info and the guards for user.getIdx().
        if (!hidden) {
            User user = User.get();
            if (null == user) return;
            if (isAdded()) {
                bindUser(user);
                loadUserInfo();
                loadGuardRank(user.getIdx());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips work while hidden; onHiddenChanged takes over when the page becomes visible.
        // Unlike that path, this one doesn't reload guards or user info.
        if (isHidden()) return;
        bindUser(User.get());
        refreshMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers before initViews so the sticky charge event can reach binding, which is
        // already set. initViews runs before loadUserInfo so the adapter exists when bindUserInfo
        // rebuilds the menu.
        registerEventBus();
        initViews();
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouristLoginSuccess tourist) {
        bindUser(User.get());
    }
}
