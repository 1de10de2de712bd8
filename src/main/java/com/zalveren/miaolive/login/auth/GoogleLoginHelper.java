/*
 * Sign-in takes two steps. signIn opens the system account chooser limited to Google accounts. The
 * host activity must pass its onActivityResult here, which reads the chosen name and asks
 * AccountManager for a token asynchronously. Each flow ends in one cancel, error or success call,
 * and the callback is final with no release.
 */
package com.zalveren.miaolive.login.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.malai.bfirelive.R;

/**
 * Google sign-in with a Google account of the device: signIn lets the user pick one (request code
 * 10), then an OAuth token for the profile is asked for that account. The account name goes in
 * the openid and name slots, the token as access token.
 */
public class GoogleLoginHelper {

    private static final int REQUEST_CODE = 10;
    private static final String ACCOUNT_TYPE = "com.google";
    private static final String TOKEN_SCOPE = "oauth2:profile email";

    private final Activity activity;
    private final ThirdLoginCallback callback;

    public GoogleLoginHelper(Activity activity, ThirdLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void signIn() {
        // The nulls mean no preselected account, no extra filters and no custom text, so only the
        // account-type array narrows the chooser.
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{ACCOUNT_TYPE},
                null, null, null, null);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        // Any result other than OK, such as backing out of the chooser, reports a cancel.
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
            return;
        }
        String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        // An OK result without an account name is treated as an error, not a cancel.
        if (name == null) {
            callback.onAuthError(activity.getString(R.string.auth_fail));
            return;
        }
        Account account = new Account(name, ACCOUNT_TYPE);
        // Passing the activity lets AccountManager show its own consent screen before the token
        // arrives, and the null handler runs the callback on the main thread.
        AccountManager.get(activity).getAuthToken(account, TOKEN_SCOPE, null, activity, future -> {
            try {
                Bundle result = future.getResult();
                String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                if (token == null) {
                    callback.onAuthError(activity.getString(R.string.auth_fail));
                } else {
                    // The account name fills both the openid and the accountName slots.
                    callback.onAuthSuccess(name, token, name);
                }
            } catch (android.accounts.OperationCanceledException e) {
                callback.onCancel();
            } catch (Exception e) {
                callback.onAuthError(activity.getString(R.string.auth_fail));
            }
        }, null);
    }
}
