/*
 * A separate singleton with the same behaviour: it shows the throwable's message as an error
 * toast, then returns false.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.util.ToastUtil;

public final class IgnoreErrorHandlerTwo implements OnError {
    public static final IgnoreErrorHandlerTwo instance=new IgnoreErrorHandlerTwo();

    private IgnoreErrorHandlerTwo() {}

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        ToastUtil.showError(throwable.getMessage());
        return false;
    }
}
