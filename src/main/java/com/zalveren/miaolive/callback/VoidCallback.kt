/*
 * Declares a no-argument callback that signals an operation has completed.
 */
package com.zalveren.miaolive.callback

interface VoidCallback {
    fun onComplete()
}
