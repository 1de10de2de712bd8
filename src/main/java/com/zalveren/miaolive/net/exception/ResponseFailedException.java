/*
 * ApiException carrying the code and msg of an envelope marked unsuccessful.
 */
package com.zalveren.miaolive.net.exception;

/**
 * 响应完成，但是有提示消息
 */
public class ResponseFailedException extends ApiException {

    public ResponseFailedException(String code, String message) {
        super(code, message);
    }
}
