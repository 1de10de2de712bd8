/*
 * Each tab fragment is created the first time its tab is selected and added to one container under
 * the tag home_tab_ plus its index; after that it is only shown or hidden. tabFragments and
 * currentTab track this state. onCreate reads the tags again, so fragments the system restored are
 * reused and not added twice. The messages dot follows three stored flags, incoming chats and
 * RedDot events, and is cleared when the messages tab opens. EventBus subscribers show a toast or
 * a dialog for live notices, guard expiry and VIP charges.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.MobileActivity;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.GuardExpireInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VipChargePopup;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.PosterDialog;
import com.zalveren.miaolive.ui.base.PageFactory;
import com.zalveren.miaolive.ui.dialog.DiscoveryFragment;
import com.zalveren.miaolive.ui.dialog.FollowFragment;
import com.zalveren.miaolive.ui.dialog.MessageFragment;
import com.zalveren.miaolive.ui.dialog.PopupDialog;
import com.zalveren.miaolive.ui.dialog.RealNameDialog;
import com.zalveren.miaolive.ui.dialog.TouristDialog;
import com.zalveren.miaolive.ui.dialog.VipChargeSuccessDialog;
import com.zalveren.miaolive.ui.guard.GuardRemindDialog;
import com.zalveren.miaolive.util.DeepLinkHandler;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.RedDotHelper;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;
import java.util.List;

/**
 * Home screen: the bottom tabs (home, discovery, follow, me, messages) over one fragment container,
 * and the go-live entry; on opening, the server's popup, then the day's home poster. Opened with
 * logout=true it hands over to the login screen.
 */
public class HomeActivity extends MobileActivity implements View.OnClickListener {

    /**
     * An index here is the tab number used by selectTab, createTabFragment and the fragment tags,
     * so index 3 is the me tab and index 4 is messages.
     */
    private static final int[] TAB_IDS = {R.id.home_tab_home, R.id.home_tab_discovery, R.id.home_tab_follow, R.id.home_tab_me, R.id.home_tab_message};
    /** The tab of the messages page, which the red dot marks. */
    private static final int MESSAGE_TAB = 4;

    /**
     * One slot per tab, null until that tab is first created or is found by its tag after a
     * restore.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is open yet, so the first selectTab(0) is never skipped by the same-tab
     * check.
     */
    private int currentTab = -1;
    /** Set once the tourist prompt was turned down; it is not shown again. */
    private boolean dialogSuppressed;

    /**
     * intercept is sent as a boolean extra, and data becomes the intent data that onCreate checks
     * for a deep link.
     */
    public static void start(Context context, boolean intercept, Uri data) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("intercept", intercept);
        intent.setData(data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ends the screen before the layout, tabs or subscriptions are set up, so a logout launch
        // leaves nothing registered.
        if (getIntent().getBooleanExtra("logout", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        DataBindingUtil.setContentView(this, R.layout.home_activity);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.home_go_live).setOnClickListener(this);
        // After a restore the fragment manager already holds the tab fragments; finding them by
        // tag keeps selectTab from adding a second copy.
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabFragments[i] = getSupportFragmentManager().findFragmentByTag("home_tab_" + i);
        }
        // Tab 0 is shown on every creation, and all other restored tabs are hidden.
        selectTab(0);
        registerEventBus();
        // A link opened before the login (SchemeActivity kept it) goes on as a logged-in link does, once; room
        // links are HotAnchorFragment's (openDeepLinkRoom).
        Uri referral = getIntent().getData();
        // A null savedInstanceState limits this to a fresh launch; links with any other scheme are
        // ignored.
        if (savedInstanceState == null && referral != null && "bfirelive".equals(referral.getScheme())) {
            DeepLinkHandler.handleDeepLink(this, getIntent());
        }
        // RedDot keeps the kinds of messages that came before home was open.
        if (KvStore.getBoolean("system_reddot", false) || KvStore.getBoolean("follow_reddot", false)
                || KvStore.getBoolean("praise_reddot", false)) {
            // Any one of the three stored flags is enough to show the dot.
            findViewById(R.id.home_tab_dot).setVisibility(View.VISIBLE);
        }
        // The request is bound to this activity's lifecycle on the main thread. If the popup is
        // not to be shown, or state is already saved, the poster is tried at once; if the popup is
        // shown, the poster waits for the dialog's callback. A failed request only prints the
        // stack trace, so neither the popup nor the poster appears.
        ApiService.getPopupList().as(RxLife.asOnMain(this)).subscribe(popup -> {
            if (popup.isShow() && !getSupportFragmentManager().isStateSaved()) {
                PopupDialog.newInstance(popup, text -> showPoster()).show(getSupportFragmentManager(), PopupDialog.class.getSimpleName());
            } else {
                showPoster();
            }
        }, Throwable::printStackTrace);
    }

