/*
 * Runs a subclass's loadData once, on the first onResume of each instance, rather than when the
 * fragment is created.
 */
package com.zalveren.miaolive.base

import base.fragment.BaseFragment

abstract class LazyLoadFragment : BaseFragment() {

    // true until the first onResume has triggered loadData()
    private var isLoaded = true

    override fun onResume() {
        super.onResume()
        if (isLoaded) {
            loadData()
            isLoaded = false
        }
    }

    abstract fun loadData()

    /**
     * Returns true only until that first load has run.
     */
    fun isLoaded(): Boolean {
        return isLoaded
    }
}
