/*
 * Returns the host activity's ViewModelStore on each call, so fragments using it share the
 * activity's view models.
 */
package com.zalveren.miaolive.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class OwnerStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
