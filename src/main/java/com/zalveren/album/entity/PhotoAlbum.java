package com.zalveren.album.entity;

import java.util.ArrayList;

/**
 * A photo folder. The "all photos" album (all) lists every photo; the default album is the one new
 * camera shots go to.
 */
public class PhotoAlbum extends Album {
    private boolean all;
    private boolean isDefault;
    private ArrayList<PhotoItem> items = new ArrayList<>();

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public ArrayList<PhotoItem> getItems() {
        return items;
    }

    public void addItem(int position, PhotoItem item) {
        items.add(position, item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getCoverPath() {
        return items.isEmpty() ? null : items.get(0).getPath();
    }

    /**
     * Makes this album a copy of the other one, keeping this object.
     */
    public void copyFrom(PhotoAlbum other) {
        id = other.id;
        name = other.name;
        all = other.all;
        isDefault = other.isDefault;
        items = new ArrayList<>(other.items);
    }
}
