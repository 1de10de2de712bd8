package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.callback.ListenerHelper;
import com.zalveren.miaolive.callback.ModeChangeListener;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.PhoneUser;

/**
 * Forwards fullscreen changes, together with the held controller and user, to
 * PhoneRegisterStepFragment.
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
        PhoneRegisterStepFragment.access$4000(this.manager, this.phoneUser, fullscreen);
    }

    @Override
    public void onPageChanged(int i) {
        // Passes the page index on with this listener as the source.
        ListenerHelper.notifyValue(this, i);
    }
}
