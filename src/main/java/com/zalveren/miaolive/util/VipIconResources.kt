package com.zalveren.miaolive.util

import com.zalveren.miaolive.AppHolder

object VipIconResources {

    /**
     * Each list has two entries, and the second is empty.
     */
    private val vipSmallIcons = listOf("icon_vip_small", "")

    private val vipSmallUnselectIcons = listOf("icon_vip_small_unselect", "")

    private val emptyIcons = listOf("", "")

    private val resolver: IconResolver = IconResolver

    @JvmStatic
    fun getBrightnessIcon(index: Int): Int = resolver.getBrightnessIconId(index)

    @JvmStatic
    fun getStatusStringId(id: Int): Int = resolver.getStatusStringId(id)

    @JvmStatic
    fun getIconRes(heart: Int): Int = resolver.getHeartIconId(heart)

    @JvmStatic
    fun getIconResIdByName(iconName: String): Int = resolver.getIconResIdByName(iconName)

    @JvmStatic
    fun getVipSmallIconList(): List<String> = resolver.getVipSmallIconList()

    @JvmStatic
    fun getVipSmallUnselectIconList(): List<String> = resolver.getVipSmallUnselectIconList()

    @JvmStatic
    fun getLabels(): List<String> = resolver.getEmptyIconList()

    @JvmStatic
    fun getLuckyNumIcon(num: Int): Int = resolver.getLuckyNumIconId(num)

    @JvmStatic
    fun getNumIcon(num: Int): Int = resolver.getNumIconId(num)

    @JvmStatic
    fun getVolIcon(num: Int): Int = resolver.getVolIconId(num)

    @JvmStatic
    fun getStickerContentIcon(num: Int): Int = resolver.getStickerContentIconId(num)

    @JvmStatic
    fun getStickerHeaderIcon(num: Int): Int = resolver.getStickerHeaderIconId(num)

    /**
     * Every lookup passes a fixed package name, not context.packageName, so ids resolve against
     * that package. getIdentifier returns 0 when no resource matches, so callers must handle 0.
     */
    private object IconResolver {

        fun getBrightnessIconId(index: Int): Int {
            var resName = "ic_brightness_$index"
            // Index 5 maps to "ic_brightness_5_1" instead of "ic_brightness_5". Every other index
            // uses the plain pattern, e.g. 3 gives "ic_brightness_3".
            if (index == 5) {
                resName = "ic_brightness_5_1"
            }

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "drawable", "com.malai.bfirelive"
            )
        }

        fun getStatusStringId(id: Int): Int {
            val resName = "status_$id"

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "string", "com.malai.bfirelive"
            )
        }

        fun getHeartIconId(heart: Int): Int {
            // No separator between prefix and number: heart 2 gives "heart2". The same applies to
            // lucky_num, num and vol.
            val resName = "heart$heart"

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "drawable", "com.malai.bfirelive"
            )
        }

        fun getIconResIdByName(iconName: String): Int {
            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                iconName, "drawable", "com.malai.bfirelive"
            )
        }

        // The same list instance is returned on every call.
        fun getVipSmallIconList(): List<String> = vipSmallIcons

        fun getVipSmallUnselectIconList(): List<String> = vipSmallUnselectIcons

        fun getEmptyIconList(): List<String> = emptyIcons

        fun getLuckyNumIconId(num: Int): Int {
            val resName = "lucky_num$num"

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "drawable", "com.malai.bfirelive"
            )
        }

        fun getNumIconId(num: Int): Int {
            val resName = "num$num"

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "drawable", "com.malai.bfirelive"
            )
        }

        fun getVolIconId(num: Int): Int {
            val resName = "vol$num"

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "drawable", "com.malai.bfirelive"
            )
        }

        fun getStickerContentIconId(num: Int): Int {
            val resName = "bg_sticker_template_content_$num"

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "drawable", "com.malai.bfirelive"
            )
        }

        fun getStickerHeaderIconId(num: Int): Int {
            val resName = "bg_sticker_template_header_$num"

            val context = AppHolder.getInstance()
            return context.resources.getIdentifier(
                resName, "drawable", "com.malai.bfirelive"
            )
        }

    }
}
