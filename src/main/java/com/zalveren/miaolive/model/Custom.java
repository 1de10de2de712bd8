package com.zalveren.miaolive.model;

import java.util.List;

/**
 * Official contact info (JSON: contact).
 */
public class Custom {
    private List<CustomContact> contact;

    public List<CustomContact> getContact() {
        return contact;
    }
}
