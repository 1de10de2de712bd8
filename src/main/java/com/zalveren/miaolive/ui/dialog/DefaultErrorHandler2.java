package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;
import com.zalveren.miaolive.util.ToastUtil;

/**
 * Stateless error callback, so one shared INSTANCE serves all callers. onError shows the error
 * text and returns false, as PhoneBindStepFragment's inline handler does.
 */
public final class DefaultErrorHandler2 implements OnError {
    public static final DefaultErrorHandler2 INSTANCE = new DefaultErrorHandler2();

    private DefaultErrorHandler2() {
    }

    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorHelper.handleError(this, th);
    }

    @Override
    public final boolean onError(Throwable th) throws Exception {
        ToastUtil.showError(th.getMessage());
        return false;
    }
}
