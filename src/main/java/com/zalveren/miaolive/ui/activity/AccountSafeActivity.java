/*
 * Hosts the account security screens as a fragment stack in one container: the safety screen at
 * the bottom, edit password above it, forgot password on top. Each later screen goes on the back
 * stack and hides the one below. The title follows the stack depth, set both when a screen is
 * pushed and when the back stack changes.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.dialog.AccountSafeFragment;
import com.zalveren.miaolive.ui.dialog.EditPasswordFragment;
import com.zalveren.miaolive.ui.dialog.ForgetPasswordFragment;

public class AccountSafeActivity extends BaseActivity {

    private final FragmentManager fragmentManager = getSupportFragmentManager();

    private FragmentTransaction transaction;

    private AccountSafeFragment safeFragment;
    private EditPasswordFragment editPasswordFragment;
    private ForgetPasswordFragment forgetPasswordFragment;

    private final boolean flag = false;

    /**
     * Tracks the depth: 0 for the safety screen, 1 for edit password, 2 for forgot password.
     */
    private int stackLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        setTitle(R.string.account_safe);

        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Runs after pushes and pops; e.g. popping from forgot password leaves one entry,
                // so the title returns to edit password.
                stackLevel = fragmentManager.getBackStackEntryCount();
                if (stackLevel == 2) {
                    setTitle(R.string.forget_pwd);
                } else if (stackLevel == 1) {
                    setTitle(R.string.edit_password);
                } else {
                    setTitle(R.string.account_safe);
                }
            }
        });

        transaction = fragmentManager.beginTransaction();

        safeFragment = new AccountSafeFragment();
        // Added without the back stack, so the safety screen is the floor that back presses return
        // to.
        transaction.add(R.id.content_layout, safeFragment).commit();
    }


    public void showEditPassword() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        editPasswordFragment = new EditPasswordFragment();
        transaction.addToBackStack("").add(R.id.content_layout, editPasswordFragment).hide(safeFragment);
        transaction.commit();

        setTitle(R.string.edit_password);
        stackLevel = 1;
    }

    public void showForgetPassword() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        forgetPasswordFragment = new ForgetPasswordFragment();
        forgetPasswordFragment.setFromLogin(false);
        // Hides editPasswordFragment, so showEditPassword must have run first or the field is
        // null.
        transaction.add(R.id.content_layout, forgetPasswordFragment).hide(editPasswordFragment);
        transaction.addToBackStack(null).commit();

        setTitle(R.string.forget_pwd);
        stackLevel = 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The decrement picks the title ahead of the pop, e.g. level 2 becomes 1 and shows
            // edit password; onBackPressed then pops, and the listener resets the level from the
            // real count. Any other menu item is consumed with nothing done.
            stackLevel--;
            if (stackLevel == 1) {
                setTitle(R.string.edit_password);
            } else {
                setTitle(R.string.account_safe);
            }
            onBackPressed();
        }
        return true;
    }
}
