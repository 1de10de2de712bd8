/*
 * Runs the viewer-side overlay of a live room: header, online-user bar, chat list, gifts,
 * barrages, PK, lottery banner, fireworks, stickers and entry effects. Its core is
 * handleRoomEvent, which receives integer event codes with an untyped payload, casts the payload
 * and updates the matching view. Most overlay views start as ViewStubs and are inflated on first
 * use, then reused. onCreate gets the activity-scoped RoomViewModel and registers for EventBus.
 * onCreateView loads header data, builds the message views and sets the initialized flag that lets
 * events through, then starts the sticker observers. onDestroy cancels pending work and clears
 * shared singletons. EventBus subscribers handle events that do not come through handleRoomEvent.
 */
package com.zalveren.miaolive.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.manager.GiftManager2;
import com.zalveren.miaolive.manager.GuardLevelManager;
import com.zalveren.miaolive.manager.IndexHolder;
import com.zalveren.miaolive.manager.MountRecords;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.manager.SelectedGiftManager;
import com.zalveren.miaolive.manager.ShareTaskManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.FreeShotBarrage;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.MountChangeInfo;
import com.zalveren.miaolive.model.MountInfo;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.PotentialInfo;
import com.zalveren.miaolive.model.RedPacketOpen;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.RedPacketStatus;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomFansGroupInfo;
import com.zalveren.miaolive.model.RoomInvisible;
import com.zalveren.miaolive.ui.multiplayervideo.model.RoomNotice;
import com.zalveren.miaolive.model.RoomStickerInfo;
import com.zalveren.miaolive.model.RoomTurnInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.ChatFollowEvent;
import com.zalveren.miaolive.model.event.EnterRoom39;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.prop.PropGift;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.RoomUserHeadAdapter;
import com.zalveren.miaolive.ui.chat.EnterMessageHandler;
import com.zalveren.miaolive.ui.chat.OnlineUserBar;
import com.zalveren.miaolive.ui.chat.PrivateChatManager;
import com.zalveren.miaolive.ui.chat.PublicMessageManager;
import com.zalveren.miaolive.ui.dialog.EndLiveFragment;
import com.zalveren.miaolive.ui.dialog.FollowUserDialog;
import com.zalveren.miaolive.ui.dialog.LotteryResultDialog;
import com.zalveren.miaolive.ui.dialog.PkFollowAnchorDialog;
import com.zalveren.miaolive.ui.dialog.SplitRedPacketDialog;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDrawManager;
import com.zalveren.miaolive.ui.redactive.RedPacketReceiveDialog;
import com.zalveren.miaolive.ui.fragment.drawlottery.banner.LotteryBannerListener;
import com.zalveren.miaolive.ui.view.BarrageControlLayout;
import com.zalveren.miaolive.ui.view.FireworkView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.view.RoomNoticeView;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.view.StickerConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerEditConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerUserShowConstrainLayout;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.SoundPlayer;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.VisibilityBits;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The gift container is given this fragment as its OnCurrentListener in initViews, so
 * onGiftChannelReady is called back from there.
 */
public class RoomFragment extends LiveRoomFragment implements GiftChannelLayout.OnCurrentListener {

    /**
     * Kept as one field so that showWinBigPrize and onDestroy can pass the same instance to
     * removeCallbacks; a new lambda on each post could not be cancelled.
     */
    private final Runnable hideBigPrizeRunnable = this::hideWinBigPrize;

    /**
     * Posted by showWatchReward to hide the reward strip 10 seconds later. The null check makes it
     * a no-op if the strip was never inflated.
     */
    private final Runnable hideRewardRunnable = new Runnable() {
        @Override
        public void run() {
            if (watchRewardLayout == null) {
                return;
            }
            watchRewardLayout.setVisibility(View.GONE);
        }
    };


    private RoomUserHeadAdapter userListAdapter;

    /**
     * Last cash count seen for the watched anchor. updateCatFood measures each float amount
     * against it, and 0 means no baseline yet. refreshRoomInfo also overwrites it, so a jump
     * recorded there never floats.
     */
    private long cashCount;
    // 猫粮飘分比两个
    private int catFoodIndex = 0;
    /**
     * Set false by hidePanels2 and true by showPanels. updateCatFood only starts its float
     * animation while this is true, but it still alternates catFoodIndex.
     */
    private boolean panelVisible = true;
    private View topLayout;// 顶部布局容器,收缩隐藏使用
    private ImageView shareRemind;
    private LinearLayout watchRewardLayout;
    /**
     * At most one like countdown runs at a time; startLikeCountdown cancels the old timer before
     * it creates a new one.
     */
    private FavorTimer countDownTimer;
    private GiftRainLayout giftRainLayout;
    private RelativeLayout fireworkBox;
    private FireworkView fireworkView;
    private SplitRedPacketDialog redPacketDialog;
    /**
     * Set in initMessageViews during onCreateView. Until then handleRoomEvent drops every event,
     * because the recycler, adapters and user bar it touches have not been built.
     */
    private boolean initialized;
    /**
     * PK flag observed by initStickerObservers. Case 20613 sets it to true. resetRoom and cases
     * 20618 and 20624 set it to false. It is null until first set, so readers treat null as "not
     * in PK".
     */
    private final MutableLiveData<Boolean> pkStatus = new MutableLiveData<>();
    // PK tip of the room; hidden when a PK starts.
    private View pkFollowTip;
    /**
     * Audience count from event 20023. It is passed to the user-list adapter and shown in
     * followCountView, and resetRoom puts it back to 0.
     */
    private int roomUserCount;
    /**
     * Free barrage count from event 20822 when its type is 1. resetRoom zeroes it.
     */
    private int freeBarrageCount;
    /**
     * Snapshot of the local user's grade, level and cash, taken once in loadRoomInfo.
     */
    private int gradeLevel;
    private int userLevel;
    private long userCash;
    // Read and cleared by LiveRoomFragment3 around the anchor preview.
    boolean previewBlocked;

    private SbLayout sbLayout;
    private EnterMessageHandler fullEnterManager;
    private PublicMessageManager messageAdapter;
    private RoomNoticeView roomNoticeView;
    private BarrageControlLayout barrageLayout;
    /**
     * Two lazily built float animations, one per cat-food TextView, so that back-to-back floats do
     * not share a single AnimationSet.
     */
    private AnimationSet[] catFoodAnimations;

