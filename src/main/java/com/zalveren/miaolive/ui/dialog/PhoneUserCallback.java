package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.callback.ListenerHelper;
import com.zalveren.miaolive.callback.ModeChangeListener;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.PhoneUser;

/**
 * On a true fullscreen change (login success) saves the held user's phone and password through
 * the held controller, as PhoneRegisterStepFragment's login listener does.
 */
public final class PhoneUserCallback implements ModeChangeListener {
    public final LoginController manager;
    public final PhoneUser phoneUser;

    public PhoneUserCallback(LoginController manager, PhoneUser phoneUser) {
        this.manager = manager;
        this.phoneUser = phoneUser;
    }

    @Override
    public final void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) this.manager.saveAccount(false, this.phoneUser.getPhone(), this.phoneUser.getPassword());
    }

    @Override
    public void onPageChanged(int position) {
        // Passes the page index on with this listener as the source.
        ListenerHelper.notifyValue(this, position);
    }
}