    /** The home poster, once a day, when the server has one. */
    private void showPoster() {
        // The stored homeTime is compared only with the day of the month: homeTime 5 skips the
        // poster on day 5 and shows it on day 6.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        AdManager.PosterControlInfo shown = AdManager.getInstance().posterControlInfo;
        List<AdInfo> posters = AdManager.getInstance().getTypeOneAds();
        // This needs at least one type-one ad, a stored day that differs or none stored, and an
        // activity that is neither finishing nor past saving its state, because showing a dialog
        // after the state is saved throws.
        if (posters != null && !posters.isEmpty() && (shown == null || shown.homeTime != day)
                && !isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            PosterDialog.newInstance(1, day).show(getSupportFragmentManager(), PosterDialog.class.getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume. The tag lookup keeps a second tourist dialog from stacking on
        // one already shown, and the flag stops the dialog for the rest of this activity instance.
        if (User.get().isTourist() && !dialogSuppressed
                && findFragment(TouristDialog.class.getSimpleName()) == null) {
            TouristDialog.newInstance().show(getSupportFragmentManager(), TouristDialog.class.getSimpleName());
        }
    }

    /**
     * Called from outside this class; once the flag is true, onResume stops offering the tourist
     * dialog until a call passes false.
     */
    public void setDialogSuppressed(boolean dialogSuppressed) {
        this.dialogSuppressed = dialogSuppressed;
    }

    private Fragment createTabFragment(int tab) {
        // Tab 0 gets PageFactory's binding fragment, while tab 3 and any index not listed get its
        // tab fragment.
        switch (tab) {
            case 0:
                return PageFactory.getInstance().createBindingFragment();
            case 1:
                return new DiscoveryFragment();
            case 2:
                return new FollowFragment();
            case MESSAGE_TAB:
                return new MessageFragment();
            default:
                return PageFactory.getInstance().createTabFragment();
        }
    }

    private void selectTab(int tab) {
        // A repeat tap on the open tab does nothing, so its fragment is not shown again and the
        // views are not reset.
        if (tab == currentTab) return;
        if (tabFragments[tab] == null) {
            // A tab is added hidden and then shown, so it gets onHiddenChanged(false) at its first
            // opening too (the Me tab loads its contribution ranking there).
            tabFragments[tab] = createTabFragment(tab);
            // Committed at once so the fragment is in the manager before the show transaction
            // below. Allowing state loss lets a tab switch after a saved state go through instead
            // of throwing.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, tabFragments[tab], "home_tab_" + tab)
                    .hide(tabFragments[tab]).commitNowAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other existing tab, not only currentTab, which also covers fragments the
        // system restored as visible.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (i != tab && tabFragments[i] != null) transaction.hide(tabFragments[i]);
        }
        transaction.show(tabFragments[tab]);
        // This transaction is not committed at once, so the show runs on a later pass of the main
        // thread.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Exactly one tab view ends up selected, and that state drives how the tab bar looks.
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        // Opening messages clears the dot and all three stored flags, so the next onCreate does
        // not show the dot again.
        if (tab == MESSAGE_TAB) {
            findViewById(R.id.home_tab_dot).setVisibility(View.GONE);
            KvStore.putBoolean("system_reddot", false);
            KvStore.putBoolean("follow_reddot", false);
            KvStore.putBoolean("praise_reddot", false);
        }
        // Set last, after the fragments and views already show the new tab.
        currentTab = tab;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_go_live) {
            // Going live needs a verified real name (as LiveRoomFragment.checkLivePermission asks).
            if (!User.get().getRealNameAuth().isRealNameAuth()) {
                new RealNameDialog().showDialog(getSupportFragmentManager());
                return;
            }
            // No anchor: LiveRoomFragment looks the user's own room up on the server (checkRoomExist).
            startActivity(RoomActivity.createLiveIntent(this, null, true));
            return;
        }
        // A clicked id that matches a tab selects that tab; an id that matches none does nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) selectTab(i);
        }
    }

    /** A followed anchor went live. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedUpPhone phone) {
        ToastUtil.showToast(getString(R.string.followed_anchor_live, phone.getNickName()));
    }

    /** A private message to me marks the messages tab until it is opened. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(Chat chat) {
        // Only chats sent to the current user while another tab is open mark the dot. The stored
        // flags are not written here, so this mark lasts only as long as this screen.
        if (chat.getToUserIdx() == User.get().getIdx() && currentTab != MESSAGE_TAB) {
            findViewById(R.id.home_tab_dot).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventGuard(GuardExpireInfo info) {
        // A sticky event stays in the bus until removed. Removing it first keeps a recreated
        // screen from showing the same reminder again.
        EventBus.getDefault().removeStickyEvent(info);
        Bundle bundle = new Bundle();
        bundle.putSerializable("expireInfo", info);
        // The expiry info reaches the dialog as a Serializable argument under the key expireInfo.
        GuardRemindDialog.newInstance(bundle).show(getSupportFragmentManager(), GuardRemindDialog.class.getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedDot redDot) {
        // RedDotHelper works out the dot from the event; this screen only passes in the view.
        RedDotHelper.INSTANCE.updateRedDot(this, redDot, findViewById(R.id.home_tab_dot));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipChargePopup popup) {
        // The popup model reaches the dialog as a Serializable argument under the key
        // vip_charge_success.
        Bundle bundle = new Bundle();
        bundle.putSerializable("vip_charge_success", popup);
        VipChargeSuccessDialog.newInstance(bundle).show(getSupportFragmentManager(), VipChargeSuccessDialog.class.getSimpleName());
    }
}
