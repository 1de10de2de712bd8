/*
 * NoDataException raised when the envelope's data field is null.
 */
package com.zalveren.miaolive.net.exception;

/**
 * 服务器返回数据时data为null
 */
public class NullDataException extends NoDataException {

    public NullDataException(String code, String message) {
        super(code, message);
    }
}
