/*
 * Supplies the concrete home and me fragments and maps the app's distribution channel to an
 * integer type, through one lazily created shared instance.
 */
package com.zalveren.miaolive.ui.base

import com.zalveren.miaolive.ui.dialog.HomeFragment
import com.zalveren.miaolive.ui.dialog.MeFragment
import com.zalveren.miaolive.util.AppChannelUtils

open class PageFactory {

    /**
     * 创建ViewBinding和ViewModel的Fragment
     */
    fun createBindingFragment(): BindingViewModelFragment<*> {
        // Returns a new HomeFragment on each call, typed as the base class.
        return HomeFragment()
    }

    /**
     * 创建普通TabFragment
     */
    fun createTabFragment(): TabBaseFragment {
        // Returns a new MeFragment on each call.
        return MeFragment()
    }

    /**
     * 解析当前渠道对应的类型
     */
    fun resolveChannelType(): Int {
        // Checks run in order and the first matching channel family wins; inside this family the
        // exact channel name picks the value, e.g. "M10003" gives 1010 and an unlisted name gives
        // 10.
        if (AppChannelUtils.isMiaoloveChannel()) {
            return when (AppChannelUtils.getChannel()) {
                "M00123" -> 13
                "M10003" -> 1010
                "Unicom" -> 1020
                "MGMoreIn","MGMoreIn_huawei","MGMoreIn_OPPO" -> 16
                "M10221" -> 17
                else -> 10
            }
        }
        if (AppChannelUtils.isMultiwaterChannel()) {
            // Within this family only channel SD157 gets 1000; every other channel gets 12.
            return if (AppChannelUtils.getChannel() == "SD157") 1000 else 12
        }
        if (AppChannelUtils.isPearChannel()) {
            return 18
        }
        if (AppChannelUtils.isGrapeChannel()) {
            return 13
        }
        if (AppChannelUtils.isWaistChannel()) {
            return 15
        }
        // Channels in none of the families fall back to 10.
        return 10
    }

    companion object {
        @JvmStatic
        val instance: PageFactory by lazy { PageFactory() }
    }
}
