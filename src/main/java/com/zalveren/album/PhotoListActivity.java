/*
 * Shows the current album's photos in a three-column grid driven by LiveData of
 * PhotoPickerViewModel. Check-icon taps toggle selection under the maxCount limit, row taps open a
 * viewer over the same items, the album name opens the album dialog, and the done action builds
 * the result from the selection. The selected album id is kept in saved state and handed back to
 * the view model on recreation.
 */
package com.zalveren.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.malai.bfirelive.R;
import com.zalveren.album.decoration.GridSpacingItemDecoration;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Photo picking screen, the photo twin of VideoListActivity. The result is returned under
 * "selectPhotoList". With a Crop (e.g. a new head photo) one photo can be picked, and it is
 * returned scaled down to the crop size (cut to a square in its centre when the crop is square)
 * as a new jpeg in the cache folder.
 */
public class PhotoListActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String EXTRA_CROP = "crop";
    private static final String EXTRA_MAX_COUNT = "maxCount";
    private static final String EXTRA_SELECTED = "selectPhotoList";
    private static final int MENU_DONE = 1;

    private PhotoPickerViewModel viewModel;
    private PhotoGridAdapter adapter;
    private TextView albumNameView;
    private Crop crop;
    private int maxCount;

    /**
     * Both factories set maxCount to 1, so this screen picks a single photo; the intent extra is
     * read with the same default.
     */
    public static Intent createIntent(Context context, Crop crop) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_MAX_COUNT, 1);
        return intent;
    }

    public static Intent newIntent(Context context, Crop crop) {
        return createIntent(context, crop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the video picker's layout, so ids such as video_list name the photo grid here.
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        crop = getIntent().getParcelableExtra(EXTRA_CROP);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        albumNameView = findViewById(R.id.album_name);
        albumNameView.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.video_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 3, 3));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        viewModel = new ViewModelProvider(this).get(PhotoPickerViewModel.class);
        if (savedInstanceState != null) {
            // -1 is passed when the saved bundle lacks the id.
            viewModel.setSelectedAlbumId(savedInstanceState.getInt("currentAlbumId", -1));
        }
        // Observers are bound to this activity's lifecycle, so they stop on destroy and get the
        // latest value again after recreation.
        viewModel.getCurrentAlbumLiveData().observe(this, album -> onAlbumChanged(recyclerView, album));
        viewModel.getSelectedItemsLiveData().observe(this, items -> invalidateOptionsMenu());
    }

    private void onAlbumChanged(RecyclerView recyclerView, PhotoAlbum album) {
        if (album == null) return;
        if (album.getName() != null) {
            albumNameView.setText(album.getName());
        }
        // A new adapter per album: the album object is refilled with a new item list.
        adapter = new PhotoGridAdapter(this, album.getItems(), 0);
        adapter.setClickListener(this::togglePhoto);
        adapter.setOnItemClickListener((parent, view, item, position) -> showViewer(position));
        recyclerView.setAdapter(adapter);
    }

    /** Taps on a check icon; its tag is the adapter position. */
    private void togglePhoto(View view) {
        int position = (int) ((ImageView) view).getTag();
        PhotoItem item = viewModel.getItem(position);
        ArrayList<PhotoItem> selected = viewModel.getSelectedItems();
        // Example with maxCount 1 and photo A selected: tapping B deselects A, refreshes every
        // cell, then selects B. With maxCount 3 and three picked, a tap on an unpicked photo is
        // ignored, while a tap on a picked one still clears it.
        if (!item.isSelected() && selected.size() >= maxCount) {
            if (maxCount == 1 && !selected.isEmpty()) {
                // A single pick moves to the new photo.
                viewModel.toggleItem(selected.get(0));
                // A full refresh, because the old pick's position in this album is not looked up
                // here.
                adapter.notifyDataSetChanged();
            } else {
                return;
            }
        }
        viewModel.toggleItemAt(position);
        adapter.notifyItemChanged(position);
    }

    private void showViewer(int position) {
        PhotoViewerDialog viewer = PhotoViewerDialog.newInstance(viewModel.getCurrentItems(),
                viewModel.getSelectedItems(), position, maxCount, false);
        // Selections made in the viewer show up only after this refresh of the menu and every
        // cell.
        viewer.setDismissListener(dialog -> {
            invalidateOptionsMenu();
            if (adapter != null) adapter.notifyDataSetChanged();
        });
        viewer.show(getSupportFragmentManager(), PhotoViewerDialog.class.getName());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.album_name) {
            new PhotoAlbumDialog().show(getSupportFragmentManager(), PhotoAlbumDialog.class.getSimpleName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.ok)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem done = menu.findItem(MENU_DONE);
        if (done != null) {
            done.setEnabled(!viewModel.getSelectedItems().isEmpty());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_DONE) {
            finishWithSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishWithSelection() {
        ArrayList<PhotoItem> result = new ArrayList<>();
        for (PhotoItem item : viewModel.getSelectedItems()) {
            // Without a crop the original path is returned; with one, cropPhoto writes a new file.
            String path = crop == null ? item.getPath() : cropPhoto(item.getPath());
            // With a crop, a failed crop cancels the whole result instead of returning fewer
            // photos; without one, photos with no path are skipped.
            if (path == null && crop != null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            if (path != null) result.add(new PhotoItem(path));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_SELECTED, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private String cropPhoto(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) return null;
        Bitmap bitmap = source;
        // Example: a 4000x3000 photo gives side 3000 and a cut starting at (500, 0), so a
        // 3000x3000 square.
        if (crop.isSquare()) {
            int side = Math.min(source.getWidth(), source.getHeight());
            bitmap = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        }
        int size = crop.getSize();
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Scales the long side down to size and the other in proportion: 3000x3000 with size 600
        // becomes 600x600, 4000x3000 with size 1000 becomes 1000x750. A size of 0, or a photo
        // already within it, is kept as is.
        if (size > 0 && longSide > size) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / longSide, bitmap.getHeight() * size / longSide, true);
        }
        // Named by the current time in milliseconds, in the app's cache folder.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, which is turned into an exception so it
            // takes the same cleanup path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new java.io.IOException("jpeg not written");
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // The stream is already closed by the try block, so the partial file can be removed;
            // the null makes finishWithSelection cancel.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the album after the activity is recreated.
        outState.putInt("currentAlbumId", viewModel.getSelectedAlbumId());
    }
}
