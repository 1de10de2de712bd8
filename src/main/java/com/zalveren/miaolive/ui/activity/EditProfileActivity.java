/*
 * Hosts EditProfileFragment in a titled screen and can show a one-time auth tip when the launch
 * extras set "no_phone". The fragment is added under a fixed tag only when the FragmentManager
 * does not already hold one, and the title is reset whenever the back stack empties.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.ActivityTitleConfig;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.dialog.EditProfileFragment;
import com.zalveren.miaolive.util.KeyboardUtils;

public class EditProfileActivity extends BaseActivity {

    /**
     * Read from the "no_phone" extra and cleared once the tip has shown, so the dialog appears at
     * most once per instance.
     */
    private boolean needAuthTip;

    private void showAuthTipDialog() {
        if (needAuthTip) {
            new AlertDialog.Builder(this).setMessage(R.string.auth_tip).setPositiveButton(R.string.i_know, null).show();
            needAuthTip = false;
        }
    }

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.edit_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            needAuthTip = bundle.getBoolean("no_phone");
        }
        showAuthTipDialog();
        setContentView(R.layout.activity_edit_profile);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment is already restored under its tag, so adding it again
        // would stack a duplicate; the early return also skips adding the back stack listener.
        if (fm.findFragmentByTag("EditProfileFragment") != null) {
            return;
        }
        EditProfileFragment editProfileFragment = new EditProfileFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.edit_content_layout, editProfileFragment, "EditProfileFragment");
        transaction.commit();
        fm.addOnBackStackChangedListener(() -> updateTitleOnBackStack(fm));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idx = item.getItemId();
        if (idx == android.R.id.home) {
            KeyboardUtils.hideKeyboard(this);
            onBackPressed();
            return true;
        } else if (idx != R.id.save) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Restores the base title once every pushed screen has been popped.
     */
    private void updateTitleOnBackStack(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            setTitle(R.string.edit_profile);
        }
    }
}
