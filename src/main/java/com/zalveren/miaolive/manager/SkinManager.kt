/*
 * Holds the tab-bar skin fetched from the server. init starts the request and sets tab when it
 * returns, so tab stays null until then, or if the request fails.
 */
package com.zalveren.miaolive.manager

import androidx.annotation.Keep
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.util.launchWithException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx2.awaitFirst

class SkinManager : CoroutineScope {

    companion object {

        @JvmStatic
        val instance: SkinManager by lazy { SkinManager() }
    }

    @Keep
    data class Tab(
        val tab_home: String,
        val tab_follow: String,
        val tab_live: String,
        val tab_find: String,
        val tab_me: String
    )

    private val scope = MainScope()

    var tab: Tab? = null

    fun init() {
        launchWithException(false) {
            tab = ApiService.getSkin().awaitFirst()
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
