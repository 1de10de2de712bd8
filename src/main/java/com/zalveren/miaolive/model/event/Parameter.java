package com.zalveren.miaolive.model.event;

/**
 * Two loosely typed values of a socket callback; each receiver casts them to what its code
 * carries.
 */
public class Parameter {
    private Object first;
    private Object second;

    public Parameter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
