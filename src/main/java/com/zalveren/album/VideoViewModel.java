/*
 * Holds the video picker's state, shared by the list screen and album dialog through the activity
 * scope: all loaded video albums, the album on screen and the picked videos, the last two as
 * LiveData. Albums load on an IO thread at construction and arrive on the main thread. There the
 * album matching selectedAlbumId is copied into the single current-album object and already picked
 * videos are flagged. Album switches copy into that same object and publish it again.
 */
package com.zalveren.album;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;
import com.zalveren.album.util.VideoAlbumLoader;

import com.malai.bfirelive.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VideoViewModel extends AndroidViewModel {
    private Disposable disposable;
    private ArrayList<VideoAlbum> albums = new ArrayList<>();
    private int selectedAlbumId = -1;
    private MutableLiveData<VideoAlbum> currentAlbum = new MutableLiveData<>();
    private MutableLiveData<ArrayList<Video>> selectedVideos;

    private void onAlbumsLoaded(List<VideoAlbum> albums) {
        // An empty result only shows a hint; nothing is stored or published, so observers keep the
        // initial album.
        if (albums.isEmpty()) {
            String errorHint = getApplication().getString(R.string.video_empty_tip);
            AlbumUtils.showShortToast(getApplication(), errorHint);
            return;
        }
        VideoAlbum album = getCurrentAlbum();
        this.albums.addAll(albums);
        for (VideoAlbum loaded : albums) {
            // When no album has selectedAlbumId, the current album is published unchanged.
            if (loaded.getId() == selectedAlbumId) {
                album.copyFrom(loaded);
                break;
            }
        }
        markSelectedVideos(album);
        // The same object is published again after copyFrom changed it in place, so observers are
        // notified.
        currentAlbum.setValue(album);
    }

    private List loadAlbums() throws Exception {
        return VideoAlbumLoader.load(getApplication());
    }

    public VideoViewModel(Application application) {
        super(application);
        currentAlbum.setValue(new VideoAlbum());
        selectedVideos = new MutableLiveData<>();
        selectedVideos.setValue(new ArrayList<>());
        disposable = Observable.fromCallable(() ->
                loadAlbums())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(albums -> onAlbumsLoaded(albums),
                        throwable -> AlbumUtils.showShortToast(getApplication(),
                                getApplication().getString(R.string.video_empty_tip)));
    }

    /**
     * Flags each album video found in the picked list, by the list's contains, so picks restored
     * from the intent or saved state show as checked; an empty list does nothing.
     */
    private void markSelectedVideos(VideoAlbum album) {
        ArrayList<Video> albumVideos = album.getVideos();
        ArrayList<Video> videos = getSelectedVideos();
        if (videos.size() == 0) return;
        for (Video video : albumVideos) {
            if (videos.contains(video)) {
                video.setSelected(true);
            }
        }
    }

    public ArrayList<VideoAlbum> getAlbums() {
        return albums;
    }

    public MutableLiveData<VideoAlbum> getCurrentAlbumLiveData() {
        return currentAlbum;
    }

    public int getSelectedAlbumId() {
        return selectedAlbumId;
    }

    public VideoAlbum getCurrentAlbum() {
        return currentAlbum.getValue();
    }

    public MutableLiveData<ArrayList<Video>> getSelectedVideosLiveData() {
        return selectedVideos;
    }

    public ArrayList<Video> getSelectedVideos() {
        return selectedVideos.getValue();
    }

    public Video getVideo(int position) {
        return getCurrentVideos().get(position);
    }

    public ArrayList<Video> getCurrentVideos() {
        return getCurrentAlbum().getVideos();
    }

    /**
     * An unpicked video flips to selected and is appended; a picked one flips to unselected and is
     * removed. The list object is republished so the activity refreshes its menu.
     */
    public void toggleVideo(int position) {
        Video video = getVideo(position);
        ArrayList<Video> videos = getSelectedVideos();
        video.setSelected(!video.isSelected());
        boolean toSelect = video.isSelected();
        if (videos.contains(video) && !toSelect) {
            videos.remove(video);
        } else if (toSelect) {
            videos.add(video);
        }
        getSelectedVideosLiveData().setValue(videos);
    }

    /**
     * Copies rather than replaces, keeping the object observers hold; the id is kept for the album
     * dialog and saved state.
     */
    public void selectAlbum(VideoAlbum album) {
        VideoAlbum current = getCurrentAlbum();
        current.copyFrom(album);
        selectedAlbumId = album.getId();
        currentAlbum.setValue(current);
    }

    public void setSelectedAlbumId(int selectedAlbumId) {
        this.selectedAlbumId = selectedAlbumId;
    }

    @Override
    protected void onCleared() {
        AlbumUtils.disposeAll(disposable);
    }
}
