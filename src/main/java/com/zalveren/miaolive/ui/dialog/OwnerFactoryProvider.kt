/*
 * Returns the host activity's default ViewModel factory on each call, so view models built with it
 * are created at activity scope.
 */
package com.zalveren.miaolive.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OwnerFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
