/*
 * IOException that carries a server code beside the message. getLocalizedMessage returns that
 * code, so toString shows the code while getMessage keeps the text.
 */
package com.zalveren.miaolive.net.exception;

import java.io.IOException;

public class ApiException extends IOException {
    private String code;

    public ApiException() {
    }

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message) {
        this("", message);
    }

    @Override
    public String getLocalizedMessage() {
        return code;
    }
}
