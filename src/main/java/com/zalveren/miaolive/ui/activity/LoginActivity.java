/*
 * Hosts the login flow. It adds the main login fragment to the container, then stacks the
 * alternative login and phone screens on top of it as back-stack entries. A loading dialog is
 * shown and hidden through the show/hide listener. Intent extras decide whether back may leave the
 * screen and whether a blocked-user dialog with the given text appears at start.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.MobileActivity;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.ShowHideListener;
import com.zalveren.miaolive.ui.dialog.BlockedUserDialog;
import com.zalveren.miaolive.ui.dialog.ForgetPasswordFragment;
import com.zalveren.miaolive.ui.dialog.LoadingDialog;
import com.zalveren.miaolive.ui.dialog.LoginFragment;
import com.zalveren.miaolive.ui.dialog.LoginFragment2;
import com.zalveren.miaolive.util.WindowUtils;

public class LoginActivity extends MobileActivity implements ShowHideListener {
    /**
     * Created on the first onShow and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    private LoginFragment2 loginFragment;
    /**
     * Defaults to true. Setting the isFlagBack extra to false makes onKeyDown swallow the back
     * key.
     */
    private boolean finishOnBack = true;
    private String blockContent;

    private void showBlockDialog(String blockContent) {
        BlockedUserDialog dialog = new BlockedUserDialog();
        Bundle bundle = new Bundle();
        bundle.putString("user_block_content", blockContent);
        dialog.setArguments(bundle);
        dialog.showDialog(getSupportFragmentManager());
    }

    public void showPhoneLogin() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The back-stack entry lets back remove this fragment and return to the login fragment
        // underneath.
        fragmentTransaction.addToBackStack("");
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        forgetPasswordFragment.setFromLogin(true);
        fragmentTransaction.add(R.id.container, forgetPasswordFragment).commit();
    }

    @Override
    public void onShow() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // Both checks stop the same dialog fragment from being added twice when onShow is called
        // repeatedly.
        if (!loadingDialog.isShowing() && !loadingDialog.isAdded())
            loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onHide() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the login fragment by hand.
        if (loginFragment != null)
            loginFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.initStatusBar(getWindow());
        WindowUtils.initNavigationBar(getWindow());
        setContentView(R.layout.activity_login);

        loginFragment = new LoginFragment2();
        // The login fragment is added before the intent checks, so it is shown even when the
        // intent is null.
        getSupportFragmentManager().beginTransaction().add(R.id.container, loginFragment).commit();
        Intent intent = getIntent();
        if (intent == null) return;
        finishOnBack = intent.getBooleanExtra("isFlagBack", true);
        blockContent = intent.getStringExtra("user_block_content");
        int block = intent.getIntExtra("user_block", 0);
        // Only a user_block value of 10021 shows the dialog, using the text from
        // user_block_content.
        if (block == 10021) {
            showBlockDialog(blockContent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so neither a fragment pop nor finish happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && !finishOnBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showOtherLogin() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("");
        transaction.add(R.id.container, new LoginFragment()).commit();
    }
}
