/*
 * Holds the three question texts, readable only through getters. Serializable lets the whole set
 * travel as one value.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * The security questions of the phone-bind check.
 */
public class Question implements Serializable {
    private String one;
    private String two;
    private String three;

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
