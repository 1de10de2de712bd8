/*
 * ApiException raised when a response completes without data; the no-argument form leaves code
 * null.
 */
package com.zalveren.miaolive.net.exception;

/**
 * 响应完成，但是暂无数据
 */
public class NoDataException extends ApiException {
    public NoDataException() {
    }

    public NoDataException(String code, String message) {
        super(code, message);
    }
}
