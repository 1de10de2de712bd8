package com.zalveren.miaolive.util

import android.app.Activity
import android.view.View
import com.zalveren.miaolive.db.ChatDatabase
import com.zalveren.miaolive.model.SysMessageRedDot
import com.zalveren.miaolive.model.event.RedDot

object RedDotHelper {
    private var sysFlag: Int = 0
    private var commentFlag: Int = 0
    private var praiseFlag: Int = 0

    /**
     * Type 0 sets sysFlag, 1 sets commentFlag and 2 sets praiseFlag. The other two flags keep the
     * stored record's values, or 0 when nothing is stored. The view is made visible for every
     * type.
     */
    fun updateRedDot(activity: Activity, redDot: RedDot, view: View) {
        view.visibility = View.VISIBLE
        val sysMessageRedDot: SysMessageRedDot? = ChatDatabase.getInstance(activity).redDot
        val type = redDot.type
        if (type == 1) {
            if (sysMessageRedDot != null) {
                sysFlag = sysMessageRedDot.sysFlag
                commentFlag = 1
                praiseFlag = sysMessageRedDot.praiseFlag
            } else {
                sysFlag = 0
                commentFlag = 1
                praiseFlag = 0
            }
        } else if (type == 0) {
            if (sysMessageRedDot != null) {
                sysFlag = 1
                commentFlag = sysMessageRedDot.commentFlag
                praiseFlag = sysMessageRedDot.praiseFlag
            } else {
                sysFlag = 1
                commentFlag = 0
                praiseFlag = 0
            }
        } else if (type == 2) {
            if (sysMessageRedDot != null) {
                sysFlag = sysMessageRedDot.sysFlag
                commentFlag = sysMessageRedDot.commentFlag
                praiseFlag = 1
            } else {
                sysFlag = 0
                commentFlag = 0
                praiseFlag = 1
            }
        }
        // Any other type skips every branch, so this saves whatever flags the previous call left
        // in these fields.
        ChatDatabase.getInstance(activity).saveRedDot(SysMessageRedDot(sysFlag, commentFlag, praiseFlag))
    }
}
