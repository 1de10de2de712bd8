/*
 * Receives the uid and token once a subclass's login succeeds.
 */
package com.tg.auth

interface LoginCallback {
    fun onAuthSuccess(uid: String, token: String)
}
