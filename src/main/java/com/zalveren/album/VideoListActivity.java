/*
 * Shows one album's videos in a grid and lets the user pick up to maxCount of them, returning the
 * picks to the caller. It observes the shared VideoViewModel: the album LiveData builds or
 * refreshes the grid and closes the loading dialog, and the selection LiveData refreshes the Done
 * title. Tapping a check icon toggles selection, tapping a cell opens VideoPreviewFragment, and
 * closing the preview redraws the grid and menu. Picks and the album id come from the launching
 * intent or saved state and go back under selectVideoList.
 */
package com.zalveren.album;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalveren.album.decoration.GridSpacingItemDecoration;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;
import com.zalveren.album.util.VideoScanner;

import com.malai.bfirelive.R;

import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoViewModel viewModel;
    private VideoScanner videoLoader;
    private int maxCount;
    private TextView albumNameView;
    private ProgressDialog progressDialog;
    private VideoAdapter adapter;

    private void refreshAdapter() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the check icon toggles; its tag holds the position set in onBindViewHolder. Example:
     * with maxCount 9 and 9 picked, tapping an unpicked video shows a hint, while tapping a picked
     * one still unpicks it.
     */
    private void toggleVideoSelection(View view) {
        if (view.getId() != R.id.video_check) {
            return;
        }
        int position = (int) ((ImageView) view).getTag();
        VideoViewModel vm = viewModel;
        Video video = vm.getVideo(position);
        if (vm.getSelectedVideos().size() >= maxCount && !video.isSelected()) {
            String hint = getString(R.string.video_max_select_tip, maxCount);
            AlbumUtils.showShortToast(this, hint);
            return;
        }
        vm.toggleVideo(position);
        // Redraws only this cell; change animations are turned off in onCreate so it does not
        // cross-fade.
        adapter.notifyItemChanged(position);
    }

    private void showPreview(int position) {
        VideoViewModel vm = viewModel;
        VideoPreviewFragment preview = VideoPreviewFragment.newInstance(
                vm.getCurrentVideos(), vm.getSelectedVideos(),
                position, maxCount, false);
        preview.show(getSupportFragmentManager(), preview.getClass().getName());
        // show() commits its fragment transaction asynchronously, so this callback is set before
        // the dialog can be dismissed.
        preview.setOnDismissCallback(this::onPreviewDismissed);
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        // The home button finishes without a result; RESULT_OK with the picked list is set only
        // here.
        data.putExtra("selectVideoList", viewModel.getSelectedVideos());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * maxCount defaults to 100 when absent. With saved state, saved picks are added only if the
     * model's list is empty, since a ViewModel that survived a configuration change still holds
     * them; otherwise intent picks are added. Loads are posted to the main thread, so this runs
     * before onAlbumsLoaded reads the id and picks.
     */
    private void restoreSelection(Bundle state) {
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("maxCount", 100);
        VideoViewModel vm = viewModel;
        if (state != null) {
            int albumId = state.getInt("currentAlbumId");
            vm.setSelectedAlbumId(albumId);
            // Restore selected videos.
            ArrayList videos = state.getParcelableArrayList("selectVideoList");
            if (videos != null && vm.getSelectedVideos().isEmpty()) {
                vm.getSelectedVideos().addAll(videos);
            }
        } else {
            // Restore selected videos.
            ArrayList videos = intent.getParcelableArrayListExtra("selectVideoList");
            if (videos != null) {
                vm.getSelectedVideos().addAll(videos);
            }
        }
    }

    private void onVideoItemClick(ViewGroup parent, View view, Video video, int position) {
        showPreview(position);
    }

    private void onAlbumChanged(RecyclerView recyclerView, VideoAlbum album) {
        // A null album or one with no name is ignored, which also leaves the loading dialog open.
        if (album == null || album.getName() == null) {
            return;
        }
        albumNameView.setText(album.getName());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The adapter is built once, from the first album's video list, with both click listeners
        // set before it is attached; later album changes only notify it of a data change.
        if (adapter == null) {
            adapter = new VideoAdapter(this, album.getVideos());
            adapter.setItemClickListener(v ->
                    toggleVideoSelection(v));
            adapter.setOnItemClickListener((parent, view, video, position) ->
                    onVideoItemClick(parent, view, video, position));
            recyclerView.setAdapter(adapter);
        } else {
            refreshAdapter();
        }
    }

    private void onSelectionChanged(ArrayList list) {
        if (list == null) {
            return;
        }
        // Triggers onPrepareOptionsMenu, which rewrites the Done title with the new count.
        invalidateOptionsMenu();
    }

    private void onPreviewDismissed(DialogInterface dialog) {
        invalidateOptionsMenu();
        refreshAdapter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.album_name) {
            DialogFragment dialog = new VideoAlbumPickerFragment();
            String tag = VideoAlbumPickerFragment.class.getSimpleName();
            dialog.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        androidx.core.view.ViewCompat.setElevation(toolbar, 10.0f);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        videoLoader = new VideoScanner(this);
        albumNameView = findViewById(R.id.album_name);
        albumNameView.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.video_list);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 3, 3));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final VideoViewModel vm = new ViewModelProvider(this)
                .get(VideoViewModel.class);
        // LiveData delivers only once the activity has started, so progressDialog, created below,
        // exists when onAlbumChanged first runs, and a model that already holds an album dismisses
        // it right away.
        vm.getCurrentAlbumLiveData().observe(this, album -> onAlbumChanged(recyclerView, album));
        vm.getSelectedVideosLiveData().observe(this, videos -> onSelectionChanged(videos));
        viewModel = vm;

        restoreSelection(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.video_loading));
        progressDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_done) {
            finishWithSelection();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: 3 picked with maxCount 9 passes 3 and 9 to the video_select_count format.
        String title = getString(R.string.video_select_count, viewModel.getSelectedVideos().size(), maxCount);
        menu.findItem(R.id.action_done).setTitle(title);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in restoreSelection.
        VideoViewModel vm = viewModel;
        // Store current album id.
        outState.putInt("currentAlbumId", vm.getSelectedAlbumId());
        // Store selected videos.
        outState.putParcelableArrayList("selectVideoList", vm.getSelectedVideos());
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoLoader.release();
    }
}
