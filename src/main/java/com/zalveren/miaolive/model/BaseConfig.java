package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * A server switch config (JSON: id, data): id is one of SwitchId, data its value as text.
 */
public class BaseConfig implements Serializable {
    private int id;
    private String data;

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
