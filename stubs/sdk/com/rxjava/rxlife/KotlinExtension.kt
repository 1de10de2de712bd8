// Stand-in for RxLife (com.rxjava.rxlife): the Kotlin extensions (Java facade KotlinExtensionKt).
// life/lifeOnMain bind an Observable to a LifecycleOwner (disposed on ON_DESTROY) or a View
// (disposed on detach); lifeOnMain also delivers events on the main thread.
package com.rxjava.rxlife

import android.view.View
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

fun <T> Observable<T>.life(owner: LifecycleOwner): ObservableLife<T> = this.`as`(RxLife.`as`<T>(owner))

fun <T> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> = this.`as`(RxLife.asOnMain<T>(owner))

fun <T> Observable<T>.life(view: View): ObservableLife<T> = this.`as`(RxLife.`as`<T>(view))

fun <T> Observable<T>.lifeOnMain(view: View): ObservableLife<T> = this.`as`(RxLife.asOnMain<T>(view))
