/*
 * File helpers for recursive delete and size, cache directory choice, readable size text,
 * MediaStore path lookup, app-specific external directories, and zip extraction. getDiskCacheDir
 * prefers the first external cache directory when DisplayUtil reports external storage available,
 * and falls back to the internal cache otherwise. unzip writes each entry below a target path and
 * skips any entry whose canonical path would land outside it.
 */
package com.zalveren.miaolive.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件处理
 */
public class FileUtils {


    /**
     * Children are removed before their parent because File.delete fails on a non-empty directory.
     * Delete results are ignored. listFiles returns null on an I/O error, and then only the
     * directory itself is attempted.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 获取磁盘缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {

        File cacheDir = null;
        if (DisplayUtil.isExternalStorageAvailable()) {
            // Index 0 is the primary external volume; its entry can be null when that volume is
            // unavailable, which the next check covers.
            cacheDir = ContextCompat.getExternalCacheDirs(context)[0];
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();

        }
        // Only names the subdirectory and does not create it; callers such as the crash handler
        // call mkdirs themselves.
        return new File(cacheDir.getAbsolutePath() + File.separator + uniqueName);
    }

    public static File getCacheDir(Context context, String uniqueName) {
        return getDiskCacheDir(context, uniqueName);
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(long size) {
        // "###.##" keeps at most two decimals and drops trailing zeros. Anything under 1 MiB is
        // shown in KB: 1536 bytes gives 1.5KB, and 3,670,016 bytes gives 3.5M.
        DecimalFormat df = new DecimalFormat("###.##");
        float sizeMb = ((float) size / (1024 * 1024));
        if (sizeMb < 1.0) {
            float sizeKb = (float) size / 1024;
            return df.format(sizeKb) + "KB";
        } else {
            return df.format(sizeMb) + "M";
        }

    }

    /**
     * 获取文件大小
     */

    public static long getFolderSize(File file) {
        // Sums file lengths recursively. A null or unlistable file, which includes any plain file,
        // gives 0, as does a file whose length() reports 0.
        if (file == null) {
            return 0;
        }
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList == null || file.length() == 0) {
            return size;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * Looks up the MediaStore DATA column for the URI; returns null when the query gives no cursor
     * or no rows, and closes the cursor otherwise.
     */
    public static String getPathFromUri(Context context, Uri imgUri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        String imagePath = null;
        Cursor cursor = context.getContentResolver().query(imgUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            int columIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(columIndex);
        }
        cursor.close();
        return imagePath;
    }

    /**
     * 获取SD卡里的目录地址
     *
     * @param type 1--相机目录 2--视频目录 默认返回下载目录
     */
    public static String getExternalDirPath(Context context, int type) {
        // Type 1 maps to DCIM, type 2 to Movies, and any other value to Downloads, all in the
        // app-specific external files area.
        File imageDir;
        if (type == 1) {
            imageDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else if (type == 2) {
            imageDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            imageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        return imageDir.getAbsolutePath();
    }

    /**
     * Renames the target to a sibling prefixed with "_", then deletes that copy, so the original
     * name is freed before the possibly slow recursive delete.
     */
    public static void hideAndDelete(File target) {
        File hidden = new File(target.getParent() + File.separator + "_" + target.getName());
        target.renameTo(hidden);
        deleteRecursively(hidden);
    }

    public static void unzip(String strZipPath, String strPath) {
        int BUFFER_SIZE = 4 * 1024;
        FileInputStream fis = null;
        ZipInputStream zipIn = null;
        ZipEntry zipEntry;
        FileOutputStream fos = null;
        BufferedOutputStream dest = null;
        try {
            // Appending "x" and taking the parent yields the directory part of strPath:
            // "/data/out/" gives "/data/out", while "/data/out" gives "/data". So strPath should
            // end in a separator, because entry names are appended to it directly.
            String basePath = new File(strPath + "x").getAbsoluteFile().getParentFile().getCanonicalPath();
            // The trailing separator makes the prefix check exact, so "/data/out" cannot match
            // "/data/outside/...".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            fis = new FileInputStream(strZipPath);
            zipIn = new ZipInputStream(new BufferedInputStream(fis));
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                try {
                    byte[] data = new byte[BUFFER_SIZE];

                    String strEntry = zipEntry.getName();
                    File entryFile = new File(strPath + strEntry);
                    // Entries whose canonical path escapes basePath, such as names containing
                    // "../", are skipped.
                    if (!entryFile.getCanonicalPath().startsWith(basePath)) {
                        continue;
                    }
                    File entryDir = new File(entryFile.getParent());
                    if (!entryDir.exists()) {
                        if (!entryDir.mkdirs()) {
                            continue;
                        }
                    }
                    // Directory entries are created here and skip the copy step.
                    if (zipEntry.isDirectory() && !entryFile.exists()) {
                        entryFile.mkdir();
                        continue;
                    }

                    fos = new FileOutputStream(entryFile);
                    dest = new BufferedOutputStream(fos, BUFFER_SIZE);
                    int readCount;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies just one entry.
                    while ((readCount = zipIn.read(data, 0, BUFFER_SIZE)) != -1) {
                        dest.write(data, 0, readCount);
                    }
                    dest.flush();

                } catch (Exception cwj) {
                    cwj.printStackTrace();
                } finally {
                    // Streams are closed per entry, and a failing entry is only logged, so
                    // extraction continues with the next one.
                    IoUtils.closeQuietly(fos, dest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis, zipIn);
        }
    }
}
