/*
 * Static helpers that dismiss dialogs and show the app's confirm, tip and web-view dialogs through
 * a FragmentManager. The bind-phone flow has two steps: showBindPhoneDialog asks for confirmation
 * and, on the positive button, openBindPhonePage loads the account page in a web-view dialog.
 * showBindPhoneWebDialog opens the same page directly and notifies the caller when it is
 * dismissed.
 */
package com.zalveren.miaolive.util;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnStringSelectedListener;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog;
import com.zalveren.miaolive.ui.dialog.WebViewDialog;
import com.zalveren.miaolive.ui.logout.LogoutResultDialog;

import java.util.List;

public class DialogUtils {

    /**
     * Walks depth-first, clearing each fragment's child manager before the fragment itself, so
     * dialogs nested inside other fragments or dialogs are closed too. dismissAllowingStateLoss
     * lets this run even after the host's state has been saved.
     */
    public static void dismissAllDialogs(FragmentManager manager) {
        if (manager == null) {
            return;
        }
        List<Fragment> fragments = manager.getFragments();
        if (CommonUtils.isListEmpty(fragments)) {
            return;
        }
        for (Fragment fragment : fragments) {
            dismissAllDialogs(fragment.getChildFragmentManager());
            if (!(fragment instanceof DialogFragment)) {
                continue;
            }
            DialogFragment dialog = (DialogFragment) fragment;
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Null entries and dialogs that are not showing are skipped, so callers may pass references
     * that were never created.
     */
    public static void dismissDialogs(Dialog... dialogs) {
        if (dialogs == null || dialogs.length == 0) {
            return;
        }
        for (Dialog dialog : dialogs) {
            if (dialog == null || !dialog.isShowing()) {
                continue;
            }
            dialog.dismiss();
        }
    }

    /**
     * @see LogoutResultDialog
     */
    public static void showTipDialog(FragmentManager manager, int type, String email) {
        LogoutResultDialog.newInstance(type, email).showDialog(manager);
    }

    /**
     * @see ConfirmDialog
     */
    public static boolean showBindPhoneDialog(FragmentManager manager, Context context) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
                R.string.warm_tip,
                context.getResources().getString(R.string.please_bind_phone),
                R.string.no_bind, R.string.immediately_bind);
        // Only the positive button triggers the bind page; any other button does nothing here.
        confirmDialog.setOnClickListener((dialog, which) -> {
            if (which == Dialog.BUTTON_POSITIVE) {
                openBindPhonePage(manager);

            }
        });
        confirmDialog.showDialog(manager);
        // Always returns true.
        return true;
    }

    /**
     * @see WebViewDialog
     */
    public static void openBindPhonePage(FragmentManager manager) {
        String bindPhoneUrl = ApiConfig.accountUrl("/Pages/BindPhoneNoLayer.html");
        showHtmlPage(manager, bindPhoneUrl);
    }

    /**
     * @see WebViewDialog
     */
    public static WebViewDialog showBindPhoneWebDialog(FragmentManager manager, OnStringSelectedListener listener) {
        // Same relative page as openBindPhonePage, resolved through ApiConfig.accountUrl. The
        // dialog is returned so the caller keeps a handle on it.
        String bindPhoneUrl = ApiConfig.accountUrl("/Pages/BindPhoneNoLayer.html");
        WebViewDialog webViewDialog = WebViewDialog.newInstance(bindPhoneUrl);
        webViewDialog.addDismissCallback(listener);
        webViewDialog.showDialog(manager);
        return webViewDialog;
    }

    public static void showHtmlPage(FragmentManager manager, String url) {
        WebViewDialog.newInstance(url).showDialog(manager);
    }
}
