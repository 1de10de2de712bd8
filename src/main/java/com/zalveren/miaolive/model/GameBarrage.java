package com.zalveren.miaolive.model;

/**
 * A game-win barrage: the winner's id, name and photo.
 */
public class GameBarrage {
    private int id;
    private String nickname;
    private String photo;

    public int getId() {
        return id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
