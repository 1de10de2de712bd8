/*
 * Adds an entry to the DoraemonKit debug panel, with its own icon and label, that opens
 * MiaoDebugActivity when tapped.
 */
package com.zalveren.miaolive.debugkit

import android.content.Context
import android.content.Intent
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.malai.bfirelive.R
import com.zalveren.miaolive.ui.debug.MiaoDebugActivity

class DebugKit : AbstractKit() {

    override fun onAppInit(context: Context?) {
    }

    override fun onClick(context: Context?) {
        // Nothing opens when the context is null.
        context?.startActivity(Intent(context, MiaoDebugActivity::class.java))
    }

    override val icon: Int get() = R.drawable.ic_adb_24dp

    override val name: Int get() = R.string.miao_debug
}
