/*
 * Drives a Facebook sign-in and reports the outcome to a ThirdLoginCallback. login ends any
 * current session, registers a fresh CallbackManager with the shared LoginManager and starts the
 * read-permission login. The host activity must forward its results through onActivityResult so
 * the manager can deliver them. On success the token is used for an asynchronous Graph "me"
 * request, whose JSON is parsed into FaceBookUser and reduced to an id string, the token and the
 * name for the listener; cancel and error go straight to the listener.
 */
package com.zalveren.miaolive.login.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.malai.bfirelive.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.FaceBookUser
import org.json.JSONObject

/**
 * FaceBook登录帮助类；
 */
class FacebookLogin(val listener: ThirdLoginCallback?) {
    /**
     * Created anew on each login; it stays null until login runs, so onActivityResult called
     * before that does nothing.
     */
    private var callbackManager: CallbackManager? = null

    //获取用户基本资料
    private fun requestProfile(accessToken: AccessToken) {
        // The lambda runs when the asynchronous request finishes, so the listener is called later,
        // not before this method returns.
        val request =
            GraphRequest.newMeRequest(accessToken) { `object`: JSONObject?, response: GraphResponse? ->
                handleProfileResponse(
                    accessToken,
                    `object`,
                    response
                )
            }
        val bundle = Bundle()
        // Only these fields are requested; FaceBookUser is filled from whichever of them the
        // response carries.
        bundle.putString(
            "fields",
            "id,name,birthday,email,picture,locale,updated_time,timezone,first_name,last_name,ids_for_business"
        )
        request.parameters = bundle
        request.executeAsync()
    }

    /**
     * 处理用户基本信息
     */
    private fun handleProfileResponse(
        accessToken: AccessToken,
        jsonObject: JSONObject?,
        response: GraphResponse?
    ) {
        // A null JSON object ends here without calling the listener, so the caller then gets no
        // success, failure or cancel callback at all.
        if (jsonObject != null) {
            val faceBookUser = Gson().fromJson(
                jsonObject.toString(),
                FaceBookUser::class.java
            )
            val username = faceBookUser.name

            val builder = StringBuilder()
            // The id sent to the listener is the comma-joined list of business ids when there are
            // any, e.g. ids "a" and "b" give "a,b"; a missing or empty list falls back to the
            // plain user id.
            if (faceBookUser.ids_for_business != null) {
                val data = faceBookUser.ids_for_business.data
                if (data.isNotEmpty()) {
                    for (idWrapper in data) {
                        // The comma goes before every id except the first, so there is no leading
                        // or trailing separator.
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append(",")
                        }
                        builder.append(idWrapper.id)
                    }
                } else {
                    builder.append(faceBookUser.id)
                }
            } else {
                builder.append(faceBookUser.id)
            }
            // Passes the id string, the access token string and the display name, in that order.
            listener?.onSuccess(builder.toString(), accessToken.token, username)
        }
    }

    // 登出facebook
    private fun logOut() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
    }

    // 注册回调
    private fun registerCallbacks() {
        // The SDK is fully initialized before the callback manager is created and registered.
        FacebookSdk.fullyInitialize()
        callbackManager = CallbackManager.Factory.create()
        // Each login registers a new callback object on the shared LoginManager, tied to the
        // callbackManager just created.
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult?> {
                override fun onSuccess(result: LoginResult?) {
                    // A null result is dropped without any listener call.
                    if (result != null) {
                        val accessToken = result.accessToken
                        //获取用户信息
                        requestProfile(accessToken)
                    }
                }

                override fun onCancel() {
                    listener?.onCancel()
                }

                override fun onError(error: FacebookException) {
                    // An authorization error also clears the current session, so the next attempt
                    // starts from a logged-out state.
                    if (error is FacebookAuthorizationException) {
                        logOut()
                    }
                    // The message is the localized auth_fail string followed by the exception's
                    // string form.
                    listener?.onFailure(AppHolder.instance.getString(R.string.auth_fail) + error)
                }
            })
    }

    fun login(activity: Activity) {
        // The order matters: the session is cleared, then callbacks are registered, then the login
        // starts, so the result can reach the manager registered for this attempt.
        logOut()
        registerCallbacks()
        LoginManager.getInstance().logInWithReadPermissions(
            activity, listOf("public_profile")
        )
    }

    //将页面返回结果交给CallbackManager处理；
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Without this forward the login result never reaches the registered callback.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
