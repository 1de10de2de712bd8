package com.zalveren.album.entity;

import java.util.ArrayList;

/**
 * A video folder.
 */
public class VideoAlbum extends Album {
    private ArrayList<Video> videos = new ArrayList<>();

    public ArrayList<Video> getVideos() {
        return videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public String getCoverPath() {
        return videos.isEmpty() ? null : videos.get(0).getPath();
    }

    /**
     * Makes this album a copy of the other one, keeping this object and its list (the list screen's
     * adapter holds that list).
     */
    public void copyFrom(VideoAlbum other) {
        id = other.id;
        name = other.name;
        videos.clear();
        videos.addAll(other.videos);
    }
}
