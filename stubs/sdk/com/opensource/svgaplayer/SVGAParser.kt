// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the parser. It reads the file (from the
// assets, or from a URL through the FileDownloader) and reports completion when the bytes could be
// read, error when they couldn't. It does not decode the SVGA format: the entity it hands back holds
// no frames, so nothing is animated. Callbacks arrive on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Reading the bytes stands in for decoding: both decode paths end in notifyComplete, which posts
 * onComplete for any non-empty read and onError only for an empty one (byteCount 0). A non-empty
 * file that is not SVGA, such as a text file, is therefore reported complete here, while the
 * library would fail to decode it and report an error.
 */
class SVGAParser(context: Context?) {

    private var mContext = context?.applicationContext

    var fileDownloader = FileDownloader()

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    open class FileDownloader {

        open fun resume(
            url: URL,
            complete: (inputStream: InputStream) -> Unit,
            failure: (e: Exception) -> Unit
        ): () -> Unit {
            var cancelled = false
            threadPool.execute {
                try {
                    val connection = url.openConnection() as HttpURLConnection
                    connection.connectTimeout = 20_000
                    connection.requestMethod = "GET"
                    connection.connect()
                    connection.inputStream.use { if (!cancelled) complete(it) }
                } catch (e: Exception) {
                    if (!cancelled) failure(e)
                }
            }
            return { cancelled = true }
        }
    }

    fun init(context: Context) {
        mContext = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        val context = mContext
        if (context == null) {
            Log.e(TAG, "no context set, can't read asset $name")
            notifyError(callback)
            return
        }
        threadPool.execute {
            try {
                val bytes = context.assets.open(name).use { it.readBytes() }
                notifyComplete(SVGAVideoEntity("assets/$name", bytes.size), callback)
            } catch (e: Exception) {
                Log.e(TAG, "can't read asset $name: $e")
                notifyError(callback)
            }
        }
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?): (() -> Unit)? {
        return fileDownloader.resume(url, { input ->
            try {
                val bytes = input.readBytes()
                notifyComplete(SVGAVideoEntity(url.toString(), bytes.size), callback)
            } catch (e: Exception) {
                Log.e(TAG, "can't read $url: $e")
                notifyError(callback)
            }
        }, { e ->
            Log.e(TAG, "can't download $url: $e")
            notifyError(callback)
        })
    }

    private fun notifyComplete(entity: SVGAVideoEntity, callback: ParseCompletion?) {
        if (entity.byteCount == 0) {
            notifyError(callback)
            return
        }
        mainHandler.post { callback?.onComplete(entity) }
    }

    private fun notifyError(callback: ParseCompletion?) {
        mainHandler.post { callback?.onError() }
    }

    companion object {
        private const val TAG = "SVGAParser"
        private val threadPool = Executors.newCachedThreadPool { r -> Thread(r, "SVGAParser").apply { isDaemon = true } }
        private val mainHandler = Handler(Looper.getMainLooper())
        private val mShareParser = SVGAParser(null)

        fun shareParser(): SVGAParser = mShareParser
    }
}
