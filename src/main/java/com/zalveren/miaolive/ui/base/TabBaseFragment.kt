/*
 * Empty open subclass of BaseFragment, used as the return type of PageFactory's tab fragment
 * factory.
 */
package com.zalveren.miaolive.ui.base

import base.fragment.BaseFragment

open class TabBaseFragment : BaseFragment() {

}
