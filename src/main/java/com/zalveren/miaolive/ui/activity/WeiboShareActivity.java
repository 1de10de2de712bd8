/*
 * Started with weibo_* extras. It registers with the Weibo share SDK and builds a
 * ShareContentBuilder for the requested share type. The SDK's response is posted as an EventShare
 * on the default EventBus, and then the activity finishes. Responses arrive through onNewIntent,
 * or on recreation through the saved-state branch in onCreate. A resume counter closes the
 * activity when the user returns without a response being delivered.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.malai.bfirelive.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.third.share.ShareContentBuilder;
import com.zalveren.miaolive.util.TimeUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 微博分享
 */
public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWeiboShareAPI weiboShareApi = null;
    private ShareContentBuilder shareHelper;
    /**
     * Counts onCreate plus each onResume: 1 after creation, 2 after the first resume, 3 on the
     * next resume.
     */
    private int resumeCount = 0;
    /**
     * Static, so callers must set it before starting share type 4; no other type reads it.
     */
    public static Bitmap shareBitmap;

    private String buildShareUrl(String channelName, String shareUrl) {
        // TimeUtil's milliseconds divided by 1000 with the fraction dropped, so 12345 gives "12".
        String sharetime = TimeUtil.getTimeMillis(new Date(System.currentTimeMillis())) / 1000 + "";
        // shareUrl must already contain a query, since both values are appended with "&".
        return shareUrl + "&sharetype=" + channelName + "&sharetime=" + sharetime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share);
        resumeCount++;

        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        // A saved state means the activity was recreated, so any pending response is read from the
        // launch intent.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
        // Type 1 tags the URL with the channel name and time and shares the description and image.
        // Types 2 and 3 share the URL and title with no image. Type 4 shares only the static
        // bitmap. Any other value builds nothing.
        int shareType = getIntent().getIntExtra("weibo_type", 1);
        String url = getIntent().getStringExtra("weibo_url");
        String desc = getIntent().getStringExtra("weibo_desc");
        String title = getIntent().getStringExtra("weibo_title");
        String imgurl = getIntent().getStringExtra("weibo_photo");
        if (shareType == 1) {
            shareHelper = new ShareContentBuilder(this, buildShareUrl(
                    getResources().getString(R.string.share_sinaweibo), url), desc, imgurl);
            shareHelper.configure(true, false, true, false, false, false);

        } else if (shareType == 2) {
            shareHelper = new ShareContentBuilder(this, url, title, null);
            shareHelper.configure(true, false, true, false, false, false);

        } else if (shareType == 3) {
            shareHelper = new ShareContentBuilder(this, url, title, null);
            shareHelper.configure(true, false, true, false, false, false);

        } else if (shareType == 4) {
            shareHelper = new ShareContentBuilder(this, shareBitmap);
            shareHelper.configure(false, true, false, false, false, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        EventShare eventShare = new EventShare();
        eventShare.setType(EventShare.ShareType.WEIBO);
        // Codes 0, 1 and 2 mark success, cancel and failure. Any other code posts the event with
        // none of them set.
        switch (baseResp.errCode) {
            case 0:
                eventShare.setSuccess();
                break;
            case 1:
                eventShare.setCancel();
                break;
            case 2:
                eventShare.setFail();
                break;
            default:
                break;
        }
        EventBus.getDefault().post(eventShare);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // Finishes on the second resume, for example on returning from the Weibo client, even if
        // no response was delivered.
        if (resumeCount == 3) {
            finish();
        }
    }
}
