/*
 * Builds an emoji event from a JSON string, reading integer fields with fastjson, where missing
 * keys give 0, and splitting content into the nums array.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import android.text.TextUtils

import com.alibaba.fastjson.JSON

class Emoji(json: String?) {
    var fromIdx: Int
    var emoId: Int
    var type: Int
    var nums = IntArray(3)
    var paymedel: Int
    var count = 0
    var isStatic = false
    var isPlay = false
    var emojiSvga: String? = null

    init {
        val jsonObject = JSON.parseObject(json)
        fromIdx = jsonObject.getIntValue("fromIdx")
        emoId = jsonObject.getIntValue("emoId")
        // type comes from the msgType key and paymedel from nPayMedel, so field and key names
        // differ.
        type = jsonObject.getIntValue("msgType")
        paymedel = jsonObject.getIntValue("nPayMedel")
        if (!TextUtils.isEmpty(jsonObject.getString("content"))) {
            val content = jsonObject.getString("content")
            // Content such as "2,5,7" fills nums with 2, 5 and 7; slots with no value stay 0.
            val split: Array<String> = Regex(",").split(content,0).toTypedArray()
            for (i in split.indices) {
                nums[i] = split[i].toInt()
            }
        }
    }
}
