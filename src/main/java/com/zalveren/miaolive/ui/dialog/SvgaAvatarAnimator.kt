/*
 * Base fragment for SVGA animations that put two downloaded avatars into an animation. loadHeads
 * downloads both URLs on the io scheduler as circle-cropped bitmaps, in argument order, and
 * collects them into one list. That list is padded to two entries and delivered to onNext on the
 * main thread, bound to this fragment's lifecycle. The caller then passes the two entries to
 * createDynamicEntity. svgaParser is the shared parser, fetched on first use.
 */
package com.zalveren.miaolive.ui.dialog

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import base.fragment.BaseFragment
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import com.rxjava.rxlife.lifeOnMain
import java.util.concurrent.TimeUnit

/**
 * 作用：SVGA动画的基类
 */
open class SvgaAvatarAnimator : BaseFragment() {

    protected val svgaParser: SVGAParser by lazy {
        SVGAParser.shareParser()
    }

    /**
     * Adds nulls until the list holds two entries; a list that already has two or more is left as
     * it is.
     */
    private fun fillEmptySlots(list: MutableList<Bitmap?>) {
        while (list.size < 2) {
            list.add(null)
        }
    }

    protected fun downHead(url: String?): Observable<Bitmap?> {
        return Observable.fromFuture(
            Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(RequestOptions().circleCrop())
                .submit()
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    protected fun loadHeads(
        headUrl1: String?, headUrl2: String?, onNext: Consumer<List<Bitmap?>>
    ) {
        // concat keeps order, so index 0 is headUrl1. An error from either download, or the
        // timeout, replaces the whole result with an empty list, which fillEmptySlots turns into
        // two nulls.
        val rxTask = Observable.concat(downHead(headUrl1), downHead(headUrl2))
            .buffer(2)
            // 头像3秒内未下载完成则不再等待
            .timeout(3, TimeUnit.SECONDS)
            .onErrorReturnItem(mutableListOf())
            .doOnNext { list: MutableList<Bitmap?> -> fillEmptySlots(list) }
        rxTask.lifeOnMain(this).subscribe(onNext)
    }

    /**
     * A null avatar sets no image for its key. The first avatar goes to "righthead" and the second
     * to "lefthead".
     */
    protected fun createDynamicEntity(avatar1: Bitmap?, avatar2: Bitmap?) = SVGADynamicEntity().apply {
        if (avatar1 != null) setDynamicImage(avatar1, "righthead")
        if (avatar2 != null) setDynamicImage(avatar2, "lefthead")
    }
}
