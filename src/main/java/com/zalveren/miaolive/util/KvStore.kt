package com.zalveren.miaolive.util

import androidx.preference.PreferenceManager
import com.tencent.mmkv.MMKV
import com.zalveren.miaolive.AppHolder

/**
 * A single instance is created lazily through kvLazy, so the SharedPreferences import runs once
 * per process, on the first get or put.
 */
class KvStore private constructor() {

    private val mmkv: MMKV

    init {
        // The !! throws if defaultMMKV returns null, which would fail the first KvStore access.
        val kv = MMKV.defaultMMKV()!!
        // The default SharedPreferences are copied into the default MMKV instance, so values
        // written before the switch stay readable under the same keys.
        kv.importFromSharedPreferences(PreferenceManager.getDefaultSharedPreferences(AppHolder.getInstance()))
        mmkv = kv
    }

    class KvAccessor internal constructor() {
        /**
         * Read through kvLazy on every call. Creating the accessor touches no storage; only the
         * first get or put does.
         */
        private val kv: MMKV
            get() = KvStore.kvLazy.value

        fun getInt(key: String, defValue: Int): Int {
            return kv.getInt(key, defValue)
        }

        fun getLong(key: String, defValue: Long): Long {
            return kv.getLong(key, defValue)
        }

        fun getString(key: String, defValue: String?): String? {
            return kv.getString(key, defValue)
        }

        fun getBoolean(key: String, defValue: Boolean): Boolean {
            return kv.getBoolean(key, defValue)
        }

        fun putInt(key: String, value: Int) {
            kv.putInt(key, value)
        }

        fun putLong(key: String, value: Long) {
            kv.putLong(key, value)
        }

        fun putString(key: String, value: String?) {
            kv.putString(key, value)
        }

        fun putBoolean(key: String, value: Boolean) {
            kv.putBoolean(key, value)
        }
    }

    companion object {
        val accessor = KvAccessor()

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still build KvStore
         * only once.
         */
        private val kvLazy: Lazy<MMKV> = lazy { KvStore().mmkv }

        /**
         * Static forwards to accessor so Java callers can use KvStore.getInt and the like
         * directly.
         */
        @JvmStatic fun getInt(key: String, defValue: Int) = accessor.getInt(key, defValue)
        @JvmStatic fun getLong(key: String, defValue: Long) = accessor.getLong(key, defValue)
        @JvmStatic fun getString(key: String, defValue: String?) = accessor.getString(key, defValue)
        @JvmStatic fun getBoolean(key: String, defValue: Boolean) = accessor.getBoolean(key, defValue)

        @JvmStatic fun putInt(key: String, value: Int) = accessor.putInt(key, value)
        @JvmStatic fun putLong(key: String, value: Long) = accessor.putLong(key, value)
        @JvmStatic fun putString(key: String, value: String?) = accessor.putString(key, value)
        @JvmStatic fun putBoolean(key: String, value: Boolean) = accessor.putBoolean(key, value)
    }

}
