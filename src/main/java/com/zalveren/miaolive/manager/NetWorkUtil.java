package com.zalveren.miaolive.manager;

import android.text.TextUtils;

import com.zalveren.miaolive.net.exception.ApiException;
import com.zalveren.miaolive.util.ToastUtil;

import java.io.IOException;

/**
 * Shows a request error. Connection failures are left to the default network-error toast
 * (returns false); any other error, the server's refusal (ApiException) among them, shows its
 * message (returns true).
 */
class NetWorkUtil {

    static boolean showError(Throwable throwable) {
        if (throwable instanceof IOException && !(throwable instanceof ApiException)) {
            return false;
        }
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtil.show(throwable.getMessage());
        }
        return true;
    }
}
