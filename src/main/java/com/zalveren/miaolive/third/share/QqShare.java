/*
 * share fills one Bundle and sends it through a Tencent instance created on each call. The image
 * targets first go through saveBitmap, which writes the bitmap to the cache directory and passes
 * on the file path. Qzone link shares differ from chat link shares only in the type of the image
 * field.
 */
package com.zalveren.miaolive.third.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.tauth.Tencent;
import com.zalveren.miaolive.callback.ShareListener;
import com.zalveren.miaolive.model.event.EventShare;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Shares through the QQ SDK. Target 0 is a QQ chat and 1 Qzone for a link (title, summary, image
 * url, target url); 3 and 4 send the bitmap as a local image to a chat or to Qzone. The outcome is
 * posted as an EventShare by ShareListener.
 */
public class QqShare {

    static final String APP_ID = "YOUR_QQ_APP_ID";

    private final Activity activity;
    private String title;
    private String photo;
    private String url;
    private String desc;
    private Bitmap bitmap;

    public QqShare(Activity activity, String title, String photo, String url, String desc) {
        this.activity = activity;
        this.title = title;
        this.photo = photo;
        this.url = url;
        this.desc = desc;
    }

    /**
     * Only the image targets 3 and 4 fit this constructor. The link fields stay null, so a link
     * target would send a null title, summary and url.
     */
    public QqShare(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public void share(int target, int kind) {
        Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
        Bundle params = new Bundle();
        // Targets 1 and 4 go to Qzone, and every other value, including 0, 3 or an unknown number,
        // goes to a QQ chat.
        boolean toZone = target == 1 || target == 4;
        if (target == 3 || target == 4) {
            // This can be null when no bitmap was given or the write failed, and the null path is
            // still put into the bundle.
            String path = saveBitmap();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", path);
            if (toZone) params.putInt("cflag", 1);
        } else {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", url);
            // Qzone takes the image as a list of urls and a chat as a single string. A null photo
            // gives an empty list here but a null string in the chat branch.
            if (toZone) {
                ArrayList<String> images = new ArrayList<>();
                if (photo != null) images.add(photo);
                params.putStringArrayList("imageUrl", images);
            } else {
                params.putString("imageUrl", photo);
            }
        }
        if (toZone) {
            tencent.shareToQzone(activity, params, new ShareListener(EventShare.ShareType.QQ_ZONE));
        } else {
            tencent.shareToQQ(activity, params, new ShareListener(EventShare.ShareType.QQ_SESSION));
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to one fixed cache file, so each call overwrites
     * the previous share's image. Returns the absolute path, or null when there is no bitmap or
     * any exception is thrown.
     */
    private String saveBitmap() {
        if (bitmap == null) return null;
        File file = new File(activity.getCacheDir(), "qq_share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
