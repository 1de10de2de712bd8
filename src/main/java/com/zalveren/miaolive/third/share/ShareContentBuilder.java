package com.zalveren.miaolive.third.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.zalveren.miaolive.model.event.EventShare;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds a Weibo share from a link (url with a description or title, optional image url) or from
 * a bitmap, and sends the parts chosen in configure (text, image, web page; music, video and voice
 * are not used) to the Weibo app. Without the Weibo app the share ends as failed and the screen
 * closes.
 */
public class ShareContentBuilder {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;
    private String url;
    private String text;
    private String imageUrl;
    private Bitmap bitmap;

    public ShareContentBuilder(Activity activity, String url, String text, String imageUrl) {
        this.activity = activity;
        this.url = url;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public ShareContentBuilder(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public void configure(boolean hasText, boolean hasImage, boolean hasWebpage,
                          boolean hasMusic, boolean hasVideo, boolean hasVoice) {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, "WEIBO_APP_KEY");
        if (!api.isWeiboAppInstalled()) {
            EventShare event = new EventShare(EventShare.ShareType.WEIBO);
            event.setFail();
            EventBus.getDefault().post(event);
            activity.finish();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(WEIBO_PACKAGE);
        StringBuilder content = new StringBuilder();
        if (hasText && !TextUtils.isEmpty(text)) content.append(text);
        if (hasWebpage && !TextUtils.isEmpty(url)) {
            if (content.length() > 0) content.append(' ');
            content.append(url);
        }
        if (hasImage && bitmap != null) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
            send.setType("image/*");
            if (path != null) send.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        } else {
            send.setType("text/plain");
        }
        if (!TextUtils.isEmpty(imageUrl) && content.length() == 0) content.append(imageUrl);
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        activity.startActivity(send);
    }
}
