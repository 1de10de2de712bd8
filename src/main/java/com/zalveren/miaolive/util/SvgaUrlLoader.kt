package com.zalveren.miaolive.util

import com.opensource.svgaplayer.SVGAParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import rxhttp.wrapper.param.RxHttp
import java.io.IOException
import java.io.InputStream

/**
 * SVGAParser.FileDownloader implementation that loads remote SVGA files through the shared HTTP client.
 */
class SvgaUrlLoader : SVGAParser.FileDownloader() {

    private val httpClient = RxHttp.getOkHttpClient()

    override fun resume(
        url: java.net.URL,
        complete: (ins: InputStream) -> Unit,
        failure: (e: Exception) -> Unit
    ): () -> kotlin.Unit {
        val request = Request.Builder().url(url).build()
        val call = httpClient.newCall(request)
        call.enqueue(LoadCallback(failure, complete))
        // The returned cancel action does nothing, so an in-flight request runs to completion even
        // if the parser stops waiting.
        return EmptyCancelAction
    }

    private class LoadCallback(
        private val failure: (java.lang.Exception) -> kotlin.Unit,
        private val complete: (InputStream) -> kotlin.Unit
    ) : Callback {
        override fun onResponse(call: Call, response: Response) {
            val body = response.body
            // When response.body is null, failure receives an Exception with no message, so it
            // cannot be told apart by text.
            if (body != null) {
                complete(body.byteStream())
            } else {
                failure(Exception())
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            failure(e)
        }
    }

    private object EmptyCancelAction : () -> kotlin.Unit {
        override fun invoke() {
        }
    }
}
