/*
 * Shows the about screen: styles the app name in bold-italic monospace, sets a fixed version
 * label, opens the user agreement when its row is tapped, and opens the debug screen after a burst
 * of taps on the image.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.ActivityTitleConfig;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.debug.MiaoDebugActivity;
import com.zalveren.miaolive.util.AgreementUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Uptime stamps of the last five image taps, oldest at index 0; each tap shifts the array left
     * and writes the newest stamp at the end.
     */
    private long[] clickTimes = new long[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView appName = findViewById(R.id.app_name);
        appName.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
        ((TextView) findViewById(R.id.version)).setText("V1.0.8");

        findViewById(R.id.user_agreement_layout).setOnClickListener(this);
        findViewById(R.id.about_iv).setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.about_iv) {
            // Five taps within three seconds open the debug screen
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // Opens only when the oldest of the five stamps is at most 3000 ms old, e.g. taps at
            // 1000, 1400, 1900, 2500 and 3200 pass since 1000 >= 200.
            if (clickTimes[0] >= SystemClock.uptimeMillis() - 3000) {
                // Clearing the stamps means five fresh taps are needed before the screen opens
                // again.
                clickTimes = new long[5];
                startActivity(new Intent(this, MiaoDebugActivity.class));
            }
        } else if (id == R.id.user_agreement_layout) {
            AgreementUtil.showUserAgreement(this);
        }
    }

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.about_morein);
    }
}
