/*
 * Entry point for deep-link intents. A logged-in user's intent goes straight to the deep-link
 * handler. Otherwise the link's URI is saved on the app holder and passed on to the splash screen.
 * This screen closes itself in both cases.
 */
package com.zalveren.miaolive.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.util.DeepLinkHandler

class SchemeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (User.get().isLogin)
            DeepLinkHandler.handleDeepLink(this, intent)
        else {
            val data = intent.data
            // Keeping the URI on the app holder lets it be handled later, after the login flow
            // started from the splash screen.
            AppHolder.getInstance().schemeUri = data
            val intent = Intent(this, SplashActivity::class.java)
            intent.data = data
            startActivity(intent)
        }

        finish()
    }
}
