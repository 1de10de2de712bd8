/*
 * Callback that receives the AnchorBeautyType reported by a beauty-type change.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.AnchorBeautyType;

public interface BeautyTypeListener {

    void onBeautyTypeChanged(AnchorBeautyType beautyType);
}
