/*
 * Settings screen built with data binding, where the activity handles clicks for every row. Two
 * switches store their state: live notice is sent to the socket, and the message filter is saved
 * in KvStore. Both are also recorded in settingsMap. On create it restores the switch states and
 * hides rows for custom channels. It also asks for the guard list to decide whether to show the
 * effect-settings row, and keeps the highest guard rank to pass to that screen. The update check
 * turns a "no update needed" reply into an error, so only real updates open the update dialog.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.app.ui.activity.ActivityTitleConfig;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.LiveSettingsBaseBinding;
import com.zalveren.miaolive.manager.CacheManager;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.Update;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.dialog.DownloadingDialog;
import com.zalveren.miaolive.ui.dialog.LogoutDialog;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.dialog.UpdateDialog;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.LevelResources;
import com.zalveren.miaolive.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 文件描述：所有设置项
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LiveSettingsBaseBinding binding;
    /**
     * Holds each switch's value as "on" or "off", keyed by setting name. In this class it is only
     * written to.
     */
    private final HashMap<String, String> settingsMap = new HashMap<>();
    /**
     * Stays 1 unless the guard list reveals more, and it is passed to EffectSettingActivity even
     * when the guard request fails.
     */
    private int maxGuardRank = 1;

    private void checkUpdate() {
        ApiService.checkVersion(true)
                .doOnNext(bean -> {
                    if (!bean.isNeedUpdate()) {
                        // Throwing inside doOnNext sends a no-update reply to the error consumer,
                        // which shows this message as a toast, so showUpdateDialog only receives
                        // needed updates.
                        throw new IOException("已经是最新版本");
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(this::showUpdateDialog,
                        throwable -> ToastUtil.showText(throwable.getMessage()));
    }

    private void loadGuardInfo() {
        // Only page 1 of the guard list is requested. If the request fails, the effect-settings
        // row stays hidden and maxGuardRank stays 1.
        ApiService.getGuardList(User.get().getIdx(), 1)
                .as(RxLife.as(this))
                .subscribe(this::showGuardEntry, (OnError) throwable -> false);
    }

    private void showGuardEntry(GuardListInfo guardListInfo) throws Exception {
        // The row appears only with a non-empty guard list and a qualifying level. Otherwise
        // nothing changes.
        if (guardListInfo.getResult().size() > 0 && LevelResources.isLevelQualified(User.get().getLevel())) {
            binding.effectSettingLayout.setVisibility(View.VISIBLE);
            binding.effectSettingLine.setVisibility(View.VISIBLE);
            maxGuardRank = guardListInfo.getMaxRank();
        }
    }

    private void onLiveNoticeChanged(CompoundButton buttonView, boolean isChecked) {
        settingsMap.put("personal_setting_liveNotice", isChecked ? "on" : "off");
        // The socket is told on every change, including changes made by a row click through
        // toggle().
        BaseSocket.getInstance().changeNotifyLiveStatus(isChecked);
    }

    private void onMessageFilterChanged(CompoundButton buttonView, boolean isChecked) {
        settingsMap.put("personal_setting_talkMessageFilter", isChecked ? "on" : "off");
        // Saved under the same key that onCreate reads, so the switch keeps its state on the next
        // visit.
        KvStore.putBoolean("message_filter", isChecked);
    }

    private void onUpdateConfirmed(boolean apply) {
        if (apply) {
            new DownloadingDialog().showDialog(getSupportFragmentManager());
        }
    }

    private void showUpdateDialog(Update data) {
        UpdateDialog dialog = UpdateDialog.newInstance(data);
        dialog.setListener(this::onUpdateConfirmed);
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the tourist bind dialog found by its class-name tag.
        // findFragmentByTag returns null if that dialog is not present.
        getSupportFragmentManager()
                .findFragmentByTag(TouristBindDialog.class.getSimpleName())
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_notify_live:
                // toggle() fires the checked-change listener, so a row click and a tap on the
                // switch itself go through the same handler.
                binding.notifyLiveSwitch.toggle();
                break;

            case R.id.rl_message_filter:
                binding.messageFilterSwitch.toggle();
                break;

            case R.id.check_update_layout:
                checkUpdate();
                break;

            case R.id.clear_cache_layout:
                CacheManager.getInstance(this).clearCache();
                break;

            case R.id.vote_layout:
                Uri uri = Uri.parse("market://details?id=com.malai.bfirelive");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtil.show(R.string.no_app_store);
                }
                break;

            case R.id.account_safe:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;

            case R.id.effect_setting:
                Intent effectIntent = new Intent(this, EffectSettingActivity.class);
                effectIntent.putExtra("max_guard_rank", maxGuardRank);
                startActivity(effectIntent);
                break;

            case R.id.hide_setting:
                startActivity(new Intent(this, UserHideSettingActivity.class));
                break;

            case R.id.font_size:
                startActivity(new Intent(this, FontAdjustActivity.class));
                break;

            case R.id.about_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.logout:
                // Tourist accounts get the account-binding dialog in place of logout.
                if (User.get().isTourist()) {
                    TouristBindDialog.showTouristBind(this);
                } else {
                    LogoutDialog logoutDialog = new LogoutDialog();
                    logoutDialog.show(getSupportFragmentManager(), "logoutDialogFragment");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (LiveSettingsBaseBinding) inflateBinding(R.layout.activity_setting);
        binding.setClickListener(this);

        User user = User.get();
        // Each switch gets its saved state before its listener is attached, so restoring it does
        // not resend to the socket or rewrite KvStore.
        binding.notifyLiveSwitch.setChecked(user.isNotifyLive());
        binding.notifyLiveSwitch.setOnCheckedChangeListener(this::onLiveNoticeChanged);

        boolean filterMessage = KvStore.getBoolean("message_filter", false);
        binding.messageFilterSwitch.setChecked(filterMessage);
        binding.messageFilterSwitch.setOnCheckedChangeListener(this::onMessageFilterChanged);

        // Custom channels lose one row and its divider, and get a different about label.
        if (AppChannelUtils.isCustomChannel()) {
            binding.channelHiddenItem.setVisibility(View.GONE);
            binding.channelHiddenDivider.setVisibility(View.GONE);
        }
        binding.aboutText.setText(getString(AppChannelUtils.isCustomChannel() ? R.string.about_morein : R.string.about));
        loadGuardInfo();
        // The level-only rows appear only when the level is exactly 39.
        if (User.get().getLevel() == 39) {
            binding.levelOnlyLayout.setVisibility(View.VISIBLE);
            binding.levelOnlyLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.setting);
    }

    /**
     * A failed guard-entry check is left to the default network error prompt.
     */
    static boolean handleError(Throwable throwable) throws Exception {
        return false;
    }
}
