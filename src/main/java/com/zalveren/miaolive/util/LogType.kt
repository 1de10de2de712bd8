/*
 * Log categories whose code is the integer type passed to Logan.
 */
package com.zalveren.miaolive.util

enum class LogType(val code: Int) {
    EXCEPTION(1), LOG(2), NETWORK(3)
}
