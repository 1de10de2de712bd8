/*
 * Supplies a factory that builds a fresh minutes:seconds formatter per call.
 */
package com.zalveren.miaolive.ui.view

import java.text.SimpleDateFormat
import java.util.Locale

internal val MinuteSecondFormat = { SimpleDateFormat("mm:ss", Locale.getDefault()) }
