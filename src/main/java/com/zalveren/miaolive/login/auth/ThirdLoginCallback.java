package com.zalveren.miaolive.login.auth;

/**
 * Outcome of a third-party sign-in. openid is the provider's user id (Twitter: the token secret),
 * accessToken its token or code, accountName the display / screen name where the provider has one.
 * onSuccess / onFailure are the same answers under the names some providers' helpers use.
 */
public interface ThirdLoginCallback {

    void onAuthSuccess(String openid, String accessToken, String accountName);

    void onAuthError(String errMsg);

    void onCancel();

    default void onSuccess(String openid, String accessToken, String accountName) {
        onAuthSuccess(openid, accessToken, accountName);
    }

    default void onFailure(String errMsg) {
        onAuthError(errMsg);
    }
}
