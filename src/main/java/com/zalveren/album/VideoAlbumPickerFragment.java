/*
 * Dialog listing the video albums held by the activity-scoped VideoViewModel. It highlights the
 * album whose id matches the model's selected id, and on a tap hands the chosen album to the model
 * and closes.
 */
package com.zalveren.album;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalveren.album.entity.VideoAlbum;

public class VideoAlbumPickerFragment extends BaseAlbumDialog<VideoAlbum> {
    @Override
    public AlbumAdapter<VideoAlbum> createAdapter() {
        return new VideoAlbumAdapter(getActivity(), albums);
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemLayout, VideoAlbum album, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Scoping to the activity returns the same VideoViewModel the list screen observes, so
        // selectAlbum here updates that screen's album LiveData.
        VideoViewModel vm = new ViewModelProvider(activity)
                .get(VideoViewModel.class);
        vm.selectAlbum(album);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoViewModel vm = new ViewModelProvider(activity)
                .get(VideoViewModel.class);
        albums.addAll(vm.getAlbums());
        int targetId = vm.getSelectedAlbumId();
        // If no album matches, selectedPosition keeps its inherited value.
        for (VideoAlbum album : albums) {
            if (album.getId() == targetId) {
                selectedPosition = albums.indexOf(album);
                break;
            }
        }
    }
}
