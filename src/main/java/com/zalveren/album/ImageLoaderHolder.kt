/*
 * Global slot for one ImageLoader; it stays null until something assigns it.
 */
package com.zalveren.album

object ImageLoaderHolder {
    var loader: ImageLoader? = null
}
