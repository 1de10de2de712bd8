package com.zalveren.miaolive.model;

/**
 * The envelope of every API response: {"code":100,"msg":"...","data":...}. Code 100 is success, 106 means the
 * request worked but there is no data; any other code is a failure whose msg is shown to the user.
 */
public class ResponseT<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 100;
    }

    public boolean isNoData() {
        return code == 106;
    }
}
