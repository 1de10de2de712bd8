/*
 * Loads pages through WebActivity with its own layout and launch helpers. After the inherited
 * onCreate has loaded the page, it applies the optional full-screen, no-title and landscape
 * extras, and on every stop it calls the socket's updateCash4Charge.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.net.BaseSocket;

public class WebGameActivity extends WebActivity {

    /**
     * 打开网页的封装，地址、标题
     */
    public static void startWithTitle(Context context, String url, String title) {
        // As a static method this hides WebActivity.startWithTitle rather than overriding it.
        // Calls made through this class open WebGameActivity with the same plain-URL extras.
        Intent intent = new Intent(context, WebGameActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void startWithoutTitle(Context context, String url) {
        Intent intent = new Intent(context, WebGameActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_type", "");
        // Makes onCreate hide the action bar.
        intent.putExtra("web_no_title", true);
        context.startActivity(intent);
    }

    public void onClose(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ActionBar bar = getSupportActionBar();
        boolean isfull = getIntent().getBooleanExtra("web_full", false);
        boolean isNotitle = getIntent().getBooleanExtra("web_no_title", false);
        // Both flags act only when an action bar exists; web_full also makes the window full
        // screen.
        if (bar != null) {
            if (isfull) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                bar.hide();
            }

            if (isNotitle) {
                bar.hide();
            }
        }

        // Only web_orientation 1 forces landscape; a missing or different value keeps the default.
        int Level = intent.getIntExtra("web_orientation", -1);
        if (Level == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the user switches to another app.
        BaseSocket.getInstance().updateCash4Charge();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_game_activity;
    }
}
