/*
 * Album chooser for the photo picker. It reads the albums and the current album id from the
 * activity-scoped PhotoPickerViewModel, and on a click it writes the chosen album back to that
 * model and closes.
 */
package com.zalveren.album;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalveren.album.entity.PhotoAlbum;

public class PhotoAlbumDialog extends BaseAlbumDialog<PhotoAlbum> {

    @Override
    public AlbumAdapter<PhotoAlbum> createAdapter() {
        return new AlbumAdapter<>(getActivity(), albums);
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, PhotoAlbum album, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new ViewModelProvider(activity).get(PhotoPickerViewModel.class).selectAlbum(album);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs first so the base class sets its size values. The albums are filled afterwards
        // and read again in onStart.
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PhotoPickerViewModel viewModel = new ViewModelProvider(activity).get(PhotoPickerViewModel.class);
        albums.addAll(viewModel.getAlbums());

        final int id = viewModel.getSelectedAlbumId();
        // If no album has the selected id, selectedPosition keeps its default of 0. indexOf
        // returns the first equal element.
        for (PhotoAlbum album : albums) {
            if (album.getId() == id) {
                selectedPosition = albums.indexOf(album);
                break;
            }
        }
    }

}
