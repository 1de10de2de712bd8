package com.zalveren.miaolive.model;

/**
 * A request to the live player (action code).
 */
public class Action {
    private int action;

    public Action(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
