package com.zalveren.miaolive.manager;

/**
 * Remembers, for the user who last logged in, whether the new-user welcome is due and the name to
 * greet (LoginController reports each successful login).
 */
public class WelcomeManager {
    private static final WelcomeManager INSTANCE = new WelcomeManager();

    private boolean welcome;
    private int userIdx;
    private String nickname;

    public static WelcomeManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param welcome  true only for a new, non-tourist user
     * @param nickname the name to greet; null when no welcome is due
     */
    public void onUserLogin(boolean welcome, int userIdx, String nickname) {
        this.welcome = welcome;
        this.userIdx = userIdx;
        this.nickname = nickname;
    }
}
