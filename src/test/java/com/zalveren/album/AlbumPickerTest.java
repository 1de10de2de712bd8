/*
 * Drives the photo and video picker screens under Robolectric against a fake media store provider.
 * The tests cover album switching, single and capped picks, the crop size, the empty hint,
 * rotation and the returned result intents. Each test seeds provider rows with seed, which point
 * at real JPEG files written by file, then waits for the grid to fill through TestApp.waitFor.
 * Because the looper is paused, idle must run the queued main-thread work after clicks that open
 * dialogs or fragments. chooseAlbum opens the album list and taps one row of it.
 */
package com.zalveren.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.malai.bfirelive.R;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.album.entity.Video;
import com.zalveren.miaolive.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Picking photos (with crop) and videos from the media store. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AlbumPickerTest {

    /** The device's media store: rows per table path, newest first, answered in the asked column order. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Rows are keyed by uri path and kept static so that seed and the provider instance share
         * them. setUp clears them so no test sees another test's rows.
         */
        static final Map<String, List<ContentValues>> ROWS = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns in the requested order, so the caller's
            // own projection indexes match.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : ROWS.getOrDefault(uri.getPath(), new ArrayList<>())) {
                // Only a single "column=?" selection is honoured: a row is skipped when its value
                // in that column, read as a string, differs from args[0]. For example,
                // "bucket_id=?" with args {"2"} keeps only rows seeded with bucket 2. Any other
                // selection returns every row.
                if (selection != null && selection.endsWith("=?")
                        && !args[0].equals(row.getAsString(selection.substring(0, selection.length() - 2)))) continue;
                Object[] values = new Object[projection.length];
                // A requested column that was never seeded comes back as null.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        FakeMediaStore.ROWS.clear();
        // The provider is registered under the "media" authority, which MediaStore content uris
        // use, so the pickers' queries reach it.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
    }

    private String file(String name, int width, int height) throws Exception {
        // Writes a real JPEG of the given size to the app's files dir so the picker has pixels to
        // decode and crop. The returned absolute path goes into the DATA column.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private void seed(Uri table, String path, int bucketId, String bucket, long duration) {
        List<ContentValues> rows = FakeMediaStore.ROWS.computeIfAbsent(table.getPath(), k -> new ArrayList<>());
        ContentValues row = new ContentValues();
        // _ID counts from 1 per table in seeding order, so the second video seeded gets id 2,
        // which pickVideosUpToTheCap expects in the play uri.
        row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.MediaColumns.BUCKET_ID, bucketId);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        row.put(MediaStore.MediaColumns.DURATION, duration);
        rows.add(row);
    }

    private static View check(RecyclerView list, int position, int checkId) {
        // Throws if no holder is laid out at that position, so callers wait or scroll first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(checkId);
    }

    @Test
    public void pickCroppedHeadPhotoFromAnAlbum() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        seed(images, file("a.jpg", 500, 400), 1, "Camera", 0);
        // This path names no file on disk, and the grid is expected to show 3 of the 4 seeded
        // rows.
        seed(images, file("gone.jpg", 10, 10) + ".deleted", 1, "Camera", 0);
        seed(images, file("b.jpg", 400, 300), 2, "Screenshots", 0);
        seed(images, file("c.jpg", 1200, 900), 1, "Camera", 0);

        // As the profile editor opens it: one head photo, cut square to 720.
        FragmentActivity picker = Robolectric.buildActivity(PhotoListActivity.class,
                PhotoListActivity.newIntent(RuntimeEnvironment.getApplication(), new Crop(720))).setup().get();
        RecyclerView grid = picker.findViewById(R.id.video_list);
        TextView albumName = picker.findViewById(R.id.album_name);
        // The grid fills asynchronously, so the count is polled until it holds instead of being
        // checked once.
        assertTrue(TestApp.waitFor(() -> grid.getChildCount() == 3));
        assertEquals(picker.getString(R.string.album_all_photos), albumName.getText().toString());

        // Another folder from the album list, then back to the camera folder.
        chooseAlbum(picker, 2);
        // Album rows are all photos, Camera and Screenshots, so position 2 is Screenshots with its
        // one photo. Camera, at position 1, shows 2 photos because the row without a file is left
        // out.
        assertTrue(TestApp.waitFor(() -> "Screenshots".equals(albumName.getText().toString())
                && grid.getChildCount() == 1));
        chooseAlbum(picker, 1);
        assertTrue(TestApp.waitFor(() -> "Camera".equals(albumName.getText().toString()) && grid.getChildCount() == 2));

        // A photo opened large is picked there; the check of another one moves the single pick.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View viewer = picker.getSupportFragmentManager().findFragmentByTag(PhotoViewerDialog.class.getName()).getView();
        // "1/2" shows that the viewer opens on the tapped photo out of the two Camera photos.
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.page_index)).getText().toString());
        viewer.findViewById(R.id.select).performClick();
        ((ViewPager) viewer.findViewById(R.id.pager)).getChildAt(0).performClick();
        idle();
        // This check runs in single-pick crop mode, and the result holds one photo, not two.
        check(grid, 1, R.id.photo_check).performClick();
        shadowOf(picker).clickMenuItem(1);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<PhotoItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectPhotoList");
        assertEquals(1, picked.size());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picked.get(0).getPath(), size);
        // The file is decoded for its bounds only: 720 by 720 from a non-square source shows the
        // pick was cut square to the Crop size.
        assertEquals(720, size.outWidth);
        assertEquals(720, size.outHeight);
    }

    /** The album list shows its albums row under row, each with its name and count readable. */
    @Test
    public void albumListShowsNamesAndCounts() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        seed(images, file("h.jpg", 400, 300), 1, "Harbour", 0);
        seed(images, file("m.jpg", 400, 300), 2, "Market", 0);
        FragmentActivity picker = Robolectric.buildActivity(PhotoListActivity.class,
                PhotoListActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        assertTrue(TestApp.waitFor(() -> ((RecyclerView) picker.findViewById(R.id.video_list)).getChildCount() == 2));
        picker.findViewById(R.id.album_name).performClick();
        idle();
        RecyclerView albumList = ((PhotoAlbumDialog) picker.getSupportFragmentManager()
                .findFragmentByTag(PhotoAlbumDialog.class.getSimpleName())).getDialog().findViewById(R.id.list);
        String[] names = {picker.getString(R.string.album_all_photos), "Harbour", "Market"};
        for (int i = 0; i < names.length; i++) {
            View row = albumList.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.name);
            TextView count = row.findViewById(R.id.count);
            assertEquals(names[i], name.getText().toString());
            // The all-photos row counts both seeded photos, and each folder row counts its own
            // one.
            assertEquals(i == 0 ? "2" : "1", count.getText().toString());
            // Positive heights and a bottom inside the list show the rows are laid out and
            // visible, not only bound.
            assertTrue(name.getHeight() > 0 && count.getHeight() > 0 && row.getBottom() <= albumList.getHeight());
        }
    }

    private static void chooseAlbum(FragmentActivity picker, int position) {
        picker.findViewById(R.id.album_name).performClick();
        idle();
        RecyclerView albumList = null;
        // The dialog is found through the shared BaseAlbumDialog type, so this helper serves both
        // the photo and the video picker.
        for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseAlbumDialog) albumList = ((BaseAlbumDialog<?>) f).getDialog().findViewById(R.id.list);
        }
        // Three rows: the all-items entry plus the two albums each caller seeds.
        assertEquals(3, albumList.getAdapter().getItemCount());
        // The list is scrolled first so a holder exists at that position before it is looked up
        // and clicked.
        albumList.scrollToPosition(position);
        idle();
        albumList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Another album from the album list fills the grid with its videos, and a tap picks the one shown. */
    @Test
    public void videoGridFollowsTheAlbumChosen() throws Exception {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Durations are in milliseconds. For example, 75,400 ms shows as "1:15" with the leftover
        // fraction of a second dropped, and 3,725,000 ms is 3725 s, that is 1 h 2 min 5 s, shown
        // as "1:02:05".
        seed(videos, file("c1.mp4", 4, 4), 5, "Camera", 75_400);
        seed(videos, file("h1.mp4", 4, 4), 6, "Harbour", 3_000);
        seed(videos, file("h2.mp4", 4, 4), 6, "Harbour", 3_725_000);

        FragmentActivity picker = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.video_list);
        TextView albumName = picker.findViewById(R.id.album_name);
        assertTrue(TestApp.waitFor(() -> grid.getChildCount() == 3));
        chooseAlbum(picker, 2);
        assertTrue(TestApp.waitFor(() -> "Harbour".equals(albumName.getText().toString()) && grid.getChildCount() == 2));
        // Rows come back in seeding order, so position 1 of Harbour is h2.mp4, the one with the
        // hour-long duration.
        assertEquals("1:02:05", ((TextView) check(grid, 1, R.id.video_duration)).getText().toString());

        check(grid, 1, R.id.video_check).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_done);
        ArrayList<Video> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectVideoList");
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).getPath().endsWith("h2.mp4"));
    }

    /** A video picked before the screen turns is returned once. */
    @Test
    public void pickedVideoReturnedOnceAfterRotation() throws Exception {
        seed(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("r1.mp4", 4, 4), 5, "Camera", 3_000);
        org.robolectric.android.controller.ActivityController<VideoListActivity> controller =
                Robolectric.buildActivity(VideoListActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.video_list);
        assertTrue(TestApp.waitFor(() -> grid.getChildCount() == 1));
        check(grid, 0, R.id.video_check).performClick();

        // recreate destroys and rebuilds the activity as a rotation does. The pick must come back
        // from saved state without being added a second time.
        VideoListActivity picker = controller.recreate().get();
        shadowOf(picker).clickMenuItem(R.id.action_done);
        ArrayList<Video> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectVideoList");
        assertEquals(1, picked.size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyMediaStoreShowsHint() throws Exception {
        Activity picker = Robolectric.buildActivity(PhotoListActivity.class,
                PhotoListActivity.newIntent(RuntimeEnvironment.getApplication(), new Crop(720))).setup().get();
        String hint = picker.getString(R.string.photo_empty_tip);
        // With no rows seeded, the photo picker shows the empty hint as a toast.
        assertTrue(TestApp.waitFor(() -> hint.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void pickVideosUpToTheCap() throws Exception {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        seed(videos, file("v1.mp4", 4, 4), 5, "Camera", 75_400);
        seed(videos, file("v2.mp4", 4, 4), 5, "Camera", 3_000);

        // maxCount 1 caps the selection at one video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("maxCount", 1);
        FragmentActivity picker = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.video_list);
        assertTrue(TestApp.waitFor(() -> grid.getChildCount() == 2));
        assertEquals(picker.getString(R.string.album_all_videos), ((TextView) picker.findViewById(R.id.album_name)).getText().toString());
        assertEquals("1:15", ((TextView) grid.getChildAt(0).findViewById(R.id.video_duration)).getText().toString());

        check(grid, 0, R.id.video_check).performClick();
        check(grid, 1, R.id.video_check).performClick();
        // The second check goes over the cap, so it is refused and a toast names the cap.
        assertEquals(picker.getString(R.string.video_max_select_tip, 1), ShadowToast.getTextOfLatestToast());

        // The preview of the second one plays it in a player app, from its media store entry.
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        shadowOf(picker.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter plays = new IntentFilter(Intent.ACTION_VIEW);
        plays.addCategory(Intent.CATEGORY_DEFAULT);
        plays.addDataType("video/*");
        shadowOf(picker.getPackageManager()).addIntentFilterForActivity(player, plays);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        View preview = picker.getSupportFragmentManager().findFragmentByTag(VideoPreviewFragment.class.getName()).getView();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.page_index)).getText().toString());
        ViewPager pages = preview.findViewById(R.id.pager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // ViewPager children are not kept in page order, so the page is picked by the position
            // field of its LayoutParams, which is read by reflection.
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == 1) {
                page.findViewById(R.id.video_play).performClick();
            }
        }
        Intent play = shadowOf(picker).getNextStartedActivity();
        // The play intent carries the media store content uri built from the row's _ID, here 2 for
        // the second seeded video, not the file path.
        assertEquals(Uri.withAppendedPath(videos, "2"), play.getData());
        shadowOf(picker).clickMenuItem(R.id.action_done);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Video> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectVideoList");
        assertEquals(1, picked.size());
        // The refused second check left the first video as the only pick, and its seeded duration
        // comes through in the result.
        assertTrue(picked.get(0).getPath().endsWith("v1.mp4"));
        assertEquals(75_400, picked.get(0).getDuration());
    }
}
