/*
 * Reads callbackUrl and referrer from the launching intent's data, lets a subclass build the
 * screen and run the login, and on success opens the callback URI with token and appId added,
 * aimed at the referrer package. onCreate must run first, because it sets the two fields that both
 * the success path and the back press read. Pressing back sends the callback URI, unchanged, with
 * an isCancel extra to the same package before normal back handling.
 */
package com.tg.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

// Base login screen: after a successful login the token is handed back to the calling app through its callback URL
// (an app's own scheme; a web address gets nothing)
abstract class AbstractAuthLoginActivity : AppCompatActivity(){

    private lateinit var btnLogin: Button

    private var referrer: String? = null
    private var callbackUri: Uri? = null

    /**
     * Called in onCreate after the layout is set and before the login button is looked up.
     */
    abstract fun initViews()
    abstract fun requestLogin(callback: LoginCallback)

    abstract val layoutId: Int
    abstract fun getLoginBtnId(): Int

    private fun launchAppWithToken(callbackUri: Uri, token: String?, appId: String?) {
        val builtUri = callbackUri
            .buildUpon()
            .appendQueryParameter("token", token)
            .appendQueryParameter("appId", appId)
            .build()
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = builtUri
            intent.setPackage(referrer)
            startActivity(intent)
        } catch (e: Throwable) {
        }
    }

    override fun onBackPressed() {
        callbackUri?.let {
            try {
                val cancelUri = it.toString()
                // This is a plain prefix test, so https addresses are skipped as well.
                if (!cancelUri.startsWith("http")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setPackage(referrer)
                    intent.putExtra("isCancel", true)
                    intent.data = it
                    startActivity(intent)
                }
            } catch (e: Throwable) {
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        initViews()

        btnLogin = findViewById(getLoginBtnId())

        // Both fields stay null when the intent has no data or lacks the parameter, and then
        // nothing is sent back on success or on cancel.
        intent.data?.let { data ->
            this.callbackUri = data.getQueryParameter("callbackUrl")?.let {
                Uri.parse(it)
            }
            this.referrer = data.getQueryParameter("referrer")
        }

        btnLogin.setOnClickListener { onLoginClicked() }
    }

    private fun onLoginClicked() {
        requestLogin(callback = object:LoginCallback{
            override fun onAuthSuccess(uid: String, token: String) {
                val appId = TgAuthLoginSDK.instance.appId
                // the token goes back to an app only, as the cancel answer does, never to a web address
                callbackUri?.takeIf { !it.toString().startsWith("http") }?.let { callbackUri ->
                    launchAppWithToken(callbackUri, token, appId)
                }
                // The screen closes after a successful login even when no callback was sent.
                finish()
            }
        })
    }

}
