/*
 * Sorts a purchase by its raw JSON: one without an autoRenewing key counts as in-app rather than a
 * subscription.
 */
@file:JvmName("PurchaseUtils")

package com.zalveren.googlepay

import com.android.billingclient.api.Purchase
import org.json.JSONObject

private val TAG = GooglePayManager::class.java.simpleName

fun Purchase.isInApp(): Boolean = isNonSubscription(this)

fun isNonSubscription(purchase: Purchase): Boolean = !JSONObject(purchase.getOriginalJson()).has("autoRenewing")
