/*
 * Shared stateless error callback for the guard list request that returns false for every error
 * and does nothing else.
 */
package com.zalveren.miaolive.ui.guard;

import androidx.annotation.NonNull;

import com.zalveren.miaolive.net.callback.OnError;

/**
 * 我的守护界面-守护列表加载错误回调
 */
public final class GuardMeErrorHandler implements OnError {

    public static final GuardMeErrorHandler INSTANCE = new GuardMeErrorHandler();

    private GuardMeErrorHandler() {

    }

    @Override
    public boolean onError(@NonNull Throwable error) throws Exception {
        return false;
    }
}
