/*
 * share registers with WeChat on every call. It then builds either an image message with a JPEG
 * thumbnail or a web page message. It wraps that message in a request with a time-based
 * transaction id and sends it, without waiting here for any result.
 */
package com.zalveren.miaolive.third.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.malai.bfirelive.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.util.ToastUtil;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat: scene 0 is a chat, 1 the moments timeline. Kind 3 sends the bitmap as an
 * image; every other kind (room 1, page 2, invitation 4) sends the url as a web page with title
 * and description. Without WeChat installed (or when the app cannot register) a toast says so.
 */
public class WechatShare {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final Activity activity;
    private final String url;
    private final String title;
    private final String desc;
    private final String photo;
    private final Bitmap bitmap;

    public WechatShare(Activity activity, String url, String title, String desc, String photo) {
        // Link-only construction: with no bitmap, kind 3 falls back to the web page message.
        this(activity, url, title, desc, photo, null);
    }

    public WechatShare(Activity activity, String url, String title, String desc, String photo, Bitmap bitmap) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.photo = photo;
        this.bitmap = bitmap;
    }

    public void share(int scene, int kind) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        if (!api.isWXAppInstalled() || !api.registerApp(APP_ID)) {
            ToastUtil.show(R.string.register_weixin_fail);
            return;
        }
        WXMediaMessage message;
        // An image share needs both kind 3 and a bitmap; in every other case the url is sent as a
        // web page.
        if (kind == 3 && bitmap != null) {
            message = new WXMediaMessage(new WXImageObject(bitmap));
            message.thumbData = thumb(bitmap);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = desc;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time makes the transaction string differ from one millisecond to
        // the next.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Only scene 1 selects the timeline; 0 and any other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Scales the bitmap to 120 pixels wide, keeping the aspect ratio with integer division, then
     * compresses it to JPEG at quality 80. For a 600 by 400 bitmap the height is 120*400/600 = 80.
     * Math.max keeps a zero width from dividing by zero.
     */
    private static byte[] thumb(Bitmap source) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, 120, 120 * source.getHeight() / Math.max(source.getWidth(), 1), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
