package com.zalveren.miaolive.util

import com.opensource.svgaplayer.SVGAParser
import http.HttpClientFactory
import i.a0
import i.c0
import i.e_2
import i.f_2
import java.io.IOException
import java.io.InputStream

/**
 * SVGAParser.FileDownloader implementation that loads remote SVGA files through the shared HTTP client.
 */
class SvgaUrlLoader : SVGAParser.FileDownloader() {

    private val httpClient = HttpClientFactory.createClient()

    override fun resume(
        url: java.net.URL,
        complete: (ins: InputStream) -> Unit,
        failure: (e: Exception) -> Unit
    ): () -> kotlin.Unit {
        val request = a0.a_2().q(url).b()
        val call = httpClient.a(request)
        call.B(LoadCallback(failure, complete))
        // The returned cancel action does nothing, so an in-flight request runs to completion even
        // if the parser stops waiting.
        return EmptyCancelAction
    }

    private class LoadCallback(
        private val failure: (java.lang.Exception) -> kotlin.Unit,
        private val complete: (InputStream) -> kotlin.Unit
    ) : f_2 {
        override fun c(call: e_2, response: c0) {
            val body = response.b()
            // When response.b() is null, failure receives an Exception with no message, so it
            // cannot be told apart by text.
            if (body != null) {
                complete(body.b())
            } else {
                failure(Exception())
            }
        }

        override fun d(call: e_2, e: IOException) {
            failure(e)
        }
    }

    private object EmptyCancelAction : () -> kotlin.Unit {
        override fun invoke() {
        }
    }
}
