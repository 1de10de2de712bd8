/*
 * Binds each AdInfo to a banner page inflated from layout_ad_item, loading the ad's image URL into
 * the page's PhotoView.
 */
package com.zalveren.miaolive.ui.view.homebanner

import android.view.View
import com.malai.bfirelive.R
import com.zalveren.miaolive.model.AdInfo
import com.zalveren.miaolive.ui.view.PhotoView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeBannerAdapter : BaseBannerAdapter<AdInfo>() {
    /**
     * A null holder skips binding, and null data passes a null URL to setImage.
     */
    override fun bindData(holder: BaseViewHolder<AdInfo>?, data: AdInfo?, position: Int, pageSize: Int) {
        holder?.let {
            (it.findViewById<View>(R.id.banner_image) as PhotoView).setImage(data?.imageUrl)
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.layout_ad_item
}
