/*
 * Empty open subclass of BaseFragment that adds no behavior of its own.
 */
package com.zalveren.miaolive.ui.base

import base.fragment.BaseFragment

open class LegacyBaseFragment : BaseFragment() {

}