    /**
     * Reverses hidePanels2. The side panels slide back to x 0 over 300 ms and the top bar back to
     * y 0 over 140 ms. The barrage and gift containers are pinned below ll_food_baby again. Case
     * 34 calls this when the keyboard closes.
     */
    private void showPanels() {
        panelVisible = true;
        foodBabyLayout.animate().translationX(0).setDuration(300).start();
        lotteryBanner.animate().translationX(0).setDuration(300).start();
        fansGroupLayout.animate().translationX(0).setDuration(300).start();
        // The gift channel position is recomputed only in onAnimationEnd, after the top bar has
        // reached its final translation.
        topLayout.animate().translationY(0).setDuration(140).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateGiftChannelY(giftChannelLayout);
            }
        }).start();
        // barrageLayout stays null until the first barrage arrives in case 20039, so the check
        // skips it before that.
        if (barrageLayout != null) {
            RelativeLayout.LayoutParams barrageParams = (RelativeLayout.LayoutParams) barrageLayout.getLayoutParams();
            barrageParams.addRule(RelativeLayout.BELOW, com.malai.bfirelive.R.id.ll_food_baby);
            barrageLayout.setLayoutParams(barrageParams);
        }
        if (giftControlLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams giftParams = (RelativeLayout.LayoutParams) giftControlLayout.getLayoutParams();
        giftParams.addRule(RelativeLayout.BELOW, com.malai.bfirelive.R.id.ll_food_baby);
        giftControlLayout.setLayoutParams(giftParams);
    }

    // 刷新抽奖Banner
    private void refreshBanner() {
        // With two or more entries the banner loops and shows its page dots, starting from item 0.
        // Given one entry, the loop stops and the dots are hidden, but the banner stays visible.
        if (turnInfoList.size() > 1) {
            lotteryBanner.setCanLoop(true);
            lotteryBanner.startLoop(5L, turnInfoList.size());
            lotteryBanner.setPointViewVisible(true);
            lotteryBanner.setFirstItemPos(0);
        } else {
            lotteryBanner.setCanLoop(false);
            lotteryBanner.stopLoop();
            lotteryBanner.setPointViewVisible(false);
        }
        // An empty list hides the banner itself, for example after refreshLotteryBanner removed
        // the only type-1 entry.
        if (!CommonUtils.isListNotEmpty(turnInfoList)) {
            lotteryBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 清除烟花效果
     */
    private void clearFireworkEffect() {
        // The sound is stopped and the drawable dropped before the view is hidden, so the next
        // showFireworkEffect starts from a blank view. resetRoom, showPublicChat and onDestroy
        // call this.
        SoundPlayer.stop();
        PhotoView fireworkEffectView = rootView.findViewById(com.malai.bfirelive.R.id.iv_firework_effect);
        fireworkEffectView.setImageDrawable(null);
        fireworkEffectView.setVisibility(View.GONE);
    }

    private RelativeLayout enterRoom39Layout;
    private final ImageView[] enterRoomImages = new ImageView[4];
    private AnimatorSet enterAnimSet;

    /**
     * Any running entry animation is cancelled first. A ViewStub can inflate only once and is gone
     * from the tree afterwards, so findViewById returns null on later calls and the images
     * captured the first time are reused.
     */
    private void showEnterRoom39() {
        cancelEnterRoom39();
        ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.enter_room_39);
        if (viewStub != null) {
            enterRoom39Layout = (RelativeLayout) viewStub.inflate();
            enterRoomImages[0] = enterRoom39Layout.findViewById(com.malai.bfirelive.R.id.enter_room_left);
            enterRoomImages[1] = enterRoom39Layout.findViewById(com.malai.bfirelive.R.id.enter_room_top);
            enterRoomImages[2] = enterRoom39Layout.findViewById(com.malai.bfirelive.R.id.enter_room_right);
            enterRoomImages[3] = enterRoom39Layout.findViewById(com.malai.bfirelive.R.id.enter_room_bottom);
        }
        // Posted to the message recycler rather than run inline, so it runs on a later main-thread
        // pass. showEnterRoom39Animation reads the recycler's height at that time.
        publicMessageRecycler.post(this::showEnterRoom39Animation);
    }

    private void showFirework(FireworkTransfer firework) {
        // The firework view is inflated on first use. Tapping a sender opens that user's card.
        if (fireworkView == null) {
            ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_firework_view);
            if (viewStub != null) {
                fireworkView = (FireworkView) viewStub.inflate();
                fireworkView.setOnFireworkClickListener(this::showUserCard);
            }
        }
        if (fireworkView == null) return;
        // A transfer whose fromIdx is -1 is only animated and is not written to chat. Otherwise a
        // Chat is built from it, and the unread badge is refreshed only when addChat reports that
        // the chat was added.
        if (firework.getFromIdx() != -1) {
            Chat chat = new Chat(firework);
            if (roomViewModel.addChat(chat)) {
                updateUnreadMessages(publicMessageAdapter);
            }
        }
        fireworkView.addTransfer(firework);
    }

    /**
     * 猫粮飘分动画
     */
    private AnimationSet getCatFoodAnimation() {
        // Both sets are built once and reused. Each set fades from 1 to 0 while rising 1.5 times
        // the view's own height over 1000 ms, with a decelerate factor of 2. fillAfter keeps the
        // text hidden at the end instead of snapping back.
        if (catFoodAnimations == null) {
            catFoodAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                catFoodAnimations[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(1000);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1000);
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);
                catFoodAnimations[i].addAnimation(alphaAnimation);
                catFoodAnimations[i].addAnimation(translateAnimation);
                catFoodAnimations[i].setInterpolator(decelerateInterpolator);
                catFoodAnimations[i].setFillAfter(true);
            }
        }
        // The caller flips catFoodIndex after each use, so successive floats alternate between the
        // two sets.
        return catFoodAnimations[catFoodIndex];
    }

    /**
     * Users for whom VisibilityBits.isSecondOrFourthFlag holds get no mount entry. The local user's
     * entry is shown at once, while other users' entries wait 3 seconds.
     */
    private void showMountsEnter(RoomUser user) {
        if (user == null) return;
        //进入隐身
        if (VisibilityBits.isSecondOrFourthFlag(user.getLevel(), user.getInvisible())) {
            return;
        }
        // The mount entry view is inflated lazily on first use. If the stub is missing,
        // mountsEnterView stays null.
        if (mountsEnterView == null) {
            ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_mounts_enter);
            if (viewStub != null) {
                mountsEnterView = (ShowMountsEnterView) viewStub.inflate();
            }
        }
        if (User.get().getIdx() != user.getIdx()) {
            // Entries for other users wait 3 seconds on an Rx timer bound to the fragment's
            // lifecycle through RxLife.asOnMain, so the callback runs on the main thread. The
            // subscription is added to the fragment's disposables.
            addDisposables(io.reactivex.Observable.timer(3L, TimeUnit.SECONDS).as(com.rxjava.rxlife.RxLife.asOnMain(this)).subscribe(aLong -> showMountsDelayed(user, aLong)));
        } else {
            mountsEnterView.addUser(user, roomViewModel.getAnchor().getUserIdx());
        }
    }

    /**
     * Stops the loop and hides the banner. The turn list is cleared in a task posted to the
     * banner's queue rather than at once. The LotteryDrawManager singleton is cleared too, so
     * resetRoom and onDestroy both drop lottery state.
     */
    private void resetBanner() {
        if (lotteryBanner != null) {
            lotteryBanner.stopLoop();
            lotteryBanner.post(this::clearTurnInfos);
            lotteryBanner.setVisibility(View.GONE);
        }
        LotteryDrawManager.getInstance().clear();
    }

    /**
     * Adds local text to the private chat popup as a Chat with only content set, using append type
     * 1. Case 15 calls it. It does nothing when no chat controller exists.
     */
    private void sendChatText(String content) {
        if (!hasChatController()) {
            return;
        }
        Chat chat = new Chat();
        chat.setContent(content);
        chatController.getPopup().appendChat(chat, 1);
    }

    private void refreshLotteryBanner() {
        // The lottery callback is pointed at updateLottery while the type-1 entry is removed and
        // the banner rebuilt, and is then pointed at onLotteryUpdate. Both forward to
        // updateLottery.
        LotteryDrawManager.getInstance().setLotteryCallback(this::updateLottery);

        RoomTurnInfo roomTurnInfo = findTurnInfo(1);
        if (null != roomTurnInfo) {
            turnInfoList.remove(roomTurnInfo);
            refreshTurnBanner();
        }

        LotteryDrawManager.getInstance().setLotteryCallback(this::onLotteryUpdate);
    }

    private void refreshShareRemind() {
        ShareTask shareTask = ShareTaskManager.getInstance().getShareTask();
        // The reminder dot stays while shares are left. With 1 of 3 done it is shown; with 3 of 3
        // done, or with no task, it is hidden. An open share dialog is also told to refresh.
        if (shareTask != null && shareTask.getSharedCount() < shareTask.getTotalCount()) {
            shareRemind.setVisibility(View.VISIBLE);
        } else {
            shareRemind.setVisibility(View.GONE);
        }
        if (null != shareDialog) {
            shareDialog.updateShareTask();
        }
    }

    /**
     * Linear scan that returns the first entry of the given type, or null when the list is empty
     * or has no match. Only type 1 is looked up in this class.
     */
    private RoomTurnInfo findTurnInfo(int type) {
        if (turnInfoList.size() == 0) return null;
        for (RoomTurnInfo turnInfo : turnInfoList) {
            if (type == turnInfo.getType()) {
                return turnInfo;
            }
        }
        return null;
    }

    //获取坐骑列表
    private void loadMountList() {
        // The result replaces mountList through updateMountList. Errors are only printed, and
        // RxLife.as ties the request to the fragment's lifecycle.
        addDisposables(ApiService.getMountList().as(com.rxjava.rxlife.RxLife.as(this)).subscribe(list -> updateMountList(list), Throwable::printStackTrace));
    }

    private void hideFireworkBox() {
        if (fireworkBox != null) {
            fireworkBox.setVisibility(View.GONE);
        }
    }

    private RoomStickerInfo stickerInfo;

    private void showStickerUserShow() {
        // Does nothing until case 20900 has stored a stickerInfo for the watched anchor.
        if (stickerInfo == null) return;
        if (stickerUserShowLayout == null) {
            ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_sticker_user_show);
            if (viewStub != null) {
                stickerUserShowLayout = (StickerUserShowConstrainLayout) viewStub.inflate();
            }
        }
        stickerUserShowLayout.setStickerInfo(stickerInfo);
    }

    /**
     * Plays five moves in sequence. Image 0 rises, image 1 sweeps left to right, image 2 drops top
     * to bottom, image 3 sweeps right to left, then image 0 rises again. Each image is shown on
     * start and hidden on end.
     */
    private void startEnterRoomAnimation(long duration, float removePercent) {
        // removePercent splits the rise of image 0 into two legs. With screenHeight 2000 and
        // removePercent 0.25, this leg goes from -500 to -1600 and lasts 75% of the duration.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(enterRoomImages[0], "translationY", -screenHeight * removePercent, -screenHeight * (1 - removePercent) - 100);
        objectAnimator1.setDuration((long) (duration * (1 - removePercent)));
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[0].setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[0].setVisibility(View.GONE);
            }
        });

        // The sweeps start 200 px off one edge and end 100 px past the other, so each image enters
        // and leaves the screen fully.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(enterRoomImages[1], "translationX", -200, screenWidth + 100);
        objectAnimator2.setDuration(duration);
        objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[1].setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[1].setVisibility(View.GONE);
            }
        });

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(enterRoomImages[2], "translationY", -200, screenHeight + 100);
        objectAnimator3.setDuration(duration);
        objectAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[2].setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[2].setVisibility(View.GONE);
            }
        });

        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(enterRoomImages[3], "translationX", 200, -screenWidth - 100);
        objectAnimator4.setDuration(duration);
        objectAnimator4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[3].setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[3].setVisibility(View.GONE);
            }
        });

        // The second leg of image 0 gets the rest of the duration. With a duration of 500 and
        // removePercent 0.25 the legs take 375 ms and 125 ms, so the whole sequence lasts 375 +
        // 500 + 500 + 500 + 125 = 2000 ms.
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(enterRoomImages[0], "translationY", 200, -screenHeight * removePercent + 200);
        objectAnimator5.setDuration((long) (duration * removePercent));
        objectAnimator5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[0].setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[0].setVisibility(View.GONE);
            }
        });

        // The AnimatorSet is created on the first call only. Later calls restart that same set.
        if (enterAnimSet == null) {
            enterAnimSet = new AnimatorSet();
            enterAnimSet.playSequentially(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5);
        }
        enterAnimSet.start();
    }

    private void playFireworkCoin() {
        // Nothing happens until showFireworkBox has inflated the box. The box image's drawable is
        // cast to AnimationDrawable and started.
        if (fireworkBox == null) return;
        View root = rootView;
        ImageView image = fireworkBox.findViewById(com.malai.bfirelive.R.id.iv_firework_box);
        AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        animationDrawable.start();

        ImageView chatSend = root.findViewById(com.malai.bfirelive.R.id.iv_gift);
        View fireworkCoin = root.findViewById(com.malai.bfirelive.R.id.iv_firework_coin);
        fireworkCoin.setVisibility(View.VISIBLE);
        // 起始位置X
        float startX = fireworkCoin.getLeft();
        // 目标位置X
        float toX = chatSend.getLeft() + DisplayUtil.dpToPx(7f);
        // 起始位置Y
        float startY = fireworkCoin.getTop();
        // 目标位置Y
        float toY = bottomButtonLayout.getTop() + DisplayUtil.dpToPx(3f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(fireworkCoin, "TranslationX", 0f, toX - startX);
        animatorX.setDuration(100);
        animatorX.setRepeatMode(ValueAnimator.RESTART);
        // 100 ms with 11 restarts gives 12 drops of the coin, about 1200 ms in all.
        animatorX.setRepeatCount(11);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(fireworkCoin, "TranslationY", 0f, toY - startY);
        animatorY.setDuration(100);
        animatorY.setRepeatMode(ValueAnimator.RESTART);
        animatorY.setRepeatCount(11);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
        // The listener is attached after start(). It still runs, because the set ends about 1200
        // ms later on the main thread.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // setVisible with restart true returns the box animation to its first frame before
                // the box and coin are hidden.
                animationDrawable.setVisible(true, true);
                fireworkCoin.setVisibility(View.GONE);
                fireworkBox.setVisibility(View.GONE);
            }
        });
    }

    private void showFireworkEffect(Object firework) {
        PhotoView fireworkEffectView = rootView.findViewById(com.malai.bfirelive.R.id.iv_firework_effect);
        fireworkEffectView.setVisibility(View.VISIBLE);
        // A cached big_gift/10107.webp file is used when present; otherwise the remote
        // firework_anim.webp URL is loaded.
        File fireworkResource = new File(FileUtils.getDiskCacheDir(getActivity(), "big_gift"), "10107.webp");
        String source = fireworkResource.exists() && fireworkResource.isFile() ? "file://" + fireworkResource.getAbsolutePath() : ApiConfig.imageUrl("/Gift/firework_anim.webp");
        fireworkEffectView.setImage(source);
        // Event 40004 stops the firework view and hides the box. When the sound finishes,
        // onFireworkEffectEnd hides this view and sends 40005, which drops a new box.
        handleRoomEvent(40004, firework);
        SoundPlayer.play(getActivity(), false, com.malai.bfirelive.R.raw.yanhua, () -> onFireworkEffectEnd(fireworkEffectView));
    }

    /**
     * 刷新房间外观信息
     */
    private void refreshRoomInfo() {
        // Looks the watched anchor up with findAllAnchorById and copies the name and photo into
        // the Anchor model and the header.
        RoomUser roomUser = roomViewModel.findAllAnchorById(roomViewModel.getWatchAnchorId());
        if (null != roomUser) {
            roomViewModel.getAnchor().setAnchorName(roomUser.getNickname());
            roomViewModel.getAnchor().setSmallPic(roomUser.getPhoto());
            playerHead.setImage(roomUser.getPhoto());
            nicknameView.setText(roomUser.getNickname());
            catFoodView.setText(getString(com.malai.bfirelive.R.string.room_cash, StringUtil.formatCount(getActivity(), roomUser.getCashCount())));
            // The baseline is set here without a float, so the next updateCatFood measures only
            // growth from this value.
            cashCount = roomUser.getCashCount();
            // Whether the screen is kept on follows the user's isHasPwd flag.
            setScreenKeepOn(roomUser.isHasPwd());
        }
    }

    /**
     * Shows or hides the follow button (titleView) for the watched anchor.
     */
    private void updateFollowButton() {
        updateWatchAnchorHint(roomViewModel.getWatchAnchorId());
    }

    /**
     * Starts the room's gift-panel state as a live room: room type 0, receiver mode 0.
     */
    private void initRoomState() {
        RoomManager.getInstance().setRoomType(0);
        RoomManager.getInstance().setMode(0);
    }

    /**
     * A count below 5 gets one tick per like each second. For example, 3 likes run 3000 ms with a
     * 1000 ms interval. Larger counts are squeezed into 5000 ms, so 10 likes tick every 500 ms.
     * The count < 5 branch also keeps a count of 0 from being used as a divisor.
     */
    private void startLikeCountdown(int count) {
        int millisInFuture;
        if (count < 5) {
            millisInFuture = count * 1000;
        } else {
            millisInFuture = 5000;
        }
        long countDownInterval = count < 5 ? 1000 : millisInFuture / count;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // The extra 500 ms is added to the timer's total length beyond the count-based time.
        this.countDownTimer = new LiveRoomFragment.FavorTimer(millisInFuture + 500, countDownInterval);
        this.countDownTimer.start();
    }

    private void initMessageViews() {
        // Enables handleRoomEvent. The online-user bar and public message manager are built next,
        // and their adapters are kept for later notifications.
        initialized = true;
        OnlineUserBar onlineUserBar = new OnlineUserBar(getActivity(), roomUserRecycler, roomViewModel.getRoomUserList());
        onlineUserBar.onRoomEvent(this);
        userListAdapter = onlineUserBar.getAdapter();

        publicMessageRecycler = rootView.findViewById(com.malai.bfirelive.R.id.recycler_message);
        messageAdapter = new PublicMessageManager(getActivity(), publicMessageRecycler, countText, roomViewModel.getPublicChatList(), roomViewModel);
        // Taps on a message item go through onMessageItemClick to onChatItemClick with only the
        // position.
        messageAdapter.addMessage(this::onMessageItemClick);
        publicMessageAdapter = messageAdapter.getAdapter();
    }

    /**
     * Null models are ignored. Every other model goes to the banner as a type-1 lottery turn.
     */
    private void updateLottery(LotteryDrawModel lotteryDrawModel) {
        if (null != lotteryDrawModel) {
            handleLotteryEvent(1, lotteryDrawModel);
        }
    }

    /**
     * 初始化粉丝动画信息
     */
    private void initStickerObservers() {
        // The sticker is shown at start only in a live room with no PK, for a user whose star
        // anchor has star level above 0. The pkStatus observer is bound to the view lifecycle, so
        // it stops when the view is destroyed.
        if (AppHolder.getInstance().isRoomLive() && (pkStatus.getValue() == null || !pkStatus.getValue()) &&
                User.get().getStarAnchor() != null && User.get().getStarAnchor().getStarLevel() > 0) {
            showSticker(true);
        }
        pkStatus.observe(getViewLifecycleOwner(), this::hideStickerOnPk);
    }

    //显示碎屏布局
    private void showSbLayout() {
        // The stub inflates only the first time. Later calls find no stub and reuse the existing
        // sbLayout. Nothing is shown if it was never inflated.
        ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_sb_layout);
        if (viewStub != null) {
            sbLayout = (SbLayout) viewStub.inflate();
        }
        if (sbLayout == null) return;
        sbLayout.show(pageHeight);
    }

    private void clearTurnInfos() {
        turnInfoList.clear();
    }

    /**
     * 重置房间
     */
    private void resetRoom(Anchor anchor) {
        // Called by case 16 when the watched anchor changes; a null anchor leaves everything as it
        // is.
        if (anchor == null) return;
        // Marks PK as over. hideStickerOnPk ignores false, so sticker views are sorted out at the
        // end by updateStickerVisibility.
        pkStatus.setValue(false);
        // A pending anchor-watch task from the old room is cancelled and the follow dialog is
        // closed.
        handler.removeCallbacks(anchorWatchTask);
        dismissFragmentByTag(FollowUserDialog.class.getSimpleName());

        if (sbLayout != null) {
            sbLayout.release();
        }

        if (fansGroupLayout != null) {
            fansGroupLayout.setVisibility(View.GONE);
        }
        roomUserCount = 0;
        resetBanner();
        // Event 3 runs the shared tail of handleRoomEvent with null data. With roomUserCount
        // already 0, the user bar is refreshed through updateUsersThrottled, and showMountsEnter
        // returns at once for null.
        handleRoomEvent(3, null);
        hideWinBigPrize();
        clearFireworkEffect();
        notifyAdapter(publicMessageAdapter);
        //清空全屏礼物队列
        if (fullEnterView != null) {
            fullEnterView.clearVipQueue();
            if (fullEnterView.isShowing()) {
                fullEnterView.stopEffects();
                fullEnterView.setVisibility(View.GONE);
            }
        }
        //清空坐骑进场信息
        if (mountsEnterView != null) {
            // Mount entries queued for the previous room are stopped.
            mountsEnterView.stop(roomViewModel.getAnchor().getUserIdx(), true);
        }

        hideRoomNotice();
        resetRoomViews();
        // The RoomManager queue is cleared.
        RoomManager.getInstance().getQueue().clear();

        // The reward strip is hidden and its pending hide task removed, so the runnable cannot
        // fire against the new room.
        if (watchRewardLayout != null) {
            watchRewardLayout.setVisibility(View.GONE);
            watchRewardLayout.removeCallbacks(hideRewardRunnable);
        }
        if (transferText != null) {
            if (transferText.getVisibility() == View.VISIBLE) {
                transferText.setVisibility(View.GONE);
                if (mountsController != null) {
                    mountsController.removeHideTip();
                }
            }
        }
        // If the @-input container was open, it is closed, the bottom bar is brought back and the
        // text is cleared.
        if (linearContainer != null) {
            if (linearContainer.getVisibility() == View.VISIBLE) {
                linearContainer.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
                if (atEditText != null) {
                    atEditText.setText("");
                    hideSoftInput();
                }
            }
        }
        if (unreadCount > 0 && countText != null) {
            unreadCount = 0;
            countText.setVisibility(View.GONE);
        }

        nameText.setVisibility(View.GONE);

        if (quickSendGift != null && quickSendGift.getCurrentProgress() > 0) {
            quickSendGift.reset();
        }

        hideWeekStar();

        if (giftRainLayout != null) {
            giftRainLayout.stop();
        }
        hideFireworkBox();
        if (fireworkView != null) {
            fireworkView.clearTransfers();
            fireworkView.stopFirework();
            fireworkView.hideFirework();
        }
        if (giftControlLayout != null) {
            giftControlLayout.clear();
        }

        // The header, counts and panels are reset to blank values before the new room's data
        // arrives.
        playerHead.setImageResource(com.malai.bfirelive.R.drawable.head_default);

        freeBarrageCount = 0;
        if (mountsController != null) {
            mountsController.refreshHint();
        }
        roomViewModel.setChangeMicPhoneType(false);

        GuardLevelManager.getInstance().clear();
        updateWatchAnchorHint(roomViewModel.getWatchAnchorId());

        updateFollowButton();

        followCountView.setText(getString(com.malai.bfirelive.R.string.room_people, "0"));
        nicknameView.setText("");
        catFoodView.setText("");
        dismissAllPanels();
        if (barrageLayout != null) {
            // The barrage layout is told the new anchor's id.
            barrageLayout.switchAnchor(anchor.getUserIdx());
        }
        if (followSendGift != null) {
            followSendGift.cancel();
        }
        if (interceptSendGift != null) {
            interceptSendGift.clearGift();
        }
        if (pkLayout != null) {
            pkLayout.clear(false);
        }

        // A stored anchor sticker stays shown only if it belongs to the new anchor.
        updateStickerVisibility(anchor.getUserIdx());
    }

    private void onLotteryUpdate(LotteryDrawModel lotteryDrawModel) {
        updateLottery(lotteryDrawModel);
    }

    private void onMessageItemClick(ViewGroup group, View view, Object data, int position) {
        onChatItemClick(position);
    }

    /**
     * Only a true value acts, hiding both the user sticker view and the local sticker for the PK.
     * False and null leave the views untouched, and case 20618 restores them.
     */
    private void hideStickerOnPk(Boolean inPk) {
        if (inPk == null) return;
        if (inPk) {
            if (stickerUserShowLayout != null) {
                stickerUserShowLayout.setVisibility(View.GONE);
            }
            if (stickerLayout != null) {
                stickerLayout.hideForPk();
            }
        }
    }

    private void onTurnBannerClick(RoomTurnInfo roomTurnInfo) {
        // Only the lottery turn (type 1) responds to taps. An open gift panel is closed first,
        // then the lottery dialog opens for the current model's range, if a model exists.
        if (roomTurnInfo.getType() == 1) {
            // GiftPanel
            if (null != giftPanel && giftPanel.isPanelVisible()) {
                giftPanel.hidePanel();
                roomViewModel.setGiftPanelShow(false);
            }
            LotteryDrawModel lotteryModel = LotteryDrawManager.getInstance().getCurrentModel();
            if (null != lotteryModel) {
                showLotteryDialog(lotteryModel.getLotteryRange());
            }
        }
    }

    private void showEnterRoom39Animation() {
        // All four images start hidden, because each animator shows its own image when it starts.
        for (ImageView imageView :
                enterRoomImages) {
            imageView.setVisibility(View.GONE);
        }
        enterRoom39Layout.setVisibility(View.VISIBLE);
        int times = 500;
        // removePercent is the share of screen height taken by the message list plus 30 dp. With a
        // 600 px list, 90 px for 30 dp and a 2000 px screen, it is 0.345.
        float removePercent = (float) (publicMessageRecycler.getHeight() + DisplayUtil.dpToPx(30f)) / screenHeight;
        startEnterRoomAnimation(times, removePercent);
    }

    /**
     * Consumer for the 3-second Rx timer in showMountsEnter. The tick value is not used.
     */
    private void showMountsDelayed(RoomUser user, Long aLong) throws Exception {
        mountsEnterView.addUser(user, roomViewModel.getAnchor().getUserIdx());
    }

    private void onFireworkEffectEnd(PhotoView photoView) {
        photoView.setVisibility(View.GONE);
        this.handleRoomEvent(40005, null);
    }

    /**
     * Consumer for the 300 ms timer in the tail of handleRoomEvent. It does a full user-list
     * update with the current count.
     */
    private void refreshUserListDelayed(Long aLong) throws Exception {
        userListAdapter.updateUsers(roomViewModel.getRoomUserList(), roomUserCount);
    }

    private void loadRoomInfo() {
        // A missing view model skips all setup, for example when onCreate returned early for lack
        // of arguments.
        if (roomViewModel == null) return;

        loadMountList();
        Anchor anchor = roomViewModel.getAnchor();

        // The socket is told to enter the room only when no room entry has been recorded and the
        // room is not live.
        if (!AppHolder.getInstance().isRoomEntered() && !roomViewModel.isLive()) {
            BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        }
        if (anchor != null) {
            String anchorName = anchor.getAnchorName();
            nicknameView.setText(anchorName);
            playerHead.setImage(anchor.getSmallPic());
            if (getActivity() != null) {
                // Header count before any 20023 event arrives: the size of the local user list.
                followCountView.setText(getString(com.malai.bfirelive.R.string.room_people, StringUtil.formatCount(getActivity(), roomViewModel.getRoomUserList().size())));
            }
            RoomUser roomUser = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
            if (roomUser != null && getActivity() != null) {
                catFoodView.setText(getString(com.malai.bfirelive.R.string.room_cash, StringUtil.formatCount(getActivity(), roomUser.getCashCount())));
            }
        }

        // The local user's grade, level and cash are saved from the shared User for later reads.
        User user = User.get();
        gradeLevel = user.getGradeLevel();
        userLevel = user.getLevel();
        userCash = user.getCash();
    }


    /**
     * Full refresh that tolerates a null adapter. It is used when the chat list is reset.
     */
    private void notifyAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private void refreshTurnBanner() {
        // The banner is rebound to turnInfoList and its loop state recomputed. The click listener
        // is set again on every call.
        lotteryBanner.setMyData(turnInfoList);
        refreshBanner();
        lotteryBanner.setOnBannerClickListener(roomTurnInfo -> onTurnBannerClick(roomTurnInfo));
    }

    private void handleLotteryTurn(int type, LotteryDrawModel data) {
        // Any lottery event makes the banner visible, whatever its type.
        lotteryBanner.setVisibility(View.VISIBLE);
        if (type == 1) {
            RoomTurnInfo turnInfo = findTurnInfo(type);
            LotteryDrawModel showDrawModel = LotteryDrawManager.getInstance().getShowModel();
            LotteryDrawModel packageModel = LotteryDrawManager.getInstance().getCurrentModel();
            // First lottery: a type-1 entry is built from the incoming model. That model becomes
            // the show model, the loop listener is registered and the banner is rebuilt.
            if (turnInfo == null) {
                turnInfo = new RoomTurnInfo(1);
                turnInfo.setModel(data);
                turnInfo.setType(1);
                registerBannerListener();
                LotteryDrawManager.getInstance().setShowModel(data);
                turnInfoList.add(turnInfo);
                refreshTurnBanner();
            } else {
                // 抽奖结果的type相等,刷新进行中界面
                if (packageModel != null && showDrawModel != null) {
                    // A type-1 entry already exists and the current model's range is 1: the entry
                    // is replaced with one built from the stored show model, not from the incoming
                    // data.
                    if (packageModel.getLotteryRange() == 1) {
                        for (RoomTurnInfo turnDetailInfo : turnInfoList) {
                            if (turnDetailInfo.getType() == 1) {
                                turnInfoList.remove(turnDetailInfo);
                                turnInfo = new RoomTurnInfo(1);
                                turnInfo.setModel(showDrawModel);
                                turnInfo.setType(1);
                                turnInfoList.add(turnInfo);
                                registerBannerListener();
                                LotteryDrawManager.getInstance().setShowModel(showDrawModel);
                                refreshTurnBanner();
                                // Leaving the loop right after the remove and add stops the
                                // for-each iterator from advancing over a list it has just seen
                                // changed, which standard list iterators reject.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateMountList(List<MountInfo> list) {
        // The shared list is refilled in place rather than replaced, so other holders of mountList
        // see the new contents. The same list is given to MountRecords.
        mountList.clear();
        mountList.addAll(list);
        MountRecords.getInstance().setMounts(mountList);
    }

    /**
     * 显示福袋
     */
    private void showFireworkBox() {

        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        // The box lands at a random spot: x from 0 up to the screen width minus 170 dp, y from 100
        // dp down to the screen height minus 280 dp. On a 1080x2340 px screen at 3 px per dp, with
        // random 0.5, x = 285 and y = 900.
        int minY = DisplayUtil.dpToPx(100f);
        int windowHeight = DisplayUtil.getScreenHeight(activity);
        int maxY = windowHeight - DisplayUtil.dpToPx(280f);
        int windowWidth = DisplayUtil.getScreenWidth(activity);
        int maxX = windowWidth - DisplayUtil.dpToPx(170f);
        // 随机X Y
        int randomX = 0 + (int) (Math.random() * (maxX - 0));
        int randomY = minY + (int) (Math.random() * (maxY - minY));
        // 添加福袋View
        View root = rootView;
        if (fireworkBox == null) {
            ViewStub viewStub = root.findViewById(com.malai.bfirelive.R.id.vs_firework_box);
            if (viewStub != null) {
                fireworkBox = (RelativeLayout) viewStub.inflate();
            }
        }
        if (fireworkBox == null) return;
        RelativeLayout.LayoutParams fireworkBoxParams = (RelativeLayout.LayoutParams) fireworkBox.getLayoutParams();
        fireworkBoxParams.setMargins(randomX, randomY, 0, 0);
        fireworkBox.setLayoutParams(fireworkBoxParams);
        fireworkBox.setVisibility(View.VISIBLE);
        // The fragment itself handles taps on the box.
        fireworkBox.setOnClickListener(RoomFragment.this);
        // 福袋掉落金币
        View fireworkCoin = root.findViewById(com.malai.bfirelive.R.id.iv_firework_coin);
        RelativeLayout.LayoutParams fireworkCoinParams = (RelativeLayout.LayoutParams) fireworkCoin.getLayoutParams();
        fireworkCoinParams.setMargins(randomX + DisplayUtil.dpToPx(29f), randomY + DisplayUtil.dpToPx(16f), 0, 0);
        fireworkCoin.setLayoutParams(fireworkCoinParams);
        fireworkCoin.setVisibility(View.INVISIBLE);
    }

    // 更新猫粮
    private void updateCatFood(RoomUser roomUser) {
        View root = rootView;
        if (root == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The label always shows the new total, even when no float follows.
        catFoodView.setText(getString(com.malai.bfirelive.R.string.room_cash, StringUtil.formatCount(getActivity(), roomUser.getCashCount())));
        TextView catFoodFloat1 = root.findViewById(com.malai.bfirelive.R.id.tv_catFoodFloat1);
        TextView catFoodFloat2 = root.findViewById(com.malai.bfirelive.R.id.tv_catFoodFloat2);
        long oldCashCount = cashCount;
        // Float amount is the rise since the stored baseline. For example, a baseline of 100 and a
        // new total of 130 float "+30" and move the baseline to 130. An unchanged or lower total
        // returns here, and the baseline stays where it was.
        long cash = roomUser.getCashCount() - oldCashCount;
        // 增加1个币才飘分
        if (cash < 1) {
            return;
        }
        cashCount = roomUser.getCashCount();
        // 第一次进入房间不飘分
        if (oldCashCount == 0) {
            return;
        }
        if (panelVisible) {
            if (catFoodIndex == 0) {
                catFoodFloat1.setText("+" + cash);
                catFoodFloat1.startAnimation(getCatFoodAnimation());
            } else {
                catFoodFloat2.setText("+" + cash);
                catFoodFloat2.startAnimation(getCatFoodAnimation());
            }
        }
        // Flips between the two TextViews even when the panels are hidden and nothing was
        // animated.
        catFoodIndex = (catFoodIndex + 1) % 2;
    }

    // 更新主播信息
    private void refreshWatchAnchor() {
        Room room = this.roomViewModel;
        // Unlike refreshRoomInfo, this looks the anchor up with findRoomUserById and updates only
        // the name and photo.
        RoomUser user = room.findRoomUserById(room.getWatchAnchorId());
        if (user == null) return;
        nicknameView.setText(user.getNickname());
        playerHead.setImage(user.getPhoto());
    }

    private void handleChatMessage(Object object) {
        // 烟花赠送消息监听
        if (object instanceof Chat) {
            Chat chat = (Chat) object;
            // A type-274 chat whose text contains the localized fireworks word starts the coin
            // drop. Every payload, Chat or not, then updates the unread count.
            if (chat.getType() == 274 && chat.getContent().contains(getString(com.malai.bfirelive.R.string.fireworks))) {
                playFireworkCoin();
            }
        }
        updateUnreadMessages(publicMessageAdapter);
    }

    // 刷新礼物面板金币余额
    private void updateGiftPanelCoins(String coins) {
        // A non-numeric string makes Long.parseLong throw NumberFormatException before either view
        // is updated. The gift effect controller gets the original string.
        long cash = Long.parseLong(coins);
        if (giftPanel != null) {
            giftPanel.setCash(cash);
        }
        if (giftEffectController != null) {
            giftEffectController.updateCoins(coins);
        }
    }

    // 获取道具列表更新
    private void updatePropGift(UpdateProp data) {
        // The prop update goes to the PropManager singleton first, then to an open gift panel.
        PropManager.getPropManager(getActivity()).updateProp(data);
        if (giftPanel != null) {
            giftPanel.updateProp(data);
        }
    }

    // 显示公共聊天窗
    private void showPublicChat() {
        // Returns to the public chat state. The public chat icon is reset, transient effects are
        // cleared, the anchor-watch task is cancelled, and child fragments and chat popups are
        // closed.
        publicTalkButton.setImageResource(com.malai.bfirelive.R.drawable.room_public_chat);
        rootView.findViewById(com.malai.bfirelive.R.id.iv_more_remind).setVisibility(View.GONE);
        giftControlLayout.setAnim(true);
        hideSoftInput();
        hideWinBigPrize();
        clearFireworkEffect();
        handler.removeCallbacks(anchorWatchTask);
        dismissChildFragments();
        if (chatController != null) {
            dismissPopups(chatController.getPopup());
            chatController.dismissDialog();
        }
    }

    // 更新道具
    private void updatePropModel(PropGift.PropModel propModel) {
        PropManager.getPropManager(getActivity()).updatePropItem(propModel);
        // The reminder dot follows the static PropManager.update flag that case 20702 sets.
        setPropRemindVisible(PropManager.update);

        if (giftPanel != null) {
            giftPanel.showPropModel(propModel);
        }
    }

    private void registerBannerListener() {
        // Replaces any listener held by the LotteryDrawManager singleton. A loop start refreshes
        // the lottery count, and a loop stop removes the lottery item from the banner.
        LotteryDrawManager.getInstance().setBannerListener(new LotteryBannerListener() {
            @Override
            public void onLoopStart() {
                lotteryBanner.refreshLotteryCountAsync();
            }

            @Override
            public void onLoopStop() {
                lotteryBanner.removeLotteryItemAsync();
            }
        });
    }

    private void hidePanels2() {
        // Keyboard-open layout, called by case 33. Nothing happens once the fragment is detached.
        if (getActivity() == null) return;
        panelVisible = false;
        float foodBabyHide = DisplayUtil.dpToPx(-150f);
        float fansGroupHide = DisplayUtil.dpToPx(-250f);
        foodBabyLayout.animate().translationX(foodBabyHide).setDuration(300).start();
        lotteryBanner.animate().translationX(foodBabyHide).setDuration(300).start();
        fansGroupLayout.animate().translationX(fansGroupHide).setDuration(300).start();
        // The top bar moves up by its own height plus its status-bar top margin. With a height of
        // 150 px and a margin of 60 px it moves to -210.
        float topLayoutHide = -(topLayout.getHeight() + ((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams()).topMargin);
        topLayout.animate().translationY(topLayoutHide).setDuration(140).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateGiftChannelY(giftChannelLayout);
            }
        }).start();
        if (barrageLayout != null) {
            RelativeLayout.LayoutParams barrageParams = (RelativeLayout.LayoutParams) barrageLayout.getLayoutParams();
            // An anchor id of 0 clears the BELOW rule, so the barrage can use the space freed by
            // the hidden panels.
            barrageParams.addRule(RelativeLayout.BELOW, 0);
            barrageLayout.setLayoutParams(barrageParams);
        }
        if (giftControlLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams giftParams = (RelativeLayout.LayoutParams) giftControlLayout.getLayoutParams();
        giftParams.addRule(RelativeLayout.BELOW, 0);
        // The gift container takes the full height once it is no longer pinned below the food
        // layout.
        giftParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        giftControlLayout.setLayoutParams(giftParams);
    }

    /**
     * The view is looked up lazily. Only a visible view has its WebP animation stopped and is
     * hidden, so repeated calls are harmless. hideBigPrizeRunnable, resetRoom, showPublicChat and
     * onDestroy call it.
     */
    public void hideWinBigPrize() {
        if (roomBackgroundView == null) {
            roomBackgroundView = rootView.findViewById(com.malai.bfirelive.R.id.sd_win_big_prize);
        }
        roomBackgroundView.getDrawable();
        if (roomBackgroundView.getVisibility() == View.VISIBLE) {
            roomBackgroundView.stopWebpAnim();
            roomBackgroundView.setVisibility(View.GONE);
        }
    }

    protected void hideRoomNotice() {
        // Does nothing before the first notice (case 40015) has inflated the view.
        if (null == roomNoticeView) return;
        roomNoticeView.stop();
        roomNoticeView.setVisibility(View.GONE);
    }

    public void showWatchReward(String content) {
        // The strip is inflated on the first reward. Later calls find no stub and reuse it.
        ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_room_watch_reward);
        if (viewStub != null) {
            watchRewardLayout = (LinearLayout) viewStub.inflate();
        }
        if (watchRewardLayout == null) return;
        watchRewardLayout.setVisibility(View.VISIBLE);
        TextView contentView = watchRewardLayout.findViewById(com.malai.bfirelive.R.id.tv_reward);
        contentView.setText(content);
        // 隐藏显示
        watchRewardLayout.removeCallbacks(hideRewardRunnable);
        watchRewardLayout.postDelayed(hideRewardRunnable, 10_000L);
    }

    public void showSticker(boolean showBadge) {
        // No sticker is shown during a PK. The badge id is stored per user under the user idx
        // followed by "sticker_id_bg", and -1 means none is stored.
        if (AppHolder.getInstance().isPkOngoing()) return;
        int badgeId = KvStore.getInt(User.get().getIdx() + "sticker_id_bg", -1);
        if (badgeId == -1) return;
        if (stickerLayout == null) {
            ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_sticker);
            if (viewStub != null) {
                stickerLayout = (StickerConstrainLayout) viewStub.inflate();
            }
        }
        stickerLayout.setVisibility(View.VISIBLE);
        stickerLayout.bindSticker(badgeId, showBadge);
        // A tap opens the sticker text input; closing hides the sticker and the keyboard.
        stickerLayout.setOnStickerClickListener(new StickerConstrainLayout.OnStickerClickListener() {
            @Override
            public void onStickerClick() {
                openStickerInput();
            }

            @Override
            public void onClose() {
                stickerLayout.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboardFor(editText);
            }
        });
    }

    /**
     * Set when the sticker input opens. Case 33 then hides the bottom bar for the keyboard, and
     * case 34 brings it back and clears this flag.
     */
    private boolean stickerInputShown;

    public void openStickerInput() {
        stickerInputShown = true;
        // On first use the input layout is inflated and its EditText found. Later calls reset the
        // existing layout.
        if (stickerEditLayout == null) {
            ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_sticker_input);
            if (viewStub != null) {
                stickerEditLayout = (StickerEditConstrainLayout) viewStub.inflate();
                editText = rootView.findViewById(com.malai.bfirelive.R.id.et_text);
            }
        } else {
            stickerEditLayout.reset();
        }
        stickerEditLayout.setVisibility(View.VISIBLE);
        editText.requestFocus();
        // The keyboard is requested 100 ms after focus is set, not at once.
        KeyboardUtils.showKeyboardDelayed(editText, 100);
    }

    private boolean hasChatController() {
        return chatController != null;
    }

    public void hideInputDialog() {
        KeyboardUtils.hideKeyboardFor(atEditText);
        // The chat popup is dismissed only if a controller exists and its popup is showing.
        if (hasChatController() && chatController.getPopup().isShowing()) {
            chatController.getPopup().dismiss();
        }
    }

    public void hideSticker() {
        if (stickerLayout != null) {
            if (stickerLayout.getVisibility() == View.VISIBLE) {
                stickerLayout.setVisibility(View.GONE);
            }
        }
    }

    public void hideStickerEdit() {
        if (stickerEditLayout != null) {
            // The edit is committed when there is no sticker layout or when the sticker is
            // visible. The edit view is always hidden and the sticker's close button removed.
            if (stickerLayout == null || stickerLayout.getVisibility() == View.VISIBLE) {
                stickerEditLayout.finishEdit();
            }
            stickerEditLayout.setVisibility(View.GONE);
            if (stickerLayout != null) {
                stickerLayout.setIvStickerCloseShow(View.GONE);
            }

            // The bottom bar returns only if the @-input container is not covering it.
            if (linearContainer != null && linearContainer.getVisibility() != View.VISIBLE) {
                bottomButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // 显示大奖效果
    public void showWinBigPrize(WinBigPrize win) {
        if (roomBackgroundView == null) {
            roomBackgroundView = rootView.findViewById(com.malai.bfirelive.R.id.sd_win_big_prize);
        }
        // A prize already on screen is stopped and its pending hide cancelled, so the new one gets
        // its own full 2400 ms.
        if (roomBackgroundView.getVisibility() == View.VISIBLE) {
            roomBackgroundView.stopWebpAnim();
            roomBackgroundView.removeCallbacks(hideBigPrizeRunnable);
        }
        // With no prize data, the view replays its current WebP and is hidden again after 2400 ms.
        if (win == null) {
            roomBackgroundView.startWebpAnim();
            // 隐藏大奖效果
            roomBackgroundView.postDelayed(hideBigPrizeRunnable, 2400);
            return;
        }
        if (win == null) return;
        // A cached big_gift/10311.webp file wins over the prize's own animation URL.
        File file = new File(FileUtils.getDiskCacheDir(getActivity(), "big_gift"), "10311" + ".webp");
        boolean exists = file.exists() && file.isFile();
        String source = exists ? "file://" + file.getAbsolutePath() : win.getAnimUrl();
        roomBackgroundView.setImage(source);
        roomBackgroundView.setVisibility(View.VISIBLE);
        // 隐藏大奖效果
        roomBackgroundView.postDelayed(hideBigPrizeRunnable, 2400);
    }

    @Override
    public void handleRoomEvent(int eventAction, Object data) {

        // Events are dropped before initMessageViews has run and while the fragment has no
        // activity. Most cases cast data without a type check, so each code expects a fixed
        // payload type. Cases 3, 35 and 20004 break to the shared tail after the switch; every
        // other case returns.
        if (!initialized) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        switch (eventAction) {
            case 1: {
                refreshWatchAnchor();
                return;
            }
            // Cases 3 and 35 go to the tail with a RoomUser or null. For 35 the throttled user
            // update gets true as its last argument.
            case 3:
            case 35: {
                break;
            }
            case 5: {
                handleChatMessage(data);
                return;
            }
            case 7: {
                if (!(data instanceof Chat)) {
                    return;
                }

                // A local copy of the field is used, so one reference is both checked and used.
                PrivateChatManager chatController = this.chatController;
                if (chatController != null) {
                    chatController.onReceiveChat((Chat) data);
                }
                return;
            }
            case 8: {
                if (!(data instanceof RoomUser)) {
                    return;
                }
                updateCatFood((RoomUser) data);
                return;
            }
            case 11: {
                if (!(data instanceof Chat)) {
                    return;
                }
                Chat chat = (Chat) data;
                showWatchReward(chat.getContent());
                return;
            }
            case 13: {
                // The payload is cast without a check. After the first inflation the stub lookup
                // returns null and the handler reuses its entry view, which is cached here so
                // resetRoom and 20003 can clear it.
                RoomUser roomUser = (RoomUser) data;
                ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_full_enter);
                fullEnterManager.showEnterView(viewStub, roomUser, messageAdapter);
                fullEnterView = fullEnterManager.getEnterView();
                return;
            }
            case 15: {
                if (!(data instanceof String)) {
                    return;
                }

                sendChatText((String) data);
                return;
            }
            // 主播返回切到新主播房间
            case 16: {
                if (!(data instanceof Anchor)) return;
                resetRoom((Anchor) data);
                return;
            }
            case 17: {
                showPublicChat();
                return;
            }
            case 26: {
                updateWeekStar();
                return;
            }
            case 33: {
                // Keyboard opened: data is the new bottom margin as an Integer. Panels slide away,
                // the sticker editor is raised above the keyboard, and the bottom bar is hidden
                // only when the sticker input is what opened the keyboard.
                isKeyboardShown = true;
                hidePanels2();
                if (stickerEditLayout != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerEditLayout.getLayoutParams();
                    layoutParams.bottomMargin = (Integer) data;
                    stickerEditLayout.setLayoutParams(layoutParams);
                }
                if (stickerInputShown) {
                    bottomButtonLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 34: {
                isKeyboardShown = false;
                showPanels();
                // Keyboard closed: a negative margin is clamped, so -20 becomes 0.
                int bottomMargin = (Integer) data;
                if (bottomMargin < 0) {
                    bottomMargin = 0;
                }
                if (stickerEditLayout != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerEditLayout.getLayoutParams();
                    layoutParams.bottomMargin = bottomMargin;
                    stickerEditLayout.setLayoutParams(layoutParams);
                }
                if (stickerInputShown) {
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    stickerInputShown = false;
                }
                return;
            }
            case 36: {
                updateLockRoomTime();
                return;
            }
            case 40: {
                refreshRoomInfo();
                updateFollowButton();
                return;
            }
            case 275: {
                // Gift animation toggling from this event applies only in live rooms.
                if (roomViewModel.isLive()) {
                    giftControlLayout.setAnim((Boolean) data);
                }
                return;
            }
            case 3119: {
                if (!(data instanceof PropGift.PropModel)) {
                    return;
                }
                updatePropModel((PropGift.PropModel) data);
                return;
            }
            case 8000: {
                updateDailyTaskIcon();
                return;
            }
            case 20003: {
                notifyAdapter(publicMessageAdapter);
                if (fullEnterView != null) {
                    fullEnterView.clearVipQueue();
                }
                return;
            }
            case 20004: {
                // Timed tasks are scheduled and the platform icon is shown only for a platform
                // anchor. The case then breaks to the tail, so data must be a RoomUser or null.
                scheduleWatchAnchorTask();
                scheduleTouristGuide();
                Room room = this.roomViewModel;
                if (room.isPlatform(room.getWatchAnchorId())) {
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                break;
            }
            case 20011: {
                if (!(data instanceof String)) {
                    return;
                }

                updateGiftPanelCoins((String) data);
                return;
            }
            // 收到幸运礼物消息
            case 20014: {
                LuckyWin luckyWin = (LuckyWin) data;
                giftControlLayout.addLuckyWin(luckyWin);
                return;
            }
            case 20020: {
                if (!(data instanceof Like)) {
                    return;
                }
                Like like = (Like) data;
                //点赞爱心在房间特效开启时才显示
                if (!roomViewModel.isLive() || KvStore.getBoolean("room_effects_switch", true)) {
                    startLikeCountdown(like.getCount());
                }
                return;
            }
            //更新房间人数
            case 20023: {
                // The payload is an Integer with the room's audience count. It is shown in compact
                // form and kept for user-list updates.
                roomUserCount = (Integer) data;
                followCountView.setText(getString(com.malai.bfirelive.R.string.room_people, StringUtil.formatCount(getActivity(), roomUserCount)));
                return;
            }
            case 20037: {
                fullEnterManager.updateChannel(data);
                return;
            }
            case 20038: {
                fullEnterManager.handleEnterInfo(data);
                return;
            }
            // 收到弹幕消息
            case 20039: {
                Barrage barrage = (Barrage) data;
                barrageControl.showBarrage(barrage, messageAdapter);
                // The layout is captured after the first barrage so that showPanels and
                // hidePanels2 can re-anchor it.
                barrageLayout = barrageControl.getLayout();
                return;
            }
            case 20078: {
                GiftRain giftRain = (GiftRain) data;
                giftControlLayout.addGiftRain(giftRain);
                return;
            }
            case 20079: {
                // The limit is stored for later barrage checks.
                barrageLimit = (BarrageLimit) data;
                return;
            }
            case 20606: {
                PkEnd pkEnd = (PkEnd) data;
                if (pkEnd == null) return;
                showPkEnd(pkEnd);
                return;
            }
            case 20608: {
                PkTimeOut pkTimeOut = (PkTimeOut) data;
                int myIdx = User.get().getIdx();
                // The timeout is acted on only when the local user is one side of the PK.
                if (pkTimeOut.getnMinorUserIdx() != myIdx && pkTimeOut.getnMajorUserIdx() != myIdx) {
                    return;
                }
                setPkVisible(false);
                return;
            }
            case 20610: {
                updatePkEnergyBar(data);
                return;
            }
            case 20613: {
                // A PK start closes the follow-anchor dialog and tip, and marks PK in pkStatus
                // before the payload is even checked.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(PkFollowAnchorDialog.class.getSimpleName());
                if (fragment != null) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                if (pkFollowTip != null) {
                    pkFollowTip.setVisibility(View.GONE);
                }
                pkStatus.setValue(true);
                PkInvite invite = (PkInvite) data;
                if (invite == null) return;
                pkInvite = invite;
                // The current anchor counts as the sender when it sent the invite. The PK counts
                // as ongoing only if the local user is a party and the room is live.
                boolean isPkSender = AppHolder.getInstance().getCurrentAnchorIdx() == invite.getnFromUserIdx();
                AppHolder.getInstance().setPkSender(isPkSender);
                int myIdx = User.get().getIdx();
                boolean isPkStart = myIdx == invite.getnFromUserIdx() || myIdx == invite.getnToUserIdx();
                AppHolder.getInstance().setPkOngoing(isPkStart && roomViewModel.isLive());
                AppHolder.getInstance().setLoginChecked(true);
                AppHolder.getInstance().setPkCountdownEnded(false);
                AppHolder.getInstance().setInPkRoom(false);
                giftIcon.setBackgroundResource(com.malai.bfirelive.R.drawable.exit_pk);
                // The PK layout position is 1 when the PK_LOCATION switch data equals "1", and 0
                // otherwise.
                showPkInvite(invite, TextUtils.equals("1", ConfigManager.getInstance().getSwitchConfig(SwitchId.PK_LOCATION).getData()) ? 1 : 0);
                // An invite with resetPk 1 that involves the local user shows the PK views at
                // once.
                if (pkInvite.getResetPk() == 1 && (pkInvite.getnToUserIdx() == myIdx || pkInvite.getnFromUserIdx() == myIdx)) {
                    pkStatus.setValue(true);
                    setPkVisible(true);
                }
                return;
            }
            case 20614: {
                PkContribution contribution = (PkContribution) data;
                updatePkContribution(contribution);
                return;
            }
            case 20618: {
                pkStatus.setValue(false);
                EndPk endPk = (EndPk) data;
                // The gift icon returns to its enter-PK image when the current anchor was in the
                // ended PK, or when there is no payload. Stickers held back for the PK are then
                // restored.
                if (endPk != null) {
                    int idx = AppHolder.getInstance().getCurrentAnchorIdx();
                    if (endPk.getnFromUserIdx() == idx || endPk.getnToUserIdx() == idx) {
                        giftIcon.setBackgroundResource(com.malai.bfirelive.R.drawable.into_pk);
                    }
                } else {
                    giftIcon.setBackgroundResource(com.malai.bfirelive.R.drawable.into_pk);
                }
                hidePkPanel();
                if (stickerLayout != null) {
                    stickerLayout.restoreAfterPk();
                }
                showStickerUserShow();
                return;
            }
            case 20623: {
                PkVictor victor = (PkVictor) data;
                showPkVictory(victor);
                return;
            }
            case 20624: {
                pkStatus.setValue(false);
                return;
            }
            case 20631: {
                PkInvite invite = (PkInvite) data;
                int idxPk = User.get().getIdx();
                // Either party hides its PK views. Only the invitee gets the refusal toast.
                if (invite.getnToUserIdx() == idxPk || invite.getnFromUserIdx() == idxPk) {
                    setPkVisible(false);
                }
                if (invite.getnToUserIdx() == idxPk) {
                    ToastUtil.showShort(com.malai.bfirelive.R.string.pk_refuse);
                }
                return;
            }
            case 20638: {
                PkCrit crit = (PkCrit) data;
                updatePkCrit(crit);
                return;
            }
            // Both codes carry a Gift and go to the same gift queue.
            case 20700:
            case 20951: {
                Gift gift = (Gift) data;
                giftControlLayout.addGift(gift);
                return;
            }
            // 收到道具消息
            case 20701: {
                if (!(data instanceof UpdateProp)) {
                    return;
                }
                updatePropGift((UpdateProp) data);
                return;
            }
            // 收到道具维护消息
            case 20702: {
                setPropRemindVisible(true);
                // Static flag read by updatePropModel to keep the prop reminder on.
                PropManager.update = true;
                return;
            }
            case 20801: {
                // The lottery is registered with the manager before the banner is updated, because
                // handleLotteryTurn reads the manager's current model.
                LotteryDrawModel lotteryDrawModel = (LotteryDrawModel) data;
                LotteryDrawManager.getInstance().addLottery(lotteryDrawModel);
                updateLottery(lotteryDrawModel);
                return;
            }
            case 20802: {
                LotteryDrawManager.getInstance().updateLotteryNum((UpdateLotteryNum) data);
                return;
            }
            case 20803: {
                // Results are ignored while an EndLiveFragment is in the parent fragment manager.
                // Otherwise the lottery timer is cancelled and the result handed to the manager.
                if (null == findParentFragmentByTag(EndLiveFragment.class.getSimpleName())) {
                    LotteryDrawManager.getInstance().cancelTimer();
                    DrawLotteryResultModel lotteryResultModel = (DrawLotteryResultModel) data;
                    long lotId = lotteryResultModel.getLotId();
                    // When the manager accepts the result, the lottery dialog closes. A result
                    // dialog already on screen stops the flow; otherwise the rank dialog opens and
                    // the type-1 banner entry is rebuilt.
                    if (LotteryDrawManager.getInstance().handleResult(lotId, lotteryResultModel)) {
                        if (null != lotteryFragment && lotteryFragment.isShowing()) {
                            lotteryFragment.dismiss();
                        }
                        LotteryResultDialog resultDialog = (LotteryResultDialog) getParentFragmentManager().findFragmentByTag(LotteryResultDialog.class.getSimpleName());
                        boolean isLotteryResultShown = null != resultDialog && resultDialog.isShowing();
                        if (isLotteryResultShown) {
                            return;
                        }
                        showRankDialog();
                        refreshLotteryBanner();
                        // a lottery still running stays on the banner
                        updateLottery(LotteryDrawManager.getInstance().getCurrentModel());
                        return;
                    }
                }
                return;
            }
            case 20810: {
                updateGuardEntry();
                return;
            }
            // 收到卡片弹幕
            case 20822: {
                FreeShotBarrage freeShotBarrage = (FreeShotBarrage) data;
                // Type 1 updates the free barrage count shown here. Type 2 stores its count as the
                // secondary index, and any other type stores the broadcast count as the primary
                // index. The hint is refreshed in all three cases.
                if (freeShotBarrage.getType() == 1) {
                    freeBarrageCount = freeShotBarrage.getFSBLeft();
                } else if (freeShotBarrage.getType() == 2) {
                    IndexHolder.getInstance().setSecondaryIndex(freeShotBarrage.getFSBLeft());
                } else {
                    IndexHolder.getInstance().setPrimaryIndex(freeShotBarrage.getBroadcastFsbLeft());
                }
                if (mountsController != null) {
                    mountsController.refreshHint();
                }
                return;
            }
            case 20840: {
                GuardChargeMessage guardChargeMessage = (GuardChargeMessage) data;
                // The guard entry is refreshed only for a charge that is not for the watched
                // anchor. The user list is always resorted, even with a null message.
                if (guardChargeMessage != null && roomViewModel.getWatchAnchorId() != guardChargeMessage.getUseridx()) {
                    updateGuardEntry();
                }
                // 重排房间内用户队列
                roomViewModel.resortUserListByWeight(guardChargeMessage);
                return;
            }
            case 20900: {
                RoomStickerInfo info = (RoomStickerInfo) data;
                // 本人不显示
                if (info.getIdx() == User.get().getIdx()) return;
                // 不是当前主播,不显示
                if (info.getIdx() != roomViewModel.getWatchAnchorId()) return;
                // The sticker info is stored before the PK and live checks, so case 20618 can show
                // it once the PK ends.
                stickerInfo = info;
                if (AppHolder.getInstance().isPkOngoing()) return;
                if (AppHolder.getInstance().isRoomLive()) return;
                // PK中,不显示
                if (pkStatus.getValue() != null && pkStatus.getValue()) return;
                showStickerUserShow();
                return;
            }
            case 20906: {
                RoomInvisible roomInvisible = (RoomInvisible) data;
                // Only other users are updated. The first matching user's invisibility bits are
                // merged through VisibilityBits, and the bar is redrawn only when the room
                // invisibility value is not -1.
                if (roomInvisible.getUseridx() != User.get().getIdx()) {
                    // 更新房间列表用户状态
                    for (int i = 0; i < roomViewModel.getRoomUserList().size(); i++) {
                        // 匹配到用户
                        if (roomInvisible.getUseridx() == roomViewModel.getRoomUserList().get(i).getIdx()) {
                            int invisible = VisibilityBits.applyInvisible(roomViewModel.getRoomUserList().get(i).getInvisible(), roomInvisible);
                            roomViewModel.getRoomUserList().get(i).setInvisible(invisible);
                            if (roomInvisible.getRoominvisible() != -1) {
                                userListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                    }
                }
                return;
            }
            case 20907: {
                if (userListAdapter != null) {
                    userListAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 20908: {
                PotentialInfo potentialInfo = (PotentialInfo) data;
                // The first matching user is marked with potential 1. The adapter is not notified.
                List<RoomUser> roomUsers = roomViewModel.getRoomUserList();
                if (null != roomUsers) {
                    for (RoomUser roomUser : roomUsers) {
                        if (potentialInfo.getUseridx() == roomUser.getIdx()) {
                            roomUser.setPotential(1);
                            break;
                        }
                    }
                }
                return;
            }
            case 20912: {
                RedPacketProgress redPacketProgress = (RedPacketProgress) data;
                // Progress is shown only when it belongs to the watched anchor. The sender's name
                // is kept for the receive dialog.
                if (slotController != null && redPacketProgress.getNAnChorIdx() == roomViewModel.getWatchAnchorId()) {
                    slotController.setProgress(redPacketProgress);
                    slotController.showRedPacket();
                    slotController.getStatus().setSenderName(redPacketProgress.getNNickName());
                }
                return;
            }
            case 20913: {
                if (slotController != null) {
                    RedPacketOpen result = (RedPacketOpen) data;
                    // The receive dialog opens whenever a slot controller exists. The packet
                    // status is moved to 2, with the id and cash, only while the packet is still
                    // showing.
                    RedPacketReceiveDialog.newInstance(result, slotController.getStatus().getSenderName()).showDialog(getParentFragmentManager());
                    if (slotController.isRedPacketShowing()) {
                        slotController.getStatus().setNStatus(2);
                        slotController.getStatus().setNRedId(result.getNRedId());
                        slotController.getStatus().setNCash(result.getNCash());
                        return;
                    }
                }
                return;
            }
            case 20914: {
                if (slotController != null) {
                    RedPacketStatus status = (RedPacketStatus) data;
                    // Cash, id and status are copied from the message into the controller's
                    // status.
                    slotController.getStatus().setNCash(status.getNCash());
                    slotController.getStatus().setNRedId(status.getNRedId());
                    slotController.getStatus().setNStatus(status.getNStatus());
                }
                return;
            }
            case 20915: {
                // The payload is an Integer red-packet id. Only the packet whose progress carries
                // that id is hidden.
                if (slotController != null && ((Integer) data).intValue() == slotController.getProgress().getNRedId()) {
                    slotController.hideRedPacket();
                }
                return;
            }
            case 30000: {
                refreshShareRemind();
                return;
            }
            case 40000: {
                if (!(data instanceof FireworkTransfer)) {
                    return;
                }
                showFirework((FireworkTransfer) data);
                return;
            }
            case 40001: {
                if (fireworkView == null) {
                    return;
                }
                fireworkView.clearTransfers();
                return;
            }
            case 40002: {
                if (!(data instanceof FireworkFirecracker)) {
                    return;
                }
                if (fireworkView == null) {
                    return;
                }
                fireworkView.lightFirecracker((FireworkFirecracker) data);
                return;
            }
            case 40003: {
                // Panels are closed before the payload is checked, so a wrong payload still closes
                // them. The Firework is stored in the inherited field and passed to the
                // full-screen effect.
                dismissAllPanels();
                if (!(data instanceof Firework)) {
                    return;
                }
                if (fireworkView == null) {
                    return;
                }
                firework = (Firework) data;
                fireworkView.playFirework(firework);
                // 全屏烟花效果
                showFireworkEffect(firework);
                return;
            }
            case 40004: {
                if (fireworkView == null) {
                    return;
                }
                // Also sent by showFireworkEffect when the effect starts. It stops the firework
                // view and removes any box.
                fireworkView.stopFirework();
                hideFireworkBox();
                return;
            }
            case 40005: {
                // 显示福袋
                showFireworkBox();
                if (fireworkView == null) {
                    return;
                }
                fireworkView.hideFirework();
                return;
            }
            case 40006: {
                hideFireworkBox();
                return;
            }
            case 40014: {
                WinBigPrize win = (WinBigPrize) data;
                showWinBigPrize(win);
                return;
            }
            case 40015: {
                if (data == null) return;
                //靓号不需要显示房间公告
                if (User.get().getLed() == 100) {
                    return;
                }
                RoomNotice roomNotice = (RoomNotice) data;
                // The notice view is inflated on the first notice, and later notices reuse it.
                ViewStub viewStub_roomnotice = rootView.findViewById(com.malai.bfirelive.R.id.vs_room_notice);
                if (viewStub_roomnotice != null) {
                    roomNoticeView = (RoomNoticeView) viewStub_roomnotice.inflate();
                }
                if (null == roomNoticeView) return;
                roomNoticeView.setRoomNoticeData(roomNotice);
                roomNoticeView.start();
                return;
            }
            case 40030: {
                showFollowGift((Integer) data);
                return;
            }
            case 40031: {
                updateFollowCount((Integer) data);
                return;
            }
            case 40032: {
                showInterceptGift((Integer) data);
                return;
            }
            case 40033: {
                showInterceptOrFollow((Integer) data);
                return;
            }
            case 41005: {
                RoomFansGroupInfo fansGroupInfo = (RoomFansGroupInfo) data;
                // Only fan-group info for the watched anchor is applied. The info is saved on the
                // Anchor, and the group strip is shown with its name when open is 1 and hidden
                // otherwise.
                if (fansGroupInfo != null && fansGroupInfo.getAnchorIdx() == roomViewModel.getWatchAnchorId()) {
                    roomViewModel.getAnchor().setRoomFansGroupInfo(fansGroupInfo);
                    if (fansGroupInfo.getOpen() == 1) {
                        fansGroupLayout.setVisibility(View.VISIBLE);
                        fansGroupName.setText(fansGroupInfo.getFansGroupName());
                        return;
                    }
                    fansGroupLayout.setVisibility(View.GONE);
                }
                return;
            }
            default:
                return;
        }
        // Shared tail for cases 3, 35 and 20004. An update about the local user waits 300 ms and
        // then does a full user-list refresh. Others go through the throttled update. Either way
        // the user's mount entry is queued.
        RoomUser roomUser = (RoomUser) data;
        if (userListAdapter != null) {
            if (roomUser != null && roomUser.getIdx() == User.get().getIdx()) {
                addDisposables(io.reactivex.Observable.timer(300L, TimeUnit.MILLISECONDS).as(com.rxjava.rxlife.RxLife.asOnMain(this)).subscribe(aLong -> refreshUserListDelayed(aLong)));
            } else {
                userListAdapter.updateUsersThrottled(roomViewModel.getRoomUserList(), roomUserCount, eventAction == 35);
            }
        }
        showMountsEnter(roomUser);
    }

    /**
     * Stops the entry sequence and hides its container if it is visible. It is also called at the
     * start of every showEnterRoom39.
     */
    public void cancelEnterRoom39() {
        if (enterAnimSet != null) {
            enterAnimSet.cancel();
        }
        if (enterRoom39Layout != null && enterRoom39Layout.getVisibility() == View.VISIBLE) {
            enterRoom39Layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        View root = rootView;
        // 顶布局
        topLayout = root.findViewById(com.malai.bfirelive.R.id.linearLayout_top);
        // On KitKat and later the top bar is pushed down by the status bar height. hidePanels2
        // adds this margin to the hide distance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            // 状态栏高度
            topLayoutParams.topMargin = DisplayUtil.getStatusBarHeight();
            topLayout.setLayoutParams(topLayoutParams);
        }

        giftControlLayout = root.findViewById(com.malai.bfirelive.R.id.rl_gift_container);
        boolean switchOpen = KvStore.getBoolean("room_effects_switch", true);
        // Gift animations are on when the effects switch is on (default true), or whenever the
        // room is not live.
        giftControlLayout.setAnim(switchOpen || !roomViewModel.isLive());
        giftControlLayout.setOnCurrentListener(this);
        // 分享提示
        shareRemind = root.findViewById(com.malai.bfirelive.R.id.iv_share_remind);
        // The share reminder is set from the current share task as soon as the view exists.
        refreshShareRemind();

        showGuide(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus is registered before the arguments check, so the subscribers are live even when
        // setup returns early.
        registerEventBus();
        // Static layout mode on LiveRoomFragment2 is set to -1 each time this fragment is created.
        LiveRoomFragment2.layoutMode = -1;
        if (getArguments() == null) {
            return;
        }
        // Without arguments the view model stays null and the room state is not set up.
        // loadRoomInfo checks for that.
        roomViewModel = getActivityViewModel(RoomViewModel.class);
        initRoomState();
        // The entry handler is created here, so it exists before events 13, 20037 and 20038 can
        // arrive.
        fullEnterManager = new EnterMessageHandler(getActivity(), roomViewModel, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: super builds rootView and the inherited views, loadRoomInfo fills them,
        // initMessageViews opens handleRoomEvent, and the sticker observers need the view
        // lifecycle owner.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        loadRoomInfo();

        initMessageViews();

        initStickerObservers();

        return view;
    }

    @Override
    public void onDestroy() {
        // 大奖
        hideWinBigPrize();
        // 烟花
        clearFireworkEffect();
        if (null != roomBackgroundView) {
            roomBackgroundView.removeCallbacks(hideBigPrizeRunnable);
        }
        if (watchRewardLayout != null) {
            watchRewardLayout.removeCallbacks(hideRewardRunnable);
        }
        //停止提示动画
        if (mountsController != null) {
            mountsController.removeHideTip();
        }
        handler.removeCallbacksAndMessages(null);

        if (mountsEnterView != null) {
            mountsEnterView.reset();
            mountsEnterView.removeAllViews();
        }
        if (sbLayout != null) {
            sbLayout.release();
        }
        if (giftRainLayout != null) {
            giftRainLayout.stop();
        }
        if (audioRecordButton != null) {
            audioRecordButton.cancelRecognition();
        }
        // The gift and selected-gift singletons are emptied, so the next room starts with none.
        GiftManager2.getInstance().clearGifts();
        SelectedGiftManager.getInstance().clear();

        hideRoomNotice();
        // Also clears LotteryDrawManager.
        resetBanner();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Gift resources are released before super.onDetach.
        releaseGiftResources();
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MountChangeInfo mountChangeInfo) {
        // Every user in the list with that idx gets the new mount id and type; there is no break
        // after a match.
        for (RoomUser roomUser : roomViewModel.getRoomUserList()) {
            if (roomUser.getIdx() == mountChangeInfo.getUseridx()) {
                roomUser.setCarsid(mountChangeInfo.getMountid());
                roomUser.setCarType(mountChangeInfo.getType());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onGiftFromUser(Gift gift) {
        // Opens the card of the gift's sender, or shows a toast when the sender is no longer in
        // the room user list.
        RoomUser roomUser = roomViewModel.findRoomUserById(gift.getFromUserIdx());
        if (roomUser == null) {
            ToastUtil.showToast(getContext(), getResources().getString(com.malai.bfirelive.R.string.user_leave));
            return;
        }
        showUserCard(roomUser.getIdx());
    }

    @Override
    public void onGiftChannelReady(GiftChannelLayout channelLayout) {
        // The channel is kept so that panel animations can reposition it later. It is positioned
        // and the sb layout shown only when effects apply, which means the room is not live or the
        // effects switch is on.
        giftChannelLayout = channelLayout;
        if (!roomViewModel.isLive() || KvStore.getBoolean("room_effects_switch", true)) {
            updateGiftChannelY(channelLayout);
            showSbLayout();
        }
    }

    /**
     * Hook called with type 1 by updateLottery, and passed on to handleLotteryTurn.
     */
    protected void handleLotteryEvent(int type, LotteryDrawModel data) {
        handleLotteryTurn(type, data);
    }

    public void setStickerText(boolean enabled) {
        if (stickerLayout != null) {
            stickerLayout.setStickerText(enabled);
        }
    }

    public void updateStickerVisibility(int anchorUserIdx) {
        if (stickerInfo == null) return;
        // The viewer's own sticker, or one for an anchor other than the watched one, is hidden and
        // its drag offset reset.
        if (stickerInfo.getIdx() == User.get().getIdx() || roomViewModel.getWatchAnchorId() != stickerInfo.getIdx()) {
            if (stickerUserShowLayout != null && stickerUserShowLayout.getVisibility() == View.VISIBLE) {
                stickerUserShowLayout.setVisibility(View.GONE);
                stickerUserShowLayout.setTranslationX(0);
                stickerUserShowLayout.setTranslationY(0);
            }
            return;
        }
        if (stickerUserShowLayout != null) {
            // For the watched anchor, the info is shown only when it also matches the given anchor
            // idx; otherwise it is hidden and reset the same way.
            if (stickerInfo.getIdx() == anchorUserIdx) {
                stickerUserShowLayout.setStickerInfo(stickerInfo);
            } else {
                stickerUserShowLayout.setVisibility(View.GONE);
                stickerUserShowLayout.setTranslationX(0);
                stickerUserShowLayout.setTranslationY(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatFollowEvent event) {
        // The title view is hidden first, then updateWatchAnchorHint recomputes the follow hint.
        titleView.setVisibility(View.GONE);
        updateFollowButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterRoom39 enterRoom39) {
        // Only level 39 is handled. The stop flag cancels the animation; otherwise it plays.
        if (enterRoom39.getLevel() == 39) {
            if (enterRoom39.isStop()) {
                cancelEnterRoom39();
            } else {
                showEnterRoom39();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinLotterySuccess event) {
        // The join result is handed straight to LotteryDrawManager.
        LotteryDrawManager.getInstance().onJoinSuccess(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHideState eventHideState) {
        // Indexes 0, 1 and 2 set the self-room, self-enter and all-room flags. Any other index
        // sets the all-enter flag.
        int state = eventHideState.getIndex();
        if (0 == state) {
            hideInfo.setSelfRoomState(eventHideState.isSelfRoomState());
        } else if (1 == state) {
            hideInfo.setSelfEnterState(eventHideState.isSelfEnterState());
        } else if (2 == state) {
            hideInfo.setAllRoomState(eventHideState.isAllRoomState());
        } else {
            hideInfo.setAllEnterState(eventHideState.isAllEnterState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
        // A red packet dialog that is still showing is dismissed before any new reward is handled.
        if (redPacketDialog != null && redPacketDialog.getDialog() != null && redPacketDialog.getDialog().isShowing()) {
            redPacketDialog.dismiss();
        }
        // Only reward types 13, 14 and 15 open a new split red packet dialog, with the coin
        // amount, cash type and type passed as arguments.
        if (reward.getType() == 13 || reward.getType() == 14 || reward.getType() == 15) {
            redPacketDialog = new SplitRedPacketDialog();
            Bundle args = new Bundle();
            args.putSerializable("redpack_info", 1);
            args.putInt("redpack_money", reward.getCoin());
            args.putString("redpack_message", "");
            args.putInt("redpack_cashtype", reward.getCashType());
            args.putInt("redpack_taskid", reward.getType());
            redPacketDialog.setArguments(args);
            redPacketDialog.showDialog(getActivity().getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Accomplish event) {
        // For types 13 to 15 the task reward is requested over the socket.
        if (event.getType() == 13 || event.getType() == 14 || event.getType() == 15) {
            BaseSocket.getInstance().getTaskWard(event.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> map) {
        // Any Map posted on the bus arrives here. Only one holding the Room.ShowGiftRain key is
        // acted on, and its value must be a GiftRain.
        if (map.containsKey(Room.ShowGiftRain)) {
            ViewStub viewStub = rootView.findViewById(com.malai.bfirelive.R.id.vs_gift_rain);
            if (viewStub != null) {
                giftRainLayout = (GiftRainLayout) viewStub.inflate();
            }
            if (giftRainLayout == null) return;
            GiftRain giftRain = (GiftRain) map.get(Room.ShowGiftRain);
            // The gift icon is read from the cache directory "gift", named by the gift id with a
            // .png suffix.
            String path = FileUtils.getDiskCacheDir(getActivity(), "gift").getAbsolutePath() + File.separator + giftRain.getGiftId() + ".png";
            giftRainLayout.setGiftIcon(path);
            giftRainLayout.start();
        }
    }
}
