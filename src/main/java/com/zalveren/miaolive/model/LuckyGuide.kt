package com.zalveren.miaolive.model

/**
 * Description:中奖引导
 */
class LuckyGuide(var guideType: Int = 0, var goToLink: String? = null, var tipNum: Int = 0)
