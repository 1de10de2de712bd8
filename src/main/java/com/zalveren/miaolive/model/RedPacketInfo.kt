/*
 * Mutable holder pairing a name string with an integer time.
 */
package com.zalveren.miaolive.model

class RedPacketInfo(var name: String, var time: Int)
