/*
 * Shows the account security rows (phone binding, password edit, real-name verification and
 * account logout) and sends each click to the matching screen or dialog. onViewCreated registers
 * for events, loads the shared User and fills the phone row. onResume fills the real-name row from
 * the user's stored verification state when the real-name switch is on, and hides that row
 * otherwise. Two EventBus handlers run on the main thread and write phone-bind and real-name
 * results into the same User object before refreshing the rows. The status field keeps the last
 * known audit status, so a later click on the real-name row can tell RealNameActivity whether an
 * audit is pending.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.AbstractRowsBinding;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.ui.activity.AccountLogoutActivity;
import com.zalveren.miaolive.ui.activity.AccountSafeActivity;
import com.zalveren.miaolive.ui.activity.RealNameActivity;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DialogUtils;

import base.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户安全界面
 */

public class AccountSafeFragment extends BaseFragment {

    private AbstractRowsBinding binding;
    private User user;
    /**
     * Last real-name audit status, read in onResume or from an event; updateRealNameStatus shows 0
     * as in audit and 2 as failed.
     */
    private int status;

    /**
     * A verified user gets a disabled fourth row and the ID card text in grey. Otherwise the row
     * is re-enabled, the label turns red and its text depends on status: for example, status 2
     * shows "failed audit", while 1 or any value other than 0 and 2 shows "no authentication".
     */
    private void updateRealNameStatus(boolean realNameAuth, String idCard, int status) {
        if (realNameAuth) {
            binding.fourthRow.setEnabled(false);
            binding.thirdLabel.setText(idCard);
            binding.thirdLabel.setTextColor(getResources().getColor(R.color.black_60));
        } else {
            if (status == 0) {
                binding.thirdLabel.setText(R.string.in_audit);
            } else if (status == 2) {
                binding.thirdLabel.setText(R.string.failed_audit);
            } else {
                binding.thirdLabel.setText(R.string.no_authentication);
            }
            binding.fourthRow.setEnabled(true);
            binding.thirdLabel.setTextColor(Color.RED);
        }
    }

    /**
     * Requires user to be loaded and bound; the third row is disabled so binding cannot be started
     * again once a number is shown.
     */
    private void updatePhoneStatus() {
        binding.thirdRow.setEnabled(false);
        binding.secondLabel.setText(CommonUtils.maskPhone(user.getPhoneNum()));
        binding.secondLabel.setTextColor(Color.parseColor("#2ac800"));
    }

    /**
     * Returns early when the fragment is detached, because every branch needs the host activity.
     */
    public void onClick(View view) {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.account_logout:
                Intent intent = new Intent(context, AccountLogoutActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_password:
                ((AccountSafeActivity) context).showEditPassword();
                break;
            case R.id.phone_layout:
                if (user.isTourist()) {
                    TouristBindDialog.showTouristBind(getActivity());
                } else {
                    // getParentFragmentManager throws when the fragment is not attached, so the
                    // bind page opens only while added.
                    if (isAdded()) {
                        DialogUtils.openBindPhonePage(getParentFragmentManager());
                    }
                }
                break;
            case R.id.real_name_layout:
                if (user.isTourist()) {
                    TouristBindDialog.showTouristBind(getActivity());
                } else {
                    // Real-name verification needs a bound phone, so unbound users get a tip and
                    // nothing is launched.
                    if (!user.isBindPhone()) {
                        new AlertDialog
                                .Builder(getActivity())
                                .setMessage(R.string.auth_tip)
                                .setPositiveButton(R.string.i_know, null)
                                .show();
                        return;
                    }
                    Intent realNameIntent = new Intent(context, RealNameActivity.class);
                    // True only when the cached status is 0, the in-audit state.
                    realNameIntent.putExtra("isAuditFlag", status == 0);
                    startActivity(realNameIntent);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_safe, container, false);
        binding.setClickHandler(this::onClick);
        return binding.getRoot();
    }

    /**
     * Stores the new result on the shared user as well as in status, so the next onResume shows
     * the same state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameAuth realNameAuth) {
        user.setRealNameAuto(realNameAuth);
        status = realNameAuth.getStatus();
        updateRealNameStatus(realNameAuth.isRealNameAuth(), realNameAuth.getIdCard(), realNameAuth.getStatus());
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the switch off, the real-name row stays hidden and status keeps its previous value.
        if (ConfigManager.getInstance().isSwitchOn(SwitchId.REAL_NAME_AUTH)) {
            RealNameAuth auth = user.getRealNameAuth();
            status = auth.getStatus();
            updateRealNameStatus(auth.isRealNameAuth(), auth.getIdCard(), auth.getStatus());
        } else {
            binding.fourthRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerEventBus();
        user = User.get();
        if (user.isBindPhone()) {
            updatePhoneStatus();
            // The password row is made visible only for bound users whose login type is 0.
            if (user.getLoginType() == 0) {
                binding.secondRow.setVisibility(View.VISIBLE);
            }
        } else {
            // Unbound users get an enabled third row so they can start binding, with a red "not
            // bound" label.
            binding.thirdRow.setEnabled(true);
            binding.secondLabel.setText(R.string.not_bind);
            binding.secondLabel.setTextColor(Color.RED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneBindInfo phoneBindInfo) {
        // Unbind events are ignored; only a successful bind updates the user and the row.
        if (phoneBindInfo.isBind()) {
            user.setPhoneNum(phoneBindInfo.getPhoneNum());
            user.setBindPhone(true);
            updatePhoneStatus();
        }
    }

}
