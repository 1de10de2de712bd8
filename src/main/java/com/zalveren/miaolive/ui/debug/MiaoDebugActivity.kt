/*
 * Shows the debug settings by placing a new DebugSettingsFragment in frame_debug. Tapping the
 * tester notification opens this screen.
 */
package com.zalveren.miaolive.ui.debug

import android.os.Bundle
import com.malai.bfirelive.R
import com.zalveren.miaolive.ui.activity.BaseActivity

/**
 * 喵调试辅助界面
 *
 */
class MiaoDebugActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miao_debug)
        title = "喵!"
        val fragment = DebugSettingsFragment.createFragment()
        // replace leaves only this fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_debug, fragment)
            .commit()
    }
}
