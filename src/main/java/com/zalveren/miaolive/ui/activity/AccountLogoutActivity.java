/*
 * Starts account deletion by asking the server whether the account can be logged out, then fills
 * the single content area with either a message screen or a checking screen depending on the
 * answer. While the checking screen is shown, the back key closes the whole activity.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.logout.AccountLogoutFragment;
import com.zalveren.miaolive.ui.logout.LogoutCheckingFragment;

public class AccountLogoutActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setTitle(R.string.account_logout);

        fragmentManager = getSupportFragmentManager();

        // The result arrives on the main thread and is tied to this activity's lifecycle, so both
        // handlers can change fragments directly.
        ApiService.checkLogOut(1, "")
                .as(RxLife.asOnMain(this))
                .subscribe(this::onRequestSuccess, this::handleError);
    }

    /**
     * Success shows the message screen with an empty message; the returned string is not used.
     */
    private void onRequestSuccess(String s) throws Exception {
        showMessageFragment("");
    }

    private void handleError(Throwable throwable) throws Exception {
        // The error text is read as a code, and 201 means the checking screen. Any other text
        // is shown on the message screen.
        if ("201".equals(throwable.getLocalizedMessage())) {
            LogoutCheckingFragment newFragment = new LogoutCheckingFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.edit_content_layout, newFragment, LogoutCheckingFragment.class.getSimpleName())
                    .commit();
        } else {
            showMessageFragment(throwable.getMessage());
        }
    }

    /**
     * replace swaps out whichever screen is present, and the class-name tag is what onBackPressed
     * later looks up.
     */
    private void showMessageFragment(String msg) {
        AccountLogoutFragment logoutFragment = AccountLogoutFragment.newInstance(msg);
        fragmentManager.beginTransaction()
                .replace(R.id.edit_content_layout, logoutFragment, AccountLogoutFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Finding the checking screen by its tag decides whether back finishes the activity or
        // takes the default path.
        if (findFragment(LogoutCheckingFragment.class.getSimpleName()) != null) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
