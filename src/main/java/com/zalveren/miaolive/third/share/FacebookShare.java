package com.zalveren.miaolive.third.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.login.auth.AppInstallChecker;
import com.zalveren.miaolive.util.ToastUtil;

/**
 * Screen without a view that shares a link to the Facebook app and closes again. Extras: type
 * (1/6/7 room share with title and photo, 2/4 page share with h5_title), share_url and desc.
 * Without the Facebook app a toast says the share failed.
 */
public class FacebookShare extends Activity {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        int type = data.getIntExtra("type", 1);
        String url = data.getStringExtra("share_url");
        String desc = data.getStringExtra("desc");
        String title = (type == 2 || type == 4) ? data.getStringExtra("h5_title") : data.getStringExtra("title");

        if (TextUtils.isEmpty(url) || !AppInstallChecker.isInstalled(this, FACEBOOK_PACKAGE)) {
            ToastUtil.show(R.string.shar_error);
            finish();
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) text.append(title).append('\n');
        if (!TextUtils.isEmpty(desc)) text.append(desc).append('\n');
        text.append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setPackage(FACEBOOK_PACKAGE);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(send);
        finish();
    }
}
