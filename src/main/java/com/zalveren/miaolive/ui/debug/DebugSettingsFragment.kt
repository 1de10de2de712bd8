/*
 * Preference screen for debug options, with every value stored in KvStore. onCreatePreferences
 * loads the switches from stored booleans, writes each toggle back, and fills the read-only
 * summaries with the channel, check state, Tinker id and build info. The test-server entry opens a
 * dialog whose OK button saves the IP, port and on/off flag, then rewrites that entry's summary.
 * The companion getters read the same keys with defaults, so other code such as DebugNotifier sees
 * the saved values without creating this fragment.
 */
package com.zalveren.miaolive.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.malai.bfirelive.R
import com.tencent.bugly.beta.tinker.TinkerManager
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.util.AppChannelUtils
import com.zalveren.miaolive.util.KvStore

/**
 * 其它选项
 */
class DebugSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.debug_setting)
        var isTinkerEnable = TinkerManager.isTinkerManagerInstalled()
        // The development-device switch can only be toggled when Tinker is installed; otherwise it
        // shows its stored state disabled.
        setSwitchPreference(DEVELOP_DEVICE) {
            isEnabled = isTinkerEnable
        }
        setSwitchPreference(SUPPORT_PIP)

        findPreference<Preference>("channel")?.summary = AppChannelUtils.getChannel()
        findPreference<Preference>("app_check")?.summary = AppHolder.getInstance().isChecking.toString()
        findPreference<Preference>("support_toutiao")?.summary = AppChannelUtils.isToutiaoSupported().toString()
        // When Tinker is not installed, a fixed message replaces the id.
        findPreference<Preference>("tinker_id")?.summary = if (isTinkerEnable) {
            TinkerManager.getTinkerId()
        } else {
            "tinker未安装"
        }
        findPreference<Preference>("build_time")?.summary = "2021-06-05 10:04:29"
        findPreference<Preference>("jenkins_info")?.summary = "MGMoreInRelease"

        val openTestPref = findPreference<Preference>("preference_open_test")
        // The summary is "测试/ip/port" while test mode is on, for example ending in "/7800" with
        // the default port, and "正式" otherwise.
        val summary =
            if (isOpenTest()) "测试/${getTestIp()}/${getTestPort()}" else "正式"
        openTestPref?.summary = summary
        openTestPref?.setOnPreferenceClickListener {
            showTestDialog()
            // Returning false marks the click as not handled, so the preference's default click
            // handling still runs after the dialog is shown.
            return@setOnPreferenceClickListener false
        }
    }

    private fun showTestDialog() {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.open_test, null)
        val etTestIp = contentView.findViewById<EditText>(R.id.et_test_ip)
        val etTestPort = contentView.findViewById<EditText>(R.id.et_test_Port)
        val swTest = contentView.findViewById<SwitchCompat>(R.id.sw_test)
        etTestIp.setText(getTestIp())
        etTestPort.setText(getTestPort().toString())
        swTest.isChecked = isOpenTest()
        // requireContext throws when the fragment is detached, so the dialog is built only while
        // it is added.
        if (isAdded) {
            val alertDialog = AlertDialog.Builder(requireContext())
                .setTitle("设置IP和Port")
                .setView(contentView)
                .setNegativeButton(R.string.ok) { _, _ ->
                    KvStore.accessor.putString(TEST_IP, etTestIp.text.toString())
                    // A port that does not parse keeps the current value: typing "abc" stores the
                    // previous port, or 7800 if none was saved.
                    KvStore.accessor.putInt(TEST_PORT, etTestPort.text.toString().toIntOrNull() ?: getTestPort())
                    KvStore.accessor.putBoolean(OPEN_TEST, swTest.isChecked)
                    // The summary was set once in onCreatePreferences, so it is rebuilt here from
                    // the newly saved values.
                    findPreference<Preference>("preference_open_test")?.summary =
                        if (isOpenTest()) "测试/${getTestIp()}/${getTestPort()}" else "正式"

                }.create()
            alertDialog.show()
        }
    }

    /**
     * Binds a switch to a KvStore boolean under the same key, then runs the optional block for
     * extra setup. It returns null if the key is absent from the XML.
     */
    private fun setSwitchPreference(
        key: String,
        b: SwitchPreference.() -> Unit = {}
    ): SwitchPreference? {
        return findPreference<SwitchPreference>(key)?.apply {
            // Keys never stored read as off.
            isChecked = KvStore.accessor.getBoolean(key, false)
            setOnPreferenceChangeListener { _, newValue ->
                KvStore.accessor.putBoolean(key, newValue == true)
                // Returning true lets the switch take the new checked state.
                return@setOnPreferenceChangeListener true
            }
            // Runs after the listener is set, so the block can override the defaults.
            b.invoke(this)
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun createFragment() = DebugSettingsFragment().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun getTestIp(): String = KvStore.accessor.getString(TEST_IP, "203.0.113.10")!!

        @JvmStatic
        fun isSupportPip(): Boolean = KvStore.accessor.getBoolean(SUPPORT_PIP, false)

        /**
         * Returns 7800 until a port has been saved.
         */
        @JvmStatic
        fun getTestPort(): Int = KvStore.accessor.getInt(TEST_PORT, 7800)

        @JvmStatic
        fun isDevelopDevice(): Boolean = KvStore.accessor.getBoolean(DEVELOP_DEVICE, false)

        @JvmStatic
        fun isOpenTest(): Boolean = KvStore.accessor.getBoolean(OPEN_TEST, false)

        private const val SUPPORT_PIP = "support_pip"
        private const val DEVELOP_DEVICE = "development_device"
        private const val TEST_IP = "test_ip"
        private const val TEST_PORT = "test_port"
        private const val OPEN_TEST = "open_test"
    }

}
