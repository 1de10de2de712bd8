/*
 * Holds static checks used by the response converters, plus the toast shown by OnError.
 * checkResponse turns a parsed envelope into exceptions. A null envelope gives ApiException with
 * the raw JSON as its message, or "data parse error" when the body was empty. No-data is then
 * tested before success, so a no-data response throws NoDataException even if it is also
 * unsuccessful.
 */
package com.zalveren.miaolive.net.exception;

import android.text.TextUtils;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ResponseT;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class ErrorHandler {

    public static void checkResponse(ResponseT responseT, String json) throws IOException {
        if (responseT == null) {
            if (!TextUtils.isEmpty(json)) {
                throw new ApiException(json);
            } else {
                throw new ApiException("data parse error");
            }
        }
        if (responseT.isNoData()) {
            throw new NoDataException(String.valueOf(responseT.getCode()), responseT.getMsg());
        }
        if (!responseT.isSuccess()) {
            throw new ResponseFailedException(String.valueOf(responseT.getCode()), responseT.getMsg());
        }
    }

    /**
     * EmptyListException extends NoDataException, so a caller catching NoDataException also
     * catches null or empty lists.
     */
    public static void checkNotEmpty(List data) throws IOException {
        if (data == null || data.size() == 0) {
            throw new EmptyListException();
        }
    }

    public static <T> void showNetworkError(T throwable) {
        if (throwable instanceof UnknownHostException) {
            // An unknown host is split by whether any network is available; other exception types
            // show no toast at all.
            if (!NetworkUtils.isNetworkAvailable(AppHolder.getInstance())) {
                ToastUtil.show(R.string.network_error);
            } else {
                ToastUtil.show(R.string.network_unavailable);
            }
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtil.show(R.string.time_out_please_try_again_later);
        } else if (throwable instanceof ConnectException) {
            ToastUtil.show(R.string.connct_fail_please_check_network);
        }
    }

}
