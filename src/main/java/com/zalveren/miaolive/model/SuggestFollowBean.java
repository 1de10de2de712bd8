package com.zalveren.miaolive.model;

/**
 * A suggested anchor to follow (JSON); select is the check box state.
 */
public class SuggestFollowBean {
    private int useridx;
    private String nickname;
    private String photo;
    private boolean select;

    public int getUseridx() {
        return useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
