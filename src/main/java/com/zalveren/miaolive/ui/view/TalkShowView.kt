/*
 * An image that appears for one second and then hides itself. showTemporarily only acts while the
 * view is GONE, so calls during the visible second are ignored and do not extend it.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TalkShowView : AppCompatImageView {

    var disposable : Disposable ?= null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    fun showTemporarily() {
        if (visibility == GONE) {
            visibility = VISIBLE
            disposable = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visibility = GONE }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A timer still pending at detach will never fire after disposal, so the view is hidden
        // here instead.
        if (disposable?.isDisposed == false) visibility = GONE
        disposable?.dispose()
    }


}
