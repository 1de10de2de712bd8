package com.zalveren.miaolive.ui.dialog

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import base.fragment.a_2
import f.b.c_2
import f.b.k.d_2
import java.util.concurrent.TimeUnit

/**
 * 作用：SVGA动画的基类
 */
open class SvgaAvatarAnimator : a_2() {

    protected val svgaParser: SVGAParser by lazy {
        SVGAParser.shareParser()
    }

    /**
     * Pads the list to at least two entries, so index 0 and index 1 can always be read, as null
     * for a head that did not load.
     */
    private fun fillEmptySlots(list: MutableList<Bitmap?>) {
        while (list.size < 2) {
            list.add(null)
        }
    }

    protected fun downHead(url: String?): c_2<Bitmap?> {
        return c_2.D(
            Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(RequestOptions().e())
                .submit()
        ).c0(f.b.o.a_2.b())
    }

    protected fun loadHeads(
        headUrl1: String?, headUrl2: String?, onNext: d_2<List<Bitmap?>>
    ) {
        val rxTask = c_2.g(downHead(headUrl1), downHead(headUrl2))
            .c(2)
            // 头像3秒内未下载完成则不再等待
            .f0(3, TimeUnit.SECONDS)
            .S(mutableListOf())
            .r { list: MutableList<Bitmap?> -> fillEmptySlots(list) }
        com.rxjava.rxlife.d_2.c(rxTask, this).b(onNext)
    }

    /**
     * A null avatar leaves its slot unset. avatar1 fills "righthead" and avatar2 fills "lefthead".
     */
    protected fun createDynamicEntity(avatar1: Bitmap?, avatar2: Bitmap?) = SVGADynamicEntity().apply {
        if (avatar1 != null) setDynamicImage(avatar1, "righthead")
        if (avatar2 != null) setDynamicImage(avatar2, "lefthead")
    }
}
