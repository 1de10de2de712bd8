package com.zalveren.album.entity;

/**
 * A media folder shown in the album picker: its id, name, how many items it holds and the path of
 * its cover (the first item).
 */
public abstract class Album {
    protected int id;
    protected String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract int getCount();

    public abstract String getCoverPath();
}
