/*
 * Shared singleton OnError that shows the followedError toast for any throwable and returns
 * ToastUtil.showToast's result.
 */
package com.zalveren.miaolive.ui.dialog;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.util.ToastUtil;

public final class ToastErrorHandler implements OnError {

    public static final ToastErrorHandler INSTANCE = new ToastErrorHandler();

    private ToastErrorHandler() {
    }

    @Override
    public boolean onError(Throwable t) throws Exception {
        return ToastUtil.showToast(R.string.followedError);
    }
}
