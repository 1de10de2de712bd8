/*
 * Shows the account-logout screen. Its button opens a confirm dialog. Confirming either shows the
 * tip given at creation or, when that tip is empty, sends the logout check request. A successful
 * response replaces this fragment in the parent's edit_content_layout container with
 * LogoutCheckingFragment, and a failed one shows a toast. The tip travels in the arguments bundle
 * under "nextTip", so instances should be made through newInstance.
 */
package com.zalveren.miaolive.ui.logout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.ButtonTextBinding;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog2;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;

public class AccountLogoutFragment extends BaseFragment {

    private ButtonTextBinding binding;

    private void requestLogout() {
        // The check is sent with the fixed arguments 2 and an empty string. RxLife ties the
        // subscription to this fragment and delivers both callbacks on the main thread, so they
        // can show toasts and change fragments.
        ApiService.checkLogOut(2, "")
                .as(RxLife.asOnMain(this))
                .subscribe(this::openCheckingFragment, throwable -> {
                    // The error message may hold a numeric code. Code 112 shows the
                    // verification-code error; any other code or message shows the message text.
                    int code;
                    try {
                        code = Integer.parseInt(throwable.getLocalizedMessage());
                    } catch (NumberFormatException e) {
                        // A message that is not a number, null included, becomes -1 and so reaches
                        // the message toast.
                        code = -1;
                    }
                    if (code == 112) {
                        ToastUtil.showToast(R.string.ver_code_error);
                    } else {
                        ToastUtil.showText(throwable.getMessage());
                    }
                });
    }

    private void openCheckingFragment(String result) throws Exception {
        // The response can arrive after the fragment is detached, and getParentFragmentManager
        // would then throw IllegalStateException.
        if (isAdded()) {
            Fragment fragment = new LogoutCheckingFragment();
            // The transaction is not added to the back stack, so Back does not bring this screen
            // back once it has been replaced.
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.edit_content_layout, fragment, LogoutCheckingFragment.class.getSimpleName())
                    .commit();
        }
    }

    private void showConfirmDialog(String tip, View view) {
        // The dialog goes through the child fragment manager, so it belongs to this fragment
        // rather than to the activity.
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getString(R.string.logout_title), getString(R.string.cancel_follow), getString(R.string.confirm_apply));
        dialog.showDialog(getChildFragmentManager());
        dialog.setListener(new ConfirmDialog2.ConfirmCallback() {
            @Override
            public void onPositiveClick() {
                // A non-empty tip blocks the logout: the user sees the tip and no request is sent.
                if (TextUtils.isEmpty(tip)) {
                    requestLogout();
                } else {
                    ToastUtil.showText(tip);
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the tip in the arguments so it survives fragment recreation. Passing null or an empty
     * string lets confirm send the request.
     */
    public static AccountLogoutFragment newInstance(String nextTip) {
        Bundle bundle = new Bundle();
        bundle.putString("nextTip", nextTip);
        AccountLogoutFragment fragment = new AccountLogoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_logout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or null value gives an empty string, which makes confirm go straight to the
        // request. getArguments is expected to be non-null, as newInstance sets it.
        String nextTip = getArguments().getString("nextTip", "");
        binding.actionButton.setOnClickListener(v -> showConfirmDialog(nextTip, v));
    }
}
