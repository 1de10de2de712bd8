/*
 * Shows a login-authorization screen on top of the shared login activity base class and hands the
 * server's answer back through the callback it supplies. The base class is given the layout and
 * the login button id, and calls initViews, which fills in the app's own icon and label and the
 * current user's avatar, nickname and id. When the user logs in, requestLogin asks the API for an
 * authorization token and passes the current user's idx with that token to the callback.
 */
package com.zalveren.miaolive.ui.activity

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.malai.bfirelive.R
import com.rxjava.rxlife.lifeOnMain
import com.tg.auth.AbstractAuthLoginActivity
import com.tg.auth.LoginCallback
import com.zalveren.miaolive.model.AuthorizeToken
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.view.CircleImageView
import com.zalveren.miaolive.util.ToastUtil
import com.zalveren.miaolive.util.WindowUtils

class AuthLoginActivity : AbstractAuthLoginActivity() {

    /**
     * The user id comes from the shared User object, not from the token response, so both must
     * refer to the same logged-in account.
     */
    private fun sendToken(callback: LoginCallback, it: AuthorizeToken) {
        callback.onAuthSuccess(User.get().idx.toString(), it.token)
    }

    private fun showError(e: Throwable) {
        ToastUtil.show(e.message)
    }

    /**
     * On failure the error message is shown as a toast and the callback is not called at all.
     */
    override fun requestLogin(callback: LoginCallback) {
        // the request is bound to this activity's lifecycle
        ApiService.getTokenAuthorize().lifeOnMain(this)
            .subscribe(
                { sendToken(callback, it) },
                { showError(it) }
            )
    }

    override fun initViews() {
        WindowUtils.setFullScreen(window)
        WindowUtils.hideNavigationBar(window)
        val ivIcon: ImageView = findViewById(R.id.helper_iv_icon)
        val tvAppName: TextView = findViewById(R.id.helper_tv_app_name)
        // Both the label and the icon are looked up for this app's own package name.
        val appInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
        val icon: Drawable = packageManager.getApplicationIcon(packageName)
        ivIcon.setImageDrawable(icon)
        tvAppName.setText(packageManager.getApplicationLabel(appInfo))

        val ivHead: CircleImageView = findViewById(R.id.iv_head)
        ivHead.setImage(User.get().photo)

        val tvName: TextView = findViewById(R.id.tv_nick_name)
        val tvIdx: TextView = findViewById(R.id.tv_idx)
        tvName.text = User.get().nickname
        tvIdx.text = User.get().idx.toString()
    }

    override fun getLoginBtnId(): Int {
        return R.id.helper_btn_login
    }

    override val layoutId: Int get() {
        return R.layout.activity_live_helper_login
    }
}
