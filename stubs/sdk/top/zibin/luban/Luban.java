// Stand-in for Luban (top.zibin.luban), not served here: a small working replacement. launch()
// compresses each loaded image on a background thread into the app's cache directory (sampled down
// to about 1280 px on the long side, JPEG quality 60, orientation of the source kept) and answers on
// the main thread. Files under 100 KB are passed back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int IGNORE_SIZE_KB = 100;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        for (final String path : paths) {
            // One worker thread per loaded path, so the callbacks of several paths can arrive
            // interleaved and in any order, unlike Luban, which compresses the paths one at a time
            // on a serial executor. With no path loaded nothing is called back here, while Luban
            // reports onError.
            Thread worker = new Thread(() -> {
                handler.post(() -> {
                    if (listener != null) listener.onStart();
                });
                try {
                    final File result = compress(path);
                    handler.post(() -> {
                        if (listener != null) listener.onSuccess(result);
                    });
                } catch (final Throwable e) {
                    handler.post(() -> {
                        if (listener != null) listener.onError(e);
                    });
                }
            }, "Luban");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no image at " + path);
        }
        if (source.length() <= IGNORE_SIZE_KB * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can't decode " + path);
        }
        int degrees = new ExifInterface(path).getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
