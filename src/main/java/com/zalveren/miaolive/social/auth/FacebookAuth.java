package com.zalveren.miaolive.social.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zalveren.miaolive.login.auth.ThirdAuth;
import com.zalveren.miaolive.login.auth.ThirdLoginCallback;

import org.json.JSONObject;

/**
 * Base of the sign-ins whose answer comes back through an IUiListener (callbackManager), which the
 * login dialog hands the activity results to. A complete answer carries openid and access_token;
 * errors and cancels go to the callback as they are.
 */
public abstract class FacebookAuth implements ThirdAuth {

    protected ThirdLoginCallback callback;

    public IUiListener callbackManager = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (callback == null) return;
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                String openid = json.optString("openid");
                String token = json.optString("access_token");
                if (!openid.isEmpty() && !token.isEmpty()) {
                    callback.onAuthSuccess(openid, token, json.optString("nickname"));
                    return;
                }
            }
            callback.onAuthError(String.valueOf(response));
        }

        @Override
        public void onError(UiError error) {
            if (callback != null) callback.onAuthError(error.errorMessage);
        }

        @Override
        public void onCancel() {
            if (callback != null) callback.onCancel();
        }
    };

    protected FacebookAuth(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void release() {
        callback = null;
    }
}
