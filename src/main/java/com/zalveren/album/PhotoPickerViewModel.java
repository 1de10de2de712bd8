/*
 * Holds the photo picker's state: every loaded album, the album on screen and the list of picked
 * photos, the last two as LiveData. The constructor loads albums on an IO thread and hands them to
 * onAlbumsLoaded on the main thread. There the album matching selectedAlbumId is copied into the
 * single current-album object, and photos already picked are flagged. Album changes copy into that
 * same object and publish it again, and each toggle keeps an item's selected flag and the picked
 * list in step.
 */
package com.zalveren.album;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.album.util.PhotoAlbumLoader;

import com.malai.bfirelive.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerViewModel extends AndroidViewModel {
    private Disposable disposable;
    private ArrayList<PhotoAlbum> albums = new ArrayList<>();
    /**
     * Stays -1 until an album is chosen or restored; if no loaded album has this id, the current
     * album keeps its earlier content.
     */
    private int selectedAlbumId = -1;
    private MutableLiveData<PhotoAlbum> currentAlbum = new MutableLiveData<>();
    private MutableLiveData<ArrayList<PhotoItem>> selectedItems;

    private void onAlbumsLoaded(List<PhotoAlbum> albums) {
        // Warns when nothing was found or the first album is empty, but still goes on to publish
        // the current album.
        if (albums.isEmpty() || albums.get(0).getItems().size() == 0) {
            String errorHint = getApplication().getString(R.string.photo_empty_tip);
            AlbumUtils.showShortToast(getApplication(), errorHint);
        }
        PhotoAlbum album = getCurrentAlbum();
        this.albums.addAll(albums);
        for (int i = 0, size = albums.size(); i < size; i++) {
            PhotoAlbum loaded = albums.get(i);
            if (loaded.getId() == selectedAlbumId) {
                if (album != null) {
                    album.copyFrom(loaded);
                }
                break;
            }
        }
        markSelectedItems(album);
        currentAlbum.setValue(album);
    }

    private List loadAlbums() throws Exception {
        return PhotoAlbumLoader.load(getApplication(), null);
    }

    public PhotoPickerViewModel(Application application) {
        super(application);
        currentAlbum.setValue(new PhotoAlbum());
        selectedItems = new MutableLiveData<>();
        selectedItems.setValue(new ArrayList<>());
        // Results are posted to the main thread, so main-thread code that runs right after
        // construction, such as setSelectedAlbumId, takes effect before onAlbumsLoaded. An error
        // is handled as an empty load, which shows the empty hint.
        disposable = Observable.fromCallable(() ->
                loadAlbums())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(albums -> onAlbumsLoaded(albums),
                        throwable -> onAlbumsLoaded(new ArrayList<>()));
    }

    /**
     * Sets the flag on each album photo already in the picked list, as judged by the list's
     * contains, so restored picks show as checked.
     */
    private void markSelectedItems(PhotoAlbum album) {
        if (album == null) {
            return;
        }
        ArrayList<PhotoItem> albumItems = album.getItems();
        ArrayList<PhotoItem> items = getSelectedItems();
        if (items.size() == 0) {
            return;
        }
        for (PhotoItem item : albumItems) {
            if (items.contains(item)) {
                item.setSelected(true);
            }
        }
    }

    public void addPhoto(String imagePath) {
        File imageFile = new File(imagePath);
        // File.length() is 0 both for an empty file and for one that does not exist, so in either
        // case nothing is added.
        if (imageFile.length() == 0) {
            return;
        }
        toggleItem(new PhotoItem(imagePath));
    }

    public ArrayList<PhotoAlbum> getAlbums() {
        return albums;
    }

    public MutableLiveData<PhotoAlbum> getCurrentAlbumLiveData() {
        return currentAlbum;
    }

    public int getSelectedAlbumId() {
        return selectedAlbumId;
    }

    public String getAlbumName() {
        return getCurrentAlbum().getName();
    }

    public PhotoAlbum getCurrentAlbum() {
        return currentAlbum.getValue();
    }

    public PhotoItem getItem(int position) {
        return getCurrentItems().get(position);
    }

    public ArrayList<PhotoItem> getCurrentItems() {
        return getCurrentAlbum().getItems();
    }

    public MutableLiveData<ArrayList<PhotoItem>> getSelectedItemsLiveData() {
        return selectedItems;
    }

    public ArrayList<PhotoItem> getSelectedItems() {
        return selectedItems.getValue();
    }

    public void toggleItemAt(int position) {
        PhotoItem item = getItem(position);
        toggleItem(item);
    }

    /**
     * Flips the flag first, then syncs the list: an unpicked item becomes selected and is
     * appended, and a picked one becomes unselected and is removed if present. The same list
     * object is published again so observers fire.
     */
    public void toggleItem(PhotoItem photoItem) {
        ArrayList<PhotoItem> items = getSelectedItems();
        photoItem.setSelected(!photoItem.isSelected());
        boolean toSelect = photoItem.isSelected();
        if (items.contains(photoItem) && !toSelect) {
            items.remove(photoItem);
        } else if (toSelect) {
            items.add(photoItem);
        }
        getSelectedItemsLiveData().setValue(items);
    }

    /**
     * The photo is picked before any album check, so it stays in the picked list even when no
     * albums are loaded, though neither LiveData is republished then.
     */
    public void addSelectedPhoto(String imagePath) {
        PhotoItem photoItem = new PhotoItem(imagePath);
        photoItem.setSelected(true);
        getSelectedItems().add(photoItem);
        // Add photo item to target album.
        PhotoAlbum currentAlbum = getCurrentAlbum();
        ArrayList<PhotoAlbum> albums = this.albums;
        if (albums.isEmpty()) {
            return;
        }
        // Every "all" album gets the photo at the front and the loop goes on. When the current
        // album is an "all" album, the first default album gets it; otherwise the album with the
        // current id does, and the loop stops after that insert.
        for (PhotoAlbum album : albums) {
            if (album.isAll()) {
                album.addItem(0, photoItem);
                continue;
            }
            if (currentAlbum.isAll()) {
                if (!album.isDefault()) {
                    continue;
                }
                album.addItem(0, photoItem);
            } else {
                if (album.getId() != currentAlbum.getId()) {
                    continue;
                }
                album.addItem(0, photoItem);
            }
            break;
        }
        // Refresh current album.
        for (PhotoAlbum album : albums) {
            // The current album is a separate object from every list entry, so the updated entry
            // is copied back into it.
            if (album.getId() == currentAlbum.getId()) {
                currentAlbum.copyFrom(album);
                break;
            }
        }
        this.currentAlbum.setValue(currentAlbum);
        this.selectedItems.setValue(getSelectedItems());
    }

    @Override
    protected void onCleared() {
        AlbumUtils.disposeAll(disposable);
    }

    /**
     * Copies the chosen album into the current object instead of replacing it, so observers keep
     * the same instance, and records its id for getSelectedAlbumId.
     */
    public void selectAlbum(PhotoAlbum photoAlbum) {
        PhotoAlbum current = getCurrentAlbum();
        current.copyFrom(photoAlbum);
        selectedAlbumId = photoAlbum.getId();
        currentAlbum.setValue(current);
    }

    public void setSelectedAlbumId(int selectedAlbumId) {
        this.selectedAlbumId = selectedAlbumId;
    }
}
